package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseDialog;
import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.NameVal;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventGuiDataUpdate;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * OK/Cancel host of HotLineAccessPanel, HuntGroupAccessPanel(…,
 * HuntGroupHelper.getHuntGroupKeys(resId)) and VoipCallerIDPanel for the selected extension;
 * OK → applyUserChanges() of each, Cancel → doCancelProcessing().
 * <p>
 * Modal: the panels are filled (placeInitialValues) when the dialog is built, one under the
 * other; OK then sends event 20001 so that the page widgets show what was written.
 */
public class AdditionalSettingDialog extends BaseDialog {

    private final Integer resId;

    private final BasePanelForDialog[] settingPanels;

    public AdditionalSettingDialog(Integer systemId, Collection<NameVal> context, GenericElementServices_IF services) {
        super();
        this.resId = systemId;
        settingPanels = new BasePanelForDialog[] {
            new HotLineAccessPanel(systemId, services, context),
            new HuntGroupAccessPanel(systemId, services, context, HuntGroupHelper.getHuntGroupKeys(systemId)),
            new VoipCallerIDPanel(systemId, services, context)
        };
        setTitle(properties.getValueFromKey("ExtensionGeneralDetails_additionalSettingButton"));
        setResizable(false);
        initComponents();
        for (BasePanelForDialog panel : settingPanels) {
            panel.placeInitialValues();
        }
        pack();
        centreDialogPosition();
    }

    private void initComponents() {
        JButton okButton = new JButton(properties.getValueFromKey("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                for (BasePanelForDialog panel : settingPanels) {
                    panel.applyUserChanges();
                }
                EvnoVel_2.getFwImplObj().sendEvent(new Event(20001, new EventGuiDataUpdate(resId, null), false));
                dispose();
            }
        });
        JButton cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                for (BasePanelForDialog panel : settingPanels) {
                    panel.doCancelProcessing();
                }
                dispose();
            }
        });
        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints;
        for (int i = 0; i < settingPanels.length; i++) {
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = i;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            getContentPane().add(settingPanels[i], gridBagConstraints);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = settingPanels.length;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        getRootPane().setDefaultButton(okButton);
    }
}
