package SytaLor.Actions;

import ValmeRa.ChildJvm;

import java.util.Collections;

import org.junit.Test;

/**
 * The Options and troubleshooting dialogs of one to three system settings (SystemSettingsPopUp)
 * against the simulated telephone system: each job of SystemSettingsJobs runs in a fresh JVM
 * (on the display of the test) whose working directory and simulator folder are temporary
 * folders; the console's update check goes to a closed loopback port.
 */
public class SystemSettingsTest {

    /**
     * Each call starts a fresh JVM with fresh folders, so the save of changeSaveReadBack does not
     * reach useDefaults.
     */
    private static void runJob(String job) throws Exception {
        ChildJvm.runJobs("system-settings-jobs", 120, Collections.singletonList(ChildJvm.NO_UPDATE_CHECK),
                SystemSettingsJobs.class, job);
    }

    @Test
    public void eachDialogSavesItsChangedSetting() throws Exception {
        // Walks through every dialog listed in SystemSettingsJobs.DIALOGS.
        runJob("changeSaveReadBack");
    }

    @Test
    public void useDefaultsShowsTheFactoryValue() throws Exception {
        runJob("useDefaults");
    }
}
