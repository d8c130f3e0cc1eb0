package SytaLor.ConfigurationComponents.TelephoneLinesElement;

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
 * OK/Cancel host of LineReversalPanel(resId, services, context).
 * <p>
 * Modal: the panel is filled (placeInitialValues) when the dialog is built; OK then sends
 * event 20001 so that the page widgets show what was written; Cancel and closing the window
 * write nothing.
 */
public class LineReversalDialog extends BaseDialog {

    private final Integer resId;

    private final LineReversalPanel reversalPanel;

    public LineReversalDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        super();
        this.resId = systemId;
        reversalPanel = new LineReversalPanel(systemId, services, context);
        setTitle(properties.getValueFromKey("PSTN_lineReversalPanel_title"));
        setResizable(false);
        initComponents();
        reversalPanel.placeInitialValues();
        pack();
        centreDialogPosition();
    }

    private void initComponents() {
        JButton okButton = new JButton(properties.getValueFromKey("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reversalPanel.applyUserChanges();
                EvnoVel_2.getFwImplObj().sendEvent(new Event(20001, new EventGuiDataUpdate(resId, null), false));
                dispose();
            }
        });
        JButton cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reversalPanel.doCancelProcessing();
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
        getContentPane().add(reversalPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        getRootPane().setDefaultButton(okButton);
    }
}
