/*
 * Builds a fixed-size dialog on the application frame in two GridBag rows: row 0 holds the ring
 * pattern test button, row 1 a panel with the Close button. Each click on the test button opens a
 * new RingPatternTestDialog rather than reusing one, and Close disposes this dialog. Both button
 * texts and the title come from the dialog's text properties.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionRingPatternTest.RingPatternTestDialog;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Troubleshooting dialog of the telephone lines' detection and timers: its button opens
 * the ring pattern test (RingPatternTestDialog); Close closes it. Modal.
 */
public class ActionTroubleshootingTelephoneLinesDetectionAndTimersPopUp extends BaseDialog {

    private JButton ringPatternTestButton;
    private JButton closeButton;

    public ActionTroubleshootingTelephoneLinesDetectionAndTimersPopUp() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        // Must run before the focus request below: closeButton is only created inside
        // initComponents.
        initComponents();
        centreDialogPosition();
        closeButton.requestFocus();
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;
        JPanel buttonsPanel = new JPanel();
        ringPatternTestButton = new JButton(properties.getValueFromKey("TRBL_TLDT_label6"));
        closeButton = new JButton(properties.getValueFromKey("Button_Close"));

        setTitle(properties.getValueFromKey("TRBL_TLDT_Title"));
        setResizable(false);

        ringPatternTestButton.setOpaque(false);
        ringPatternTestButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                new RingPatternTestDialog().setVisible(true);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // weightx 1.0 gives row 0 any spare width, and NORTHWEST keeps the button at its top left.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(ringPatternTestButton, gridBagConstraints);

        buttonsPanel.setOpaque(false);
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // dispose rather than hiding: the action builds a new dialog each time, so this
                // one is not shown again.
                dispose();
            }
        });
        buttonsPanel.add(closeButton);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        // weighty 1.0 gives row 1 any spare height, so with SOUTHEAST the Close panel sits at the
        // bottom right.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints);

        // pack sizes the dialog to the preferred sizes of its two rows; setResizable(false) above
        // keeps it at that size.
        pack();
    }
}
