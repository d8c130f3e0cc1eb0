package AlveTra;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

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
        File root = Files.createTempDirectory("logicclass-jobs").toFile();
        File workingDirectory = new File(root, "cwd");
        File simulator = new File(root, "sim");
        workingDirectory.mkdirs();
        simulator.mkdirs();
        File output = new File(root, job + ".log");
        Process process = new ProcessBuilder(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true",
                "-Dwelvotor.sim.workdir=" + simulator.getAbsolutePath(),
                "-cp", System.getProperty("java.class.path"),
                BaseLogicClassJobs.class.getName(), job))
                .directory(workingDirectory).redirectErrorStream(true).redirectOutput(output).start();
        boolean finished = process.waitFor(300, TimeUnit.SECONDS);
        if (!finished) {
            process.destroyForcibly();
        }
        String log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        assertTrue("job " + job + " failed:\n" + (log.length() > 8000 ? log.substring(log.length() - 8000) : log),
                finished && process.exitValue() == 0);
    }

    @Test
    public void localExtAnswersOnlyTheExtensionsOfUnitsInService() throws Exception {
        runJob("localExtOfUnitsInService");
    }

    @Test
    public void disablingAnExtensionRedirectsTheActionsRoutedToIt() throws Exception {
        runJob("disableExtensionCallHandling");
    }
}
