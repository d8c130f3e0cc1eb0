package BootUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ObteTo.MenuRes.MenuItemMgr;

import SytaLor.FrontPageElement.FrontPageElementUIPanel;

import Utils.PropertiesUtils;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

/**
 * Run by MgmtSysMainTest in its own JVM and working directory: constructs the console as
 * main() does (new MgmtSysMain), waits until the front page shows the auto-discovered
 * simulated system, checks the menus of state 101 and the language buttons, prints PASSED,
 * then closes the console the way its window does (dispose, which ends the JVM).
 * Exit status 0 only when every check passed.
 */
public final class MgmtSysMainJob {

    static final String PASSED = "CONSOLE START PASSED";

    private MgmtSysMainJob() {
    }

    public static void main(String[] args) {
        try {
            run();
        } catch (Throwable ex) {
            ex.printStackTrace(System.out);
            System.out.flush();
            System.exit(1);
        }
    }

    private static void run() throws Exception {
        final MgmtSysMain frame = new MgmtSysMain(new String[0]);
        final PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");

        // The front page shows "system found on the network" once discovery reported the
        // simulated system as connected.
        long end = System.currentTimeMillis() + 40000;
        while (!onEdt(new Callable<Boolean>() {
            public Boolean call() {
                for (JLabel label : findAll(frame.getContentPane(), JLabel.class)) {
                    if (label.isShowing() && texts.getValueFromKey("IP_DISCOVERY_TEXT").equals(label.getText())) {
                        return true;
                    }
                }
                return false;
            }
        })) {
            assertTrue("front page never showed the found system", System.currentTimeMillis() < end);
            Thread.sleep(200);
        }

        onEdt(new Callable<Object>() {
            public Object call() {
                assertEquals(101, MenuItemMgr.getState());
                assertEquals(5, frame.getJMenuBar().getMenuCount());
                JMenu file = frame.getJMenuBar().getMenu(0);
                assertTrue(item(file, texts.getValueFromKey("MenuItem_NewTemplate")).isEnabled());
                assertTrue(item(file, texts.getValueFromKey("MenuItem_ExitApplication")).isEnabled());
                assertFalse(item(file, texts.getValueFromKey("MenuItem_Save")).isEnabled());
                assertFalse(item(file, texts.getValueFromKey("MenuItem_Close")).isEnabled());

                FrontPageElementUIPanel frontPage = findAll(frame.getContentPane(), FrontPageElementUIPanel.class).get(0);
                assertEquals(3, findAll(frontPage, JToggleButton.class).size());
                assertEquals(texts.getValueFromKey("ApplicationTitle"), frame.getTitle());
                return null;
            }
        });

        System.out.println(PASSED);
        System.out.flush();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
        Thread.sleep(30000);
        System.out.println("dispose did not end the console");
        System.exit(2);
    }

    private static JMenuItem item(JMenu menu, String text) {
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        assertNotNull("no menu item " + text, null);
        return null;
    }

    private static <T> List<T> findAll(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(findAll((Container) child, type));
            }
        }
        return found;
    }

    private static <T> T onEdt(final Callable<T> job) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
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
}
