package ValmeRa;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test fixture: runs a main class in a fresh JVM (this JVM's java and class path) from its
 * own working directory, its standard output and errors written to a log file, and waits
 * for its end. Tests whose program ends its JVM (the console, the Line Optimizer's jobs) or
 * writes files into its working directory run it this way; the simulated systems of the
 * child JVM work in the folder of the setting welvotor.sim.workdir. An instance is the
 * outcome of one run.
 */
public final class ChildJvm {

    /** A child JVM without display (the framework jobs need no window). */
    public static final String HEADLESS = "-Djava.awt.headless=true";

    /**
     * For every child JVM that starts MgmtSysMain: the console's update check goes to a
     * closed loopback port, never to the network.
     */
    public static final String NO_UPDATE_CHECK = "-Dwelvotor.autoupdate.url=http://127.0.0.1:9/";

    /** How much of the end of a log a failure message shows. */
    private static final int TAIL = 8000;

    /** Whether the run ended in time. */
    public final boolean finished;

    /** The exit status (meaningful when finished). */
    public final int exitValue;

    /** Standard output and errors of the run. */
    public final String log;

    private ChildJvm(boolean finished, int exitValue, String log) {
        this.finished = finished;
        this.exitValue = exitValue;
        this.log = log;
    }

    /** @return the run ended in time with status 0 */
    public boolean passed() {
        return finished && exitValue == 0;
    }

    /** @return the last 8000 characters of the log, for a failure message */
    public String tail() {
        // Keeps the end of the log, since that is where a failure's stack trace is. For example, a
        // log of 10000 characters gives characters 2000 to 9999.
        return (log.length() > TAIL) ? log.substring(log.length() - TAIL) : log;
    }

    /**
     * A fresh temporary folder of that prefix holding the empty folders cwd (a working
     * directory) and sim (a simulator folder, see simulator(File)).
     * @return the temporary folder
     */
    public static File tempFolders(String prefix) throws IOException {
        File root = Files.createTempDirectory(prefix).toFile();
        new File(root, "cwd").mkdirs();
        new File(root, "sim").mkdirs();
        return root;
    }

    /** @return the option that makes the simulated systems of a child JVM work in that folder */
    public static String simulator(File folder) {
        return "-Dwelvotor.sim.workdir=" + folder.getAbsolutePath();
    }

    /**
     * Runs mainClass with args in a new JVM: java, the options, this JVM's class path, from
     * workingDirectory, output and errors to log. Waits up to timeoutSeconds for its end and
     * ends it forcibly when it is still running then.
     * @return the outcome of the run
     */
    public static ChildJvm run(File workingDirectory, File log, long timeoutSeconds, List<String> options,
            Class<?> mainClass, String... args) throws Exception {
        return run(workingDirectory, log, timeoutSeconds, options, System.getProperty("java.class.path"), mainClass,
                args);
    }

    /** As run above, with that class path (e.g. the built jar instead of the compiled classes). */
    public static ChildJvm run(File workingDirectory, File log, long timeoutSeconds, List<String> options,
            String classPath, Class<?> mainClass, String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        // Starts the java of this JVM's own java.home, so the child runs on the same Java as the
        // test.
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        // Options must come before -cp and the main class name, because anything after the class
        // name reaches main as program arguments.
        command.addAll(options);
        command.add("-cp");
        command.add(classPath);
        command.add(mainClass.getName());
        for (String arg : args) {
            command.add(arg);
        }
        // Output and errors go to one file in the order they were written. Nothing reads a pipe
        // here, so writing to a file also keeps the child from blocking on a full pipe.
        Process process = new ProcessBuilder(command).directory(workingDirectory)
                .redirectErrorStream(true).redirectOutput(log).start();
        boolean finished = process.waitFor(timeoutSeconds, TimeUnit.SECONDS);
        if (!finished) {
            // exitValue() would throw on a process that has not ended, so an unfinished run keeps
            // -1 and passed() is false.
            process.destroyForcibly();
        }
        // The log is read even after a timeout, so the failure message shows how far the child
        // got.
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        return new ChildJvm(finished, finished ? process.exitValue() : -1, text);
    }

    /**
     * Runs the jobs of jobsClass (main argument = job name, see SimJobs.runJob) one after the
     * other, each in a new JVM, all sharing the working directory cwd and the simulator
     * folder sim of one fresh temporary folder of that prefix; the log of a job is the file
     * job.log there. Fails with the end of the job's output when a job does not end with
     * status 0 within timeoutSeconds.
     */
    public static void runJobs(String prefix, long timeoutSeconds, List<String> options, Class<?> jobsClass,
            String... jobs) throws Exception {
        File root = tempFolders(prefix);
        List<String> jobOptions = new ArrayList<String>();
        // The simulator folder option comes first, then the caller's options. All jobs of one call
        // share this folder and cwd, so a later job sees what an earlier job stored.
        jobOptions.add(simulator(new File(root, "sim")));
        jobOptions.addAll(options);
        for (String job : jobs) {
            ChildJvm run = run(new File(root, "cwd"), new File(root, job + ".log"), timeoutSeconds, jobOptions,
                    jobsClass, job);
            // The first failing job throws here, and the remaining jobs are never started.
            assertTrue("job " + job + " failed:\n" + run.tail(), run.passed());
        }
    }
}
