/*
 * Shows a modal error telling the user the password was wrong and records whether they chose
 * Retry. Each button sets the retry flag and then disposes the dialog, and the caller reads
 * retryClicked after setVisible(true) returns. The message spans two columns, Retry sits in column
 * 0 and takes the spare width, and Cancel sits in column 1 at the right.
 */
package SytaLor.Actions;

import ObvoLor.BaseErrorDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * "Wrong password" message with Retry/Cancel; retryClicked().
 */
public class PasswordPromptErrorPopUp extends BaseErrorDialog {

    /**
     * Stays false unless Retry is clicked, so closing the window reports no retry.
     */
    private boolean retry = false;

    private JButton cancelButton;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JButton retryButton;

    public PasswordPromptErrorPopUp() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();

        centreDialogPosition();
        retryButton.requestFocus();
    }

    /**
     * @return true when the user chose to enter the password again (false on Cancel or when
     *         the window was closed)
     */
    public boolean retryClicked() {
        return retry;
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        retryButton = new JButton();
        cancelButton = new JButton();
        jLabel1 = new JLabel();

        // title "ERROR", error icon, modal, disposed on close: BaseErrorDialog
        setResizable(false);

        DialogRows.setUpPanel(jPanel1, 400, 100);
        DialogRows.addMessageRow(jPanel1, jLabel1, "/ImageResources/icons/error.png",
                properties.getValueFromKey("PASSWORD_PROMPT_ERROR_TEXT"), 2, 10);

        // Vertical weight 1.0 gives the button row any height the 100-pixel minimum leaves over,
        // and its south-east anchor keeps the buttons at the bottom.
        DialogRows.addLeadButton(jPanel1, retryButton, properties.getValueFromKey("Button_Retry"), 0, 1, 1.0,
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        retry = true;
                        dispose();
                    }
                });

        DialogRows.addLastButton(jPanel1, cancelButton, properties.getValueFromKey("Button_Cancel"), 1, 1, 1.0,
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        // Set explicitly so that Cancel always reports false, whatever value the
                        // field held before.
                        retry = false;
                        dispose();
                    }
                });

        DialogRows.addPanelAndPack(this, jPanel1);
    }
}
