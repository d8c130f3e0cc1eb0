package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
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

        getRootPane().setDefaultButton(okButton);
        centreDialogPosition();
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
        passwordField = new JPasswordField(20);
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setTitle(properties.getValueFromKey("PASSWORD_PROMPT_TITLE"));
        setResizable(false);

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(400, 130));
        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
        jLabel1.setText(properties.getValueFromKey("PASSWORD_PROMPT_TEXT"));
        jLabel1.setIconTextGap(10);
        jLabel1.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        jPanel1.add(jLabel1, gridBagConstraints);

        passwordLabel.setText(properties.getValueFromKey("SP_Password"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        jPanel1.add(passwordLabel, gridBagConstraints);

        passwordField.setName("passwordField");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 10);
        jPanel1.add(passwordField, gridBagConstraints);

        okButton.setName("okButton");
        okButton.setText(properties.getValueFromKey("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                passwordEntered = new String(passwordField.getPassword());
                buttonPressed = 0;
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 10, 5);
        jPanel1.add(okButton, gridBagConstraints);

        cancelButton.setName("cancelButton");
        cancelButton.setText(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonPressed = 1;
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        jPanel1.add(cancelButton, gridBagConstraints);

        getContentPane().add(jPanel1, new GridBagConstraints());

        pack();
    }
}
