package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseDialog;
import ObvoLor.TextComponentFilters.CustomCharTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog: keep-alive settings (VoIPSysSpPingSupported, VoIPSysSpPingFrequency).
 * <p>
 * The service provider is the one of the context (VoIPSysSpId). The method is one of the
 * enabled values of VoIPConfigurationPanel's keep-alive combo (SIMPLE_PING_ENABLED,
 * NORTEL_PING_ENABLED); the frequency is a number of seconds. The values are read when
 * the dialog is built; OK writes them (pending changes) and sends event 20001 so that the
 * page widgets show them; Cancel writes nothing.
 */
public class VoIPRouterSettingsDialog extends BaseDialog {

    private static final String[] PING_METHODS = {"SIMPLE_PING_ENABLED", "NORTEL_PING_ENABLED"};

    private final Integer resId;
    private final GenericElementServices_IF serviceIF;
    private final Collection<NameVal> context;

    private JComboBox methodCombo;
    private JTextField frequencyField;

    public VoIPRouterSettingsDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        super();
        this.resId = systemId;
        this.serviceIF = services;
        this.context = context;
        setTitle(properties.getValueFromKey("VoIPCFG_KeepAlive"));
        setResizable(false);
        initComponents();
        placeInitialValues();
        pack();
        centreDialogPosition();
    }

    private void initComponents() {
        methodCombo = new JComboBox();
        for (String method : PING_METHODS) {
            methodCombo.addItem(properties.getValueFromKey(method));
        }
        frequencyField = new JTextField(6);
        new CustomCharTextComponentFilter(frequencyField, "0123456789".toCharArray())
            .addANDMap(new LimitedDigitTextComponentFilter(5));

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

        addRow(0, new JLabel(properties.getValueFromKey("VoIPCFG_KeepAliveMethod")), methodCombo);
        addRow(1, new JLabel(properties.getValueFromKey("VoIPCFG_KeepAliveFrequency")), frequencyField);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        getRootPane().setDefaultButton(okButton);
    }

    private void addRow(int row, JLabel label, java.awt.Component field) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = row;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(label, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = row;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(field, gridBagConstraints);
    }

    private void placeInitialValues() {
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpPingSupported", null, context));
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpPingFrequency", null, context));
        bunch = serviceIF.retrieveData(bunch);
        String method = value(bunch, "VoIPSysSpPingSupported");
        for (int i = 0; i < PING_METHODS.length; i++) {
            if (PING_METHODS[i].equals(method)) {
                methodCombo.setSelectedIndex(i);
            }
        }
        frequencyField.setText(value(bunch, "VoIPSysSpPingFrequency"));
    }

    private void applyUserChanges() {
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpPingSupported", PING_METHODS[methodCombo.getSelectedIndex()], context));
        if (frequencyField.getText().trim().length() > 0) {
            bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpPingFrequency", frequencyField.getText().trim(), context));
        }
        serviceIF.setData(bunch);
        EvnoVel_2.getFwImplObj().sendEvent(new Event(20001, new EventGuiDataUpdate(resId, bunch.getEntryAt(0)), false));
    }

    private String value(GuiDataBunch bunch, String attribute) {
        GuiDataEntry entry = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, attribute, null, context));
        return (entry == null || entry.getAttributeValue() == null) ? "" : entry.getAttributeValue();
    }
}
