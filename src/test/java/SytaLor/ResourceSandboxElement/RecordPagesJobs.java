package SytaLor.ResourceSandboxElement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static ValmeRa.SimFramework.committedDb;
import static ValmeRa.SimJobs.clickMenuItem;
import static ValmeRa.SimJobs.findAll;
import static ValmeRa.SimJobs.onEdt;
import static ValmeRa.SimJobs.showing;

import ObteTo.UIPanels.DisableResourcePopUp;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;

import ObvoLor.BaseUIPanel;

import SytaLor.Actions.ActionSaveConfig.ActionSaveConfigProgressPopUp;
import SytaLor.ConfigurationComponents.AdministrationElement.AdminNoPasswordPopUp;
import SytaLor.ConfigurationComponents.CommonPanels.ExtensionListPanel;
import SytaLor.ConfigurationComponents.RingGroupsElement.RingGroupMainPanel;

import ValmeRa.SimJobs;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;

/**
 * The jobs of the pages that edit one of several records, each run in its
 * own JVM by RecordPagesTest (main argument = job name) from a temporary working directory:
 * the console is started and connected to the simulated system as in PageElementsJobs, the
 * page is chosen in the navigator, its second record picked in the page's list and a value
 * typed in a field of the record (pickChangeSaveReadBack). Exit status 0 when the job passed.
 */
public final class RecordPagesJobs {

    private RecordPagesJobs() {
    }

    public static void main(String[] args) {
        // Exactly one argument, the job name, is required; the JVM's exit status is the job's
        // result, 0 when it passed.
        System.exit(SimJobs.runJob(RecordPagesJobs.class, args[0]));
    }

    // ====================================================
    // Jobs
    // ====================================================
    static void telephoneLines() throws Exception {
        pickChangeSaveReadBack("ResourceSandbox.Telephone_Lines", 0, "PSTNBoxDistNumber", "5550199", "PSTN[@id='2']/box[@id='1']/dist[@id='1']/number");
    }

    /** The list names the ring group by its label: once saved, it shows the new one. */
    static void ringGroups() throws Exception {
        pickChangeSaveReadBack("ResourceSandbox.Ring_Groups", 0, "ringGroupLabel", "Service", "ringGroup[@id='2']/label", "Service");
    }

    static void voipNumbers() throws Exception {
        pickChangeSaveReadBack("ResourceSandbox.VoIP_Numbers", 0, "VoIPNumberBoxUserName", "office2", "VoIP/number[@id='2']/box[@id='1']/userName");
    }

    /** The caller ID entries (first list) and the routing schemas (second list) of the page. */
    static void callerIdRouting() throws Exception {
        pickChangeSaveReadBack("ResourceSandbox.CallerID_Routing", 0, "callerIdEntryTag", "Bank", "callerId/entry[@id='2']/tag");
        // Leaving for About makes the second call's choose build the Caller ID page again, instead
        // of reusing the page the first call left open.
        PageElementsJobs.choose(PageElementsJobs.leaf("ResourceSandbox.About"));
        pickChangeSaveReadBack("ResourceSandbox.CallerID_Routing", 1, "callerIdRoutingSchemasCallHandlingModeAction", "HUP",
                               "callerIdRoutingSchemas[@id='2']/callHandlingMode[@id='1']/action");
    }

    /** The second hunt group of a North American system is 81 (id 1), after 9 (id 0). */
    static void huntGroups() throws Exception {
        // Here the second row is id 1. On the other pages the second row is id 2, so their first
        // id is 1.
        pickChangeSaveReadBack("ResourceSandbox.Line_Hunt_Groups", 0, "huntGroupLabel", "Outgoing", "huntGroup[@id='1']/label");
    }

    static void callBack() throws Exception {
        pickChangeSaveReadBack("ResourceSandbox.Call_Back", 0, "callbackAutoBoxLabel", "Sales team", "callbackAuto[@id='2']/box[@id='1']/label");
    }

    /** The hunt-group access list of Call back names hunt group 9 as the Edit dialog does: by its new name once renamed and saved. */
    static void callBackHuntGroupName() throws Exception {
        // No pick is needed: choose waits until row 0, hunt group id 0, is selected, and that is
        // the record renamed here.
        connect();
        choose("ResourceSandbox.Line_Hunt_Groups", 0);
        final JTextField field = field("huntGroupLabel");
        onEdt(() -> {
            field.setText("Front lines");
            return null;
        });
        clickMenuItem("MenuItem_Save");
        // The wait also covers the progress pop-up, so the Call back page is not chosen while the
        // save is still running.
        PageElementsJobs.waitFor(() -> "Front lines".equals(committed("huntGroup[@id='0']/label")) && !showing(ActionSaveConfigProgressPopUp.class),
                                 "/db/huntGroup[@id='0']/label not committed");
        choose("ResourceSandbox.Call_Back", 0);
        final JList list = onEdt(() -> findAll(PageElementsJobs.extensionPanel(), JList.class).get(0));
        // The selection must be exactly this one name; an old name or an extra group fails the
        // wait.
        PageElementsJobs.waitFor(() -> Arrays.asList("Front lines").equals(list.getSelectedValuesList()), "the hunt-group access list does not show Front lines");
    }

    /**
     * Unticking Activate of the first ring group and answering Yes in the warning shows it
     * inactive at once (box unticked, name greyed); ticking it again shows it active.
     */
    static void ringGroupActivation() throws Exception {
        connect();
        choose("ResourceSandbox.Ring_Groups", 0);
        final JTextField name = field("ringGroupLabel");
        final JCheckBox activate = onEdt(() -> {
            // The check box is reached through a private field, so renaming activateCheckBView
            // breaks this job.
            Field view = RingGroupMainPanel.class.getDeclaredField("activateCheckBView");
            view.setAccessible(true);
            return (JCheckBox) view.get(findAll(PageElementsJobs.extensionPanel(), RingGroupMainPanel.class).get(0));
        });
        // The click is queued, not waited on, so this thread stays free to find and answer the
        // warning the click raises.
        SwingUtilities.invokeLater(() -> activate.doClick());
        final DisableResourcePopUp warning = SimJobs.awaitWindow(DisableResourcePopUp.class);
        SwingUtilities.invokeLater(() -> SimJobs.button(warning, "Yes").doClick());
        PageElementsJobs.waitFor(() -> !showing(DisableResourcePopUp.class), "the warning is still showing");
        assertFalse("Activate ticked after Yes", onEdt(() -> activate.isSelected()));
        assertFalse("name enabled after Yes", onEdt(() -> name.isEnabled()));
        onEdt(() -> {
            // Ticking again raises no warning here, so the click can be run and waited on
            // directly.
            activate.doClick();
            return null;
        });
        assertTrue("name greyed once Activate is ticked again", onEdt(() -> name.isEnabled()));
    }

    static void remoteExtensions() throws Exception {
        pickChangeSaveReadBack("ResourceSandbox.Remote_Extension", 0, "remoteVMLabel", "Home office", "remoteVM[@id='2']/box[@id='1']/label");
    }

    static void generalMailboxes() throws Exception {
        pickChangeSaveReadBack("ResourceSandbox.General_Voice_Mailboxes", 0, "generalVMLabel", "Warehouse", "generalVM[@id='2']/box[@id='1']/label");
    }

    // ====================================================
    // Helper
    // ====================================================
    /**
     * Connects (once per JVM), chooses the page, notes the field bound to attribute of the
     * first record (selected when the page opens), picks the second record of the page's
     * list-th list and types value in the field; File > Save commits value at path (under
     * /db) in the simulated system. The page is then built again (another page chosen, then
     * this one): the first record shows what it showed, the second one the value read from
     * the system; no problem is recorded.
     */
    private static void pickChangeSaveReadBack(String page, int list, String attribute, String value, String path) throws Exception {
        pickChangeSaveReadBack(page, list, attribute, value, path, null);
    }

    /**
     * As above; before the page is built again, the list shows savedName for the second
     * record once the save is over (null: not checked).
     */
    private static void pickChangeSaveReadBack(String page, int list, String attribute, String value, String path, String savedName) throws Exception {
        connect();
        choose(page, list);
        // The first record's text is kept so that, after the rebuild, a save that wrote to the
        // wrong record shows up as a change here.
        String first = field(attribute).getText();
        pick(list, 1);
        final JTextField field = field(attribute);
        onEdt(() -> {
            field.setText(value);
            return null;
        });
        clickMenuItem("MenuItem_Save");
        // A committed value alone is not enough: the page is only left once the progress pop-up
        // has also closed.
        PageElementsJobs.waitFor(() -> value.equals(committed(path)) && !showing(ActionSaveConfigProgressPopUp.class), "/db/" + path + " not committed");
        if (savedName != null) {
            // Row 1, column 0 is the name the list shows for the second record.
            PageElementsJobs.waitFor(() -> savedName.equals(table(list).getValueAt(1, 0)), "the list does not show " + savedName);
        }

        // Choosing another page first makes the page read its records from the system again
        // instead of showing the typed text.
        PageElementsJobs.choose(PageElementsJobs.leaf("ResourceSandbox.About"));
        choose(page, list);
        assertEquals("first record of " + page, first, field(attribute).getText());
        pick(list, 1);
        assertEquals("second record of " + page, value, field(attribute).getText());
        // Problems are collected in PageElementsJobs for the whole JVM and are not cleared here.
        assertTrue("problems: " + PageElementsJobs.problems, PageElementsJobs.problems.isEmpty());
    }

    /** Starts the console and connects it to the simulated system, once per JVM. */
    private static void connect() throws Exception {
        // A job may call connect more than once, as callerIdRouting does; only the first call
        // boots and opens the editor.
        if (PageElementsJobs.fw == null) {
            PageElementsJobs.boot();
            SimJobs.closeDialogs(AdminNoPasswordPopUp.class);
            PageElementsJobs.openEditor();
        }
    }

    /** Chooses the page in the navigator; waits until its list-th record list has read its first record. */
    private static void choose(String page, int list) throws Exception {
        PageElementsJobs.choose(PageElementsJobs.leaf(page));
        // the row is selected in the event that re-reads the page
        PageElementsJobs.waitFor(() -> table(list).getSelectedRow() == 0, "first record of " + page + " not read");
    }

    /** @return the table of the list-th record list of the page */
    private static JTable table(int list) {
        // Record lists are counted in component order; a list index past the last one throws
        // IndexOutOfBoundsException.
        return findAll(findAll(PageElementsJobs.extensionPanel(), ExtensionListPanel.class).get(list), JTable.class).get(0);
    }

    /** Selects the row of the list-th record list of the page as a click does; waits until the page has read it. */
    private static void pick(int list, final int row) throws Exception {
        final JTable table = onEdt(() -> table(list));
        // Picking row 1 needs at least two rows.
        assertTrue("the list shows one record", onEdt(() -> table.getRowCount()) > row);
        onEdt(() -> {
            table.setRowSelectionInterval(row, row);
            return null;
        });
        PageElementsJobs.waitFor(() -> table.getSelectedRow() == row, "record " + row + " not read");
    }

    /** The first text field of the page bound to the attribute. */
    private static JTextField field(final String attribute) throws Exception {
        JTextField field = onEdt(() -> {
            for (BaseUIPanel p : findAll(PageElementsJobs.extensionPanel(), BaseUIPanel.class)) {
                for (WidgetControllerInfo row : p.getRegistrationTable()) {
                    for (ControllerDefinition d : row.getDataDefinitions()) {
                        // Row-index definitions are skipped, so a column that shares the
                        // attribute's name is never returned. A widget that is not a JTextField
                        // fails the cast.
                        if (d.getName().equals(attribute) && !d.isIndex()) {
                            return (JTextField) row.getWidgetInfo().getWidget();
                        }
                    }
                }
            }
            // Null makes the assertNotNull below fail and name the attribute.
            return null;
        });
        assertNotNull("no field of " + attribute, field);
        return field;
    }

    /** @return the value at /db/path in the simulated system's committed database ("" when none, or while it is written) */
    private static String committed(String path) throws Exception {
        try {
            // The committed database is parsed again on every poll; a missing node gives "".
            return XPathFactory.newInstance().newXPath().evaluate("/db/" + path, new InputSource(new StringReader(committedDb())));
        } catch (XPathExpressionException e) {
            // A half-written database that fails to parse gives "" as well, so waitFor polls again
            // instead of aborting.
            return "";
        }
    }
}
