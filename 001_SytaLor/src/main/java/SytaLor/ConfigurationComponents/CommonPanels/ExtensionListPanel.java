package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;
import SytaLor.ConfigurationComponents.RingGroupsElement.RingGroupHelper;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;
import SytaLor.ConfigurationComponents.VoicemailElement.VoicemailHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * List of the element's resources (prefix "localExt": every extension of every box with
 * its display name, on the left of the page); selecting one writes prefix+"Id" and prefix+"BoxId" (and displayName)
 * into the global context and triggers processContextChange (a type-5 table row).
 * <p>
 * The table has one column, the display name (prefix + "DisplayName"), read without
 * context so that every position of every unit answers, in the order of the answers (not
 * sorted: the rows keep their model order); the TableController of the row
 * exports the context of the selected row (prefix + "Id", prefix + "BoxId") into the global
 * context. At the start of the context change, this panel adds the display name of the
 * selected row under "displayName", which the other panels show in their titles, and the
 * context of the extension's mailbox (localVMId/localVMBoxId for "localExt",
 * remoteVMId/remoteVMBoxId for "remoteExt": a mailbox has the position and unit of its
 * extension), which the mailbox widgets of the page are bound to.
 * <p>
 * The records of the other pages (prefix "PSTN", "VoIPNumber", "callbackAuto", "generalVM",
 * "ringGroup", "huntGroup", "callerIdEntry", "callerIdRoutingSchemas") have no display name:
 * the table reads the record's own index (prefix + "BoxId" for a record held per unit, its
 * position prefix + "Id" being a titled row-index column; else prefix + "Id"), so that every
 * record the system has is a row, and its one column shows the name the record's helper
 * gives it (the label, else the text of its kind and position), read again at each context
 * change (the element runs one after a save or other data change, event 20001).
 */
public class ExtensionListPanel extends BaseUIPanel {

    /** Global context name of the selected resource's display name. */
    private static final String DISPLAY_NAME = "displayName";

    /**
     * Shared with the element's other panels; every read and write here locks on it.
     */
    private final Collection<NameVal> globalContext;

    private final GenericElementServices_IF services;

    /** The context keys of a record without display name, in the order of the table's model columns; null for an extension. */
    private final String[] recordKeys;

    /** The names of the records shown, per model row. */
    private final Map<Integer, String> recordNames = new HashMap<Integer, String>();

    private JTable extensionTable;

    private JScrollPane extensionScrollPane;

    /**
     * @param prefix        resource prefix ("localExt", "remoteExt")
     * @param globalContext the live global context of the element
     */
    public ExtensionListPanel(String prefix, Collection<NameVal> globalContext) {
        this(prefix, globalContext, null);
    }

    /**
     * @param prefix        resource prefix
     * @param globalContext the live global context of the element
     * @param services      the data access of the element (the helpers naming the records)
     */
    public ExtensionListPanel(String prefix, Collection<NameVal> globalContext, GenericElementServices_IF services) {
        super(prefix);
        this.globalContext = globalContext;
        this.services = services;
        // The mode comes from the metadata. A display-name attribute means an extension list
        // (recordKeys null). A BoxId attribute means a per-unit record with two keys. Otherwise
        // the record has a one-part key.
        if (isAttribute(prefix + "DisplayName")) {
            recordKeys = null;
        } else if (isAttribute(prefix + "BoxId")) {
            recordKeys = new String[] {prefix + "Id", prefix + "BoxId"};
        } else {
            recordKeys = new String[] {prefix + "Id"};
        }
        // Must run before fillRegistrationTable, which registers extensionTable.
        initComponents();
        fillRegistrationTable();
    }

    private void initComponents() {
        extensionTable = new JTable(new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        }) {
            @Override
            public Object getValueAt(int row, int column) {
                // In record mode every cell shows the record's name for the model row, so a sorted
                // or filtered view still names the right record.
                return (recordKeys == null) ? super.getValueAt(row, column) : getRecordName(convertRowIndexToModel(row));
            }
        };
        if (recordKeys != null) {
            // one column, whatever columns the model holds
            extensionTable.setAutoCreateColumnsFromModel(false);
            TableColumn column = new TableColumn(0);
            column.setHeaderValue(properties.getValueFromKey("Acronym_Name"));
            extensionTable.addColumn(column);
        }
        extensionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        extensionTable.getTableHeader().setReorderingAllowed(false);

        extensionScrollPane = new JScrollPane(extensionTable);
        // the extensions are listed on the left of their page, the other records above theirs
        extensionScrollPane.setPreferredSize(new Dimension(150, (recordKeys == null) ? 300 : 110));
        extensionScrollPane.setMinimumSize(new Dimension(120, 100));
        // With the panel also not opaque, the background behind the list shows through.
        extensionScrollPane.getViewport().setOpaque(false);

        setOpaque(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(extensionScrollPane, gridBagConstraints);
    }

    @Override
    protected void fillRegistrationTable() {
        ControllerDefinition[] columns;
        // Column order must match recordKeys: getRecordName reads model column col as
        // recordKeys[col].
        if (recordKeys == null) {
            columns = new ControllerDefinition[] {
                new ControllerDefinition(prefixString + "DisplayName", false, false, false,
                    null, properties.getValueFromKey("Acronym_Extension"))
            };
        } else if (recordKeys.length == 2) {
            columns = new ControllerDefinition[] {
                new ControllerDefinition(recordKeys[0], true, true, false, null, recordKeys[0]),
                new ControllerDefinition(recordKeys[1], false, false, false, null, recordKeys[1])
            };
        } else {
            columns = new ControllerDefinition[] {
                new ControllerDefinition(recordKeys[0], false, false, false, null, recordKeys[0])
            };
        }
        addRegistrationEntry(new WidgetControllerInfo(5, null, columns,
            new Object[] {Boolean.FALSE},
            new WidgetInfo(extensionTable)));
    }

    /**
     * Puts the display name of the selected row ("displayName") and the mailbox context of
     * the selected extension into the global context.
     */
    @Override
    public void contextChangeNotification() {
        // Names are dropped at every context change, so a save or other data change shows fresh
        // names; the repaint makes the visible rows ask again.
        recordNames.clear();
        extensionTable.repaint();
        // With no selected row, displayName keeps its previous value.
        int row = extensionTable.getSelectedRow();
        if (row >= 0) {
            // Read through the view, so a record row gives its helper name and an extension row
            // its display name; null is stored as "".
            Object value = extensionTable.getValueAt(row, 0);
            setGlobal(DISPLAY_NAME, (value == null) ? "" : value.toString());
        }
        // Only the two extension lists have a mailbox; the other record lists leave the mailbox
        // keys alone.
        String vmPrefix = prefixString.equals("localExt") ? "localVM"
            : prefixString.equals("remoteExt") ? "remoteVM" : null;
        if (vmPrefix != null) {
            // When the extension key is not yet in the context, the mailbox key is stored with a
            // null value.
            setGlobal(vmPrefix + "Id", getGlobal(prefixString + "Id"));
            setGlobal(vmPrefix + "BoxId", getGlobal(prefixString + "BoxId"));
        }
        // The global context is updated before the base notification runs, so the base handling
        // sees the new values.
        super.contextChangeNotification();
    }

    /**
     * @param modelRow a row of the table's model (the record's keys)
     * @return the name of the record: the name its helper gives it (telephone lines, ring
     *         groups, hunt groups, general mailboxes); else the text of its kind and position,
     *         followed by its number or name tag (VoIP numbers, caller ID entries), or its
     *         label, else the text of its kind and position (call back, routing schemas)
     */
    private String getRecordName(int modelRow) {
        // Cached per model row until the next context change.
        String name = recordNames.get(modelRow);
        if (name != null) {
            return name;
        }
        Collection<NameVal> record = new ArrayList<NameVal>();
        for (int col = 0; col < recordKeys.length; col++) {
            Object key = extensionTable.getModel().getValueAt(modelRow, col);
            // A row whose key is still missing shows "" and is not cached, so it is looked up
            // again at the next paint.
            if (key == null) {
                return "";
            }
            record.add(new NameVal(recordKeys[col], key.toString()));
        }
        // "resId" must be in the global context as a decimal integer, else Integer.valueOf throws
        // NumberFormatException.
        Integer resId = Integer.valueOf(getGlobal("resId"));
        // The first entry is prefix + "Id", the record's position, used by the fallback texts
        // below.
        String id = record.iterator().next().getValue();
        if (prefixString.equals("PSTN")) {
            // Added after the key loop, so only the line helper's request carries this entry.
            record.add(new NameVal("PSTNBoxDistId", "1"));
            name = TelephoneLinesHelper.getUIDisplayName(resId, record);
        } else if (prefixString.equals("ringGroup")) {
            name = RingGroupHelper.getUIDisplayName(resId, services, record);
        } else if (prefixString.equals("huntGroup")) {
            String key = HuntGroupHelper.getHuntGroupKeyFromId(id);
            name = HuntGroupHelper.getUIDisplayName(resId, services, key);
            // An empty helper name falls back to the translation of the hunt group key itself.
            name = name.isEmpty() ? properties.getValueFromKey(key) : name;
        } else if (prefixString.equals("generalVM")) {
            name = VoicemailHelper.getUIDisplayName(resId, services, record, prefixString);
        } else if (prefixString.equals("VoIPNumber") || prefixString.equals("callerIdEntry")) {
            boolean voip = prefixString.equals("VoIPNumber");
            String number = read(resId, voip ? "VoIPNumberBoxDigits" : "callerIdEntryTag", record);
            // Example: VoIPNumber "3" with digits "200" gives the text of VOIPNUM_POS3 followed by
            // " - 200"; with no digits only the position text is shown.
            name = voip ? properties.getValueFromKey("VOIPNUM_POS" + id)
                : properties.getValueFromKey("CallerID_AlphaTagPanel_OneEntry_title").replace("%callerIdEntryId%", id);
            name += number.isEmpty() ? "" : " - " + number;
        } else {
            // Per-unit records (two keys) keep their label in BoxLabel, the others in Label.
            name = read(resId, prefixString + (recordKeys.length == 2 ? "BoxLabel" : "Label"), record);
            if (name.isEmpty()) {
                // Without a label, call back shows its kind and position, and the routing schemas
                // their position text.
                name = prefixString.equals("callbackAuto") ? properties.getValueFromKey("ResourceSandbox.Call_Back") + " " + id
                    : properties.getValueFromKey("USE_ROUTING_SCHEMA_" + id);
            }
        }
        recordNames.put(modelRow, name);
        return name;
    }

    /** @return the value of the attribute in the record's context, "" when it has none */
    private String read(Integer resId, String attribute, Collection<NameVal> record) {
        // A one-entry request; the answer is matched back to this same request.
        GuiDataEntry request = new GuiDataEntry(resId, attribute, null, record);
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(request);
        GuiDataEntry answer = services.retrieveData(bunch).findMatchingGuiDataEntry(request);
        // A missing answer or value reads as "", which the callers treat as having no name.
        return (answer == null || answer.getAttributeValue() == null) ? "" : answer.getAttributeValue();
    }

    private static boolean isAttribute(String name) {
        // An attribute exists when the metadata has a path format for its name.
        return EvnoVel_2.getFwImplObj().getFwMetadataMgr_IF().retrievePathFormat(name) != null;
    }

    /**
     * Linear scan; null when the name is absent.
     */
    private String getGlobal(String name) {
        synchronized (globalContext) {
            for (NameVal nv : globalContext) {
                if (name.equals(nv.getName())) {
                    return nv.getValue();
                }
            }
        }
        return null;
    }

    /**
     * The existing NameVal is updated in place, so holders of that object see the new value. A new
     * one is added only when absent, and the check and the add happen under one lock.
     */
    private void setGlobal(String name, String value) {
        synchronized (globalContext) {
            for (NameVal nv : globalContext) {
                if (name.equals(nv.getName())) {
                    nv.setValue(value);
                    return;
                }
            }
            globalContext.add(new NameVal(name, value));
        }
    }
}
