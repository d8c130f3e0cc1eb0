package SytaLor.Actions.ActionOpenWelvoTor;

import ValmeRa.ChildJvm;

import java.util.Collections;

import org.junit.Test;

/**
 * Access to the simulated telephone system from the console: each job of SystemAccessJobs
 * runs in a fresh JVM (on the display of the test) whose working directory and simulator
 * folder are temporary folders; the console's update check goes to a closed loopback port.
 */
public class SystemAccessTest {

    private static void runJob(String job) throws Exception {
        // All jobs run in fresh JVMs under the "access-jobs" name and a limit of 240.
        // NO_UPDATE_CHECK sends the console's update check to the closed loopback port.
        ChildJvm.runJobs("access-jobs", 240, Collections.singletonList(ChildJvm.NO_UPDATE_CHECK), SystemAccessJobs.class, job);
    }

    @Test
    public void savedPasswordIsAskedAtConnect() throws Exception {
        runJob("passwordAskedAtConnect");
    }

    @Test
    public void secondConsoleFindsTheSystemInUse() throws Exception {
        runJob("lockedForSecondConsole");
    }

    @Test
    public void secondConsoleFindsTheSystemInUseAfterAFirmwareUpdateAtConnect() throws Exception {
        runJob("lockedAfterFirmwareChangeAtConnect");
    }
}
