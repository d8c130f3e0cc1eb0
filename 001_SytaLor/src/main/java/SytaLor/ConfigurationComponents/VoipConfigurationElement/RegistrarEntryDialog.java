package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog: registrar entries of the system, i.e. the accounts the system accepts
 * when it acts as registrar: one row per IP extension (localExtExtType IPEXT) with its
 * name and SIP user name (localExtSipUsername), read when the dialog is built. Close
 * closes it.
 */
public class RegistrarEntryDialog extends BaseDialog {

    /**
     * Holds the system id passed to the constructor and is used for every read below.
     */
    protected final Integer resId;
    protected final GenericElementServices_IF serviceIF;

    public RegistrarEntryDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        // Two columns, extension name and SIP user name, matching the two values of row.
        this("VoIPCFG_RegistrarEntries_title", systemId, services, "VoIPCFG_RegExtension", "VoIPCFG_RegSipUsername");
    }

    /**
     * @param titleKey Phoenix key of the title
     * @param columnKeys Phoenix keys of the column headers, one per value of row(...)
     */
    protected RegistrarEntryDialog(String titleKey, Integer systemId, GenericElementServices_IF services, String... columnKeys) {
        super();
        this.resId = systemId;
        this.serviceIF = services;
        setTitle(properties.getValueFromKey(titleKey));

        // Headers follow columnKeys in order. Each array returned by row must have the same
        // length.
        Object[] headers = new Object[columnKeys.length];
        for (int i = 0; i < columnKeys.length; i++) {
            headers[i] = properties.getValueFromKey(columnKeys[i]);
        }
        // Every cell is read-only; the table only shows values.
        DefaultTableModel model = new DefaultTableModel(headers, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // Rows are filled here, during construction, through row, which subclasses may override.
        // Overrides therefore run before any subclass constructor body.
        for (Collection<NameVal> extension : getIpExtensions()) {
            model.addRow(row(extension));
        }
        // Rows are fetched once; the table is not refreshed while the dialog is open.
        JScrollPane scrollPane = new JScrollPane(new JTable(model));
        scrollPane.setPreferredSize(new Dimension(450, 250));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // The table takes the spare space in both directions when the dialog is resized.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(scrollPane, gridBagConstraints);

        JButton closeButton = new JButton(properties.getValueFromKey("Button_Close"));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints);
        // Enter presses Close.
        getRootPane().setDefaultButton(closeButton);
        // The dialog is sized by pack before it is placed, so centring uses its final size.
        pack();
        centreDialogPosition();
    }

    /**
     * @param extension context of an IP extension (localExtId, localExtBoxId)
     * @return the values of its row: name and SIP user name
     */
    protected Object[] row(Collection<NameVal> extension) {
        // One value per column: the display name as LocalExtensionHelper builds it, then the SIP
        // user name.
        return new Object[] {LocalExtensionHelper.getUIDisplayName(resId, serviceIF, extension),
            value("localExtSipUsername", extension)};
    }

    /** @return the value of the attribute of the extension; "" when it has none */
    protected String value(String attribute, Collection<NameVal> extension) {
        // Each call makes one retrieveData request for one attribute of one extension.
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, attribute, null, extension));
        // A second entry with the same system id, attribute and context serves as the search key.
        GuiDataEntry answer = serviceIF.retrieveData(bunch).findMatchingGuiDataEntry(new GuiDataEntry(resId, attribute, null, extension));
        return (answer == null || answer.getAttributeValue() == null) ? "" : answer.getAttributeValue();
    }

    /** @return the contexts of the IP extensions of the system, in the order of the system */
    private List<Collection<NameVal>> getIpExtensions() {
        List<Collection<NameVal>> extensions = new ArrayList<Collection<NameVal>>();
        GuiDataBunch bunch = new GuiDataBunch();
        // A null context asks for the type of every extension of the system.
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtExtType", null, null));
        for (GuiDataEntry type : serviceIF.retrieveData(bunch).getEntries()) {
            // The comparison is written this way round so that a null value is simply skipped.
            if ("IPEXT".equals(type.getAttributeValue())) {
                // The type entry's context is the extension's context. It is reused as the key for
                // later reads of that extension.
                extensions.add(type.getContextCollection());
            }
        }
        return extensions;
    }
}
