package SytaLor.Actions.ActionOpenWelvoTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static ValmeRa.SimFramework.HOST;
import static ValmeRa.SimFramework.PORT;
import static ValmeRa.SimJobs.awaitWindow;
import static ValmeRa.SimJobs.button;
import static ValmeRa.SimJobs.connectFromFrontPage;
import static ValmeRa.SimJobs.find;
import static ValmeRa.SimJobs.lockFromAnotherConsole;
import static ValmeRa.SimJobs.onEdt;
import static ValmeRa.SimJobs.request;
import static ValmeRa.SimJobs.waitFor;

import BootUp.MgmtSysContentBar;

import ObteTo.MenuRes.MenuItemMgr;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.PasswordPromptErrorPopUp;
import SytaLor.Actions.PasswordPromptPopUp;
import SytaLor.ResourceSandboxElement.ResourceSandboxElementUIPanel;

import ValmeRa.SimJobs;

import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemsManager;

import java.util.concurrent.Callable;

import javax.swing.JPasswordField;

/**
 * The connect jobs, each run in its own JVM by ActionOpenWelvoTorTest (main
 * argument = job name) from a temporary working directory. The console is started
 * (new MgmtSysMain) and the connect is started as the front-page button does it:
 * new ActionOpenWelvoTor(id) on the EDT. Dialogs that the seed
 * brings up on a connect (system time, calibration reminder) are closed by a watcher.
 * Exit status 0 when the job passed.
 */
public final class ActionOpenWelvoTorJobs {

    /**
     * Static, because the jobs are static methods and each JVM runs only one job.
     */
    private static EvnoVel_2 fw;
    private static MgmtSysContentBar contentBar;

    private ActionOpenWelvoTorJobs() {
    }

    public static void main(String[] args) {
        // runJob's result is the exit status; 0 means the job passed.
        System.exit(SimJobs.runJob(ActionOpenWelvoTorJobs.class, args[0]));
    }

    // ====================================================
    // Jobs
    // ====================================================
    /** Connect locks the system for this console and opens the editor (state 103). */
    static void connect() throws Exception {
        boot();
        Integer id = SimJobs.openEditor(fw);
        // The console's current system is the one the editor was opened on.
        assertEquals(id, fw.getSystemID());
        // While this console holds the lock, another console's lock attempt is refused.
        assertEquals("ALREADY_LOCKED_BY_IP", lockFromAnotherConsole());
    }

    /** With a password set, a wrong one is refused and the front page stays, unlocked. */
    static void wrongPassword() throws Exception {
        boot();
        TSSystem other = TSSystemsManager.getSystemsManager().explicitDetect(HOST, PORT);
        // Password and protection are set through a separate connection before the connect, so the
        // connect has to ask.
        assertEquals("OK", request(other, 1, "/db/System/password", "1234"));
        assertEquals("OK", request(other, 1, "/db/accessManagement/isPasswordProtected", "1"));
        connectFromFrontPage(fw);

        final PasswordPromptPopUp prompt = awaitWindow(PasswordPromptPopUp.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // Differs from the password set above.
                find(prompt, JPasswordField.class).setText("9999");
                button(prompt, "OK").doClick();
                return null;
            }
        });
        final PasswordPromptErrorPopUp error = awaitWindow(PasswordPromptErrorPopUp.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                button(error, "Cancel").doClick();
                return null;
            }
        });
        // A cancelled connect clears the system id.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fw.getSystemID() == null;
            }
        }, "connect not abandoned");
        // State 101 is the front page; the editor panel must not be there.
        assertEquals(101, MenuItemMgr.getState());
        assertNull(find(contentBar, ResourceSandboxElementUIPanel.class));
        // Another console can now lock the system, so this one left it unlocked.
        assertEquals("LOCK_OPERATION_SUCCEEDED", lockFromAnotherConsole());
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** Starts the console (MgmtSysMain), then closes stray dialogs. */
    private static void boot() throws Exception {
        fw = SimJobs.startConsole();
        contentBar = fw.getFrameworkContentPane();
    }
}
