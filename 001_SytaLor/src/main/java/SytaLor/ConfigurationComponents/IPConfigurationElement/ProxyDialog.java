package SytaLor.ConfigurationComponents.IPConfigurationElement;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * TS proxy advanced settings (SystemIpConfigWanIpType, SystemIpConfigWanIpFQDN).
 * <p>
 * Modal: the values are read when the dialog is built; OK writes them (pending changes)
 * and sends event 20001 so that the page widgets show them; Cancel writes nothing. The
 * type is "DYNAMIC" or "STATIC" (shown as Phoenix texts).
 */
public class ProxyDialog extends BaseDialog {

    private static final String[] WAN_IP_TYPES = {"DYNAMIC", "STATIC"};

    private final Integer resId;
    private final GenericElementServices_IF serviceIF;

    private JComboBox wanIpTypeCombo;
    private JTextField fqdnField;

    public ProxyDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        super();
        this.resId = systemId;
        this.serviceIF = services;
        setTitle(properties.getValueFromKey("IP_ProxyPanel_title"));
        setResizable(false);
        initComponents();
        placeInitialValues();
        pack();
        centreDialogPosition();
    }

    private void initComponents() {
        wanIpTypeCombo = new JComboBox();
        for (String type : WAN_IP_TYPES) {
            wanIpTypeCombo.addItem(properties.getValueFromKey(type));
        }
        fqdnField = new JTextField(25);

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

        addRow(0, new JLabel(properties.getValueFromKey("IP_Proxy_WanIpType")), wanIpTypeCombo);
        addRow(1, new JLabel(properties.getValueFromKey("IP_Proxy_WanIpFQDN")), fqdnField);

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
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(field, gridBagConstraints);
    }

    private void placeInitialValues() {
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigWanIpType", null, null));
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigWanIpFQDN", null, null));
        bunch = serviceIF.retrieveData(bunch);
        String type = value(bunch, "SystemIpConfigWanIpType");
        for (int i = 0; i < WAN_IP_TYPES.length; i++) {
            if (WAN_IP_TYPES[i].equals(type)) {
                wanIpTypeCombo.setSelectedIndex(i);
            }
        }
        fqdnField.setText(value(bunch, "SystemIpConfigWanIpFQDN"));
    }

    private void applyUserChanges() {
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigWanIpType", WAN_IP_TYPES[wanIpTypeCombo.getSelectedIndex()], null));
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigWanIpFQDN", fqdnField.getText().trim(), null));
        serviceIF.setData(bunch);
        EvnoVel_2.getFwImplObj().sendEvent(new Event(20001, new EventGuiDataUpdate(resId, bunch.getEntryAt(0)), false));
    }

    private String value(GuiDataBunch bunch, String attribute) {
        GuiDataEntry entry = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, attribute, null, null));
        return (entry == null || entry.getAttributeValue() == null) ? "" : entry.getAttributeValue();
    }
}
