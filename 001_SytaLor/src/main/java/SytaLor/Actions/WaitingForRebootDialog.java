/*
 * Shows a modal wait message with a loading icon and a Cancel button while the system reboots, and
 * records whether the user ended the wait. Cancel sets the aborted flag and disposes the dialog,
 * and closing the window sets the flag too. A dispose from anywhere else leaves the flag false,
 * which is how isAborted tells a user abort from a started reboot.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Modal "waiting for the system to reboot" with Cancel; isAborted(); disposed from another
 * thread when the reboot starts (ActionOpenWelvoTor.java:303).
 */
public class WaitingForRebootDialog extends BaseDialog {

    /**
     * Starts false and is only ever set to true, by Cancel or by closing the window.
     */
    private boolean aborted = false;

    private JButton cancelButton;
    private JLabel jLabel1;
    private JPanel jPanel1;

    public WaitingForRebootDialog() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();

        centreDialogPosition();
        // Cancel takes the focus, so pressing Enter or Space aborts the wait.
        cancelButton.requestFocus();
    }

    /**
     * @return true when the user cancelled (Cancel or window closed); false when the dialog
     *         was disposed because the reboot started
     */
    public boolean isAborted() {
        return aborted;
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        cancelButton = new JButton();

        DialogRows.setUpModal(this, WindowConstants.DISPOSE_ON_CLOSE, properties.getValueFromKey("REBOOTING"));
        // The window-closing listener marks the abort. The close operation passed to setUpModal,
        // rather than this listener, is what disposes the window.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                aborted = true;
            }
        });
        DialogRows.setUpPanel(jPanel1, 400, 100);
        DialogRows.addMessageRow(jPanel1, jLabel1, "/ImageResources/icons/loading.gif",
                properties.getValueFromKey("WAIT_FOR_REBOOT_TEXT"), 1, 10);

        cancelButton.setName("cancelButton");
        DialogRows.addLastButton(jPanel1, cancelButton, properties.getValueFromKey("Button_Cancel"), 0, 1, 1.0,
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        // The flag is set before dispose, so it is already true once the dialog is
                        // gone.
                        aborted = true;
                        dispose();
                    }
                });

        DialogRows.addPanelAndPack(this, jPanel1);
    }
}
