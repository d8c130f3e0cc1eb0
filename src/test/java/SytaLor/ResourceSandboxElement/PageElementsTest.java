package SytaLor.ResourceSandboxElement;

import ValmeRa.ChildJvm;

import java.util.Collections;

import org.junit.Test;

/**
 * The pages of the configuration editor against the simulated telephone system: each job of
 * PageElementsJobs runs in a fresh JVM (on the display of the test) whose working directory
 * and simulator folder are temporary folders; the console's update check goes to a closed
 * loopback port.
 */
public class PageElementsTest {

    /**
     * Each call runs one named job of PageElementsJobs in its own child JVM, so a connection or
     * editor opened by one job is not seen by the next. NO_UPDATE_CHECK is passed to that JVM so
     * the console's update check does not leave the machine.
     */
    private static void runJob(String job) throws Exception {
        ChildJvm.runJobs("page-jobs", 300, Collections.singletonList(ChildJvm.NO_UPDATE_CHECK), PageElementsJobs.class, job);
    }

    /** Every page element registered for the navigator's extension points builds and loads. */
    @Test
    public void everyRegisteredPageBuildsAndLoads() throws Exception {
        // The job name must match a static method of PageElementsJobs, which the child JVM's main
        // receives as args[0].
        runJob("allPages");
    }

    /** Table rows come from the answers' contexts; row-index columns are not data columns. */
    @Test
    public void tablesShowOneRowPerInstance() throws Exception {
        runJob("tables");
    }

    /** Enabling mode 3 on the Scheduling page adds it once to each mode combo. */
    @Test
    public void enablingMode3ListsItOnce() throws Exception {
        runJob("enableMode3");
    }

    /** The line-appearance button of an IP extension opens the dialog of its phone model. */
    @Test
    public void lineAppearanceDialogsOpenPerPhoneModel() throws Exception {
        runJob("lineAppearanceDialogs");
    }

    /** A Welvotor line-appearance key set to a function with no resource to choose is stored empty. */
    @Test
    public void lineAppearanceKeyWithoutResourceIsStoredEmpty() throws Exception {
        runJob("lineAppearanceWithoutResource");
    }

    /** The generic line-appearance dialog (Polycom 650) stores a key that a save commits and a new dialog reads back. */
    @Test
    public void genericLineAppearanceKeysAreStoredAndReloaded() throws Exception {
        runJob("genericLineAppearance");
    }

    /** VoIP configuration's registration status lists the IP extensions, the one with a SIP account registered. */
    @Test
    public void registrationStatusListsRegisteredExtension() throws Exception {
        runJob("registrationStatus");
    }

    /** The factory configuration's IP extension without SIP account passes its page's checks: the page can be left. */
    @Test
    public void factoryIpExtensionCanBeLeft() throws Exception {
        runJob("factoryIpExtensionCanBeLeft");
    }

    /** The panels of a page and of a dialog that name their help page show the help icon. */
    @Test
    public void pagePanelsShowTheirHelpIcons() throws Exception {
        runJob("helpIcons");
    }
}
