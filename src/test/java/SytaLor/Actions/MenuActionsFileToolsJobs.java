package SytaLor.Actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static ValmeRa.SimFramework.committedDb;
import static ValmeRa.SimJobs.adminName;
import static ValmeRa.SimJobs.awaitWindow;
import static ValmeRa.SimJobs.button;
import static ValmeRa.SimJobs.chooseFile;
import static ValmeRa.SimJobs.clickMenuItem;
import static ValmeRa.SimJobs.find;
import static ValmeRa.SimJobs.findAll;
import static ValmeRa.SimJobs.onEdt;
import static ValmeRa.SimJobs.request;
import static ValmeRa.SimJobs.showing;
import static ValmeRa.SimJobs.waitFor;

import BootUp.MgmtSysMain;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.MenuRes.MenuItemMgr;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionSaveConfig.ActionSaveConfigProgressPopUp;
import SytaLor.Actions.ActionSaveConfigToWelvoTor.ActionSaveConfigToWelvoTorPopUp;
import SytaLor.Actions.ActionSaveConfigToWelvoTor.ActionSaveConfigToWelvoTorProgressPopUp;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminNoPasswordPopUp;
import SytaLor.ConfigurationComponents.CommonPanels.GenericConfirmationDialog;
import SytaLor.ResourceSandboxElement.ResourceSandboxElementUIPanel;

import Utils.PropertiesUtils;

import ValmeRa.SimFramework;
import ValmeRa.SimJobs;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;

/**
 * The File and Tools menu jobs of MenuActionsFileToolsTest, each run in its own JVM (main
 * argument = job name) from a temporary working directory: the console is started as
 * MgmtSysMain.main starts it, the menu items are clicked, the file choosers and questions
 * they open are answered. Exit status 0 when the job passed.
 */
public final class MenuActionsFileToolsJobs {

    /** A configuration file of a one-unit system named "Branch Office". */
    static final String TSD = SimFramework.configurationFile("Branch Office", "");

    private static final PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    private static EvnoVel_2 fw;

    private MenuActionsFileToolsJobs() {
    }

    public static void main(String[] args) {
        // The job name picks the static method to run. The result of runJob becomes the exit
        // status that the parent JVM checks, and 0 means passed.
        System.exit(SimJobs.runJob(MenuActionsFileToolsJobs.class, args[0]));
    }

    // ====================================================
    // Jobs
    // ====================================================
    /** File > Open file... opens a .tsd file in the editor (state 102) showing its system name. */
    static void openFile() throws Exception {
        File tsd = new File("office.tsd").getAbsoluteFile();
        // The file is written into the temporary working directory before the console starts, so
        // the chooser can pick it.
        Files.write(tsd.toPath(), TSD.getBytes(StandardCharsets.UTF_8));
        startConsole();
        clickMenuItem("MenuItem_OpenFile");
        chooseFile(tsd);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // State 102 alone is not enough: the resource panel must also be in the main frame
                // before the job goes on.
                return MenuItemMgr.getState() == 102 && find(MgmtSysMain.getMainFrame(), ResourceSandboxElementUIPanel.class) != null;
            }
        }, "file editor not opened");
        // The opened system must be a file, not a connected system.
        assertTrue(fw.isFile(fw.getSystemID()));
        adminName("Branch Office", null);
    }

    /** Help > Help topics on an opened file shows the help contents in the console's HTML window. */
    static void helpTopicsOnFile() throws Exception {
        File contents = new File("help/index.html").getAbsoluteFile();
        // The help folder has to be created, because the working directory starts empty.
        contents.getParentFile().mkdirs();
        Files.write(contents.toPath(), "<html><body>Help contents</body></html>".getBytes(StandardCharsets.UTF_8));
        openFile();
        clickMenuItem("MenuItem_HelpTopics");
        final ActionHtmlDialogPopup help = awaitWindow(ActionHtmlDialogPopup.class);
        // getPage is read on the event thread. The window must show exactly the file written
        // above.
        assertEquals(contents.toURI().toURL(), onEdt(() -> find(help, JEditorPane.class).getPage()));
    }

    /** File > Save to file... of an edited file writes the configuration with the change. */
    static void saveFileAs() throws Exception {
        openFile();
        adminName("Branch Office", "Head Office");
        File copy = new File("copy.tsd").getAbsoluteFile();
        clickMenuItem("MenuItem_SaveToFile");
        chooseFile(copy);
        // The copy must hold the edited name, not the name of the opened file.
        waitForWrittenFile(copy, "<name>Head Office</name>");
        // Saving to the file leaves no pending changes on the opened file.
        assertEquals(0, fw.dbRetrieveDatabaseStats(fw.getSystemID()).getDataItemsCount());
    }

    /** File > Save to file... of an opened file into a folder that does not exist ends with the failure message. */
    static void saveFileIntoMissingFolder() throws Exception {
        openFile();
        clickMenuItem("MenuItem_SaveToFile");
        // The missing folder is never created, so the progress pop-up must end with the error
        // text.
        chooseFile(new File("missing/copy.tsd").getAbsoluteFile());
        awaitLabel(awaitWindow(ActionSaveConfigProgressPopUp.class), texts.getValueFromKey("SAVE_TO_FILE_ERROR"));
    }

    /** File > Save to file... of a connected system writes the system's configuration. */
    static void saveToFile() throws Exception {
        connect();
        File backup = new File("backup.tsd").getAbsoluteFile();
        clickMenuItem("MenuItem_SaveToFile");
        chooseFile(backup);
        waitForWrittenFile(backup, "<name>TS System</name>");
    }

    /** File > Reload from system, confirmed, drops the pending changes and shows the system's values. */
    static void reload() throws Exception {
        final Integer id = connect();
        adminName("TS System", "Front Office");
        // The name change is the only pending change at this point.
        assertEquals(1, fw.dbRetrieveDatabaseStats(id).getDataItemsCount());
        clickMenuItem("MenuItem_Reload");
        answerYes();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fw.dbRetrieveDatabaseStats(id).getDataItemsCount() == 0;
            }
        }, "pending changes not dropped");
        adminName("TS System", null);
    }

    /** Tools > Restore all defaults, confirmed, writes the factory defaults as pending changes. */
    static void allDefaults() throws Exception {
        final Integer id = connect();
        // The port is first moved away from its default, so that the default showing later proves
        // the restore took place.
        assertEquals("OK", request(1, "/db/VoIP/sys/trunkSipPort", "5099"));
        assertEquals("5099", value(id, "VoIPSysTrunkSipPort"));
        clickMenuItem("MenuItem_AllDefaults");
        answerYes();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // 5060 is the value the restore must bring back.
                return "5060".equals(value(id, "VoIPSysTrunkSipPort"));
            }
        }, "default not set");
        // The defaults stay pending changes in the console and are not yet saved to the system.
        assertTrue(fw.dbRetrieveDatabaseStats(id).getDataItemsCount() > 0);
    }

    /**
     * File > Save to WelvoTor system of an opened file: the destination chosen in the pop-up
     * gets the file's settings; the progress pop-up shows the end of the save.
     */
    static void saveFileToSystem() throws Exception {
        openFile();
        clickMenuItem("MenuItem_SaveToWelvoTor");
        final ActionSaveConfigToWelvoTorPopUp choice = awaitWindow(ActionSaveConfigToWelvoTorPopUp.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // At least one system must be offered. The first one offered is taken as the
                // destination.
                JList<?> systems = find(choice, JList.class);
                assertTrue("no system offered", systems.getModel().getSize() > 0);
                systems.setSelectedIndex(0);
                button(choice, texts.getValueFromKey("Button_OK")).doClick();
                return null;
            }
        });
        final ActionSaveConfigToWelvoTorProgressPopUp progress = awaitWindow(ActionSaveConfigToWelvoTorProgressPopUp.class);
        awaitLabel(progress, texts.getValueFromKey("SAVE_TO_TS_Complete"));
        // The system's committed database must now hold the file's system name.
        assertTrue(committedDb().contains("<name>Branch Office</name>"));
        onEdt(new Callable<Object>() {
            public Object call() {
                button(progress, texts.getValueFromKey("Button_Close")).doClick();
                return null;
            }
        });
    }

    /** File > Save to WelvoTor system of an opened file, cancelled in the system choice, enables the menu item again. */
    static void cancelSaveFileToSystem() throws Exception {
        openFile();
        final JMenuItem item = clickMenuItem("MenuItem_SaveToWelvoTor");
        final ActionSaveConfigToWelvoTorPopUp choice = awaitWindow(ActionSaveConfigToWelvoTorPopUp.class);
        onEdt(() -> {
            button(choice, texts.getValueFromKey("Button_Cancel")).doClick();
            return null;
        });
        // The pop-up must be gone and the menu item enabled again, both at once.
        waitFor(() -> !choice.isShowing() && item.isEnabled(), "menu item not enabled after Cancel");
    }

    // ====================================================
    // Helpers
    // ====================================================
    private static void startConsole() throws Exception {
        fw = SimJobs.startConsole();
        // Any AdminNoPasswordPopUp is closed at start, so the dialogs each job waits for are the
        // only ones open.
        SimJobs.closeDialogs(AdminNoPasswordPopUp.class);
    }

    /** Starts the console and connects the simulated system (editor, state 103). */
    private static Integer connect() throws Exception {
        startConsole();
        return SimJobs.openEditor(fw);
    }

    private static String value(Integer id, String attribute) {
        GuiDataEntry entry = new GuiDataEntry(id, attribute, null, null);
        // This reads the value the console holds for the attribute, with any pending change
        // included.
        return fw.retrieveData(SimJobs.request(id, attribute)).findMatchingGuiDataEntry(entry).getAttributeValue();
    }

    /** Waits for the confirmation question and answers Yes. */
    private static void answerYes() throws Exception {
        final GenericConfirmationDialog question = awaitWindow(GenericConfirmationDialog.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                button(question, texts.getValueFromKey("Button_YES")).doClick();
                return null;
            }
        });
    }

    /** Waits until the window shows a label of that text. */
    private static void awaitLabel(final Window window, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A label matches only when its text is exactly equal; a label that merely
                // contains the text does not count.
                for (JLabel label : findAll(window, JLabel.class)) {
                    if (text.equals(label.getText())) {
                        return true;
                    }
                }
                return false;
            }
        }, "no label " + text);
    }

    /** Waits until the save progress is gone and the file holds the text. */
    private static void waitForWrittenFile(final File file, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The file holding the text is not enough: the progress pop-up must also be gone,
                // so the save has ended and not just started writing.
                return file.isFile() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text)
                        && !showing(ActionSaveConfigProgressPopUp.class);
            }
        }, file.getName() + " not written with " + text);
    }
}
