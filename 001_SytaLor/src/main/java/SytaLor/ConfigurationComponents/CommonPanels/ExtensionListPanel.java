package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Left list of the element's resources (prefix "localExt": every extension of every box with
 * its display name); selecting one writes prefix+"Id" and prefix+"BoxId" (and displayName)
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
 */
public class ExtensionListPanel extends BaseUIPanel {

    /** Global context name of the selected resource's display name. */
    private static final String DISPLAY_NAME = "displayName";

    private final Collection<NameVal> globalContext;

    private JTable extensionTable;

    private JScrollPane extensionScrollPane;

    /**
     * @param prefix        resource prefix ("localExt", "remoteExt")
     * @param globalContext the live global context of the element
     */
    public ExtensionListPanel(String prefix, Collection<NameVal> globalContext) {
        super(prefix);
        this.globalContext = globalContext;
        initComponents();
        fillRegistrationTable();
    }

    private void initComponents() {
        extensionTable = new JTable(new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        extensionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        extensionTable.getTableHeader().setReorderingAllowed(false);

        extensionScrollPane = new JScrollPane(extensionTable);
        extensionScrollPane.setPreferredSize(new Dimension(150, 300));
        extensionScrollPane.setMinimumSize(new Dimension(120, 100));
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
        addRegistrationEntry(new WidgetControllerInfo(5, null,
            new ControllerDefinition[] {
                new ControllerDefinition(prefixString + "DisplayName", false, false, false,
                    null, properties.getValueFromKey("Acronym_Extension"))
            },
            new Object[] {Boolean.FALSE},
            new WidgetInfo(extensionTable)));
    }

    /**
     * Puts the display name of the selected row ("displayName") and the mailbox context of
     * the selected extension into the global context.
     */
    @Override
    public void contextChangeNotification() {
        int row = extensionTable.getSelectedRow();
        if (row >= 0) {
            Object value = extensionTable.getValueAt(row, 0);
            setGlobal(DISPLAY_NAME, (value == null) ? "" : value.toString());
        }
        String vmPrefix = prefixString.equals("localExt") ? "localVM"
            : prefixString.equals("remoteExt") ? "remoteVM" : null;
        if (vmPrefix != null) {
            setGlobal(vmPrefix + "Id", getGlobal(prefixString + "Id"));
            setGlobal(vmPrefix + "BoxId", getGlobal(prefixString + "BoxId"));
        }
        super.contextChangeNotification();
    }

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
