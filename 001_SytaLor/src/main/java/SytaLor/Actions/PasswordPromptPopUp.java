/*
 * Collects a password in a modal dialog owned by the application frame. The caller builds it,
 * shows it, and reads getButtonPressed and getPasswordEntered once it has closed. Only the OK
 * listener writes both fields. Cancel and closing the window leave the defaults: button 1 and a
 * null password. The int argument does not change anything in the dialog.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;

/**
 * Modal password entry; getButtonPressed() 0 = OK; getPasswordEntered().
 * <p>
 * One int constructor serves both callers: the attempt number 0-2 (ActionOpenWelvoTor) and
 * the system id (ActionSaveConfigToWelvoTor); the dialog looks the same for both.
 */
public class PasswordPromptPopUp extends BaseDialog {

    /** 0 = OK, 1 = Cancel or window closed. */
    private int buttonPressed = 1;
    /**
     * Stays null unless OK is pressed. OK with an empty field gives "" rather than null, so
     * callers must treat an empty string as a real answer.
     */
    private String passwordEntered = null;

    private JButton cancelButton;
    private JLabel jLabel1;
    private JLabel passwordLabel;
    private JPanel jPanel1;
    private JButton okButton;
    private JPasswordField passwordField;

    public PasswordPromptPopUp(int attemptOrSystemId) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();

        // Pressing Enter in the password field activates OK. This needs okButton, so it must come
        // after initComponents has created the button.
        getRootPane().setDefaultButton(okButton);
        centreDialogPosition();
        // Puts the focus in the password field so the user can type without clicking first.
        passwordField.requestFocus();
    }

    /**
     * @return 0 when OK was pressed, 1 on Cancel or when the window was closed
     */
    public int getButtonPressed() {
        return buttonPressed;
    }

    /**
     * @return the password typed before OK was pressed, null otherwise
     */
    public String getPasswordEntered() {
        return passwordEntered;
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        passwordLabel = new JLabel();
        // The 20 columns set the field's preferred width, not a limit on how many characters it
        // takes.
        passwordField = new JPasswordField(20);
        okButton = new JButton();
        cancelButton = new JButton();

        // DISPOSE_ON_CLOSE closes the window without running either listener, so closing keeps
        // buttonPressed at 1 and passwordEntered at null.
        DialogRows.setUpModal(this, WindowConstants.DISPOSE_ON_CLOSE,
                properties.getValueFromKey("PASSWORD_PROMPT_TITLE"));
        DialogRows.setUpPanel(jPanel1, 400, 130);
        DialogRows.addMessageRow(jPanel1, jLabel1, "/ImageResources/icons/info.png",
                properties.getValueFromKey("PASSWORD_PROMPT_TEXT"), 3, 5);

        passwordLabel.setText(properties.getValueFromKey("SP_Password"));
        // The label sits in column 0 of row 1, under the message row that addMessageRow places
        // above it.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        jPanel1.add(passwordLabel, gridBagConstraints);

        passwordField.setName("passwordField");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // The field spans columns 1 and 2, fills horizontally and has weightx 1.0, so it takes up
        // any extra width of the row.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 10);
        jPanel1.add(passwordField, gridBagConstraints);

        okButton.setName("okButton");
        DialogRows.addLeadButton(jPanel1, okButton, properties.getValueFromKey("Button_OK"), 1, 2, 1.0,
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        // getPassword returns a char array, which is copied into a String here
                        // before the dialog is disposed.
                        passwordEntered = new String(passwordField.getPassword());
                        // Both fields are set before dispose, so they hold their final values when
                        // the caller reads them.
                        buttonPressed = 0;
                        dispose();
                    }
                });

        cancelButton.setName("cancelButton");
        DialogRows.addLastButton(jPanel1, cancelButton, properties.getValueFromKey("Button_Cancel"), 2, 2, 1.0,
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        // Sets the same value as the default, so Cancel and closing the window
                        // report the same result.
                        buttonPressed = 1;
                        dispose();
                    }
                });

        DialogRows.addPanelAndPack(this, jPanel1);
    }
}
