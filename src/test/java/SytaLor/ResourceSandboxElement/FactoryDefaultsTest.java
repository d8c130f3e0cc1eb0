package SytaLor.ResourceSandboxElement;

import ValmeRa.ChildJvm;

import java.util.Collections;

import org.junit.Test;

/**
 * The factory defaults against the simulated telephone system: the job of FactoryDefaultsJobs
 * runs in a fresh JVM (on the display of the test) whose working directory and simulator
 * folder are temporary folders; the console's update check goes to a closed loopback port.
 */
public class FactoryDefaultsTest {

    /** Page defaults and a dialog's Use defaults take the default template's values. */
    @Test
    public void defaultsComeFromTheDefaultTemplate() throws Exception {
        // The job name is passed to the child JVM. Its simulator sits in a temporary folder, so
        // the values the job seeds do not reach other tests.
        ChildJvm.runJobs("defaults-jobs", 300, Collections.singletonList(ChildJvm.NO_UPDATE_CHECK), FactoryDefaultsJobs.class,
                "pageAndDialogDefaults");
    }
}
