package SytaLor.Actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static ValmeRa.SimJobs.awaitWindow;
import static ValmeRa.SimJobs.button;
import static ValmeRa.SimJobs.connectFromFrontPage;
import static ValmeRa.SimJobs.find;
import static ValmeRa.SimJobs.findAll;
import static ValmeRa.SimJobs.menuItem;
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
import SytaLor.ConfigurationComponents.AdministrationElement.AdminPasswordPanel;
import SytaLor.ConfigurationComponents.CommonPanels.GenericConfirmationDialog;
import SytaLor.ResourceSandboxElement.ResourceSandboxElementUIPanel;

import Utils.PropertiesUtils;

import ValmeRa.SimJobs;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The File and Tools menu jobs of MenuActionsFileToolsTest, each run in its own JVM (main
 * argument = job name) from a temporary working directory: the console is started as
 * MgmtSysMain.main starts it, the menu items are clicked, the file choosers and questions
 * they open are answered. Exit status 0 when the job passed.
 */
public final class MenuActionsFileToolsJobs {

    /** A configuration file of a one-unit system named "Branch Office". */
    static final String TSD =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<db>\n"
            + "  <System>\n"
            + "    <name>Branch Office</name>\n"
            + "    <connectedBox>1</connectedBox>\n"
            + "  </System>\n"
            + "  <platform>\n"
            + "    <box id=\"1\">\n"
            + "      <operState>IN_SERVICE</operState>\n"
            + "      <hardwareVer>HW_1</hardwareVer>\n"
            + "      <analogTrunks>4</analogTrunks>\n"
            + "      <VoIPTrunks>8</VoIPTrunks>\n"
            + "      <extensions>16</extensions>\n"
            + "      <ipExtensions>16</ipExtensions>\n"
            + "      <firmwareVerMajor>FW_6</firmwareVerMajor>\n"
            + "      <firmwareVerMinor>FW_20</firmwareVerMinor>\n"
            + "      <firmwareBuild>FW_5</firmwareBuild>\n"
            + "    </box>\n"
            + "  </platform>\n"
            + "  <accessManagement>\n"
            + "    <isPasswordProtected>0</isPasswordProtected>\n"
            + "  </accessManagement>\n"
            + "</db>\n";

    private static final PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    private static EvnoVel_2 fw;

    private MenuActionsFileToolsJobs() {
    }

    public static void main(String[] args) {
        System.exit(SimJobs.runJob(MenuActionsFileToolsJobs.class, args[0]));
    }

    // ====================================================
    // Jobs
    // ====================================================
    /** File > Open file... opens a .tsd file in the editor (state 102) showing its system name. */
    static void openFile() throws Exception {
        File tsd = new File("office.tsd").getAbsoluteFile();
        Files.write(tsd.toPath(), TSD.getBytes(StandardCharsets.UTF_8));
        startConsole();
        menu("MenuItem_OpenFile");
        chooseFile(tsd);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MenuItemMgr.getState() == 102 && find(MgmtSysMain.getMainFrame(), ResourceSandboxElementUIPanel.class) != null;
            }
        }, "file editor not opened");
        assertTrue(fw.isFile(fw.getSystemID()));
        adminName("Branch Office", null);
    }

    /** File > Save to file... of an edited file writes the configuration with the change. */
    static void saveFileAs() throws Exception {
        openFile();
        adminName("Branch Office", "Head Office");
        File copy = new File("copy.tsd").getAbsoluteFile();
        menu("MenuItem_SaveToFile");
        chooseFile(copy);
        waitForWrittenFile(copy, "<name>Head Office</name>");
        assertEquals(0, fw.dbRetrieveDatabaseStats(fw.getSystemID()).getDataItemsCount());
    }

    /** File > Save to file... of a connected system writes the system's configuration. */
    static void saveToFile() throws Exception {
        connect();
        File backup = new File("backup.tsd").getAbsoluteFile();
        menu("MenuItem_SaveToFile");
        chooseFile(backup);
        waitForWrittenFile(backup, "<name>TS System</name>");
    }

    /** File > Reload from system, confirmed, drops the pending changes and shows the system's values. */
    static void reload() throws Exception {
        final Integer id = connect();
        adminName("TS System", "Front Office");
        assertEquals(1, fw.dbRetrieveDatabaseStats(id).getDataItemsCount());
        menu("MenuItem_Reload");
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
        assertEquals("OK", request(1, "/db/VoIP/sys/trunkSipPort", "5099"));
        assertEquals("5099", value(id, "VoIPSysTrunkSipPort"));
        menu("MenuItem_AllDefaults");
        answerYes();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "5060".equals(value(id, "VoIPSysTrunkSipPort"));
            }
        }, "default not set");
        assertTrue(fw.dbRetrieveDatabaseStats(id).getDataItemsCount() > 0);
    }

    /**
     * File > Save to WelvoTor system of an opened file: the destination chosen in the pop-up
     * gets the file's settings; the progress pop-up shows the end of the save.
     */
    static void saveFileToSystem() throws Exception {
        openFile();
        menu("MenuItem_SaveToWelvoTor");
        final ActionSaveConfigToWelvoTorPopUp choice = awaitWindow(ActionSaveConfigToWelvoTorPopUp.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                JList<?> systems = find(choice, JList.class);
                assertTrue("no system offered", systems.getModel().getSize() > 0);
                systems.setSelectedIndex(0);
                button(choice, texts.getValueFromKey("Button_OK")).doClick();
                return null;
            }
        });
        final ActionSaveConfigToWelvoTorProgressPopUp progress = awaitWindow(ActionSaveConfigToWelvoTorProgressPopUp.class);
        final String complete = texts.getValueFromKey("SAVE_TO_TS_Complete");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (JLabel label : findAll(progress, JLabel.class)) {
                    if (complete.equals(label.getText())) {
                        return true;
                    }
                }
                return false;
            }
        }, "save to the system not complete");
        assertTrue(committedDb().contains("<name>Branch Office</name>"));
        onEdt(new Callable<Object>() {
            public Object call() {
                button(progress, texts.getValueFromKey("Button_Close")).doClick();
                return null;
            }
        });
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** The committed database of the simulated system (written at each commit), or "". */
    private static String committedDb() throws Exception {
        File[] systems = new File(System.getProperty("welvotor.sim.workdir")).listFiles();
        for (File system : (systems == null) ? new File[0] : systems) {
            File db = new File(system, "db.xml");
            if (db.isFile()) {
                return new String(Files.readAllBytes(db.toPath()), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void startConsole() throws Exception {
        fw = SimJobs.startConsole();
        SimJobs.closeDialogs(AdminNoPasswordPopUp.class);
    }

    /** Starts the console and connects the simulated system (editor, state 103). */
    private static Integer connect() throws Exception {
        startConsole();
        Integer id = connectFromFrontPage(fw);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MenuItemMgr.getState() == 103 && find(MgmtSysMain.getMainFrame(), ResourceSandboxElementUIPanel.class) != null;
            }
        }, "editor not opened");
        return id;
    }

    /**
     * Shows the Administration page and waits until it shows the system name expected;
     * types newName there when not null.
     */
    private static void adminName(final String expected, final String newName) throws Exception {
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
                    name.setText(newName);
                }
                return true;
            }
        }, "Administration page does not show " + expected);
    }

    private static String value(Integer id, String attribute) {
        GuiDataEntry entry = new GuiDataEntry(id, attribute, null, null);
        return fw.retrieveData(SimJobs.request(id, attribute)).findMatchingGuiDataEntry(entry).getAttributeValue();
    }

    /** Clicks the menu item of that command, later on the EDT (it may open a modal dialog). */
    private static void menu(final String command) throws Exception {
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
    }

    /** Waits for a shown file chooser and approves that file in it. */
    private static void chooseFile(final File file) throws Exception {
        final JFileChooser[] chooser = new JFileChooser[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && find(w, JFileChooser.class) != null) {
                        chooser[0] = find(w, JFileChooser.class);
                        return true;
                    }
                }
                return false;
            }
        }, "no file chooser");
        onEdt(new Callable<Object>() {
            public Object call() {
                chooser[0].setSelectedFile(file);
                chooser[0].approveSelection();
                return null;
            }
        });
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

    /** Waits until the save progress is gone and the file holds the text. */
    private static void waitForWrittenFile(final File file, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return file.isFile() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text)
                        && !showing(ActionSaveConfigProgressPopUp.class);
            }
        }, file.getName() + " not written with " + text);
    }
}
