package SytaLor.Actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import static ValmeRa.SimFramework.HOST;
import static ValmeRa.SimFramework.PORT;
import static ValmeRa.SimFramework.committedDb;
import static ValmeRa.SimJobs.awaitWindow;
import static ValmeRa.SimJobs.button;
import static ValmeRa.SimJobs.clickMenuItem;
import static ValmeRa.SimJobs.find;
import static ValmeRa.SimJobs.findAll;
import static ValmeRa.SimJobs.onEdt;
import static ValmeRa.SimJobs.waitFor;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.AdministrationElement.AdminNoPasswordPopUp;
import SytaLor.ConfigurationComponents.CommonPanels.GenericConfirmationDialog;

import Utils.PropertiesUtils;

import ValmeRa.SimJobs;

import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemsManager;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The jobs whose dialogs change the system, each run in its own JVM by
 * ToolsDialogsTest (main argument = job name) from a temporary working directory: the
 * console is started as MgmtSysMain.main starts it and connected to the simulated system;
 * the job opens the dialog from the Tools menu, answers it as a user does and checks what
 * the simulated system then holds. Exit status 0 when the job passed.
 */
public final class ToolsDialogsJobs {

    /**
     * Message counts of the first mailbox unit; resetMailboxes needs the seed to hold messages
     * there.
     */
    private static final String TOTAL_MESSAGES = "/db/memoryStats/box[1]/voicemailStats/messageNumTotal";
    private static final String NEW_MESSAGES = "/db/memoryStats/box[1]/voicemailStats/messageNumNew";

    /** Another connection to the simulated system, to read what it holds. */
    private static TSSystem system;

    private ToolsDialogsJobs() {
    }

    public static void main(String[] args) {
        // halt ends the JVM with the job's status at once, without shutdown hooks or waiting for
        // the console's threads.
        Runtime.getRuntime().halt(SimJobs.runJob(ToolsDialogsJobs.class, args[0]));
    }

    // ====================================================
    // Jobs
    // ====================================================
    /** Reset mailboxes, confirmed: the message counts of the unit are 0 in the system. */
    static void resetMailboxes() throws Exception {
        openEditor();
        // If the count were already 0, the reset would pass without changing anything, so the seed
        // must hold messages.
        assertNotEquals("0", held(TOTAL_MESSAGES));
        clickMenuItem("MenuItem_VoicemailManagerResetMailboxes");
        press(awaitWindow(GenericConfirmationDialog.class), "Button_YES");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return held(TOTAL_MESSAGES).equals("0") && held(NEW_MESSAGES).equals("0");
            }
        }, "messages not erased");
    }

    /** Delete mailbox password of the mailbox chosen by its label (given a password first), confirmed: its password is empty in the system. */
    static void deletePassword() throws Exception {
        openEditor();
        final String password = "/db/generalVM[1]/box[1]/password";
        // Gives the first mailbox a password so that its deletion shows as a change; the request
        // must answer OK.
        assertEquals("OK", SimJobs.request(1, password, "1234"));
        clickMenuItem("MenuItem_VoicemailManagerDeleteMailboxPassword");
        final ToolPopUp chooser = awaitWindow(ToolPopUp.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // The chooser lists mailboxes by label, so the label read from the system selects
                // the first mailbox.
                find(chooser, JComboBox.class).setSelectedItem(held("/db/generalVM[1]/box[1]/label"));
                return null;
            }
        });
        press(chooser, "Button_OK");
        press(awaitWindow(GenericConfirmationDialog.class), "Button_YES");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Deleted means an empty string at that path.
                return held(password).isEmpty();
            }
        }, "password not deleted");
    }

    /** Syslog output: OK keeps the settings typed as pending changes; File > Save stores them in the system. */
    static void syslogSaved() throws Exception {
        final Integer id = openEditor();
        clickMenuItem("MenuItem_SyslogOutput");
        final ToolPopUp dialog = awaitWindow(ToolPopUp.class);
        onEdt(new Callable<Object>() {
            public Object call() {
                // The first check box and the first two text fields, in findAll order, are taken
                // as enable, address and port.
                find(dialog, JCheckBox.class).setSelected(true);
                List<JTextField> fields = findAll(dialog, JTextField.class);
                fields.get(0).setText("127.0.0.1");
                fields.get(1).setText("5514");
                return null;
            }
        });
        press(dialog, "Button_OK");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Three pending items: enable, address and port, not yet in the system.
                return EvnoVel_2.getFwImplObj().dbRetrieveDatabaseStats(id).getDataItemsCount() == 3;
            }
        }, "settings not pending");
        clickMenuItem("MenuItem_Save");
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // (?s) lets .* cross lines; the three nodes must appear in this order inside
                // syslog.
                return committedDb().matches("(?s).*<syslog>\\s*<enabled>1</enabled>\\s*<serverAddress>127.0.0.1</serverAddress>"
                                             + "\\s*<serverPort>5514</serverPort>\\s*</syslog>.*");
            }
        }, "syslog settings not saved");
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** Starts the console and connects it to the simulated system; the id of the system. */
    private static Integer openEditor() throws Exception {
        EvnoVel_2 fw = SimJobs.startConsole();
        SimJobs.closeDialogs(AdminNoPasswordPopUp.class);
        return SimJobs.openEditor(fw);
    }

    /** Presses the button of that text key in the window, on the EDT. */
    private static void press(final Window window, String buttonKey) throws Exception {
        // Buttons are found by their shown text, looked up by key on each press.
        final String text = new PropertiesUtils("TextResources/Internationalization/Phoenix").getValueFromKey(buttonKey);
        onEdt(new Callable<Object>() {
            public Object call() {
                button(window, text).doClick();
                return null;
            }
        });
    }

    /** What the simulated system holds at that path (GET from another connection). */
    private static String held(String path) {
        // Step 0 reads that path; its "value" parameter is the result.
        TSRequest request = TSRequest.createRequest();
        request.addRequestStep(0, path);
        // Connected on first use and kept for the rest of the job; each job runs in its own JVM,
        // so nothing carries across jobs.
        if (system == null) {
            system = TSSystemsManager.getSystemsManager().explicitDetect(HOST, PORT);
        }
        return system.sendRequestSynchronous(request).getStep(0).getParameterValue("value");
    }
}
