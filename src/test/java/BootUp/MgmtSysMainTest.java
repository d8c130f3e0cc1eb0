package BootUp;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The console starts as MgmtSysMain builds it and its front page finds the simulated
 * telephone system: MgmtSysMainJob runs in a fresh JVM (on the display of the test: the
 * console needs a real window) whose working directory and simulator folder are temporary
 * folders, since closing the console ends its JVM.
 */
public class MgmtSysMainTest {

    @Test
    public void frontPageFindsTheSimulatedSystem() throws Exception {
        File root = Files.createTempDirectory("console-start").toFile();
        File workingDirectory = new File(root, "cwd");
        File simulator = new File(root, "sim");
        workingDirectory.mkdirs();
        simulator.mkdirs();
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-Dwelvotor.sim.workdir=" + simulator.getAbsolutePath());
        command.add("-Dwelvotor.sim.systems=127.0.0.1:9393");
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(MgmtSysMainJob.class.getName());
        File output = new File(root, "console.log");
        Process process = new ProcessBuilder(command).directory(workingDirectory)
                .redirectErrorStream(true).redirectOutput(output).start();
        boolean finished = process.waitFor(90, TimeUnit.SECONDS);
        if (!finished) {
            process.destroyForcibly();
        }
        String log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        String tail = (log.length() > 8000) ? log.substring(log.length() - 8000) : log;
        assertTrue("console did not reach the found-system state:\n" + tail,
                finished && process.exitValue() == 0 && log.contains(MgmtSysMainJob.PASSED));
    }
}
