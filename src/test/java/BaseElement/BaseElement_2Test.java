/*
 * Tests BaseElement_2 without the framework, using Store, an in-memory GenericElementServices_IF.
 * Store keys values by attribute plus the sorted context and logs every read and every write.
 * TestElement serves fixed panels and the Store, and RecordingPanel registers the given
 * WidgetControllerInfo rows and logs the context notifications it receives. Tests either call
 * start, or add index entries to the global context before initialize so that the controllers'
 * first load can resolve them. Results are checked on the widgets, on store.values keys and on the
 * reads and writes lists.
 */
package BaseElement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import EvnoVel.Interf.EvnoVel_IF;
import GenericElement.Interf.GenericElementServices_IF;
import GenericElement.Interf.GenericElement_IF;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.UIContainer;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;
import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;
import Utils.PropertiesUtils;

/**
 * The rules the pages rest on, with an in-memory store in place of the framework: one
 * controller per registration row (types 1, 2, 3, 4, 8, 10, 11), values painted into the
 * widgets, user edits written in the row's context, prerequisites, the context-change
 * cycle, and the panels of a BaseSelfUI and of nested pages.
 */
public class BaseElement_2Test {

    //--------------------------------------------------------------------------------------
    // Fixture: a store keyed by attribute and context, an element using it, panels

    /** Data access of the element: values per "attribute[ctx...]", every write recorded. */
    static class Store implements GenericElementServices_IF {
        /**
         * Keys such as "label{localExtId=3}" mapped to stored strings; tests read this map
         * directly to check where a write went.
         */
        final Map<String, String> values = new TreeMap<String, String>();
        final List<String> writes = new ArrayList<String>();
        final List<String> reads = new ArrayList<String>();

        /**
         * Copies the context into a TreeMap, whose toString gives "{a=1, b=2}" sorted by name, so
         * entry order does not matter. For example, action with localExtId=3 and modeId=2 gives
         * "action{localExtId=3, modeId=2}", and an empty context gives "action{}". For duplicate
         * names the last value wins. The context must not be null.
         */
        static String key(String attribute, Collection<NameVal> context) {
            Map<String, String> sorted = new TreeMap<String, String>();
            for (NameVal nv : context) {
                sorted.put(nv.getName(), nv.getValue());
            }
            return attribute + sorted;
        }

        void put(String attribute, String value, NameVal... context) {
            values.put(key(attribute, Arrays.asList(context)), value);
        }

        /**
         * Every requested key is logged in reads, even when it is absent. Only keys present in
         * values get an answer entry, so a missing value leaves the widget untouched.
         */
        public GuiDataBunch retrieveData(GuiDataBunch request) {
            GuiDataBunch answer = new GuiDataBunch();
            for (GuiDataEntry e : request.getEntries()) {
                String k = key(e.getAttributeName(), e.getContextCollection());
                reads.add(k);
                if (values.containsKey(k)) {
                    answer.addGuiDataEntry(new GuiDataEntry(e.getResourceId(), e.getAttributeName(), values.get(k), e.getContextCollection()));
                }
            }
            return answer;
        }

        /**
         * Overwrites the value and logs "key=value" for each entry; returns the request unchanged.
         */
        public GuiDataBunch setData(GuiDataBunch data) {
            for (GuiDataEntry e : data.getEntries()) {
                String k = key(e.getAttributeName(), e.getContextCollection());
                values.put(k, e.getAttributeValue());
                writes.add(k + "=" + e.getAttributeValue());
            }
            return data;
        }

        /**
         * The remaining methods are stubs. System commands echo the request, there is no EvnoVel,
         * no implementors are offered, and shutdown is always allowed.
         */
        public GuiDataBunch executeSystemCommand(Integer systemId, GuiDataBunch command) {
            return command;
        }

        public EvnoVel_IF getEvnoVelIf() {
            return null;
        }

        public String[] retrievePotentialImplementorsPerExtensionPoint(String extensionPointId) {
            return new String[0];
        }

        public void createChildExtension(String extensionPointId, String implementorId, Collection<NameVal> optionalArgs) {
        }

        public void removeExtensionImplementors(String extensionPointId) {
        }

        public boolean isExtensionPointShutdownAllowed(String extensionPointId) {
            return true;
        }
    }

    static class TestElement extends BaseElement_2 {
        final Store store;
        final BaseUIPanel[] panels;

        TestElement(Store store, BaseUIPanel... panels) {
            // Wrapped in an ArrayList because Arrays.asList is fixed-size, while tests add index
            // entries to the global context.
            super(new ArrayList<NameVal>(Arrays.asList(new NameVal("resId", "7"))));
            this.store = store;
            this.panels = panels;
        }

        @Override
        protected BaseUIPanel[] createUIPanels() {
            return panels;
        }

        @Override
        public GenericElementServices_IF getGenericElementServicesIf() {
            return store;
        }
    }

    /** Records the context notifications it gets. */
    static class RecordingPanel extends BaseUIPanel {
        final List<String> calls = new ArrayList<String>();
        final List<WidgetControllerInfo> rows;

        /**
         * rows is assigned before fillRegistrationTable runs, so the loop registers every row
         * passed in.
         */
        RecordingPanel(WidgetControllerInfo... rows) {
            this.rows = Arrays.asList(rows);
            fillRegistrationTable();
        }

        @Override
        protected void fillRegistrationTable() {
            for (WidgetControllerInfo row : rows) {
                addRegistrationEntry(row);
            }
        }

        @Override
        public void contextChangeNotification() {
            calls.add("change");
        }

        @Override
        public void contextLoadedNotification() {
            calls.add("loaded");
        }
    }

    private static ControllerDefinition[] defs(ControllerDefinition... d) {
        return d;
    }

    private static ControllerDefinition attr(String name) {
        return new ControllerDefinition(name);
    }

    /**
     * A definition with a fixed value. Its name and value join the row's context, so pin("boxId",
     * "1") reads the address under "address{boxId=1}".
     */
    private static ControllerDefinition pin(String name, String value) {
        return new ControllerDefinition(name, value, true, false, null);
    }

    /**
     * Constructs and initializes only; activate is not called.
     */
    private static TestElement start(Store store, BaseUIPanel... panels) {
        TestElement element = new TestElement(store, panels);
        element.getGenericElementIf().initialize();
        return element;
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    //--------------------------------------------------------------------------------------

    @Test
    public void everyWidgetTypeShowsTheStoredValue() throws Exception {
        // Maps device codes to display texts. The combo holds the display texts, while the store
        // holds codes such as "HUP".
        PropertiesUtils phoenix = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        Store store = new Store();
        store.put("active", "1");
        store.put("action", "HUP");
        // A comma-separated value becomes one list-model element per item, two here.
        store.put("rings", "LEXT_BOX1_POS2_RINGS3,LEXT_BOX1_POS5_RINGS4");
        store.put("access", "VM,AA");
        store.put("label", "Front desk");
        // Stored under boxId=1 because the type 10 row pins boxId.
        store.put("address", "192.168.1.20", new NameVal("boxId", "1"));
        // Parsed into the spinner's Date and checked below by formatting it back with "hh:mm a".
        store.put("switchTime", "08:30 PM");

        JCheckBox check = new JCheckBox();
        JComboBox combo = new JComboBox(new String[]{phoenix.getValueFromKey("VM"), phoenix.getValueFromKey("HUP")});
        JList ringList = new JList(new DefaultListModel());
        JList accessList = new JList();
        JTextField text = new JTextField();
        JTextField[] ip = {new JTextField(), new JTextField(), new JTextField(), new JTextField()};
        JSpinner spinner = new JSpinner();

        // One row per widget type: 1 checkbox, 2 combo, 3 list model, 4 multi-selection list, 8
        // text field, 10 four-field address and 11 time spinner.
        start(store, new RecordingPanel(
            new WidgetControllerInfo(1, null, defs(attr("active")), new WidgetInfo(check)),
            new WidgetControllerInfo(2, null, defs(attr("action")), new WidgetInfo(combo)),
            new WidgetControllerInfo(3, null, defs(attr("rings")), new WidgetInfo(ringList)),
            new WidgetControllerInfo(4, null, defs(attr("access")), new WidgetInfo(accessList)),
            new WidgetControllerInfo(8, null, defs(attr("label")), new WidgetInfo(text)),
            new WidgetControllerInfo(10, null, defs(pin("boxId", "1"), attr("address")), new WidgetInfo(ip)),
            new WidgetControllerInfo(11, null, defs(attr("switchTime")), new WidgetInfo(spinner))));

        assertTrue(check.isSelected());
        assertEquals(phoenix.getValueFromKey("HUP"), combo.getSelectedItem());
        assertEquals(2, ringList.getModel().getSize());
        assertEquals("LEXT_BOX1_POS5_RINGS4", ringList.getModel().getElementAt(1));
        assertEquals(Arrays.asList(phoenix.getValueFromKey("VM"), phoenix.getValueFromKey("AA")), accessList.getSelectedValuesList());
        assertEquals("Front desk", text.getText());
        assertEquals("192", ip[0].getText());
        assertEquals("20", ip[3].getText());
        assertEquals("08:30 PM", new java.text.SimpleDateFormat("hh:mm a", java.util.Locale.ENGLISH).format((Date) spinner.getValue()));
        assertTrue("painting must not write", store.writes.isEmpty());
    }

    @Test
    public void userEditsAreWrittenInTheRowContext() throws Exception {
        PropertiesUtils phoenix = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        Store store = new Store();
        NameVal ext = new NameVal("localExtId", "3");
        // Stored under localExtId=3 because the rows using extIndex take that index into their
        // context.
        store.put("active", "0", ext);
        store.put("action", "VM", ext, new NameVal("modeId", "2"));
        store.put("label", "old", ext);
        store.put("address", "10.0.0.1");
        store.put("rings", "");
        store.put("switchTime", "07:00");

        final JCheckBox check = new JCheckBox();
        final JComboBox combo = new JComboBox(new String[]{phoenix.getValueFromKey("VM"), phoenix.getValueFromKey("HUP")});
        final JList ringList = new JList(new DefaultListModel());
        final JTextField text = new JTextField();
        final JTextField[] ip = {new JTextField(), new JTextField(), new JTextField(), new JTextField()};
        final JSpinner spinner = new JSpinner();
        // An index definition: the row's context takes the localExtId value from the element's
        // global context.
        ControllerDefinition[] extIndex = defs(attr("localExtId"));

        TestElement element = new TestElement(store, new RecordingPanel(
            new WidgetControllerInfo(1, extIndex, defs(attr("active")), new WidgetInfo(check)),
            new WidgetControllerInfo(2, extIndex, defs(pin("modeId", "2"), attr("action")), new WidgetInfo(combo)),
            new WidgetControllerInfo(3, null, defs(attr("rings")), new WidgetInfo(ringList)),
            new WidgetControllerInfo(8, extIndex, defs(attr("label")), new WidgetInfo(text)),
            new WidgetControllerInfo(10, null, defs(attr("address")), new WidgetInfo(ip)),
            new WidgetControllerInfo(11, null, defs(attr("switchTime")), new WidgetInfo(spinner))));
        // Added before initialize, so the first load already reads "label{localExtId=3}".
        element.getGlobalContextCollection().add(new NameVal("localExtId", "3"));
        element.getGenericElementIf().initialize();
        assertEquals("old", text.getText());

        onEdt(new Runnable() {
            public void run() {
                check.setSelected(true);
                combo.setSelectedIndex(1);
                ((DefaultListModel) ringList.getModel()).addElement("LEXT_BOX1_POS1_RINGS2");
                text.setText("new");
                ip[3].setText("9");
                spinner.setValue(new Date(((Date) spinner.getValue()).getTime() + 60000L));
            }
        });

        // Indexed rows write under localExtId=3, and the pinned modeId is added to the combo's
        // key. Rows without index or pin write with an empty context.
        assertEquals("1", store.values.get("active{localExtId=3}"));
        // Combo index 1 shows the display text of HUP, and the code "HUP" is what gets stored.
        assertEquals("HUP", store.values.get("action{localExtId=3, modeId=2}"));
        assertEquals("LEXT_BOX1_POS1_RINGS2", store.values.get("rings{}"));
        assertEquals("new", store.values.get("label{localExtId=3}"));
        assertEquals("10.0.0.9", store.values.get("address{}"));
        // 60000 ms is one minute, so 07:00 becomes 07:01 in the stored 24-hour form rather than
        // the spinner's "hh:mm a".
        assertEquals("device format kept", "07:01", store.values.get("switchTime{}"));
    }

    @Test
    public void withoutTheIndexInTheGlobalContextNothingIsReadOrWritten() throws Exception {
        Store store = new Store();
        // A value exists for localExtId=1, but the global context never gets a localExtId entry.
        store.put("label", "x", new NameVal("localExtId", "1"));
        final JTextField text = new JTextField("designer text");
        start(store, new RecordingPanel(
            new WidgetControllerInfo(8, defs(attr("localExtId")), defs(attr("label")), new WidgetInfo(text))));

        onEdt(new Runnable() {
            public void run() {
                text.setText("typed");
            }
        });

        // Empty reads show that a row whose index cannot be resolved neither loads nor saves, not
        // even the "typed" edit.
        assertTrue(store.reads.isEmpty());
        assertTrue(store.writes.isEmpty());
    }

    @Test
    public void contextChangeReloadsTheOtherControllersBetweenTheNotifications() throws Exception {
        Store store = new Store();
        store.put("firstName", "Ann", new NameVal("localExtId", "1"));
        store.put("firstName", "Bob", new NameVal("localExtId", "2"));
        store.put("lastName", "Ames", new NameVal("localExtId", "1"));
        store.put("lastName", "Burr", new NameVal("localExtId", "2"));
        JTextField first = new JTextField();
        JTextField last = new JTextField();
        ControllerDefinition[] extIndex = defs(attr("localExtId"));
        final RecordingPanel panel = new RecordingPanel(
            new WidgetControllerInfo(8, extIndex, defs(attr("firstName")), new WidgetInfo(first)),
            new WidgetControllerInfo(8, extIndex, defs(attr("lastName")), new WidgetInfo(last)));
        final TestElement element = new TestElement(store, panel);
        element.getGlobalContextCollection().add(new NameVal("localExtId", "1"));
        element.getGenericElementIf().initialize();
        assertEquals("Ann", first.getText());

        // The global entry changes before processContextChange, and the panel is given as the
        // source. Both text controllers reload, and the panel gets "change" before and "loaded"
        // after the reload.
        element.getGlobalContextCollectionEntry("localExtId").setValue("2");
        onEdt(new Runnable() {
            public void run() {
                element.processContextChange(panel);
            }
        });
        assertEquals("Bob", first.getText());
        assertEquals("Burr", last.getText());
        assertEquals(Arrays.asList("change", "loaded"), panel.calls);

        // the widget that changed the context keeps what it shows
        element.getGlobalContextCollectionEntry("localExtId").setValue("1");
        // With first as the source, that field keeps "Bob" although the context is back to 1, and
        // only last reloads to "Ames".
        element.processContextChange(first);
        assertEquals("Bob", first.getText());
        assertEquals("Ames", last.getText());
        assertTrue("reloading writes nothing", store.writes.isEmpty());
    }

    @Test
    public void anEditRepaintsThePeersOfTheSameAttribute() throws Exception {
        Store store = new Store();
        store.put("modeInfoName", "Day", new NameVal("modeInfoId", "1"));
        final JTextField field = new JTextField();
        JTextField listener = new JTextField();
        // A separate array with the same pin and attribute, so the peer is matched by attribute
        // and context, not by the same definition object.
        ControllerDefinition[] mode1 = defs(pin("modeInfoId", "1"), attr("modeInfoName"));
        ControllerDefinition[] mode1Again = defs(pin("modeInfoId", "1"), attr("modeInfoName"));
        start(store, new RecordingPanel(
            new WidgetControllerInfo(8, null, mode1, new WidgetInfo(field)),
            new WidgetControllerInfo(8, null, mode1Again, new WidgetInfo(listener))));
        assertEquals("Day", listener.getText());

        onEdt(new Runnable() {
            public void run() {
                field.setText("Night");
                // Fires the field's last focus listener with a synthetic FOCUS_LOST, as leaving
                // the field would. The write check below looks only at the last entry of writes.
                field.getFocusListeners()[field.getFocusListeners().length - 1]
                    .focusLost(new java.awt.event.FocusEvent(field, java.awt.event.FocusEvent.FOCUS_LOST));
            }
        });

        assertEquals("Night", listener.getText());
        assertEquals(Arrays.asList("modeInfoName{modeInfoId=1}=Night"), store.writes.subList(store.writes.size() - 1, store.writes.size()));
    }

    @Test
    public void selfUiAndNestedPagesGetTheirControllersAndHooks() throws Exception {
        Store store = new Store();
        store.put("a", "A");
        store.put("b", "B");
        JTextField fa = new JTextField();
        JTextField fb = new JTextField();
        // The nested page sits inside a plain JPanel inside pb, so its registration needs it to be
        // found below pb's direct children.
        final RecordingPanel pa = new RecordingPanel(new WidgetControllerInfo(8, null, defs(attr("a")), new WidgetInfo(fa)));
        final RecordingPanel nested = new RecordingPanel(new WidgetControllerInfo(8, null, defs(attr("b")), new WidgetInfo(fb)));
        final RecordingPanel pb = new RecordingPanel();
        JPanel holder = new JPanel();
        holder.add(nested);
        pb.add(holder);
        final TestElement[] element = new TestElement[1];
        element[0] = new TestElement(store) {
            @Override
            protected BaseUIPanel[] createUIPanels() {
                return new BaseUIPanel[]{new BaseSelfUI(this, new BaseUIPanel[]{pa, pb}) {
                }};
            }
        };
        GenericElement_IF ge = element[0].getGenericElementIf();
        ge.initialize();
        UIContainer ui = new UIContainer();
        ge.placeUIInContainer(ui);

        // The BaseSelfUI itself becomes the container's root, and pa and pb live inside it.
        assertTrue(ui.getUICInstance() instanceof BaseSelfUI);
        assertEquals("A", fa.getText());
        assertEquals("nested page registered", "B", fb.getText());
        // A null source reloads every controller, and both panels receive "change" then "loaded".
        element[0].processContextChange(null);
        assertEquals(Arrays.asList("change", "loaded"), pa.calls);
        assertEquals(Arrays.asList("change", "loaded"), pb.calls);
        assertTrue(element[0].isShutdownAllowed());
    }

    @Test
    public void severalPanelsAreStackedAndTheElementWithoutPanelsHasNoUi() {
        Store store = new Store();
        RecordingPanel p1 = new RecordingPanel();
        RecordingPanel p2 = new RecordingPanel();
        TestElement element = start(store, p1, p2);
        UIContainer ui = new UIContainer();
        element.getGenericElementIf().placeUIInContainer(ui);
        assertSame(ui.getUICInstance(), p1.getParent());
        assertSame(ui.getUICInstance(), p2.getParent());
        // Both panels are stacked in one JPanel in the order createUIPanels returns them.
        assertArrayEquals(new Object[]{p1, p2}, ((JPanel) ui.getUICInstance()).getComponents());

        TestElement none = start(store);
        UIContainer noUi = new UIContainer();
        none.getGenericElementIf().placeUIInContainer(noUi);
        // An element whose createUIPanels returns no panels leaves the container without a UI
        // instance.
        assertNull(noUi.getUICInstance());
        assertEquals("7", none.getGlobalContextCollectionEntry("resId").getValue());
        // Only "resId"=7 is in the global context, and an absent name gives null.
        assertNull(none.getGlobalContextCollectionEntry("localExtId"));
    }

    @Test
    public void shutdownIsRefusedByAPanelAndStopsTheControllers() throws Exception {
        Store store = new Store();
        store.put("label", "x");
        final JTextField text = new JTextField();
        // One refusing panel is enough: both the element and its GenericElement_IF then report
        // that shutdown is not allowed.
        RecordingPanel refusing = new RecordingPanel(new WidgetControllerInfo(8, null, defs(attr("label")), new WidgetInfo(text))) {
            @Override
            public boolean isShutdownAllowed() {
                return false;
            }
        };
        final TestElement element = start(store, refusing);
        assertFalse(element.isShutdownAllowed());
        assertFalse(element.getGenericElementIf().isShutdownAllowed());

        // shutdown without activate: no subscription to remove
        element.getGenericElementIf().shutdown();
        // After shutdown the controllers no longer write, even for an edit made on the EDT.
        onEdt(new Runnable() {
            public void run() {
                text.setText("after shutdown");
            }
        });
        assertTrue(store.writes.isEmpty());
    }
}
