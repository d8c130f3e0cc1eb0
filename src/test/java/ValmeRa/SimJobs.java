package ValmeRa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static ValmeRa.SimFramework.HOST;
import static ValmeRa.SimFramework.PORT;

import BootUp.MgmtSysMain;

import GenericElement.Interf.GenericElement_IF;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UITypes.UIContainer;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTor;
import SytaLor.Actions.CalibrationInfoPopUp;
import SytaLor.Actions.TimeNotSyncDialog;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminPasswordPanel;
import SytaLor.ResourceSandboxElement.ResourceSandboxElementUIPanel;

import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemsManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Test fixture for the jobs that a test runs in a fresh JVM (see ChildJvm) against the
 * simulated telephone system 127.0.0.1:9393: the main of a jobs class, the framework booted
 * headless as MgmtSysMain does it or the console started as a whole (MgmtSysMain) with a
 * watcher that closes the dialogs the seed brings up, the steps a user takes in it (open
 * the editor, a menu item, a file chooser, the Administration page), and the EDT, window
 * and component helpers the jobs check the console with.
 */
public final class SimJobs {

    /** The events the mediator delivered to the recorder of bootFramework. */
    private static final List<Event> events = new ArrayList<Event>();

    private SimJobs() {
    }

    /** A job of the Line Optimizer or the console, run by runOrExit. */
    public interface Job {
        void run() throws Exception;
    }

    // ====================================================
    // Mains of the jobs
    // ====================================================
    /**
     * Runs the static method of that name of jobsClass (a job), prints "JOB PASSED name"
     * when it returns, or the stack trace of its failure.
     * @return the exit status for the JVM: 0 when the job passed
     */
    public static int runJob(Class<?> jobsClass, String name) {
        // The status stays 1 unless the job returns normally, so any throw, Errors included, fails
        // the run.
        int status = 1;
        try {
            // The job must be a static method without parameters declared in jobsClass itself; an
            // inherited method is not found. A private method is allowed through setAccessible.
            Method job = jobsClass.getDeclaredMethod(name);
            job.setAccessible(true);
            job.invoke(null);
            // The output goes to the job's log file, so this line marks the pass in the log.
            System.out.println("JOB PASSED " + name);
            status = 0;
        } catch (InvocationTargetException ex) {
            // The job's own failure is printed, not the reflection wrapper around it.
            ex.getCause().printStackTrace(System.out);
        } catch (Throwable ex) {
            ex.printStackTrace(System.out);
        }
        // Flushes so that everything printed is in the log before the JVM ends.
        System.out.flush();
        return status;
    }

    /** Runs the job; when it fails, prints the stack trace and ends the JVM with status 1. */
    public static void runOrExit(Job job) {
        try {
            job.run();
        } catch (Throwable ex) {
            ex.printStackTrace(System.out);
            System.out.flush();
            // System.exit ends the JVM even while the console's threads are still running; status
            // 1 fails the job in ChildJvm.
            System.exit(1);
        }
    }

    // ====================================================
    // Framework (headless)
    // ====================================================
    /** Records the delivered events. */
    private static class Recorder implements GenericElement_IF {
        /**
         * Called on the mediator's threads, so the list is only touched under its lock.
         */
        public void processEvent(Event event, long eventSlotHandle) {
            synchronized (events) {
                events.add(event);
                events.notifyAll();
            }
        }

        public void initialize() { }
        public void activate() { }
        public void shutdown() { }
        public void createChildrenElements() { }
        public void placeUIInContainer(UIContainer container) { }
        public boolean isShutdownAllowed() { return true; }
    }

    /**
     * Boots the framework as MgmtSysMain does it, headless (no frame, bars or content bar):
     * new EvnoVel_2(), initialize(), a recorder of the mediator's events 10001 and those
     * numbers, activate(...); then waits for 10001.
     * @return the framework
     */
    public static EvnoVel_2 bootFramework(int... eventNumbers) throws Exception {
        EvnoVel_2 fw = new EvnoVel_2();
        fw.initialize();
        Recorder recorder = new Recorder();
        // 10001 is always registered, because bootFramework waits for it below.
        fw.addMediationMgrListener(recorder, 10001);
        for (int number : eventNumbers) {
            fw.addMediationMgrListener(recorder, number);
        }
        // The null arguments mean no frame, bars or content bar.
        fw.activate(null, null, null, null, null);
        // The listener was registered before activate(...), so a 10001 sent during activation is
        // not missed.
        awaitEvent(10001, null);
        return fw;
    }

    /** Waits up to 10 s for a recorded event of that number (and system, if given); fails without one. */
    public static Event awaitEvent(int number, Integer systemId) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        synchronized (events) {
            while (true) {
                // Looks at every event since the boot, not only the newer ones, so an earlier
                // event of that number satisfies the wait. The first match is returned.
                for (Event event : events) {
                    if (event.getMessageName() == number && (systemId == null
                            || (event.getEventData() != null && systemId.equals(event.getEventData().getResourceID())))) {
                        return event;
                    }
                }
                long left = end - System.currentTimeMillis();
                // Fails before waiting: when no time is left, wait(0) would never return.
                assertTrue("no event " + number, left > 0);
                events.wait(left);
            }
        }
    }

    /** Discovers the simulated system explicitly and connects it. */
    public static Integer connectSimulatedSystem(EvnoVel_2 fw) throws Exception {
        Integer id = fw.explicitDiscovery(HOST, PORT);
        assertNotNull("simulated system not found", id);
        assertTrue(fw.connectSystem(id));
        return id;
    }

    /** The context of name-value pairs. */
    public static List<NameVal> ctx(String... nameValues) {
        List<NameVal> list = new ArrayList<NameVal>();
        // nameValues must come in name, value pairs; an odd count throws on the last name.
        for (int i = 0; i < nameValues.length; i += 2) {
            list.add(new NameVal(nameValues[i], nameValues[i + 1]));
        }
        return list;
    }

    /** A request for the attribute (in the context of name-value pairs) of that system. */
    public static GuiDataBunch request(Integer id, String attributeName, String... context) {
        GuiDataBunch bunch = new GuiDataBunch();
        // The null in this entry is its value: the attribute is asked for, not given.
        bunch.addGuiDataEntry(new GuiDataEntry(id, attributeName, null, ctx(context)));
        return bunch;
    }

    // ====================================================
    // Console
    // ====================================================
    /**
     * Starts the console (new MgmtSysMain on the EDT) and closes the dialogs the seed brings
     * up on a connect (system time, calibration reminder) from a watcher.
     * @return the framework the console booted
     */
    public static EvnoVel_2 startConsole() throws Exception {
        // MgmtSysMain builds Swing components, so it is constructed on the EDT.
        onEdt(new Callable<Object>() {
            public Object call() {
                new MgmtSysMain(new String[0]);
                return null;
            }
        });
        // Started after the console is up; the dialogs appear only later, on a connect.
        closeDialogs(TimeNotSyncDialog.class, CalibrationInfoPopUp.class);
        // The framework instance that MgmtSysMain booted.
        return EvnoVel_2.getFwImplObj();
    }

    /**
     * Discovers the simulated system explicitly and starts the connect as the front-page
     * button does it: new ActionOpenWelvoTor(id) on the EDT.
     * @return the id of the simulated system
     */
    public static Integer connectFromFrontPage(EvnoVel_2 fw) throws Exception {
        final Integer id = fw.explicitDiscovery(HOST, PORT);
        assertNotNull("simulated system not found", id);
        onEdt(new Callable<Object>() {
            public Object call() {
                // The constructor starts the connect itself; the object is not kept.
                return new ActionOpenWelvoTor(id);
            }
        });
        return id;
    }

    /**
     * Connects from the front page (connectFromFrontPage) and waits for the editor: state
     * 103, the navigator shown.
     * @return the id of the simulated system
     */
    public static Integer openEditor(EvnoVel_2 fw) throws Exception {
        Integer id = connectFromFrontPage(fw);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both must hold together: state 103, and the navigator panel present in the main
                // frame.
                return MenuItemMgr.getState() == 103 && find(MgmtSysMain.getMainFrame(), ResourceSandboxElementUIPanel.class) != null;
            }
        }, "editor not opened");
        return id;
    }

    /**
     * Shows the Administration page of the editor and waits until it shows the system name
     * expected; types newName there when not null.
     */
    public static void adminName(final String expected, final String newName) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // a selection made while the first page is being selected is dropped: select again
                find(MgmtSysMain.getMainFrame(), ResourceSandboxElementUIPanel.class).selectAdminPanel();
                AdminPasswordPanel admin = find(MgmtSysMain.getMainFrame(), AdminPasswordPanel.class);
                JTextField name = (admin == null) ? null : find(admin, JTextField.class);
                if (name == null || !expected.equals(name.getText())) {
                    return false;
                }
                if (newName != null) {
                    // The new name is typed only once the expected name is shown.
                    name.setText(newName);
                }
                return true;
            }
        }, "Administration page does not show " + expected);
    }

    /**
     * Clicks the enabled menu item of that action command in the console's menu bar, later
     * on the EDT (it may open a modal dialog).
     * @return the menu item
     */
    public static JMenuItem clickMenuItem(final String command) throws Exception {
        // Only the lookup runs through onEdt. The click goes through invokeLater, because a modal
        // dialog opened inside invokeAndWait would block this thread until the dialog closed.
        final JMenuItem item = onEdt(new Callable<JMenuItem>() {
            public JMenuItem call() {
                return menuItem(MgmtSysMain.getMainFrame().getJMenuBar(), command);
            }
        });
        assertNotNull("no menu item " + command, item);
        assertTrue("menu item " + command + " disabled", item.isEnabled());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                item.doClick();
            }
        });
        return item;
    }

    /** Waits for a shown file chooser and approves that file in it. */
    public static void chooseFile(final File file) throws Exception {
        final List<JFileChooser> chooser = new ArrayList<JFileChooser>();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    // Takes the chooser of the first showing window that holds one.
                    if (w.isShowing() && find(w, JFileChooser.class) != null) {
                        chooser.add(find(w, JFileChooser.class));
                        return true;
                    }
                }
                return false;
            }
        }, "no file chooser");
        // The file is set and then approved on the EDT, which closes the chooser with approval for
        // the code that showed it.
        onEdt(new Callable<Object>() {
            public Object call() {
                chooser.get(0).setSelectedFile(file);
                chooser.get(0).approveSelection();
                return null;
            }
        });
    }

    /**
     * Starts a watcher (daemon thread) that disposes every window of those classes that has
     * been showing for a poll (200 ms): a modal dialog shown off the event thread and
     * disposed before its modal loop is entered would keep its caller waiting.
     */
    public static void closeDialogs(final Class<?>... types) {
        Thread closer = new Thread("dialog closer") {
            @Override
            public void run() {
                // A window is disposed only when two polls in a row find it showing. For example,
                // one that appears between polls is first seen at poll n and disposed at poll n+1,
                // 200 to 400 ms after it was shown.
                List<Window> showing = new ArrayList<Window>();
                while (true) {
                    List<Window> seen = showing;
                    showing = new ArrayList<Window>();
                    for (final Window w : Window.getWindows()) {
                        if (w.isShowing() && isInstance(w, types)) {
                            showing.add(w);
                        }
                        // seen holds only windows of the watched classes, so no other window is
                        // ever disposed. A window still showing is disposed again on each later
                        // poll.
                        if (w.isShowing() && seen.contains(w)) {
                            // Disposal happens on the EDT.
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
                        // An interrupt ends the watcher; otherwise it runs until the JVM ends,
                        // which as a daemon thread it never holds up.
                        return;
                    }
                }
            }
        };
        closer.setDaemon(true);
        closer.start();
    }

    private static boolean isInstance(Object o, Class<?>[] types) {
        for (Class<?> type : types) {
            if (type.isInstance(o)) {
                return true;
            }
        }
        return false;
    }

    /** One step of op on path with a value, sent to that system; the answer's response. */
    public static String request(TSSystem system, int op, String path, String value) {
        TSRequest request = TSRequest.createRequest();
        request.addRequestStep(op, path).addParameter("value", value);
        // The request has one step, so the answer is in step 0.
        return system.sendRequestSynchronous(request).getStep(0).getParameterValue("response");
    }

    /** One step of op on path with a value, from another connection to the simulated system; the answer's response. */
    public static String request(int op, String path, String value) {
        // explicitDetect is called on every request.
        return request(TSSystemsManager.getSystemsManager().explicitDetect(HOST, PORT), op, path, value);
    }

    /** SET useSystem = lock from a second connection to the simulated system. */
    public static String lockFromAnotherConsole() {
        return request(1, "/db/accessManagement/useSystem", "lock");
    }

    // ====================================================
    // EDT, windows and components
    // ====================================================
    /**
     * Runs the job on the EDT and waits for it.
     * @return its result; what it threw is thrown again
     */
    public static <T> T onEdt(final Callable<T> job) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        // invokeAndWait throws when called from the EDT itself, so onEdt must not be called from a
        // job already running there.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    // Anything the job throws is caught on the EDT and rethrown in the caller's
                    // thread as it is, not wrapped in an InvocationTargetException.
                    result.set(job.call());
                } catch (Throwable e) {
                    failure.set(e);
                }
            }
        });
        if (failure.get() instanceof Exception) {
            throw (Exception) failure.get();
        }
        if (failure.get() != null) {
            throw (Error) failure.get();
        }
        return result.get();
    }

    /** Waits up to 30 s for the condition (checked on the EDT). */
    public static void waitFor(Callable<Boolean> condition, String message) throws Exception {
        waitFor(condition, message, 30000);
    }

    /** Waits up to timeoutMillis for the condition (checked on the EDT every 100 ms); fails with the message. */
    public static void waitFor(Callable<Boolean> condition, String message, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        // The condition is checked before the first sleep. If it throws, the wait ends with that
        // exception.
        while (!onEdt(condition)) {
            // The deadline is checked only after a false result; with 30000 ms that is roughly 300
            // checks.
            assertTrue(message, System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    /** @return a window of that class is showing */
    public static boolean showing(Class<? extends Window> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Waits up to 30 s for a showing window of that class. */
    public static <T extends Window> T awaitWindow(final Class<T> type) throws Exception {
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

    /** First of the component and its descendants of that class (tree order), or null. */
    public static <T> T find(Component c, Class<T> type) {
        List<T> all = findAll(c, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The component and its descendants of that class, in tree order. */
    public static <T> List<T> findAll(Component c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(c, type, found);
        return found;
    }

    private static <T> void collect(Component c, Class<T> type, List<T> found) {
        // The component itself counts too; the tree is searched depth-first, parent before
        // children.
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, type, found);
            }
        }
    }

    /** The menu item of that action command among the elements below menu, or null. */
    private static JMenuItem menuItem(MenuElement menu, String command) {
        for (MenuElement e : menu.getSubElements()) {
            // The search is depth-first, so the first match in menu order wins, at any depth below
            // the menu bar.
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

    /** The button with that text among the descendants, or null. */
    public static AbstractButton button(Container c, String text) {
        for (AbstractButton b : findAll(c, AbstractButton.class)) {
            // When c is itself a button, it is not returned.
            if (b != c && text.equals(b.getText())) {
                return b;
            }
        }
        return null;
    }
}
