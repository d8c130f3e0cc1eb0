package SytaLor.Actions;

import static org.junit.Assert.assertTrue;

import Utils.PropertiesUtils;

import ValmeRa.ChildJvm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * What the README's start command brings: the console run from the built jar (its manifest
 * gives the version) with the logging configuration (its log files), each job of
 * VersionHelpLogsJobs in a fresh JVM on the display of the test, from a temporary working
 * directory holding Logs/; and the help pages the console names, in help/ of the working
 * directory the README starts it from (the repository root, as this test runs).
 */
public class VersionHelpLogsTest {

    /**
     * Each job gets its own temporary root: cwd/Logs is created beforehand because the console
     * writes its log files under Logs/ of its working directory.
     */
    private static void runJob(String job) throws Exception {
        File root = ChildJvm.tempFolders("version-help-logs");
        new File(root, "cwd/Logs").mkdirs();
        // The test's own class path is passed on, with target/classes replaced by the built jar so
        // the child reads its version from the jar's manifest. Every other entry keeps its place
        // and order.
        String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .map(e -> new File(e).equals(new File("target/classes").getAbsoluteFile())
                        ? new File("target/ts-management.jar").getAbsolutePath() : e)
                .collect(Collectors.joining(File.pathSeparator));
        // The logging configuration is given as an absolute path because the child's working
        // directory is the temporary cwd, not the repository root.
        ChildJvm run = ChildJvm.run(new File(root, "cwd"), new File(root, job + ".log"), 120,
                Arrays.asList(ChildJvm.simulator(new File(root, "sim")), ChildJvm.NO_UPDATE_CHECK,
                        "-Djava.util.logging.config.file=" + new File("logging.properties").getAbsolutePath()),
                classPath, VersionHelpLogsJobs.class, job);
        // On failure the message carries the tail of the child's log, since the child's own
        // assertion text is visible only there.
        assertTrue("job " + job + " failed:\n" + run.tail(), run.passed());
    }

    @Test
    public void versionReadFromTheBuiltJar() throws Exception {
        runJob("version");
    }

    @Test
    public void captureLogsZipHoldsTheLogFiles() throws Exception {
        runJob("captureLogs");
    }

    /** Every Help_* key the console's code names is a page in help/, linked from the contents. */
    @Test
    public void helpPagesExistForEveryKeyTheCodeNames() throws Exception {
        PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        Set<String> keys = new TreeSet<String>();
        // Only quoted literals such as "Help_About" are found. A key built by concatenation at run
        // time is not collected.
        Pattern key = Pattern.compile("\"(Help_\\w+)\"");
        try (Stream<Path> sources = Files.walk(Paths.get("001_SytaLor/src/main/java"))) {
            for (Path source : (Iterable<Path>) sources.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher m = key.matcher(new String(Files.readAllBytes(source), StandardCharsets.UTF_8));
                while (m.find()) {
                    keys.add(m.group(1));
                }
            }
        }
        // This guards the source walk: if the source root moved, the set would be empty and the
        // page loop below would pass without checking anything.
        assertTrue(keys.toString(), keys.contains("Help_Contents") && keys.contains("Help_About"));
        File contents = new File(texts.getValueFromKey("Help_Contents"));
        String index = new String(Files.readAllBytes(contents.toPath()), StandardCharsets.UTF_8);
        for (String name : keys) {
            File page = new File(texts.getValueFromKey(name));
            assertTrue(name + ": no page " + page, page.isFile());
            assertTrue(name + ": not in the contents", page.equals(contents) || index.contains("href=\"" + page.getName() + "\""));
        }
    }
}
