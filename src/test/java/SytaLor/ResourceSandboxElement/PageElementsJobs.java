package SytaLor.ResourceSandboxElement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static ValmeRa.SimJobs.awaitWindow;
import static ValmeRa.SimJobs.button;
import static ValmeRa.SimJobs.connectFromFrontPage;
import static ValmeRa.SimJobs.find;
import static ValmeRa.SimJobs.findAll;
import static ValmeRa.SimJobs.onEdt;
import static ValmeRa.SimJobs.request;
import static ValmeRa.SimJobs.showing;

import BootUp.MgmtSysContentBar;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UIPanels.PhoenixLoadingPanel;
import ObteTo.UITypes.WidgetControllerInfo;

import ObvoLor.BaseUIPanel;

import EvnoVel.Implem.EvnoVel_2;

import FrameworkElementMgr.Implem.FrameworkElementMgr_2;

import SytaLor.ConfigurationComponents.AdministrationElement.AdminNoPasswordPopUp;
import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;
import SytaLor.ConfigurationComponents.CommonPanels.GenericWarningDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.AdditionalSettingDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance.LineAppearanceDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.AbstractWelvotorLADialog;
import SytaLor.ConfigurationComponents.SchedModeElement.MainModePanel;
import SytaLor.ConfigurationComponents.VoipConfigurationElement.RegisteredEntiesDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.LabelSupport.LabelFactory;

import Utils.GUIUtils.HelpBorder;
import Utils.PropertiesUtils;

import ValmeRa.SimJobs;

import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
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

    /**
     * Stripped from extension points to print page names. An extension point without this prefix
     * would be cut at the wrong place.
     */
    private static final String EXT_PT = "ResourceSandboxElementExtPt_";

    private static final PropertiesUtils TEXTS = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    /**
     * fw and contentBar are null until boot has run; every helper below needs boot first.
     */
    static EvnoVel_2 fw;
    private static MgmtSysContentBar contentBar;

    /**
     * Synchronized because the log handler and the uncaught-exception handler add to it from any
     * thread.
     */
    static final List<String> problems = Collections.synchronizedList(new ArrayList<String>());

    private PageElementsJobs() {
    }

    public static void main(String[] args) {
        System.exit(SimJobs.runJob(PageElementsJobs.class, args[0]));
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
        // The cast to the implementation is needed for getImplementors.
        FrameworkElementMgr_2 elementMgr = (FrameworkElementMgr_2) fw.getFwElementMgr_IF();
        List<TreePath> leaves = leaves();
        // the first page (About) is shown already: choose it last
        leaves.add(leaves.remove(0));
        for (TreePath leaf : leaves) {
            // Problems added from here on are counted against this page.
            int before = problems.size();
            String extensionPoint = choose(leaf);
            // A page with no registered element is skipped. Problems raised while choosing it
            // still fail the last assertion.
            if (elementMgr.getImplementors(extensionPoint).length == 0) {
                continue;
            }
            String page = extensionPoint.substring(EXT_PT.length());
            // A copy, so that later additions to problems do not change this page's list.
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
        // This also catches problems from skipped pages and from after the last page.
        assertTrue("problems outside the pages: " + problems, problems.isEmpty());
    }

    /**
     * Table binding: rows come from the answers' contexts, the titled row-index column shows
     * the index and the data column its attribute (VoIP profiles, local extensions); a sorted
     * view keeps each row's cells together, and a row selected in it shows the profile card
     * of its own id (the TS card for id 0, a provider's card for another).
     */
    static void tables() throws Exception {
        boot();
        // Provider 1's name and extension 3's display name are seeded, so the data column shows
        // values the test can recognise.
        assertEquals("OK", request(1, "/db/VoIP/sys/sp[1]/providerName", "First provider"));
        assertEquals("OK", request(1, "/db/localExt[3]/box[1]/displayName", "113"));
        openEditor();

        choose(leaf("ResourceSandbox.VoIP_Configuration"));
        TableModel voip = boundTables().get(0).getModel();
        assertEquals(2, voip.getColumnCount());
        // Five profile rows, ids 0-4: row 0 is the TS profile "WelvoTor", row 1 the seeded
        // provider, the rest empty.
        assertEquals(5, voip.getRowCount());
        for (int row = 0; row < 5; row++) {
            assertEquals(String.valueOf(row), voip.getValueAt(row, 0));
            assertEquals(row == 0 ? "WelvoTor" : row == 1 ? "First provider" : "", voip.getValueAt(row, 1));
        }
        // sorting the view (the selection moves: every controller reads again) keeps the model rows
        final JTable voipTable = boundTables().get(0);
        onEdt(() -> {
            voipTable.getRowSorter().toggleSortOrder(0);
            return null;
        });
        // The pause lets the reload threads start. Without it, isQuiet could be true before any
        // loading has begun.
        Thread.sleep(500);
        waitFor(PageElementsJobs::isQuiet, "VoIP page not reloaded");
        // The view is reordered (id 4 on top) while the model rows below keep their order and
        // their cells.
        assertEquals("4", onEdt(() -> voipTable.getValueAt(0, 0)));
        for (int row = 0; row < 5; row++) {
            assertEquals(String.valueOf(row), voip.getValueAt(row, 0));
            assertEquals(row == 0 ? "WelvoTor" : row == 1 ? "First provider" : "", voip.getValueAt(row, 1));
        }
        // a row chosen in the sorted view shows the card of its own id: the TS profile for 0 only
        for (final int row : new int[] { 0, 4 }) {
            // The id is read from the view row selected, so the check below holds whichever way
            // the view is sorted.
            final String id = onEdt(() -> {
                voipTable.setRowSelectionInterval(row, row);
                return (String) voipTable.getValueAt(row, 0);
            });
            waitFor(PageElementsJobs::isQuiet, "VoIP page not reloaded");
            // The TS card counts as shown when a component named RegistrationDetails is showing;
            // it must be shown for id "0" and only for it.
            assertEquals("TS card shown for id " + id, "0".equals(id), (boolean) onEdt(() -> {
                for (JComponent c : findAll(extensionPanel(), JComponent.class)) {
                    if ("RegistrationDetails".equals(c.getName()) && c.isShowing()) {
                        return true;
                    }
                }
                return false;
            }));
        }

        choose(leaf("ResourceSandbox.Local_Extension_Fax"));
        TableModel extensions = boundTables().get(0).getModel();
        // unit 1 is the only unit in service: its 16 extensions
        assertEquals(16, extensions.getRowCount());
        assertEquals("113", extensions.getValueAt(2, 0));
        assertTrue("problems: " + problems, problems.isEmpty());
    }

    /**
     * Scheduling: mode 3 is inactive in the factory configuration; ticking "Enable mode 3"
     * lists it once in every mode combo of the page (no mode name twice in a combo).
     */
    static void enableMode3() throws Exception {
        boot();
        openEditor();
        choose(leaf("ResourceSandbox.Scheduling"));
        final MainModePanel page = find(extensionPanel(), MainModePanel.class);
        final AbstractButton enable = button(page, TEXTS.getValueFromKey("ENABLE_MODE_3"));
        // The factory configuration has mode 3 off. Had it been on, the click would turn it off
        // and the check would test nothing.
        assertFalse(onEdt(enable::isSelected));
        onEdt(() -> {
            enable.doClick();
            return null;
        });
        for (final JComboBox<?> combo : findAll(page, JComboBox.class)) {
            List<Object> items = onEdt(() -> {
                List<Object> list = new ArrayList<Object>();
                for (int i = 0; i < combo.getItemCount(); i++) {
                    list.add(combo.getItemAt(i));
                }
                return list;
            });
            // A mode name listed twice makes the set smaller than the list.
            assertEquals("mode combo " + items, new HashSet<Object>(items).size(), items.size());
        }
        assertTrue("problems: " + problems, problems.isEmpty());
    }

    /**
     * Line appearance: extensions 1-6 of unit 1 are IP extensions (MAC address, no hot line)
     * of the phone models with a Welvotor dialog; on the Local extensions page, for each one
     * the line-appearance button opens the dialog of its model (one column, two columns,
     * expansion modules) with a function per key, which loads; the printed labels draw; no
     * problem is recorded.
     */
    static void lineAppearanceDialogs() throws Exception {
        // The three arrays run in parallel: extension ext uses index ext - 1 of each, and its row
        // in the extension list is also ext - 1.
        final String[] models = { "AASTRA-9133I", "GTEK-HL-20x", "AASTRA-480I", "LG-NORTEL-8815", "LG-NORTEL-8820", "LG-NORTEL-8830" };
        final String[] layouts = { "SingleColumn", "DoubleColumn", "DoubleColumn", "SingleColumn", "DoubleColumn", "ExpansionModule" };
        final int[] keys = { 7, 12, 12, 8, 12, 64 };
        boot();
        // Seeded before openEditor, so the console reads the IP extensions when it connects.
        for (int ext = 1; ext <= models.length; ext++) {
            ipExtension(ext, models[ext - 1]);
        }
        openEditor();
        choose(leaf("ResourceSandbox.Local_Extension_Fax"));
        for (int ext = 1; ext <= models.length; ext++) {
            final int row = ext - 1;
            final AbstractWelvotorLADialog dialog = openLineAppearanceDialog(row, AbstractWelvotorLADialog.class);
            // The OK button being enabled marks the keys as loaded; counting labels earlier could
            // see too few.
            waitFor(() -> button(dialog, TEXTS.getValueFromKey("Button_OK")).isEnabled(), "keys of " + models[row] + " not loaded");
            assertEquals("Welvotor" + layouts[row] + "LADialog", dialog.getClass().getSimpleName());
            int keyLabels = onEdt(() -> {
                int count = 0;
                for (JLabel label : findAll(dialog, JLabel.class)) {
                    // Each key has one label of the form "<digits>:", e.g. "12:"; any other label
                    // is not counted.
                    count += (label.getText() != null && label.getText().matches("\\d+:")) ? 1 : 0;
                }
                return count;
            });
            assertEquals(models[row], keys[row], keyLabels);
            System.out.println("line appearance of " + models[row] + ": " + dialog.getTitle() + ", " + keyLabels + " keys");
            onEdt(() -> {
                dialog.dispose();
                return null;
            });
            // Each dialog is gone before the next one is opened, so awaitWindow meets only the new
            // one.
            waitFor(() -> !showing(AbstractWelvotorLADialog.class), "dialog of " + models[row] + " not closed");
        }
        // the printed labels of the models with label printing draw (the 8830 with its 2 modules)
        List<String> keyNames = new ArrayList<String>();
        // 64 names, one per key of the largest layout (the 64-key expansion-module dialog).
        for (int key = 1; key <= 64; key++) {
            keyNames.add("Key|" + key);
        }
        for (String model : new String[] { "GTEK-HL-20x", "LG-NORTEL-8815", "LG-NORTEL-8830" }) {
            Printable[] labels = LabelFactory.getInstance().getLabel(model, keyNames, 2);
            assertEquals(model, 1, labels.length);
            BufferedImage page = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
            // Page 0 must draw on a 600x800 image; one Printable is expected per model.
            assertEquals(model, Printable.PAGE_EXISTS, labels[0].print(page.createGraphics(), new PageFormat(), 0));
        }
        assertTrue("problems: " + problems, problems.isEmpty());
    }

    /**
     * Line appearance without a resource: extension 1 of unit 1 is an LG-NORTEL 8815 whose
     * key 8 is DND and no speed-dial entry is active; key 8 set to Speed dial (nothing to
     * choose for it), OK closes the dialog and stores the key empty.
     */
    static void lineAppearanceWithoutResource() throws Exception {
        boot();
        ipExtension(1, "LG-NORTEL-8815");
        // Key 8 starts as DND, so switching it to Speed dial is a change.
        assertEquals("OK", request(1, "/db/localExt[1]/box[1]/lineAppearanceKey[8]/value", "LA_KEY_DND"));
        // With entries 1-3 inactive, Speed dial has no resource to offer.
        for (int entry = 1; entry <= 3; entry++) {
            assertEquals("OK", request(1, "/db/speedDial/entry[" + entry + "]/active", "0"));
        }
        openEditor();
        choose(leaf("ResourceSandbox.Local_Extension_Fax"));
        final AbstractWelvotorLADialog dialog = openLineAppearanceDialog(0, AbstractWelvotorLADialog.class);
        final AbstractButton ok = button(dialog, TEXTS.getValueFromKey("Button_OK"));
        waitFor(ok::isEnabled, "keys not loaded");
        onEdt(() -> {
            List<JComboBox> combos = findAll(dialog, JComboBox.class);
            // the function and resource combos of key 8, the last ones
            JComboBox key8 = combos.get(combos.size() - 2);
            assertEquals(TEXTS.getValueFromKey("LA_KEY_DND"), key8.getSelectedItem());
            key8.setSelectedItem(TEXTS.getValueFromKey("LA_KEY_SPEEDDIAL"));
            assertEquals(0, combos.get(combos.size() - 1).getItemCount());
            ok.doClick();
            return null;
        });
        // OK ran on the EDT before onEdt returned, so the dialog is checked at once without
        // waiting.
        assertFalse(showing(AbstractWelvotorLADialog.class));
        GuiDataBunch key8 = fw.retrieveData(SimJobs.request(fw.getSystemID(), "localExtLineAppearanceKeyValue",
                "localExtId", "1", "localExtBoxId", "1", "localExtLineAppearanceKeyId", "8"));
        // The key with no resource is stored as "", not left unchanged.
        assertEquals("", key8.getEntries()[0].getAttributeValue());
        assertTrue("problems: " + problems, problems.isEmpty());
    }

    /**
     * Generic line appearance: extension 7 of unit 1 is an IP extension with a Polycom 650;
     * its line-appearance button opens the generic dialog, one row per key of the extension;
     * key 1 set to a resource, OK, File > Save: nothing is left pending, and the dialog
     * opened again reads the key back from the system.
     */
    static void genericLineAppearance() throws Exception {
        boot();
        ipExtension(7, "Polycom650");
        openEditor();
        choose(leaf("ResourceSandbox.Local_Extension_Fax"));
        final LineAppearanceDialog dialog = openLineAppearanceDialog(6, LineAppearanceDialog.class);
        final Object resource = onEdt(() -> {
            JComboBox key1 = findAll(dialog, JComboBox.class).get(0);
            // 64 combos: one per key row of the generic dialog.
            assertEquals(64, findAll(dialog, JComboBox.class).size());
            key1.setSelectedIndex(1);
            button(dialog, TEXTS.getValueFromKey("Button_OK")).doClick();
            return key1.getSelectedItem();
        });
        assertFalse(showing(LineAppearanceDialog.class));
        Integer id = fw.getSystemID();
        // Exactly one pending change, the key just set; the save should bring it to 0.
        assertEquals(1, fw.dbRetrieveDatabaseStats(id).getDataItemsCount());
        SimJobs.closeDialogs(AdminNoPasswordPopUp.class);
        SimJobs.clickMenuItem("MenuItem_Save");
        waitFor(() -> fw.dbRetrieveDatabaseStats(id).getDataItemsCount() == 0, "key not saved");
        // Nothing is pending any more, so the reopened dialog reads the key from the system.
        final LineAppearanceDialog again = openLineAppearanceDialog(6, LineAppearanceDialog.class);
        assertEquals(resource.toString(), onEdt(() -> findAll(again, JComboBox.class).get(0).getSelectedItem().toString()));
        assertTrue("problems: " + problems, problems.isEmpty());
    }

    /**
     * Registration status: VoIP configuration's "View registration status" lists the seed's
     * IP extensions, 157 (MAC address and SIP account) registered and 158 not; Close closes
     * the dialog.
     */
    static void registrationStatus() throws Exception {
        boot();
        openEditor();
        choose(leaf("ResourceSandbox.VoIP_Configuration"));
        // The dialog is modal: the click is queued so this thread can wait for the window.
        SwingUtilities.invokeLater(() -> button(extensionPanel(), TEXTS.getValueFromKey("Button_ViewRegistrationStatus")).doClick());
        final RegisteredEntiesDialog dialog = awaitWindow(RegisteredEntiesDialog.class);
        TableModel rows = onEdt(() -> find(dialog, JTable.class).getModel());
        List<String> status = new ArrayList<String>();
        for (int row = 0; row < rows.getRowCount(); row++) {
            status.add(rows.getValueAt(row, 1) + "=" + rows.getValueAt(row, 2));
        }
        // Column 1 is the MAC address and column 2 the status. Extension 157 has MAC 0004F235.
        assertTrue(status.toString(), status.contains("0004F235=" + TEXTS.getValueFromKey("VoIPCFG_Registered")));
        // Extension 158 has no MAC, so its entry is empty before the "=".
        assertTrue(status.toString(), status.contains("=" + TEXTS.getValueFromKey("VoIPCFG_NotRegistered")));
        onEdt(() -> {
            button(dialog, TEXTS.getValueFromKey("Button_Close")).doClick();
            return null;
        });
        assertFalse(showing(RegisteredEntiesDialog.class));
        assertTrue("problems: " + problems, problems.isEmpty());
    }

    /**
     * Factory configuration: its extension 158 (IP extension, no SIP account) shown on Local
     * extensions passes the page's own checks: another page can be chosen, no error shown.
     */
    static void factoryIpExtensionCanBeLeft() throws Exception {
        boot();
        openEditor();
        final String localExtensions = choose(leaf("ResourceSandbox.Local_Extension_Fax"));
        // shown once when an IP phone with a configuration file is shown on a system using DHCP
        SimJobs.closeDialogs(GenericWarningDialog.class);
        // unit 1 lists 111-118 and 151-158
        showExtension(15);
        // a refused page shows its error (modal): choose later
        final TreePath ringGroups = leaf("ResourceSandbox.Ring_Groups");
        // choose runs on its own thread because a modal error would block the caller. Its
        // exceptions are turned into problems so they are not lost.
        new Thread(() -> {
            try {
                choose(ringGroups);
            } catch (Exception e) {
                problems.add("choose: " + e);
            }
        }).start();
        // Stops at whichever comes first: the error dialog, or the navigator showing another page.
        waitFor(() -> showing(GenericErrorDialog.class) || !localExtensions.equals(extensionPanel().getClientProperty("extensionPoint")), "page not left");
        assertFalse("an error refused to leave extension 158", showing(GenericErrorDialog.class));
        assertTrue("problems: " + problems, problems.isEmpty());
    }

    /**
     * Help icons: on the Local extensions page (its extension list and tabs) and in its
     * Additional settings dialog every panel that names its help page (client property
     * HELP_FILE) carries a HelpBorder, and only those do.
     */
    static void helpIcons() throws Exception {
        boot();
        openEditor();
        choose(leaf("ResourceSandbox.Local_Extension_Fax"));
        assertOneHelpIconPerNamedPanel(extensionPanel());
        final JTable extensions = boundTables().get(0);
        // The Additional settings button is looked up only after the list has selected a row and
        // finished loading.
        waitFor(() -> extensions.getSelectedRow() >= 0 && isQuiet(), "extension list not loaded");
        final AbstractButton additional = onEdt(() -> button(extensionPanel(), TEXTS.getValueFromKey("ExtensionGeneralDetails_additionalSettingButton")));
        waitFor(() -> additional.isEnabled(), "Additional settings not enabled");
        // the dialog is modal: click later
        SwingUtilities.invokeLater(additional::doClick);
        assertOneHelpIconPerNamedPanel(awaitWindow(AdditionalSettingDialog.class).getRootPane());
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** Every component under root that names a help page (HELP_FILE) has a HelpBorder, and only those have one. */
    private static void assertOneHelpIconPerNamedPanel(final JComponent root) throws Exception {
        List<Object> named = new ArrayList<Object>();
        List<Object> wrong = new ArrayList<Object>();
        onEdt(() -> {
            for (JComponent c : findAll(root, JComponent.class)) {
                if (c.getClientProperty("HELP_FILE") != null) {
                    named.add(c.getClientProperty("HELP_FILE"));
                }
                // Caught both ways: a named panel without a HelpBorder, and a HelpBorder on a
                // panel that names no page.
                if ((c.getClientProperty("HELP_FILE") != null) != (c.getBorder() instanceof HelpBorder)) {
                    wrong.add(c.getClass().getSimpleName() + " " + c.getClientProperty("HELP_FILE"));
                }
            }
            return null;
        });
        // Without this, a root with no named panel would pass the check below without testing
        // anything.
        assertFalse("no panel names a help page", named.isEmpty());
        assertTrue("panels without a help icon or with one they do not name: " + wrong, wrong.isEmpty());
    }

    /**
     * Makes extension ext of unit 1 an IP extension of that phone model (MAC address, no hot
     * line, a mailbox) in the simulated system, before the console connects; the dynamic-IP
     * warning it brings up is closed.
     */
    private static void ipExtension(int ext, String model) {
        // shown once when an IP phone with a configuration file is shown on a system using DHCP
        SimJobs.closeDialogs(GenericWarningDialog.class);
        // ext is 1-based: extension 1 is localExt[1].
        String extension = "/db/localExt[" + ext + "]/box[1]/";
        assertEquals("OK", request(1, extension + "extType", "IPEXT"));
        assertEquals("OK", request(1, extension + "phoneType", model));
        // The MAC ends in the extension number, e.g. 001A2B3C4D17 for extension 7, so each
        // extension gets its own address.
        assertEquals("OK", request(1, extension + "macAddress", "001A2B3C4D1" + ext));
        assertEquals("OK", request(1, extension + "hotLineAction", "NOTHING"));
        // The mailbox of the same extension is enabled.
        assertEquals("OK", request(1, "/db/localVM[" + ext + "]/box[1]/activationType", "LEXT_ENABLED_VMTYPE_VM"));
    }

    /**
     * On the Local extensions page, selects the extension of that row of the extension list
     * and clicks its line-appearance button.
     * @return the line-appearance dialog shown (of that class)
     */
    private static <T extends Window> T openLineAppearanceDialog(final int row, Class<T> type) throws Exception {
        showExtension(row);
        final AbstractButton configure = onEdt(() -> {
            for (AbstractButton b : findAll(extensionPanel(), AbstractButton.class)) {
                // Only showing buttons count: a hidden tab may hold a button with the same text.
                if (b.isShowing() && TEXTS.getValueFromKey("LOCAL_EXT_CONFIGURE_LINE_APPEARANCES").equals(b.getText())) {
                    return b;
                }
            }
            return null;
        });
        assertNotNull("no line-appearance button in row " + row, configure);
        waitFor(() -> configure.isEnabled(), "line-appearance button of row " + row + " not enabled");
        // the dialog is modal: click later
        SwingUtilities.invokeLater(configure::doClick);
        return awaitWindow(type);
    }

    /** On the Local extensions page, selects the extension of that row of the extension list and waits until it is shown. */
    private static void showExtension(final int row) throws Exception {
        final JTable extensions = boundTables().get(0);
        // the list selects its first row once loaded: only then does it follow a selection
        waitFor(() -> extensions.getSelectedRow() >= 0, "extension list not loaded");
        final String name = onEdt(() -> {
            extensions.setRowSelectionInterval(row, row);
            return String.valueOf(extensions.getValueAt(row, 0));
        });
        waitFor(() -> {
            for (AbstractButton b : findAll(extensionPanel(), AbstractButton.class)) {
                // The extension is shown once a button's text ends with " " and its name; after
                // that the page must also be quiet.
                if (b.getText() != null && b.getText().endsWith(" " + name)) {
                    return isQuiet();
                }
            }
            return false;
        }, "extension " + name + " not shown");
    }

    /** Records the problems, starts the console (MgmtSysMain), then closes stray dialogs. */
    static void boot() throws Exception {
        // Added to the root logger, so it sees every logger that passes records up. Only WARNING
        // or above with a throwable is counted.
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
        // Covers threads without their own handler; the stack goes to stdout, which ends up in the
        // job's log.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            problems.add("uncaught in " + thread.getName() + ": " + e);
            e.printStackTrace(System.out);
        });
        fw = SimJobs.startConsole();
        contentBar = fw.getFrameworkContentPane();
    }

    /** Connects to the simulated system and waits for the editor and its first page. */
    static void openEditor() throws Exception {
        connectFromFrontPage(fw);
        // All three must hold: the menu state, the editor panel and its first page holder.
        waitFor(() -> MenuItemMgr.getState() == 103 && find(contentBar, ResourceSandboxElementUIPanel.class) != null
                      && extensionPanel() != null, "editor not opened");
        // null: any first page is accepted.
        waitForPage(null);
    }

    /** Chooses the page of the tree path in the navigator; waits until it is built and loaded. */
    static String choose(final TreePath leaf) throws Exception {
        final String previous = onEdt(() -> (String) extensionPanel().getClientProperty("extensionPoint"));
        onEdt(() -> {
            for (JTree tree : trees()) {
                // The tree is matched by root identity, since a path belongs to exactly one tree.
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
            // The page must differ from previous, so choosing the page already shown never
            // satisfies this wait.
            return shown != null && !shown.equals(previous) && isQuiet();
        }, "page not loaded after " + previous);
        // A first quiet moment can come before a later loader starts; the pause and the second
        // check wait that out.
        Thread.sleep(500);
        waitFor(PageElementsJobs::isQuiet, "page not loaded after " + previous);
        return onEdt(() -> (String) extensionPanel().getClientProperty("extensionPoint"));
    }

    /** @return no page is being built or loaded (navigator and loader threads ended, no loading panel shown) */
    static boolean isQuiet() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Loading is detected by these thread names; renaming those threads in the console
            // breaks the detection.
            if (t.isAlive() && (t.getName().equals("valueChangeThreadTree") || t.getName().equals("PhoenixLoadablePanelController"))) {
                return false;
            }
        }
        for (PhoenixLoadingPanel p : findAll(contentBar, PhoenixLoadingPanel.class)) {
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
                // getRowCount counts only visible rows, so leaves under a collapsed node are not
                // listed.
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
    static TreePath leaf(String resourceKey) throws Exception {
        for (TreePath path : leaves()) {
            // The first leaf with that key is returned.
            if (((ResourceNode) path.getLastPathComponent()).getResourceString().equals(resourceKey)) {
                return path;
            }
        }
        throw new AssertionError("no page " + resourceKey);
    }

    private static List<JTree> trees() {
        return findAll(find(contentBar, ResourceSandboxElementUIPanel.class), JTree.class);
    }

    /** The navigator panel that holds the page (client property "extensionPoint"), or null before the first page. */
    static JComponent extensionPanel() {
        // The first component with the property is taken; before the first page there is none and
        // null is returned.
        for (JComponent c : findAll(find(contentBar, ResourceSandboxElementUIPanel.class), JComponent.class)) {
            if (c.getClientProperty("extensionPoint") != null) {
                return c;
            }
        }
        return null;
    }

    /** @return the number of components of the page shown, the loading panel aside */
    private static int pageComponents() {
        int count = 0;
        // Only direct children of the page holder are counted.
        for (Component c : extensionPanel().getComponents()) {
            if (!(c instanceof PhoenixLoadingPanel)) {
                count++;
            }
        }
        return count;
    }

    /** The tables of the page shown that a table controller (registration type 5) fills. */
    static List<JTable> boundTables() throws Exception {
        return onEdt(() -> {
            List<JTable> tables = new ArrayList<JTable>();
            for (BaseUIPanel p : findAll(extensionPanel(), BaseUIPanel.class)) {
                for (WidgetControllerInfo row : p.getRegistrationTable()) {
                    // Controller type 5 marks a table controller; its widget is cast to JTable.
                    // Tables not showing, e.g. on a hidden tab, are left out.
                    if (row.getControllerType() == 5 && ((JTable) row.getWidgetInfo().getWidget()).isShowing()) {
                        tables.add((JTable) row.getWidgetInfo().getWidget());
                    }
                }
            }
            return tables;
        });
    }

    /** Waits up to 60 s for the condition (checked on the EDT). */
    static void waitFor(Callable<Boolean> condition, String message) throws Exception {
        // Timeout 60000 ms for every wait in these jobs.
        SimJobs.waitFor(condition, message, 60000);
    }
}
