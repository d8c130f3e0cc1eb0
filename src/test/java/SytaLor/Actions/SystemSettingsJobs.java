package SytaLor.Actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static ValmeRa.SimFramework.committedDb;
import static ValmeRa.SimJobs.awaitWindow;
import static ValmeRa.SimJobs.button;
import static ValmeRa.SimJobs.clickMenuItem;
import static ValmeRa.SimJobs.find;
import static ValmeRa.SimJobs.findAll;
import static ValmeRa.SimJobs.onEdt;
import static ValmeRa.SimJobs.request;
import static ValmeRa.SimJobs.showing;
import static ValmeRa.SimJobs.waitFor;

import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionSaveConfig.ActionSaveConfigProgressPopUp;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminNoPasswordPopUp;

import Utils.PropertiesUtils;

import ValmeRa.SimJobs;

import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * The jobs of SystemSettingsTest, each run in its own JVM (main argument = job name) from a
 * temporary working directory: the console is started as MgmtSysMain.main starts it and
 * connected to the simulated system; the Options and troubleshooting dialogs are
 * opened from their menu items. Exit status 0 when the job passed.
 */
public final class SystemSettingsJobs {

    /** Menu item of each dialog, and the committed node its first setting gives once moved on by one. */
    private static final String[][] DIALOGS = {
        {"MenuItem_PAOutput", "<source>PA_SOURCE_PAGES_MUSIC</source>"},
        {"MenuItem_TransferPreferences", "<recallTime>SEC_60</recallTime>"},
        {"MenuItem_CallReminders", "<callReminder>\\s*<enabled>0</enabled>"},
        {"MenuItem_ClockPreferences", "<clockFormat>CLOCK_24_HOUR</clockFormat>"},
        {"MenuItem_InternalCalls", "<ringPattern>RINGPATTERN_ALT2</ringPattern>"},
        {"MenuItem_CallBack", "<delay>SEC_30</delay>"},
        {"MenuItem_ExtensionsRegularAnalog", "<hookFlashTime>SEC_1</hookFlashTime>"},
        {"MenuItem_FaxDetection", "<faxDetection>\\s*<enabled>0</enabled>"},
    };

    /**
     * Button texts and combo box items are compared as shown text, looked up here by key.
     */
    private static final PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    private static EvnoVel_2 fw;
    private static Integer id;

    private SystemSettingsJobs() {
    }

    public static void main(String[] args) {
        // System.exit, not halt: shutdown hooks run before this JVM ends.
        System.exit(SimJobs.runJob(SystemSettingsJobs.class, args[0]));
    }

    // ====================================================
    // Jobs
    // ====================================================
    /**
     * Each dialog, opened from its menu item, gets its first setting moved on by one and OK;
     * File > Save commits them all; opened again, each dialog shows the new value.
     */
    static void changeSaveReadBack() throws Exception {
        connect();
        // The value each dialog showed after its change, compared with what it shows when opened
        // again after the save.
        String[] shown = new String[DIALOGS.length];
        for (int i = 0; i < DIALOGS.length; i++) {
            final SystemSettingsPopUp dialog = open(DIALOGS[i][0]);
            shown[i] = onEdt(new Callable<String>() {
                public String call() {
                    JComponent setting = firstSetting(dialog);
                    // A check box is toggled; a combo box goes to its next entry, so the seeded
                    // value must not be the last one, or setSelectedIndex throws
                    // IllegalArgumentException.
                    if (setting instanceof JCheckBox) {
                        ((JCheckBox) setting).setSelected(!((JCheckBox) setting).isSelected());
                    } else {
                        JComboBox<?> box = (JComboBox<?>) setting;
                        box.setSelectedIndex(box.getSelectedIndex() + 1);
                    }
                    return shownValue(setting);
                }
            });
            // OK turns the change into exactly one pending change for this dialog.
            press(dialog, "Button_OK");
        }
        // One pending change per dialog: a change that did not take, or one that made two items,
        // breaks this count.
        assertEquals(DIALOGS.length, pendingChanges());
        clickMenuItem("MenuItem_Save");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pendingChanges() == 0 && !showing(ActionSaveConfigProgressPopUp.class);
            }
        }, "changes not saved");
        String db = committedDb();
        for (int i = 0; i < DIALOGS.length; i++) {
            // The second column is a regular expression (\\s* spans the whitespace between nested
            // nodes), so find is used, not contains.
            assertTrue(DIALOGS[i][1] + " not committed", Pattern.compile(DIALOGS[i][1]).matcher(db).find());
            final SystemSettingsPopUp dialog = open(DIALOGS[i][0]);
            assertEquals(DIALOGS[i][0], shown[i], onEdt(new Callable<String>() {
                public String call() {
                    return shownValue(firstSetting(dialog));
                }
            }));
            // Cancel, so reading back adds no pending change.
            press(dialog, "Button_Cancel");
        }
    }

    /** Use defaults shows the factory value of a changed setting; OK makes it a pending change. */
    static void useDefaults() throws Exception {
        connect();
        // Puts a non-default value in the simulated system first, so Use defaults has something to
        // change; SEC_30 is the factory value expected below.
        assertEquals("OK", request(1, "/db/System/transfer/recallTime", "MIN_5"));
        final SystemSettingsPopUp dialog = open("MenuItem_TransferPreferences");
        final JComboBox<?> box = onEdt(new Callable<JComboBox<?>>() {
            public JComboBox<?> call() {
                return find(dialog, JComboBox.class);
            }
        });
        // The combo box holds translated text, so the key is turned into text before comparing.
        assertEquals(texts.getValueFromKey("MIN_5"), onEdt(new Callable<Object>() {
            public Object call() {
                return box.getSelectedItem();
            }
        }));
        press(dialog, "Button_UserDefaults");
        // Polled, not checked once, in case the default reaches the box after the click returns.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts.getValueFromKey("SEC_30").equals(box.getSelectedItem());
            }
        }, "default not shown");
        press(dialog, "Button_OK");
        GuiDataEntry entry = new GuiDataEntry(id, "SystemTransferRecallTime", null, null);
        // The editor's data now holds SEC_30, still uncommitted: the pending count is 1.
        assertEquals("SEC_30", fw.retrieveData(SimJobs.request(id, "SystemTransferRecallTime")).findMatchingGuiDataEntry(entry).getAttributeValue());
        assertEquals(1, pendingChanges());
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** Starts the console and connects the simulated system (editor, state 103). */
    private static void connect() throws Exception {
        fw = SimJobs.startConsole();
        SimJobs.closeDialogs(AdminNoPasswordPopUp.class);
        id = SimJobs.openEditor(fw);
    }

    /** Clicks the menu item and waits for its dialog. */
    private static SystemSettingsPopUp open(String command) throws Exception {
        clickMenuItem(command);
        return awaitWindow(SystemSettingsPopUp.class);
    }

    /** Presses the button of that text key in the dialog (OK and Cancel close it before the menu item is enabled again). */
    private static void press(final SystemSettingsPopUp dialog, String buttonKey) throws Exception {
        final String text = texts.getValueFromKey(buttonKey);
        onEdt(new Callable<Object>() {
            public Object call() {
                button(dialog, text).doClick();
                return null;
            }
        });
    }

    /** The check box or combo box of the dialog's first setting. */
    private static JComponent firstSetting(SystemSettingsPopUp dialog) {
        // The first check box or combo box in the order findAll returns them; the DIALOGS table
        // depends on that order.
        for (JComponent c : findAll(dialog, JComponent.class)) {
            if (c instanceof JCheckBox || c instanceof JComboBox) {
                return c;
            }
        }
        // null when the dialog has neither; both callers then throw NullPointerException.
        return null;
    }

    /**
     * The text compared across the save: "true" or "false" for a check box, the shown item for a
     * combo box.
     */
    private static String shownValue(JComponent setting) {
        return (setting instanceof JCheckBox) ? String.valueOf(((JCheckBox) setting).isSelected())
                : String.valueOf(((JComboBox<?>) setting).getSelectedItem());
    }

    private static int pendingChanges() {
        return fw.dbRetrieveDatabaseStats(id).getDataItemsCount();
    }
}
