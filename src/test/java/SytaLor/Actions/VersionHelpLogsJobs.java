package SytaLor.Actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static ValmeRa.SimJobs.awaitWindow;
import static ValmeRa.SimJobs.clickMenuItem;
import static ValmeRa.SimJobs.findAll;
import static ValmeRa.SimJobs.waitFor;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionCaptureLogs.ActionCaptureLogsPopUp;
import SytaLor.Actions.ActionHelpAbout.ActionHelpAboutDialog;
import SytaLor.ConfigurationComponents.AboutElement.AboutMainPanel;
import SytaLor.FrontPageElement.FrontPageElementUIPanel;

import Utils.PropertiesUtils;

import ValmeRa.SimJobs;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JLabel;

/**
 * The jobs of VersionHelpLogsTest, each run in its own JVM (main argument = job name) as the
 * README's start command runs the console: from the built jar, with the logging
 * configuration, from a temporary working directory holding Logs/. Exit status 0 when the
 * job passed.
 */
public final class VersionHelpLogsJobs {

    private static final PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    private VersionHelpLogsJobs() {
    }

    public static void main(String[] args) {
        // System.exit, not halt: shutdown hooks run before this JVM ends.
        System.exit(SimJobs.runJob(VersionHelpLogsJobs.class, args[0]));
    }

    // ====================================================
    // Jobs
    // ====================================================
    /**
     * The version of the jar's manifest (Specification-Version, Implementation-Version) on the
     * front page, in Help > About and on the About page of the connected system.
     */
    static void version() throws Exception {
        // Where MgmtSysMain was loaded from; run from a classes folder instead of a jar, the check
        // below fails and names that path.
        File jar = new File(MgmtSysMain.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        assertTrue("console not run from a jar: " + jar, jar.getName().endsWith(".jar"));
        Attributes manifest;
        try (JarFile file = new JarFile(jar)) {
            manifest = file.getManifest().getMainAttributes();
        }
        String product = manifest.getValue("Specification-Version");
        String build = manifest.getValue("Implementation-Version");
        assertNotNull("no Specification-Version", product);
        assertNotNull("no Implementation-Version", build);
        // For example, Specification-Version 3.2 and Implementation-Version 17 give 3.2.17, the
        // text looked for on the front page and the About page.
        final String version = product + "." + build;

        EvnoVel_2 fw = SimJobs.startConsole();
        waitForLabel(FrontPageElementUIPanel.class, version);

        clickMenuItem("MenuItem_HelpAbout");
        // Help > About formats the two parts through the ABOUT_TEXT pattern, not as the joined
        // version.
        waitForLabel(ActionHelpAboutDialog.class, MessageFormat.format(texts.getValueFromKey("ABOUT_TEXT"), product, build));

        SimJobs.openEditor(fw);
        waitForLabel(AboutMainPanel.class, version);
    }

    /** Troubleshooting > Support > E-mail logs packs the console's and the communication library's logs. */
    static void captureLogs() throws Exception {
        // Started through main itself, as the start command does, and never connected; the front
        // page then shows the discovery text.
        MgmtSysMain.main(new String[0]);
        waitForLabel(FrontPageElementUIPanel.class, texts.getValueFromKey("IP_DISCOVERY_TEXT"));
        clickMenuItem("MenuItem_Support");
        awaitWindow(ActionCaptureLogsPopUp.class);

        // Exactly one package must be in Logs/ once the popup shows; listFiles returns null if
        // Logs is not a folder.
        File[] zips = new File("Logs").listFiles((dir, name) -> name.startsWith("TSPackage_") && name.endsWith(".zip"));
        assertEquals(1, zips.length);
        List<String> entries = new ArrayList<String>();
        try (ZipFile zip = new ZipFile(zips[0])) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                entries.add(e.getName());
            }
        }
        String logs = new File("Logs").getAbsolutePath();
        // Entries are named by each log file's absolute path, so the expected names are built from
        // the absolute path of Logs.
        assertTrue(entries.toString(), entries.contains(new File(logs, "TSLogger.log.0").getPath()));
        assertTrue(entries.toString(), entries.contains(new File(logs, "TSCommAPI.log").getPath()));
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** Waits until a showing window holds a component of that class with a label of that text. */
    private static void waitForLabel(final Class<? extends Component> type, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    // Windows that are not showing are skipped.
                    for (Component c : w.isShowing() ? findAll(w, type) : new ArrayList<Component>()) {
                        for (JLabel label : findAll(c, JLabel.class)) {
                            if (text.equals(label.getText())) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        }, "no " + type.getSimpleName() + " shows " + text, 40000);
    }
}
