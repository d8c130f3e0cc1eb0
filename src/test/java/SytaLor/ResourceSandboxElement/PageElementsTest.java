package SytaLor.ResourceSandboxElement;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The pages of the configuration editor against the simulated telephone system: each job of
 * PageElementsJobs runs in a fresh JVM (on the display of the test) whose working directory
 * and simulator folder are temporary folders.
 */
public class PageElementsTest {

    private static void runJob(String job) throws Exception {
        File root = Files.createTempDirectory("page-jobs").toFile();
        File workingDirectory = new File(root, "cwd");
        File simulator = new File(root, "sim");
        workingDirectory.mkdirs();
        simulator.mkdirs();
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-Dwelvotor.sim.workdir=" + simulator.getAbsolutePath());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(PageElementsJobs.class.getName());
        command.add(job);
        File output = new File(root, job + ".log");
        Process process = new ProcessBuilder(command).directory(workingDirectory)
                .redirectErrorStream(true).redirectOutput(output).start();
        boolean finished = process.waitFor(300, TimeUnit.SECONDS);
        if (!finished) {
            process.destroyForcibly();
        }
        String log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        assertTrue("job " + job + " failed:\n" + (log.length() > 8000 ? log.substring(log.length() - 8000) : log),
                finished && process.exitValue() == 0);
    }

    /** Every page element registered for the navigator's extension points builds and loads. */
    @Test
    public void everyRegisteredPageBuildsAndLoads() throws Exception {
        runJob("allPages");
    }

    /** Table rows come from the answers' contexts; row-index columns are not data columns. */
    @Test
    public void tablesShowOneRowPerInstance() throws Exception {
        runJob("tables");
    }
}
