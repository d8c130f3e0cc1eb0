package SytaLor.Actions.ActionOpenWelvoTor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import BootUp.MgmtSysContentBar;
import BootUp.MgmtSysMain;

import ObteTo.MenuRes.MenuItemMgr;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.CalibrationInfoPopUp;
import SytaLor.Actions.PasswordPromptErrorPopUp;
import SytaLor.Actions.PasswordPromptPopUp;
import SytaLor.Actions.TimeNotSyncDialog;
import SytaLor.ResourceSandboxElement.ResourceSandboxElementUIPanel;

import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemsManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

/**
 * The connect jobs of issue 6, each run in its own JVM by ActionOpenWelvoTorTest (main
 * argument = job name) from a temporary working directory. The console is started
 * (new MgmtSysMain) and the connect is started as the front-page button does it:
 * new ActionOpenWelvoTor(id) on the EDT. Dialogs that the seed
 * brings up on a connect (system time, calibration reminder) are closed by a watcher.
 * Exit status 0 when the job passed.
 */
public final class ActionOpenWelvoTorJobs {

    static final String HOST = "127.0.0.1";
    static final int PORT = 9393;

    private static EvnoVel_2 fw;
    private static MgmtSysContentBar contentBar;

    private ActionOpenWelvoTorJobs() {
    }

    public static void main(String[] args) {
        int status = 1;
        try {
            Method job = ActionOpenWelvoTorJobs.class.getDeclaredMethod(args[0]);
            job.invoke(null);
            System.out.println("JOB PASSED " + args[0]);
            status = 0;
        } catch (InvocationTargetException ex) {
            ex.getCause().printStackTrace(System.out);
        } catch (Throwable ex) {
            ex.printStackTrace(System.out);
        }
        System.out.flush();
        System.exit(status);
    }

    // ====================================================
    // Jobs
    // ====================================================
    /** Connect locks the system for this console and opens the editor (state 103). */
    static void connect() throws Exception {
        boot();
        final Integer id = fw.explicitDiscovery(HOST, PORT);
        assertNotNull("simulated system not found", id);
        onEdt(new Callable<Object>() {
            public Object call() {
                return new ActionOpenWelvoTor(id);
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MenuItemMgr.getState() == 103 && find(contentBar, ResourceSandboxElementUIPanel.class) != null;
            }
        }, "editor not opened");
        assertEquals(id, fw.getSystemID());
        assertEquals("ALREADY_LOCKED_BY_IP", lockFromAnotherConsole());
    }

    /** With a password set, a wrong one is refused and the front page stays, unlocked. */
    static void wrongPassword() throws Exception {
        boot();
        TSSystem other = TSSystemsManager.getSystemsManager().explicitDetect(HOST, PORT);
        assertEquals("OK", request(other, 1, "/db/System/password", "1234"));
        assertEquals("OK", request(other, 1, "/db/accessManagement/isPasswordProtected", "1"));
        final Integer id = fw.explicitDiscovery(HOST, PORT);
        onEdt(new Callable<Object>() {
            public Object call() {
                return new ActionOpenWelvoTor(id);
            }
        });

        final PasswordPromptPopUp prompt = awaitWindow(PasswordPromptPopUp.class);
        onEdt(new Callable<Object>() {
            public Object call() {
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
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fw.getSystemID() == null;
            }
        }, "connect not abandoned");
        assertEquals(101, MenuItemMgr.getState());
        assertNull(find(contentBar, ResourceSandboxElementUIPanel.class));
        assertEquals("LOCK_OPERATION_SUCCEEDED", lockFromAnotherConsole());
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** Starts the console (MgmtSysMain), then closes stray dialogs. */
    private static void boot() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                new MgmtSysMain(new String[0]);
                return null;
            }
        });
        fw = EvnoVel_2.getFwImplObj();
        contentBar = fw.getFrameworkContentPane();
        Thread closer = new Thread("dialog closer") {
            @Override
            public void run() {
                while (true) {
                    for (final Window w : Window.getWindows()) {
                        if (w.isShowing() && (w instanceof TimeNotSyncDialog || w instanceof CalibrationInfoPopUp)) {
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

    /** SET useSystem = lock from a second connection to the simulated system. */
    private static String lockFromAnotherConsole() {
        return request(TSSystemsManager.getSystemsManager().explicitDetect(HOST, PORT), 1, "/db/accessManagement/useSystem", "lock");
    }

    /** One step of op on path with a value; the answer's response. */
    private static String request(TSSystem system, int op, String path, String value) {
        TSRequest request = TSRequest.createRequest();
        request.addRequestStep(op, path).addParameter("value", value);
        return system.sendRequestSynchronous(request).getStep(0).getParameterValue("response");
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
