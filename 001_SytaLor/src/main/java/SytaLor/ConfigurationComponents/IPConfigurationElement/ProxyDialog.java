package SytaLor.ConfigurationComponents.IPConfigurationElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.AttributeSettingsDialog;

import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * TS proxy advanced settings (SystemIpConfigWanIpType, SystemIpConfigWanIpFQDN).
 * <p>
 * Modal (AttributeSettingsDialog): the values are read when the dialog is built; OK writes
 * them (pending changes) and sends event 20001 so that the page widgets show them; Cancel
 * writes nothing. The type is "DYNAMIC" or "STATIC" (shown as Phoenix texts). The
 * attributes are read and written without context.
 */
public class ProxyDialog extends AttributeSettingsDialog {

    /**
     * The combo index is the index into this array: applyUserChanges writes WAN_IP_TYPES[selected
     * index]. The combo must therefore list these values in this order.
     */
    private static final String[] WAN_IP_TYPES = {"DYNAMIC", "STATIC"};

    private JComboBox wanIpTypeCombo;
    private JTextField fqdnField;

    public ProxyDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        super("IP_ProxyPanel_title", systemId, services, null);
        wanIpTypeCombo = createValueCombo(WAN_IP_TYPES);
        fqdnField = new JTextField(25);

        addRow(0, "IP_Proxy_WanIpType", wanIpTypeCombo, true);
        addRow(1, "IP_Proxy_WanIpFQDN", fqdnField, true);
        completeDialog(2, 2);
    }

    @Override
    protected void placeInitialValues() {
        GuiDataBunch bunch = retrieveValues("SystemIpConfigWanIpType", "SystemIpConfigWanIpFQDN");
        selectValue(wanIpTypeCombo, WAN_IP_TYPES, value(bunch, "SystemIpConfigWanIpType"));
        fqdnField.setText(value(bunch, "SystemIpConfigWanIpFQDN"));
    }

    @Override
    protected void applyUserChanges() {
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(entry("SystemIpConfigWanIpType", WAN_IP_TYPES[wanIpTypeCombo.getSelectedIndex()]));
        // The FQDN is stored trimmed, so a field holding only blanks writes an empty string.
        bunch.addGuiDataEntry(entry("SystemIpConfigWanIpFQDN", fqdnField.getText().trim()));
        store(bunch);
    }
}
