package AlveTra;

import ValmeRa.ChildJvm;

import java.util.Collections;

import org.junit.Test;

/**
 * The business rules of BaseLogicClass / LogicClass_localExt as FrameworkCtrlMgr_2 runs them,
 * through EvnoVel_2 booted as MgmtSysMain does it, against the simulated telephone system
 * (unit 1 in service with 16 extensions, units 2-4 out of service): each job of
 * BaseLogicClassJobs runs in a fresh JVM whose working directory and simulator folder
 * (welvotor.sim.workdir) are temporary folders, as in EvnoVel_2SimulatedSystemTest.
 */
public class BaseLogicClassSimulatedSystemTest {

    private static void runJob(String job) throws Exception {
        // Each call starts one headless child JVM for one job, so no framework or simulator state
        // passes from one test to the next.
        ChildJvm.runJobs("logicclass-jobs", 300, Collections.singletonList(ChildJvm.HEADLESS), BaseLogicClassJobs.class, job);
    }

    @Test
    public void localExtAnswersOnlyTheExtensionsOfUnitsInService() throws Exception {
        // Each string must match a job method of BaseLogicClassJobs; renaming only one side breaks
        // the test.
        runJob("localExtOfUnitsInService");
    }

    @Test
    public void disablingAnExtensionRedirectsTheActionsRoutedToIt() throws Exception {
        runJob("disableExtensionCallHandling");
    }

    /** Disabling extension 1 clears only its own queue line appearances, not those of extension 10. */
    @Test
    public void disablingAnExtensionClearsOnlyItsQueueLineAppearances() throws Exception {
        runJob("disableExtensionLineAppearances");
    }

    @Test
    public void preSaveRedirectsActionsRoutedOffTheUnits() throws Exception {
        runJob("preSaveCallHandling");
    }
}
