package SytaLor.Actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static ValmeRa.SimFramework.committedDb;
import static ValmeRa.SimJobs.adminName;
import static ValmeRa.SimJobs.awaitWindow;
import static ValmeRa.SimJobs.button;
import static ValmeRa.SimJobs.clickMenuItem;
import static ValmeRa.SimJobs.find;
import static ValmeRa.SimJobs.lockFromAnotherConsole;
import static ValmeRa.SimJobs.onEdt;
import static ValmeRa.SimJobs.showing;
import static ValmeRa.SimJobs.waitFor;

import BootUp.MgmtSysMain;

import ObteTo.MenuRes.MenuItemMgr;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorPopUp;
import SytaLor.Actions.ActionSaveConfig.ActionSaveConfigProgressPopUp;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminNoPasswordPopUp;
import SytaLor.ResourceSandboxElement.ResourceSandboxElementUIPanel;

import ValmeRa.SimJobs;

import java.util.concurrent.Callable;

/**
 * The save, close and exit jobs, each run in its own JVM by SaveCloseExitTest
 * (main argument = job name) from a temporary working directory: the console is started as
 * MgmtSysMain.main starts it, connected to the simulated system, and its system name is
 * changed on the Administration page; the jobs then use the File menu. The dialogs that
 * the seed brings up (system time, calibration reminder, no administrator password) are
 * closed by a watcher. Exit status 0 when the job passed.
 */
public final class SaveCloseExitJobs {

    /**
     * Typed on the Administration page by every job, then looked for in the committed database and
     * in the window title; savedAtExit, run in a later JVM, looks for the same value.
     */
    static final String NEW_NAME = "Front Office";

    /**
     * Both are set by connectAndRename; pendingChanges reads both, so it must not run before a job
     * has connected.
     */
    private static EvnoVel_2 fw;
    private static Integer id;

    private SaveCloseExitJobs() {
    }

    public static void main(String[] args) {
        // halt ends the JVM with the status of runJob at once, without running shutdown hooks or
        // waiting for the console's threads.
        Runtime.getRuntime().halt(SimJobs.runJob(SaveCloseExitJobs.class, args[0]));
    }

    // ====================================================
    // Jobs
    // ====================================================
    /** Save commits the new name in the simulated system; the title shows it once the page is left. */
    static void save() throws Exception {
        connectAndRename();
        clickMenuItem("MenuItem_Save");
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // All three must hold: the committed copy has the name, no pending change is left,
                // and the progress popup is gone, so the next step does not run while the save is
                // still going.
                return committedDb().contains("<name>" + NEW_NAME + "</name>") && pendingChanges() == 0
                        && !showing(ActionSaveConfigProgressPopUp.class);
            }
        }, "name not committed");
        onEdt(new Callable<Object>() {
            public Object call() {
                // Leaving the Administration page is what brings the title up to date, so the
                // title is checked only after this.
                find(MgmtSysMain.getMainFrame(), ResourceSandboxElementUIPanel.class).selectLocalExtensionsPanel();
                return null;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MgmtSysMain.getMainFrame().getTitle().endsWith(" - " + NEW_NAME);
            }
        }, "title without the new name");
    }

    /** Close without saving returns to the front page and unlocks the system. */
    static void close() throws Exception {
        connectAndRename();
        clickMenuItem("MenuItem_Close");
        answer("Button_DontSave");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // State 101 with no sandbox panel left in the main frame is taken as the front
                // page.
                return MenuItemMgr.getState() == 101 && find(MgmtSysMain.getMainFrame(), ResourceSandboxElementUIPanel.class) == null;
            }
        }, "front page not back");
        // A lock from another console succeeds only if Close released this console's lock.
        assertEquals("LOCK_OPERATION_SUCCEEDED", lockFromAnotherConsole());
    }

    /**
     * Exit with a pending change asks to save first: Cancel keeps the console running, Save
     * commits the change and ends the program (the JVM exits from the console's own code).
     */
    static void exit() throws Exception {
        connectAndRename();
        clickMenuItem("MenuItem_ExitApplication");
        // Cancel must leave the editor state 103, the frame and the one pending change as they
        // were.
        answer("Button_Cancel");
        assertEquals(103, MenuItemMgr.getState());
        assertTrue(MgmtSysMain.getMainFrame().isDisplayable());
        assertEquals(1, pendingChanges());
        clickMenuItem("MenuItem_ExitApplication");
        answer("Button_Save");
        // This sleep never returns: Save at exit ends the JVM from the console's own code, so that
        // exit, not runJob, gives the job's status.
        Thread.sleep(Long.MAX_VALUE);
    }

    /** Run after exit, on the same simulator folder: the change saved at exit is committed. */
    static void savedAtExit() throws Exception {
        // Reads the simulator folder that exit left behind, which is why SaveCloseExitTest runs
        // both jobs in one runJobs call.
        assertTrue(committedDb().contains("<name>" + NEW_NAME + "</name>"));
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** Starts the console, connects and types the new name on the Administration page. */
    private static void connectAndRename() throws Exception {
        fw = SimJobs.startConsole();
        // The no-administrator-password prompt is one of the dialogs the seed brings up; it is
        // closed before the editor is opened.
        SimJobs.closeDialogs(AdminNoPasswordPopUp.class);
        id = SimJobs.openEditor(fw);
        // Replaces the seed's name "TS System"; exactly one pending change must follow, and close
        // and exit rely on that count.
        adminName("TS System", NEW_NAME);
        assertEquals(1, pendingChanges());
    }

    /** Waits for the save-before-closing question and presses the button of that text key. */
    private static void answer(String buttonKey) throws Exception {
        final ActionCloseConfigEditorPopUp question = awaitWindow(ActionCloseConfigEditorPopUp.class);
        // Buttons are found by their shown text, so the key is turned into text from the same
        // resource bundle the assertions use.
        final String text = new Utils.PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey(buttonKey);
        onEdt(new Callable<Object>() {
            public Object call() {
                button(question, text).doClick();
                return null;
            }
        });
    }

    /**
     * Count of data items pending in the editor's database; 0 once a save has committed them.
     */
    private static int pendingChanges() {
        return fw.dbRetrieveDatabaseStats(id).getDataItemsCount();
    }
}
