package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;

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
import javax.swing.JPanel;

/**
 * OK/Cancel host of RingExtensionListPanel with the same arguments; OK → applyUserChanges().
 * <p>
 * Modal: the panel is filled (placeInitialValues) when the dialog is built; OK then sends
 * event 20001 so that the page widgets show what was written; Cancel and closing the window
 * write nothing.
 */
public class RingExtensionListDialog extends BaseDialog {

    private final Integer resId;

    private final RingExtensionListPanel ringListPanel;

    public RingExtensionListDialog(String prefix, Integer systemId, Collection<NameVal> context, GenericElementServices_IF services, Collection<Object[]> friendlyList, String[] selectedRings) {
        super();
        this.resId = systemId;
        ringListPanel = new RingExtensionListPanel(prefix, systemId, context, services, friendlyList, selectedRings);
        setTitle(properties.getValueFromKey("Line_Handling_RingSequenceDialog_ExtensionRing_label"));
        setResizable(false);
        initComponents();
        ringListPanel.placeInitialValues();
        pack();
        centreDialogPosition();
    }

    private void initComponents() {
        JButton okButton = new JButton(properties.getValueFromKey("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ringListPanel.applyUserChanges();
                EvnoVel_2.getFwImplObj().sendEvent(new Event(20001, new EventGuiDataUpdate(resId, null), false));
                dispose();
            }
        });
        JButton cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ringListPanel.doCancelProcessing();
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
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(ringListPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        getRootPane().setDefaultButton(okButton);
    }
}
