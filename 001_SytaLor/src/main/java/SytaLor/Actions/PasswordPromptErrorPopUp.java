package SytaLor.Actions;

import ObvoLor.BaseErrorDialog;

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
import javax.swing.SwingConstants;

/**
 * "Wrong password" message with Retry/Cancel; retryClicked().
 */
public class PasswordPromptErrorPopUp extends BaseErrorDialog {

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

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(400, 100));
        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/error.png")));
        jLabel1.setText(properties.getValueFromKey("PASSWORD_PROMPT_ERROR_TEXT"));
        jLabel1.setIconTextGap(10);
        jLabel1.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel1.add(jLabel1, gridBagConstraints);

        retryButton.setText(properties.getValueFromKey("Button_Retry"));
        retryButton.setOpaque(false);
        retryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                retry = true;
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 10, 5);
        jPanel1.add(retryButton, gridBagConstraints);

        cancelButton.setText(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                retry = false;
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        jPanel1.add(cancelButton, gridBagConstraints);

        getContentPane().add(jPanel1, new GridBagConstraints());

        pack();
    }
}
