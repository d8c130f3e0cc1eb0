package SytaLor.Actions;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Save, close and exit of the configuration editor against the simulated telephone system:
 * each job of SaveCloseExitJobs runs in a fresh JVM (on the display of the test) whose
 * working directory and simulator folder are temporary folders.
 */
public class SaveCloseExitTest {

    private static void runJob(String job) throws Exception {
        File root = Files.createTempDirectory("save-close-exit-jobs").toFile();
        File workingDirectory = new File(root, "cwd");
        File simulator = new File(root, "sim");
        workingDirectory.mkdirs();
        simulator.mkdirs();
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-Dwelvotor.sim.workdir=" + simulator.getAbsolutePath());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(SaveCloseExitJobs.class.getName());
        command.add(job);
        File output = new File(root, job + ".log");
        Process process = new ProcessBuilder(command).directory(workingDirectory)
                .redirectErrorStream(true).redirectOutput(output).start();
        boolean finished = process.waitFor(120, TimeUnit.SECONDS);
        if (!finished) {
            process.destroyForcibly();
        }
        String log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        assertTrue("job " + job + " failed:\n" + (log.length() > 8000 ? log.substring(log.length() - 8000) : log),
                finished && process.exitValue() == 0);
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
        runJob("exit");
    }
}
