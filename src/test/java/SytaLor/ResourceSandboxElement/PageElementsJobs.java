package SytaLor.ResourceSandboxElement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import BootUp.MgmtSysContentBar;
import BootUp.MgmtSysMain;

import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UIPanels.PhoenixLoadingPanel;
import ObteTo.UITypes.WidgetControllerInfo;

import ObvoLor.BaseUIPanel;

import EvnoVel.Implem.EvnoVel_2;

import FrameworkElementMgr.Implem.FrameworkElementMgr_2;

import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTor;
import SytaLor.Actions.CalibrationInfoPopUp;
import SytaLor.Actions.TimeNotSyncDialog;

import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSSystemsManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

/**
 * The page jobs of the configuration editor, each run in its own JVM by PageElementsTest
 * (main argument = job name) from a temporary working directory: the console is started
 * (new MgmtSysMain), connected to the simulated system 127.0.0.1:9393 as the front-page
 * button does it (new ActionOpenWelvoTor(id) on the EDT), then pages are chosen in the
 * navigator as a user clicks them. A problem is an uncaught exception or a log record of
 * level WARNING or above that carries an exception. Exit status 0 when the job passed.
 */
public final class PageElementsJobs {

    static final String HOST = "127.0.0.1";
    static final int PORT = 9393;

    private static final String EXT_PT = "ResourceSandboxElementExtPt_";

    private static EvnoVel_2 fw;
    private static MgmtSysContentBar contentBar;

    private static final List<String> problems = Collections.synchronizedList(new ArrayList<String>());

    private PageElementsJobs() {
    }

    public static void main(String[] args) {
        int status = 1;
        try {
            Method job = PageElementsJobs.class.getDeclaredMethod(args[0]);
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
    /**
     * Every page of the four navigator trees is chosen in turn; a page whose extension point
     * has a registered page element shows its UI, every table bound by a controller shows
     * rows, and no problem is recorded.
     */
    static void allPages() throws Exception {
        boot();
        openEditor();
        List<String> built = new ArrayList<String>();
        List<String> failed = new ArrayList<String>();
        FrameworkElementMgr_2 elementMgr = (FrameworkElementMgr_2) fw.getFwElementMgr_IF();
        List<TreePath> leaves = leaves();
        // the first page (About) is shown already: choose it last
        leaves.add(leaves.remove(0));
        for (TreePath leaf : leaves) {
            int before = problems.size();
            String extensionPoint = choose(leaf);
            if (elementMgr.getImplementors(extensionPoint).length == 0) {
                continue;
            }
            String page = extensionPoint.substring(EXT_PT.length());
            List<String> pageProblems = new ArrayList<String>(problems.subList(before, problems.size()));
            for (JTable table : boundTables()) {
                if (onEdt(() -> table.getRowCount()) == 0) {
                    pageProblems.add("a bound table shows no rows");
                }
            }
            if (onEdt(() -> pageComponents()) == 0) {
                pageProblems.add("no page UI");
            }
            System.out.println((pageProblems.isEmpty() ? "PAGE OK   " : "PAGE FAIL ") + page + " " + pageProblems);
            (pageProblems.isEmpty() ? built : failed).add(page);
        }
        System.out.println("built: " + built);
        assertTrue("pages failed: " + failed, failed.isEmpty());
        assertTrue("no page element found", !built.isEmpty());
        assertTrue("problems outside the pages: " + problems, problems.isEmpty());
    }

    /**
     * Table binding: rows come from the answers' contexts, the titled row-index column shows
     * the index and the data column its attribute (VoIP profiles, local extensions); a sorted
     * view keeps each row's cells together.
     */
    static void tables() throws Exception {
        boot();
        assertEquals("OK", request(1, "/db/VoIP/sys/sp[1]/providerName", "First provider"));
        assertEquals("OK", request(1, "/db/localExt[3]/box[1]/displayName", "23"));
        openEditor();

        choose(leaf("ResourceSandbox.VoIP_Configuration"));
        TableModel voip = boundTables().get(0).getModel();
        assertEquals(2, voip.getColumnCount());
        assertEquals(5, voip.getRowCount());
        for (int row = 0; row < 5; row++) {
            assertEquals(String.valueOf(row), voip.getValueAt(row, 0));
            assertEquals(row == 1 ? "First provider" : "", voip.getValueAt(row, 1));
        }
        // sorting the view (the selection moves: every controller reads again) keeps the model rows
        final JTable voipTable = boundTables().get(0);
        onEdt(() -> {
            voipTable.getRowSorter().toggleSortOrder(0);
            return null;
        });
        Thread.sleep(500);
        waitFor(PageElementsJobs::isQuiet, "VoIP page not reloaded");
        assertEquals("4", onEdt(() -> voipTable.getValueAt(0, 0)));
        for (int row = 0; row < 5; row++) {
            assertEquals(String.valueOf(row), voip.getValueAt(row, 0));
            assertEquals(row == 1 ? "First provider" : "", voip.getValueAt(row, 1));
        }

        choose(leaf("ResourceSandbox.Local_Extension_Fax"));
        TableModel extensions = boundTables().get(0).getModel();
        // unit 1 is the only unit in service: its 16 extensions
        assertEquals(16, extensions.getRowCount());
        assertEquals("23", extensions.getValueAt(2, 0));
        assertTrue("problems: " + problems, problems.isEmpty());
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** Records the problems, starts the console (MgmtSysMain), then closes stray dialogs. */
    private static void boot() throws Exception {
        Logger.getLogger("").addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                if (r.getLevel().intValue() >= Level.WARNING.intValue() && r.getThrown() != null) {
                    problems.add(r.getLoggerName() + ": " + r.getMessage() + " / " + r.getThrown());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            problems.add("uncaught in " + thread.getName() + ": " + e);
            e.printStackTrace(System.out);
        });
        onEdt(() -> new MgmtSysMain(new String[0]));
        fw = EvnoVel_2.getFwImplObj();
        contentBar = fw.getFrameworkContentPane();
        Thread closer = new Thread("dialog closer") {
            @Override
            public void run() {
                while (true) {
                    for (final Window w : Window.getWindows()) {
                        if (w.isShowing() && (w instanceof TimeNotSyncDialog || w instanceof CalibrationInfoPopUp)) {
                            SwingUtilities.invokeLater(() -> w.dispose());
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

    /** Connects to the simulated system and waits for the editor and its first page. */
    private static void openEditor() throws Exception {
        final Integer id = fw.explicitDiscovery(HOST, PORT);
        assertNotNull("simulated system not found", id);
        onEdt(() -> new ActionOpenWelvoTor(id));
        waitFor(() -> MenuItemMgr.getState() == 103 && find(contentBar, ResourceSandboxElementUIPanel.class) != null
                      && extensionPanel() != null, "editor not opened");
        waitForPage(null);
    }

    /** Chooses the page of the tree path in the navigator; waits until it is built and loaded. */
    private static String choose(final TreePath leaf) throws Exception {
        final String previous = onEdt(() -> (String) extensionPanel().getClientProperty("extensionPoint"));
        onEdt(() -> {
            for (JTree tree : trees()) {
                if (tree.getModel().getRoot() == leaf.getPathComponent(0)) {
                    tree.setSelectionPath(leaf);
                }
            }
            return null;
        });
        return waitForPage(previous);
    }

    /**
     * Waits until the navigator shows another page than previous (null: any), nothing is
     * loading any more and nothing changes for a moment.
     * @return the extension point of the page
     */
    private static String waitForPage(final String previous) throws Exception {
        waitFor(() -> {
            Object shown = (extensionPanel() == null) ? null : extensionPanel().getClientProperty("extensionPoint");
            return shown != null && !shown.equals(previous) && isQuiet();
        }, "page not loaded after " + previous);
        Thread.sleep(500);
        waitFor(PageElementsJobs::isQuiet, "page not loaded after " + previous);
        return onEdt(() -> (String) extensionPanel().getClientProperty("extensionPoint"));
    }

    /** @return no page is being built or loaded (navigator and loader threads ended, no loading panel shown) */
    private static boolean isQuiet() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && (t.getName().equals("valueChangeThreadTree") || t.getName().equals("PhoenixLoadablePanelController"))) {
                return false;
            }
        }
        for (PhoenixLoadingPanel p : findAll(contentBar, PhoenixLoadingPanel.class, new ArrayList<PhoenixLoadingPanel>())) {
            if (p.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** The leaves of the four navigator trees, in order. */
    private static List<TreePath> leaves() throws Exception {
        return onEdt(() -> {
            List<TreePath> leaves = new ArrayList<TreePath>();
            for (JTree tree : trees()) {
                for (int row = 0; row < tree.getRowCount(); row++) {
                    TreePath path = tree.getPathForRow(row);
                    if (((ResourceNode) path.getLastPathComponent()).isLeaf()) {
                        leaves.add(path);
                    }
                }
            }
            return leaves;
        });
    }

    /** The navigator leaf of that resource key. */
    private static TreePath leaf(String resourceKey) throws Exception {
        for (TreePath path : leaves()) {
            if (((ResourceNode) path.getLastPathComponent()).getResourceString().equals(resourceKey)) {
                return path;
            }
        }
        throw new AssertionError("no page " + resourceKey);
    }

    private static List<JTree> trees() {
        return findAll(find(contentBar, ResourceSandboxElementUIPanel.class), JTree.class, new ArrayList<JTree>());
    }

    /** The navigator panel that holds the page (client property "extensionPoint"), or null before the first page. */
    private static JComponent extensionPanel() {
        for (JComponent c : findAll(find(contentBar, ResourceSandboxElementUIPanel.class), JComponent.class, new ArrayList<JComponent>())) {
            if (c.getClientProperty("extensionPoint") != null) {
                return c;
            }
        }
        return null;
    }

    /** @return the number of components of the page shown, the loading panel aside */
    private static int pageComponents() {
        int count = 0;
        for (Component c : extensionPanel().getComponents()) {
            if (!(c instanceof PhoenixLoadingPanel)) {
                count++;
            }
        }
        return count;
    }

    /** The tables of the page shown that a table controller (registration type 5) fills. */
    private static List<JTable> boundTables() throws Exception {
        return onEdt(() -> {
            List<JTable> tables = new ArrayList<JTable>();
            for (BaseUIPanel p : findAll(extensionPanel(), BaseUIPanel.class, new ArrayList<BaseUIPanel>())) {
                for (WidgetControllerInfo row : p.getRegistrationTable()) {
                    if (row.getControllerType() == 5 && ((JTable) row.getWidgetInfo().getWidget()).isShowing()) {
                        tables.add((JTable) row.getWidgetInfo().getWidget());
                    }
                }
            }
            return tables;
        });
    }

    /** One step of op on path with a value, from another connection to the simulated system; the answer's response. */
    private static String request(int op, String path, String value) {
        TSRequest request = TSRequest.createRequest();
        request.addRequestStep(op, path).addParameter("value", value);
        return TSSystemsManager.getSystemsManager().explicitDetect(HOST, PORT)
                .sendRequestSynchronous(request).getStep(0).getParameterValue("response");
    }

    private static <T> T onEdt(final Callable<T> job) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(job.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** Waits up to 60 s for the condition (checked on the EDT). */
    private static void waitFor(Callable<Boolean> condition, String message) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!onEdt(condition)) {
            assertTrue(message, System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    /** First descendant of that class, or null. */
    private static <T> T find(Component c, Class<T> type) {
        List<T> all = findAll(c, type, new ArrayList<T>());
        return all.isEmpty() ? null : all.get(0);
    }

    /** The component and its descendants of that class, in tree order. */
    private static <T> List<T> findAll(Component c, Class<T> type, List<T> found) {
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                findAll(child, type, found);
            }
        }
        return found;
    }
}
