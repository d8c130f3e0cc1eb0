package EvnoVel.Implem;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The framework managers at work, through EvnoVel_2 booted as MgmtSysMain does it, against
 * the simulated telephone system: each job of EvnoVel_2Jobs runs in a fresh JVM whose working
 * directory and simulator folder (welvotor.sim.workdir) are temporary folders.
 */
public class EvnoVel_2SimulatedSystemTest {

    /**
     * Runs jobs one after the other in new JVMs sharing one working directory and one
     * simulator folder; fails with the job's output when a job fails.
     */
    private static void runJobs(String... jobs) throws Exception {
        File root = Files.createTempDirectory("evnovel-jobs").toFile();
        File workingDirectory = new File(root, "cwd");
        File simulator = new File(root, "sim");
        workingDirectory.mkdirs();
        simulator.mkdirs();
        for (String job : jobs) {
            List<String> command = new ArrayList<String>();
            command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
            command.add("-Djava.awt.headless=true");
            command.add("-Dwelvotor.sim.workdir=" + simulator.getAbsolutePath());
            command.add("-cp");
            command.add(System.getProperty("java.class.path"));
            command.add(EvnoVel_2Jobs.class.getName());
            command.add(job);
            File output = new File(root, job + ".log");
            Process process = new ProcessBuilder(command).directory(workingDirectory)
                    .redirectErrorStream(true).redirectOutput(output).start();
            boolean finished = process.waitFor(120, TimeUnit.SECONDS);
            if (!finished) {
                process.destroyForcibly();
            }
            String log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
            assertTrue("job " + job + " failed:\n" + tail(log), finished && process.exitValue() == 0);
        }
    }

    private static String tail(String log) {
        return log.length() > 8000 ? log.substring(log.length() - 8000) : log;
    }

    @Test
    public void autoDiscoveryReportsTheSimulatedSystem() throws Exception {
        runJobs("autodiscovery");
    }

    @Test
    public void connectSystemSucceeds() throws Exception {
        runJobs("connect");
    }

    @Test
    public void retrieveDataAnswersTheSeedValues() throws Exception {
        runJobs("retrieve");
    }

    @Test
    public void setDataChangesArePending() throws Exception {
        runJobs("pendingChanges");
    }

    @Test
    public void committedChangesAreStoredAndReadBack() throws Exception {
        runJobs("commitAndReadBack", "readCommitted");
    }

    @Test
    public void configurationFileIsReadChangedAndWritten() throws Exception {
        runJobs("configFile");
    }

    @Test
    public void addressWithoutSystemIsAnInvalidSystem() throws Exception {
        runJobs("invalidAddress");
    }

    @Test
    public void systemAndAsynchronousCommands() throws Exception {
        runJobs("commands");
    }

    @Test
    public void factoryDefaults() throws Exception {
        runJobs("defaults");
    }

    @Test
    public void userAndInstallSettings() throws Exception {
        runJobs("settings");
    }
}
