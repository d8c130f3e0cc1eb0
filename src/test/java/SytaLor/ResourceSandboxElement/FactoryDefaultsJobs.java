/*
 * Holds one job, run in its own JVM, that writes non-factory values straight into the simulated
 * system and then asks the console for defaults in two places. The first is Restore page defaults
 * on the Local extension page, and the second is the defaults button of the Auto attendants
 * dialog. The job checks what the widgets show and what pending data the framework holds. It uses
 * PageElementsJobs for booting, navigation and waiting, and that class also gathers the problems
 * that must stay empty at the end.
 */
package SytaLor.ResourceSandboxElement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static SytaLor.ResourceSandboxElement.PageElementsJobs.boot;
import static SytaLor.ResourceSandboxElement.PageElementsJobs.boundTables;
import static SytaLor.ResourceSandboxElement.PageElementsJobs.choose;
import static SytaLor.ResourceSandboxElement.PageElementsJobs.isQuiet;
import static SytaLor.ResourceSandboxElement.PageElementsJobs.leaf;
import static SytaLor.ResourceSandboxElement.PageElementsJobs.openEditor;
import static SytaLor.ResourceSandboxElement.PageElementsJobs.problems;
import static SytaLor.ResourceSandboxElement.PageElementsJobs.waitFor;
import static ValmeRa.SimJobs.awaitWindow;
import static ValmeRa.SimJobs.button;
import static ValmeRa.SimJobs.clickMenuItem;
import static ValmeRa.SimJobs.findAll;
import static ValmeRa.SimJobs.onEdt;
import static ValmeRa.SimJobs.request;

import BootUp.MgmtSysMain;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.UITypes.WidgetControllerInfo;

import ObvoLor.BaseUIPanel;

import SytaLor.Actions.ActionTroubleshootingAutoAttendants.ActionTroubleshootingAutoAttendantsPopUp;

import Utils.PropertiesUtils;

import ValmeRa.SimJobs;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The factory-default jobs of FactoryDefaultsTest, each run in its own JVM (main argument =
 * job name) from a temporary working directory, on the console connected to the simulated
 * system 127.0.0.1:9393 (PageElementsJobs). Exit status 0 when the job passed.
 */
public final class FactoryDefaultsJobs {

    /**
     * Combo items and button captions hold translated text, so keys such as SEC_4 and
     * Button_UserDefaults are resolved through this bundle before comparing.
     */
    private static final PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    private FactoryDefaultsJobs() {
    }

    public static void main(String[] args) {
        // The exit status passes the job's result from runJob to the parent test.
        System.exit(SimJobs.runJob(FactoryDefaultsJobs.class, args[0]));
    }

    /**
     * The system holds other values than the factory's: Restore page defaults on the Local
     * extension page showing extension 2 takes its last name from the default template
     * ("112", a pending change of that extension only); Use defaults of Troubleshooting >
     * Auto attendants shows the template's fall-through time.
     */
    static void pageAndDialogDefaults() throws Exception {
        boot();
        // Both values are written before the editor opens, so the console loads them rather than
        // the factory values.
        assertEquals("OK", request(1, "/db/localExt[2]/box[1]/lastName", "Smith"));
        assertEquals("OK", request(1, "/db/System/autoAttendant/fallThroughTime", "SEC_4"));
        openEditor();
        choose(leaf("ResourceSandbox.Local_Extension_Fax"));
        final JTable extensions = boundTables().get(0);
        onEdt(() -> {
            // Row 1 of the first bound table is the second extension, matching localExt[2].
            extensions.setRowSelectionInterval(1, 1);
            return null;
        });
        // The widget lookup walks Swing components, so it runs on the EDT.
        final JTextField lastName = onEdt(() -> (JTextField) widget("localExtLastName"));
        // The page must be quiet and showing "Smith" first, so that "112" later can only come from
        // the defaults.
        waitFor(() -> isQuiet() && "Smith".equals(lastName.getText()), "extension 2 not shown");

        clickMenuItem("MenuItem_PageDefaults");
        waitFor(() -> "112".equals(lastName.getText()), "page defaults not shown");
        Integer id = PageElementsJobs.fw.getSystemID();
        // The default is held as pending data for extension 2, while extension 1 has no entry, so
        // the restore touched only the shown extension.
        assertEquals("112", PageElementsJobs.fw.getFwDataMgr_IF().dbRetrieveData(id, new DataEntry("/db/localExt[2]/box[1]/lastName")).getValue());
        assertNull(PageElementsJobs.fw.getFwDataMgr_IF().dbRetrieveData(id, new DataEntry("/db/localExt[1]/box[1]/lastName")));

        clickMenuItem("MenuItem_AutoAttendants");
        final ActionTroubleshootingAutoAttendantsPopUp dialog = awaitWindow(ActionTroubleshootingAutoAttendantsPopUp.class);
        // The first combo of the dialog is taken as the fall-through time.
        final JComboBox fallThrough = onEdt(() -> findAll(dialog, JComboBox.class).get(0));
        waitFor(() -> texts.getValueFromKey("SEC_4").equals(fallThrough.getSelectedItem()), "fall-through time not shown");
        // The click is queued on the EDT and this thread goes on at once; its effect is awaited by
        // polling below.
        SwingUtilities.invokeLater(button(dialog, texts.getValueFromKey("Button_UserDefaults"))::doClick);
        // SEC_2 is the template's fall-through time, different from the SEC_4 written above.
        waitFor(() -> texts.getValueFromKey("SEC_2").equals(fallThrough.getSelectedItem()), "default fall-through time not shown");
        onEdt(() -> {
            dialog.dispose();
            return null;
        });
        // Lists any problems PageElementsJobs gathered during the whole job.
        assertTrue("problems: " + problems, problems.isEmpty());
    }

    /** The widget of the page bound to that attribute. */
    private static Object widget(String attribute) {
        // Searches every BaseUIPanel in the main frame, in component order, and returns the first
        // match.
        for (BaseUIPanel panel : findAll(MgmtSysMain.getMainFrame(), BaseUIPanel.class)) {
            for (WidgetControllerInfo row : panel.getRegistrationTable()) {
                // A row matches on the name of its last data definition; rows with no definitions
                // are skipped.
                if (row.getDataDefinitions() != null && row.getDataDefinitions().length > 0
                        && attribute.equals(row.getDataDefinitions()[row.getDataDefinitions().length - 1].getName())) {
                    return row.getWidgetInfo().getWidget();
                }
            }
        }
        // A missing binding fails the job.
        throw new AssertionError("no widget bound to " + attribute);
    }
}
