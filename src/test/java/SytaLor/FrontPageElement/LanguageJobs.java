package SytaLor.FrontPageElement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static ValmeRa.SimJobs.find;
import static ValmeRa.SimJobs.findAll;
import static ValmeRa.SimJobs.onEdt;
import static ValmeRa.SimJobs.waitFor;

import BootUp.MgmtSysMain;
import BootUp.MgmtSysStatusBar;

import ValmeRa.SimJobs;

import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JToggleButton;

/**
 * The language jobs, each run in its own JVM by LanguageTest (main argument =
 * job name) from a temporary working directory: the console is started as MgmtSysMain.main
 * starts it and its front page's language buttons are used. Exit status 0 when the job
 * passed.
 */
public final class LanguageJobs {

    private LanguageJobs() {
    }

    public static void main(String[] args) {
        // halt skips shutdown hooks, so the status returned by runJob is the exit status
        // unchanged, whatever the console registered.
        Runtime.getRuntime().halt(SimJobs.runJob(LanguageJobs.class, args[0]));
    }

    // ====================================================
    // Jobs
    // ====================================================
    /** Francais on the front page: the menus and the status bar are in French at once. */
    static void french() throws Exception {
        SimJobs.startConsole();
        // The frame is searched and the button clicked on the EDT, and doClick runs the listeners
        // there synchronously, so the French texts are checked right after the click.
        onEdt(new Callable<Object>() {
            public Object call() {
                FrontPageElementUIPanel frontPage = find(MgmtSysMain.getMainFrame(), FrontPageElementUIPanel.class);
                JToggleButton francais = null;
                // The button is chosen by its locale, not its label. If several buttons have
                // locale "fr", the last one found is used.
                for (JToggleButton button : findAll(frontPage, JToggleButton.class)) {
                    if (button.getLocale().getLanguage().equals("fr")) {
                        francais = button;
                    }
                }
                assertNotNull("no Francais button", francais);
                francais.doClick();
                assertEquals("Fichier", MgmtSysMain.getMainFrame().getJMenuBar().getMenu(0).getText());
                MgmtSysStatusBar statusBar = find(MgmtSysMain.getMainFrame(), MgmtSysStatusBar.class);
                // This depends on the status bar's second label being the one that reads
                // "Découverte". Reordering those labels breaks this check.
                assertEquals("D\u00e9couverte", findAll(statusBar, JLabel.class).get(1).getText());
                return null;
            }
        });
    }

    /** Run after french, in the same working directory: the console starts in French. */
    static void frenchAfterRestart() throws Exception {
        SimJobs.startConsole();
        // The choice made by french is kept only in the shared working directory, so this job
        // passes only after french has run there.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Fichier".equals(MgmtSysMain.getMainFrame().getJMenuBar().getMenu(0).getText());
            }
        }, "the console did not start in French");
    }
}
