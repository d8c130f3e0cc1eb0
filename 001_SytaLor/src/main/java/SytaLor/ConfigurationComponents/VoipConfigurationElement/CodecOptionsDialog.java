package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.AttributeSettingsDialog;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Modal dialog: codecs and VAD of a service provider (VoIPSysSpCodecs,
 * VoIPSysSpVadEnabled).
 * <p>
 * The service provider is the one of the context (VoIPSysSpId). The codecs are edited as
 * the system stores them (comma list, in order of preference); VAD is "1"/"0". The values
 * are read when the dialog is built; OK writes them (pending changes) and sends event
 * 20001 so that the page widgets show them; Cancel writes nothing (AttributeSettingsDialog).
 */
public class CodecOptionsDialog extends AttributeSettingsDialog {

    private JTextField codecsField;
    private JCheckBox vadCheckB;

    public CodecOptionsDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        super("VoIPCFG_CodecOptions_title", systemId, services, context);
        codecsField = new JTextField(25);
        vadCheckB = new JCheckBox(properties.getValueFromKey("VoIPCFG_VadEnabled"));
        vadCheckB.setOpaque(false);

        // Row 0 holds the codec field. The VAD check box takes row 1 across both columns.
        addRow(0, "VoIPCFG_Codecs", codecsField, true);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(vadCheckB, gridBagConstraints);

        completeDialog(2, 2);
    }

    @Override
    protected void placeInitialValues() {
        GuiDataBunch bunch = retrieveValues("VoIPSysSpCodecs", "VoIPSysSpVadEnabled");
        codecsField.setText(value(bunch, "VoIPSysSpCodecs"));
        // Only the exact value "1" checks the box; "0" or any other value leaves it clear.
        vadCheckB.setSelected(value(bunch, "VoIPSysSpVadEnabled").equals("1"));
    }

    @Override
    protected void applyUserChanges() {
        GuiDataBunch bunch = new GuiDataBunch();
        // Every space is removed before writing, so "A, B" is stored as "A,B" and the order is
        // kept.
        bunch.addGuiDataEntry(entry("VoIPSysSpCodecs", codecsField.getText().replace(" ", "")));
        // VAD is always written back as "1" or "0".
        bunch.addGuiDataEntry(entry("VoIPSysSpVadEnabled", vadCheckB.isSelected() ? "1" : "0"));
        store(bunch);
    }
}
