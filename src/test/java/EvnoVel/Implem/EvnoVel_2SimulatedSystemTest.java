package EvnoVel.Implem;

import ValmeRa.ChildJvm;

import java.util.Collections;

import org.junit.Test;

/**
 * The framework managers at work, through EvnoVel_2 booted as MgmtSysMain does it, against
 * the simulated telephone system: each job of EvnoVel_2Jobs runs in a fresh JVM whose working
 * directory and simulator folder (welvotor.sim.workdir) are temporary folders.
 */
public class EvnoVel_2SimulatedSystemTest {

    /**
     * Runs jobs one after the other in new JVMs sharing one working directory and one
     * simulator folder; fails with the job's output when a job fails.
     */
    private static void runJobs(String... jobs) throws Exception {
        // The timeout and the headless flag apply to every job in the list; a test with several
        // jobs runs them in the order given.
        ChildJvm.runJobs("evnovel-jobs", 120, Collections.singletonList(ChildJvm.HEADLESS), EvnoVel_2Jobs.class, jobs);
    }

    @Test
    public void autoDiscoveredSystemIsConnected() throws Exception {
        runJobs("connect");
    }

    @Test
    public void retrieveDataAnswersTheSeedValues() throws Exception {
        runJobs("retrieve");
    }

    @Test
    public void setDataChangesArePending() throws Exception {
        runJobs("pendingChanges");
    }

    @Test
    public void committedChangesAreStoredAndReadBack() throws Exception {
        // The two jobs run in separate JVMs that share only the working directory and simulator
        // folder, so readCommitted sees only what commitAndReadBack stored, not its in-memory
        // state.
        runJobs("commitAndReadBack", "readCommitted");
    }

    @Test
    public void configurationFileIsReadChangedAndWritten() throws Exception {
        runJobs("configFile");
    }

    @Test
    public void systemAndAsynchronousCommands() throws Exception {
        runJobs("commands");
    }

    @Test
    public void factoryDefaults() throws Exception {
        runJobs("defaults");
    }

    @Test
    public void userAndInstallSettings() throws Exception {
        runJobs("settings");
    }
}
