package SytaLor.Actions;

import ValmeRa.ChildJvm;

import java.util.Collections;

import org.junit.Test;

/**
 * Save, close and exit of the configuration editor against the simulated telephone system:
 * each job of SaveCloseExitJobs runs in a fresh JVM (on the display of the test) whose
 * working directory and simulator folder are temporary folders; the console's update check
 * goes to a closed loopback port.
 */
public class SaveCloseExitTest {

    /**
     * Several jobs go in one call when a later job reads what an earlier one left behind, as exit
     * and savedAtExit do.
     */
    private static void runJob(String... jobs) throws Exception {
        ChildJvm.runJobs("save-close-exit-jobs", 120, Collections.singletonList(ChildJvm.NO_UPDATE_CHECK), SaveCloseExitJobs.class, jobs);
    }

    @Test
    public void saveStoresTheNewNameInTheSystem() throws Exception {
        runJob("save");
    }

    @Test
    public void closeUnlocksTheSystem() throws Exception {
        runJob("close");
    }

    @Test
    public void exitWithPendingChangesAsksToSave() throws Exception {
        // savedAtExit runs after the JVM of exit has ended and checks that the change saved at
        // exit was committed.
        runJob("exit", "savedAtExit");
    }
}
