package SytaLor.ConfigurationComponents.CommonPanels;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * OK/Cancel dialog (OkCancelDialog) editing a few attributes of a system in rows of label
 * and field: the values are read when the dialog is built; OK writes them (pending changes)
 * and sends event 20001 so that the page widgets show them; Cancel writes nothing.
 * <p>
 * The subclass creates its fields, adds them with addRow, calls completeDialog(rows, 2)
 * (or adds one content with addContent and calls completeDialog(1, 1)), and reads and
 * writes its attributes with retrieveValues / value and entry / store.
 */
public abstract class AttributeSettingsDialog extends OkCancelDialog {

    private final Integer resId;
    private final GenericElementServices_IF serviceIF;
    private final Collection<NameVal> context;

    /**
     * @param titleKey Phoenix key of the title
     * @param systemId the system
     * @param services data services of the element
     * @param context context of the attributes; null for none
     */
    protected AttributeSettingsDialog(String titleKey, Integer systemId, GenericElementServices_IF services,
            Collection<NameVal> context) {
        super(titleKey);
        // The context may be null; it goes as is into every entry that entry() makes.
        this.resId = systemId;
        this.serviceIF = services;
        this.context = context;
    }

    /**
     * Adds a row: the label at the left, the field at its right.
     * @param row grid row
     * @param labelKey Phoenix key of the label
     * @param field the field
     * @param stretch true: the field fills the width of its column; false: it keeps its size
     */
    protected void addRow(int row, String labelKey, Component field, boolean stretch) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = row;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(new JLabel(properties.getValueFromKey(labelKey)), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = row;
        if (stretch) {
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        } else {
            gridBagConstraints.anchor = GridBagConstraints.WEST;
        }
        // Only the field column takes extra width; the label column keeps its preferred size.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(field, gridBagConstraints);
    }

    /**
     * @param values stored values of the choices
     * @return a combo box showing the Phoenix texts of the values, in their order
     */
    protected JComboBox createValueCombo(String[] values) {
        // The combo holds display texts, not values; selectValue maps back by index, so values
        // must keep the same order in both calls.
        JComboBox combo = new JComboBox();
        for (String value : values) {
            combo.addItem(properties.getValueFromKey(value));
        }
        return combo;
    }

    /** Selects the choice of combo (made by createValueCombo(values)) whose value is value; none matching: unchanged. */
    protected void selectValue(JComboBox combo, String[] values, String value) {
        // There is no break: if a value appears twice in values, the last match is selected.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                combo.setSelectedIndex(i);
            }
        }
    }

    /** @return the values of the attributes read from the system */
    protected GuiDataBunch retrieveValues(String... attributes) {
        GuiDataBunch bunch = new GuiDataBunch();
        for (String attribute : attributes) {
            bunch.addGuiDataEntry(entry(attribute, null));
        }
        // All the attributes are read in one request.
        return serviceIF.retrieveData(bunch);
    }

    /** @return the value of attribute in bunch; "" when it has none */
    protected String value(GuiDataBunch bunch, String attribute) {
        // The probe carries a null value; the lookup is done by findMatchingGuiDataEntry.
        GuiDataEntry entry = bunch.findMatchingGuiDataEntry(entry(attribute, null));
        return (entry == null || entry.getAttributeValue() == null) ? "" : entry.getAttributeValue();
    }

    /** @return an entry of attribute of the system in the context */
    protected GuiDataEntry entry(String attribute, String value) {
        return new GuiDataEntry(resId, attribute, value, context);
    }

    /** Writes bunch (pending changes) and sends event 20001 with its first entry. */
    protected void store(GuiDataBunch bunch) {
        serviceIF.setData(bunch);
        // Only entry 0 goes with the event, so the order in which entries are added to the bunch
        // matters.
        sendGuiDataUpdate(resId, bunch.getEntryAt(0));
    }
}
