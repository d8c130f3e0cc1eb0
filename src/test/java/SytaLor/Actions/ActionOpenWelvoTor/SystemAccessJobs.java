package SytaLor.Actions.ActionOpenWelvoTor;

import static org.junit.Assert.assertTrue;

import static ValmeRa.SimFramework.committedDb;
import static ValmeRa.SimJobs.adminName;
import static ValmeRa.SimJobs.awaitWindow;
import static ValmeRa.SimJobs.button;
import static ValmeRa.SimJobs.clickMenuItem;
import static ValmeRa.SimJobs.connectFromFrontPage;
import static ValmeRa.SimJobs.find;
import static ValmeRa.SimJobs.findAll;
import static ValmeRa.SimJobs.onEdt;
import static ValmeRa.SimJobs.showing;
import static ValmeRa.SimJobs.waitFor;

import BootUp.MgmtSysMain;

import ObteTo.MenuRes.MenuItemMgr;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionSaveConfig.ActionSaveConfigProgressPopUp;
import SytaLor.Actions.ActionUpdateFirmwarePopUp;
import SytaLor.Actions.DetectedFirmwareUpdateRequiredPopUp;
import SytaLor.Actions.PasswordPromptPopUp;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminNoPasswordPopUp;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminPasswordPanel;
import SytaLor.ResourceSandboxElement.ResourceSandboxElementUIPanel;

import Utils.PropertiesUtils;

import ValmeRa.ChildJvm;
import ValmeRa.SimFramework;
import ValmeRa.SimJobs;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;

/**
 * The access jobs, each run in its own JVM by SystemAccessTest (main argument =
 * job name) from a temporary working directory: the console is started as a whole
 * (MgmtSysMain) and connected from the front page; the dialogs the seed brings up are
 * closed by a watcher. Exit status 0 when the job passed.
 */
public final class SystemAccessJobs {

    /**
     * Button labels are looked up from these text keys, so clicks follow the resource texts and
     * not hard-coded labels.
     */
    private static final PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    private SystemAccessJobs() {
    }

    public static void main(String[] args) {
        System.exit(SimJobs.runJob(SystemAccessJobs.class, args[0]));
    }

    // ====================================================
    // Jobs
    // ====================================================
    /** A password typed on the Administration page and saved makes the next connect ask for it. */
    static void passwordAskedAtConnect() throws Exception {
        EvnoVel_2 fw = SimJobs.startConsole();
        // AdminNoPasswordPopUp dialogs are closed as they come up, so they do not block the job.
        SimJobs.closeDialogs(AdminNoPasswordPopUp.class);
        SimJobs.openEditor(fw);
        adminName("TS System", null);
        onEdt(new Callable<Object>() {
            public Object call() {
                // The password field of the Administration page; it is saved by the Save menu item
                // below.
                find(find(MgmtSysMain.getMainFrame(), AdminPasswordPanel.class), JPasswordField.class).setText("1234");
                return null;
            }
        });
        clickMenuItem("MenuItem_Save");
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Waits for both the committed protection flag and the closed save pop-up, since
                // the commit can come before the pop-up closes; up to 120000 ms.
                return committedDb().contains("<isPasswordProtected>1</isPasswordProtected>")
                        && !showing(ActionSaveConfigProgressPopUp.class);
            }
        }, "password not saved", 120000);
        // Close must bring back the front page (state 101) with no editor panel before the
        // reconnect.
        clickMenuItem("MenuItem_Close");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MenuItemMgr.getState() == 101 && find(MgmtSysMain.getMainFrame(), ResourceSandboxElementUIPanel.class) == null;
            }
        }, "front page not back");
        // The next connect must show the password prompt.
        connectFromFrontPage(fw);
        awaitWindow(PasswordPromptPopUp.class);
    }

    /**
     * While this console has the system open, a second console (another JVM on the same
     * simulator folder) is told that the system is in use.
     */
    static void lockedForSecondConsole() throws Exception {
        SimJobs.openEditor(SimJobs.startConsole());
        // Runs while the editor is still open, so this console still holds the lock.
        assertInUseForSecondConsole();
    }

    /**
     * The install settings of the working directory require firmware 6.20.006, so the connect
     * asks for an update of the system (6.20.005); Update, then in the firmware dialog Update
     * (the most recent firmware of ApplicationFiles/Firmware) and Reboot: once the editor is
     * open after the reboot, a second console is told that the system is in use.
     */
    static void lockedAfterFirmwareChangeAtConnect() throws Exception {
        String shipped = new String(SystemAccessJobs.class.getResourceAsStream("/Settings/installSettings.xml").readAllBytes(), "UTF-8");
        new File("ApplicationFiles/Firmware").mkdirs();
        new File("ApplicationFiles/Settings").mkdirs();
        // The working-directory copy of the settings raises the required firmware from 600000 to
        // 620006, which forces the update prompt at connect.
        Files.write(new File("ApplicationFiles/Settings/installSettings.xml").toPath(), shipped.replace(
                "<requiredFirmwareVersion>600000<", "<requiredFirmwareVersion>620006<").getBytes("UTF-8"));
        // The boot block checksum comes from the shipped minimumBBCRCs; if that tag is missing,
        // replaceAll returns the whole file text unchanged.
        SimFramework.firmwarePackage(new File("ApplicationFiles/Firmware/firmware-6.20.006.tfl"),
                shipped.replaceAll("(?s).*<minimumBBCRCs>(\\w+)<.*", "$1"));
        connectFromFrontPage(SimJobs.startConsole());
        click(awaitWindow(DetectedFirmwareUpdateRequiredPopUp.class), "Button_Update");
        final ActionUpdateFirmwarePopUp dialog = awaitWindow(ActionUpdateFirmwarePopUp.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Update becomes enabled only once a firmware file is offered.
                return button(dialog, texts.getValueFromKey("Button_Update")).isEnabled();
            }
        }, "no firmware offered");
        click(dialog, "Button_Update");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A fourth tab appears once the reboot options are shown; up to 30000 ms.
                return find(dialog, JTabbedPane.class).getTabCount() == 4;
            }
        }, "no reboot options", 30000);
        click(dialog, "UpdateFW_Reboot");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // State 103 together with the editor panel means the editor opened again after the
                // reboot; up to 60000 ms.
                return MenuItemMgr.getState() == 103 && find(MgmtSysMain.getMainFrame(), ResourceSandboxElementUIPanel.class) != null;
            }
        }, "editor not opened after the reboot", 60000);
        assertInUseForSecondConsole();
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** Clicks the button of that text key on the EDT. */
    private static void click(final Container window, final String key) throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                button(window, texts.getValueFromKey(key)).doClick();
                return null;
            }
        });
    }

    /** Another JVM on the same simulator folder connects and is told that the system is in use. */
    private static void assertInUseForSecondConsole() throws Exception {
        // A fresh working directory, so the second console shares only the simulator folder with
        // this one.
        File cwd = Files.createTempDirectory("second-console").toFile();
        // The simulator points at the same welvotor.sim.workdir, so the second console sees this
        // console's lock.
        ChildJvm second = ChildJvm.run(cwd, new File(cwd, "second.log"), 120,
                Arrays.asList(ChildJvm.NO_UPDATE_CHECK, ChildJvm.simulator(new File(System.getProperty("welvotor.sim.workdir")))),
                SystemAccessJobs.class, "systemInUse");
        // The end of the second console's log goes into the failure message.
        assertTrue("second console:\n" + second.tail(), second.passed());
    }

    /** Run by lockedForSecondConsole: the connect shows WELVOTOR_LOCKED_WARNING_IP. */
    static void systemInUse() throws Exception {
        connectFromFrontPage(SimJobs.startConsole());
        final ActionOpenWelvotorSystemLockedPopUp warning = awaitWindow(ActionOpenWelvotorSystemLockedPopUp.class);
        final String text = texts.getValueFromKey("WELVOTOR_LOCKED_WARNING_IP");
        assertTrue(onEdt(new Callable<Boolean>() {
            public Boolean call() {
                // Labels are read on the EDT; contains() allows the warning inside a longer label
                // text.
                for (JLabel label : findAll(warning, JLabel.class)) {
                    if (label.getText() != null && label.getText().contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }
}
