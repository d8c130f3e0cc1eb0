package SytaLor.Actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import BootUp.MgmtSysMain;

import ObteTo.MenuRes.MenuItemMgr;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionCloseConfigEditor.ActionCloseConfigEditorPopUp;
import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTor;
import SytaLor.Actions.ActionSaveConfig.ActionSaveConfigProgressPopUp;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminNoPasswordPopUp;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminPasswordPanel;
import SytaLor.ResourceSandboxElement.ResourceSandboxElementUIPanel;

import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSSystemsManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * The save, close and exit jobs of issue 6, each run in its own JVM by SaveCloseExitTest
 * (main argument = job name) from a temporary working directory: the console is started as
 * MgmtSysMain.main starts it, connected to the simulated system, and its system name is
 * changed on the Administration page; the jobs then use the File menu. The dialogs that
 * the seed brings up (system time, calibration reminder, no administrator password) are
 * closed by a watcher. Exit status 0 when the job passed.
 */
public final class SaveCloseExitJobs {

    static final String HOST = "127.0.0.1";
    static final int PORT = 9393;
    static final String NEW_NAME = "Front Office";

    private static EvnoVel_2 fw;
    private static Integer id;

    private SaveCloseExitJobs() {
    }

    public static void main(String[] args) {
        int status = 1;
        try {
            Method job = SaveCloseExitJobs.class.getDeclaredMethod(args[0]);
            job.invoke(null);
            System.out.println("JOB PASSED " + args[0]);
            status = 0;
        } catch (InvocationTargetException ex) {
            ex.getCause().printStackTrace(System.out);
        } catch (Throwable ex) {
            ex.printStackTrace(System.out);
        }
        System.out.flush();
        Runtime.getRuntime().halt(status);
    }

    // ====================================================
    // Jobs
    // ====================================================
    /** Save commits the new name in the simulated system; the title shows it once the page is left. */
    static void save() throws Exception {
        connectAndRename();
        menu("MenuItem_Save");
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return committedDb().contains("<name>" + NEW_NAME + "</name>") && pendingChanges() == 0
                        && !showing(ActionSaveConfigProgressPopUp.class);
            }
        }, "name not committed");
        onEdt(new Callable<Object>() {
            public Object call() {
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
        menu("MenuItem_Close");
        answer("Button_DontSave");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MenuItemMgr.getState() == 101 && find(MgmtSysMain.getMainFrame(), ResourceSandboxElementUIPanel.class) == null;
            }
        }, "front page not back");
        assertEquals("LOCK_OPERATION_SUCCEEDED", lockFromAnotherConsole());
    }

    /** Exit with a pending change asks to save first; Cancel keeps the console running. */
    static void exit() throws Exception {
        connectAndRename();
        menu("MenuItem_ExitApplication");
        answer("Button_Cancel");
        assertEquals(103, MenuItemMgr.getState());
        assertTrue(MgmtSysMain.getMainFrame().isDisplayable());
        assertEquals(1, pendingChanges());
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** Starts the console, connects and types the new name on the Administration page. */
    private static void connectAndRename() throws Exception {
        new MgmtSysMain(new String[0]);
        fw = EvnoVel_2.getFwImplObj();
        startDialogCloser();
        id = fw.explicitDiscovery(HOST, PORT);
        assertNotNull("simulated system not found", id);
        onEdt(new Callable<Object>() {
            public Object call() {
                return new ActionOpenWelvoTor(id);
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MenuItemMgr.getState() == 103 && find(MgmtSysMain.getMainFrame(), ResourceSandboxElementUIPanel.class) != null;
            }
        }, "editor not opened");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // a selection made while the first page is being selected is dropped: select again
                find(MgmtSysMain.getMainFrame(), ResourceSandboxElementUIPanel.class).selectAdminPanel();
                AdminPasswordPanel admin = find(MgmtSysMain.getMainFrame(), AdminPasswordPanel.class);
                JTextField name = (admin == null) ? null : find(admin, JTextField.class);
                if (name == null || !"TS System".equals(name.getText())) {
                    return false;
                }
                name.setText(NEW_NAME);
                return true;
            }
        }, "Administration page not shown");
        assertEquals(1, pendingChanges());
    }

    /** Closes the dialogs a connect or a save brings up with the seed of the simulator. */
    private static void startDialogCloser() {
        Thread closer = new Thread("dialog closer") {
            @Override
            public void run() {
                while (true) {
                    for (final Window w : Window.getWindows()) {
                        if (w.isShowing() && (w instanceof TimeNotSyncDialog || w instanceof CalibrationInfoPopUp
                                || w instanceof AdminNoPasswordPopUp)) {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    w.dispose();
                                }
                            });
                        }
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        closer.setDaemon(true);
        closer.start();
    }

    /** Clicks the File menu item of that command, later on the EDT (it may open a modal dialog). */
    private static void menu(final String command) throws Exception {
        final JMenuItem item = onEdt(new Callable<JMenuItem>() {
            public JMenuItem call() {
                return menuItem(MgmtSysMain.getMainFrame().getJMenuBar(), command);
            }
        });
        assertNotNull("no menu item " + command, item);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                item.doClick();
            }
        });
    }

    /** Waits for the save-before-closing question and presses the button of that text key. */
    private static void answer(String buttonKey) throws Exception {
        final ActionCloseConfigEditorPopUp question = awaitWindow(ActionCloseConfigEditorPopUp.class);
        final String text = new Utils.PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey(buttonKey);
        onEdt(new Callable<Object>() {
            public Object call() {
                button(question, text).doClick();
                return null;
            }
        });
    }

    private static int pendingChanges() {
        return fw.dbRetrieveDatabaseStats(id).getDataItemsCount();
    }

    /** The committed database of the simulated system (written at each commit), or "". */
    private static String committedDb() throws Exception {
        List<File> found = new ArrayList<File>();
        collect(new File(System.getProperty("welvotor.sim.workdir")), found);
        return found.isEmpty() ? "" : new String(Files.readAllBytes(found.get(0).toPath()), StandardCharsets.UTF_8);
    }

    private static void collect(File dir, List<File> found) {
        File[] files = dir.listFiles();
        for (File f : (files == null) ? new File[0] : files) {
            if (f.isDirectory()) {
                collect(f, found);
            } else if (f.getName().equals("db.xml")) {
                found.add(f);
            }
        }
    }

    /** SET useSystem = lock from a second connection to the simulated system. */
    private static String lockFromAnotherConsole() {
        TSRequest request = TSRequest.createRequest();
        request.addRequestStep(1, "/db/accessManagement/useSystem").addParameter("value", "lock");
        return TSSystemsManager.getSystemsManager().explicitDetect(HOST, PORT).sendRequestSynchronous(request)
                .getStep(0).getParameterValue("response");
    }

    private static <T> T onEdt(final Callable<T> job) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(job.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** Waits up to 30 s for the condition (checked on the EDT). */
    private static void waitFor(Callable<Boolean> condition, String message) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!onEdt(condition)) {
            assertTrue(message, System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    private static boolean showing(Class<? extends Window> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Waits up to 30 s for a showing window of that class. */
    private static <T extends Window> T awaitWindow(final Class<T> type) throws Exception {
        final List<T> found = new ArrayList<T>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (type.isInstance(w) && w.isShowing()) {
                        found.add(type.cast(w));
                        return true;
                    }
                }
                return false;
            }
        }, "no " + type.getSimpleName());
        return found.get(0);
    }

    private static JMenuItem menuItem(MenuElement menu, String command) {
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && command.equals(((JMenuItem) e).getActionCommand())) {
                return (JMenuItem) e;
            }
            JMenuItem item = menuItem(e, command);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** First descendant of that class, or null. */
    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The button with that text. */
    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
