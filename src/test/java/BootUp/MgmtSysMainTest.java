package BootUp;

import static org.junit.Assert.assertTrue;

import ValmeRa.ChildJvm;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/**
 * The console starts as MgmtSysMain builds it and its front page finds the simulated
 * telephone system: MgmtSysMainJob runs in a fresh JVM (on the display of the test: the
 * console needs a real window) whose working directory and simulator folder are temporary
 * folders, since closing the console ends its JVM; its update check goes to a closed
 * loopback port.
 */
public class MgmtSysMainTest {

    @Test
    public void frontPageFindsTheSimulatedSystem() throws Exception {
        // Fresh temporary folders, so the console's files and its exit stay out of the test JVM.
        File root = ChildJvm.tempFolders("console-start");
        ChildJvm console = ChildJvm.run(new File(root, "cwd"), new File(root, "console.log"), 90,
                Arrays.asList(ChildJvm.simulator(new File(root, "sim")), "-Dwelvotor.sim.systems=127.0.0.1:9393",
                        ChildJvm.NO_UPDATE_CHECK), MgmtSysMainJob.class);
        // Both the exit status and the PASSED line are required, so a job that exits 0 without
        // reaching its checks still fails.
        assertTrue("console did not reach the found-system state:\n" + console.tail(),
                console.passed() && console.log.contains(MgmtSysMainJob.PASSED));
    }
}
