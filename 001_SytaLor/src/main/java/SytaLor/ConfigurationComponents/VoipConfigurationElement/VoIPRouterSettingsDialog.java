package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.TextComponentFilters.CustomCharTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.AttributeSettingsDialog;

import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Modal dialog (AttributeSettingsDialog): keep-alive settings (VoIPSysSpPingSupported,
 * VoIPSysSpPingFrequency).
 * <p>
 * The service provider is the one of the context (VoIPSysSpId). The method is one of the
 * enabled values of VoIPConfigurationPanel's keep-alive combo (SIMPLE_PING_ENABLED,
 * NORTEL_PING_ENABLED); the frequency is a number of seconds. The values are read when
 * the dialog is built; OK writes them (pending changes; an empty frequency is not written)
 * and sends event 20001 so that the page widgets show them; Cancel writes nothing.
 */
public class VoIPRouterSettingsDialog extends AttributeSettingsDialog {

    /**
     * The order matters because a combo index is used as an index into this array both when
     * selecting and when storing; these strings are the stored values.
     */
    private static final String[] PING_METHODS = {"SIMPLE_PING_ENABLED", "NORTEL_PING_ENABLED"};

    private JComboBox methodCombo;
    private JTextField frequencyField;

    public VoIPRouterSettingsDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        super("VoIPCFG_KeepAlive", systemId, services, context);
        methodCombo = createValueCombo(PING_METHODS);
        frequencyField = new JTextField(6);
        // The second filter is combined with AND, so typed input must pass both filters.
        new CustomCharTextComponentFilter(frequencyField, "0123456789".toCharArray())
            .addANDMap(new LimitedDigitTextComponentFilter(5));

        addRow(0, "VoIPCFG_KeepAliveMethod", methodCombo, false);
        addRow(1, "VoIPCFG_KeepAliveFrequency", frequencyField, false);
        completeDialog(2, 2);
    }

    @Override
    protected void placeInitialValues() {
        GuiDataBunch bunch = retrieveValues("VoIPSysSpPingSupported", "VoIPSysSpPingFrequency");
        selectValue(methodCombo, PING_METHODS, value(bunch, "VoIPSysSpPingSupported"));
        frequencyField.setText(value(bunch, "VoIPSysSpPingFrequency"));
    }

    @Override
    protected void applyUserChanges() {
        GuiDataBunch bunch = new GuiDataBunch();
        // A method is always written, taken from PING_METHODS at the selected combo index.
        bunch.addGuiDataEntry(entry("VoIPSysSpPingSupported", PING_METHODS[methodCombo.getSelectedIndex()]));
        // A blank frequency is left out, so the stored value stays unchanged; otherwise the
        // trimmed text is written.
        if (frequencyField.getText().trim().length() > 0) {
            bunch.addGuiDataEntry(entry("VoIPSysSpPingFrequency", frequencyField.getText().trim()));
        }
        store(bunch);
    }
}
