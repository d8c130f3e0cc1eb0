package SytaLor.Actions.ActionOpenWelvoTor;

import ValmeRa.ChildJvm;

import java.util.Collections;

import org.junit.Test;

/**
 * Connecting from the front page to the simulated telephone system: each job of
 * ActionOpenWelvoTorJobs runs in a fresh JVM (on the display of the test) whose working
 * directory and simulator folder are temporary folders; the console's update check goes to
 * a closed loopback port.
 */
public class ActionOpenWelvoTorTest {

    private static void runJob(String job) throws Exception {
        // One fresh JVM per job; NO_UPDATE_CHECK sends the update check to a closed loopback port.
        ChildJvm.runJobs("connect-jobs", 120, Collections.singletonList(ChildJvm.NO_UPDATE_CHECK),
                ActionOpenWelvoTorJobs.class, job);
    }

    @Test
    public void connectLocksTheSystemAndOpensTheEditor() throws Exception {
        runJob("connect");
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        runJob("wrongPassword");
    }
}
