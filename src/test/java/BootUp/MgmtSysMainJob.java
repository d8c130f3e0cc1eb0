package BootUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static ValmeRa.SimJobs.findAll;
import static ValmeRa.SimJobs.onEdt;
import static ValmeRa.SimJobs.waitFor;

import ObteTo.MenuRes.MenuItemMgr;

import SytaLor.FrontPageElement.FrontPageElementUIPanel;

import Utils.PropertiesUtils;

import ValmeRa.SimJobs;

import java.awt.Component;
import java.util.concurrent.Callable;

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

    /**
     * The parent test looks for this exact line in the log.
     */
    static final String PASSED = "CONSOLE START PASSED";

    private MgmtSysMainJob() {
    }

    public static void main(String[] args) {
        // The exit status is 0 only when run() completes without failing a check.
        SimJobs.runOrExit(MgmtSysMainJob::run);
    }

    private static void run() throws Exception {
        // Built with no arguments, as main() would be.
        final MgmtSysMain frame = new MgmtSysMain(new String[0]);
        final PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");

        // The front page shows "system found on the network" once discovery reported the
        // simulated system as connected.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (JLabel label : findAll(frame.getContentPane(), JLabel.class)) {
                    if (label.isShowing() && texts.getValueFromKey("IP_DISCOVERY_TEXT").equals(label.getText())) {
                        return true;
                    }
                }
                return false;
            }
        }, "front page never showed the found system", 40000);

        // Menus and components are read on the event thread.
        onEdt(new Callable<Object>() {
            public Object call() {
                assertEquals(101, MenuItemMgr.getState());
                // Five menus, with File at index 0.
                assertEquals(5, frame.getJMenuBar().getMenuCount());
                JMenu file = frame.getJMenuBar().getMenu(0);
                assertTrue(item(file, texts.getValueFromKey("MenuItem_NewTemplate")).isEnabled());
                assertTrue(item(file, texts.getValueFromKey("MenuItem_ExitApplication")).isEnabled());
                assertFalse(item(file, texts.getValueFromKey("MenuItem_Save")).isEnabled());
                assertFalse(item(file, texts.getValueFromKey("MenuItem_Close")).isEnabled());

                FrontPageElementUIPanel frontPage = findAll(frame.getContentPane(), FrontPageElementUIPanel.class).get(0);
                // Three toggle buttons: the language buttons.
                assertEquals(3, findAll(frontPage, JToggleButton.class).size());
                assertEquals(texts.getValueFromKey("ApplicationTitle"), frame.getTitle());
                return null;
            }
        });

        // Flushed before dispose, because dispose ends the JVM and unflushed output would miss the
        // log.
        System.out.println(PASSED);
        System.out.flush();
        // Disposed on the event thread, as closing the window would do.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
        // When dispose ends the JVM this sleep never returns; otherwise exit status 2 after 30 s
        // marks the job failed.
        Thread.sleep(30000);
        System.out.println("dispose did not end the console");
        System.exit(2);
    }

    /**
     * Matches by visible text; a missing item throws AssertionError and fails the job.
     */
    private static JMenuItem item(JMenu menu, String text) {
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        throw new AssertionError("no menu item " + text);
    }
}
