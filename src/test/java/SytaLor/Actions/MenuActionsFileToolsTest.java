package SytaLor.Actions;

import ValmeRa.ChildJvm;

import java.util.Collections;

import org.junit.Test;

/**
 * The File and Tools menu jobs that carry rules (open a configuration file, save to a file
 * or to a system, reload, restore all defaults): each job of MenuActionsFileToolsJobs runs in a fresh JVM
 * (on the display of the test) whose working directory and simulator folder are temporary
 * folders; the console's update check goes to a closed loopback port.
 */
public class MenuActionsFileToolsTest {

    /**
     * Every test goes through here, so each job runs in its own JVM and no console state from one
     * job reaches another.
     */
    private static void runJob(String job) throws Exception {
        // The label, the 120 and the extra argument are the same in every test class of this
        // package; only the jobs class and the job name differ.
        ChildJvm.runJobs("file-tools-jobs", 120, Collections.singletonList(ChildJvm.NO_UPDATE_CHECK),
                MenuActionsFileToolsJobs.class, job);
    }

    @Test
    public void openFileShowsItsConfiguration() throws Exception {
        runJob("openFile");
    }

    @Test
    public void helpTopicsOpenOnAnOpenedFile() throws Exception {
        runJob("helpTopicsOnFile");
    }

    @Test
    public void saveFileAsWritesTheEditedConfiguration() throws Exception {
        runJob("saveFileAs");
    }

    @Test
    public void saveFileToSystemCopiesItsSettings() throws Exception {
        runJob("saveFileToSystem");
    }

    /** Cancelling the system choice of File > Save to WelvoTor system enables the menu item again. */
    @Test
    public void saveFileToSystemCancelledEnablesTheMenuItemAgain() throws Exception {
        runJob("cancelSaveFileToSystem");
    }

    @Test
    public void saveFileIntoAMissingFolderEndsWithTheFailure() throws Exception {
        runJob("saveFileIntoMissingFolder");
    }

    @Test
    public void saveToFileWritesTheSystemConfiguration() throws Exception {
        runJob("saveToFile");
    }

    @Test
    public void reloadDropsThePendingChanges() throws Exception {
        runJob("reload");
    }

    @Test
    public void allDefaultsSetsTheFactoryDefaults() throws Exception {
        runJob("allDefaults");
    }
}
