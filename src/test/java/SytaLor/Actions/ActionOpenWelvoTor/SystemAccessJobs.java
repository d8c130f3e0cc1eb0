package SytaLor.Actions.ActionOpenWelvoTor;

import static org.junit.Assert.assertTrue;

import static ValmeRa.SimFramework.committedDb;
import static ValmeRa.SimJobs.adminName;
import static ValmeRa.SimJobs.awaitWindow;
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
import SytaLor.Actions.PasswordPromptPopUp;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminNoPasswordPopUp;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminPasswordPanel;
import SytaLor.ResourceSandboxElement.ResourceSandboxElementUIPanel;

import ValmeRa.ChildJvm;
import ValmeRa.SimJobs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JPasswordField;

/**
 * The access jobs of issue 9, each run in its own JVM by SystemAccessTest (main argument =
 * job name) from a temporary working directory: the console is started as a whole
 * (MgmtSysMain) and connected from the front page; the dialogs the seed brings up are
 * closed by a watcher. Exit status 0 when the job passed.
 */
public final class SystemAccessJobs {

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
        SimJobs.closeDialogs(AdminNoPasswordPopUp.class);
        SimJobs.openEditor(fw);
        adminName("TS System", null);
        onEdt(new Callable<Object>() {
            public Object call() {
                find(find(MgmtSysMain.getMainFrame(), AdminPasswordPanel.class), JPasswordField.class).setText("1234");
                return null;
            }
        });
        clickMenuItem("MenuItem_Save");
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return committedDb().contains("<isPasswordProtected>1</isPasswordProtected>")
                        && !showing(ActionSaveConfigProgressPopUp.class);
            }
        }, "password not saved", 120000);
        clickMenuItem("MenuItem_Close");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MenuItemMgr.getState() == 101 && find(MgmtSysMain.getMainFrame(), ResourceSandboxElementUIPanel.class) == null;
            }
        }, "front page not back");
        connectFromFrontPage(fw);
        awaitWindow(PasswordPromptPopUp.class);
    }

    /**
     * While this console has the system open, a second console (another JVM on the same
     * simulator folder) is told that the system is in use.
     */
    static void lockedForSecondConsole() throws Exception {
        SimJobs.openEditor(SimJobs.startConsole());
        File cwd = Files.createTempDirectory("second-console").toFile();
        ChildJvm second = ChildJvm.run(cwd, new File(cwd, "second.log"), 120,
                Arrays.asList(ChildJvm.NO_UPDATE_CHECK, ChildJvm.simulator(new File(System.getProperty("welvotor.sim.workdir")))),
                SystemAccessJobs.class, "systemInUse");
        assertTrue("second console:\n" + second.tail(), second.passed());
    }

    /** Run by lockedForSecondConsole: the connect shows WELVOTOR_LOCKED_WARNING_IP. */
    static void systemInUse() throws Exception {
        connectFromFrontPage(SimJobs.startConsole());
        final ActionOpenWelvotorSystemLockedPopUp warning = awaitWindow(ActionOpenWelvotorSystemLockedPopUp.class);
        final String text = new Utils.PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey("WELVOTOR_LOCKED_WARNING_IP");
        assertTrue(onEdt(new Callable<Boolean>() {
            public Boolean call() {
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
