package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventGuiDataUpdate;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog: codecs and VAD of a service provider (VoIPSysSpCodecs,
 * VoIPSysSpVadEnabled).
 * <p>
 * The service provider is the one of the context (VoIPSysSpId). The codecs are edited as
 * the system stores them (comma list, in order of preference); VAD is "1"/"0". The values
 * are read when the dialog is built; OK writes them (pending changes) and sends event
 * 20001 so that the page widgets show them; Cancel writes nothing.
 */
public class CodecOptionsDialog extends BaseDialog {

    private final Integer resId;
    private final GenericElementServices_IF serviceIF;
    private final Collection<NameVal> context;

    private JTextField codecsField;
    private JCheckBox vadCheckB;

    public CodecOptionsDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        super();
        this.resId = systemId;
        this.serviceIF = services;
        this.context = context;
        setTitle(properties.getValueFromKey("VoIPCFG_CodecOptions_title"));
        setResizable(false);
        initComponents();
        placeInitialValues();
        pack();
        centreDialogPosition();
    }

    private void initComponents() {
        codecsField = new JTextField(25);
        vadCheckB = new JCheckBox(properties.getValueFromKey("VoIPCFG_VadEnabled"));
        vadCheckB.setOpaque(false);

        JButton okButton = new JButton(properties.getValueFromKey("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                applyUserChanges();
                dispose();
            }
        });
        JButton cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(new JLabel(properties.getValueFromKey("VoIPCFG_Codecs")), gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(codecsField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(vadCheckB, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        getRootPane().setDefaultButton(okButton);
    }

    private void placeInitialValues() {
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpCodecs", null, context));
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpVadEnabled", null, context));
        bunch = serviceIF.retrieveData(bunch);
        codecsField.setText(value(bunch, "VoIPSysSpCodecs"));
        vadCheckB.setSelected(value(bunch, "VoIPSysSpVadEnabled").equals("1"));
    }

    private void applyUserChanges() {
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpCodecs", codecsField.getText().replace(" ", ""), context));
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpVadEnabled", vadCheckB.isSelected() ? "1" : "0", context));
        serviceIF.setData(bunch);
        EvnoVel_2.getFwImplObj().sendEvent(new Event(20001, new EventGuiDataUpdate(resId, bunch.getEntryAt(0)), false));
    }

    private String value(GuiDataBunch bunch, String attribute) {
        GuiDataEntry entry = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, attribute, null, context));
        return (entry == null || entry.getAttributeValue() == null) ? "" : entry.getAttributeValue();
    }
}
