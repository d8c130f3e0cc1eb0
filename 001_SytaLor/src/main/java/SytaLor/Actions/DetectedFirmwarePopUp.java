/*
 * Builds a modal warning whose message comes from the resource bundle with the firmware version
 * filled in, followed by Update and Cancel buttons. Each button records its result in
 * buttonPressed and then disposes the dialog. The caller shows the dialog with setVisible(true),
 * which blocks because the dialog is modal, and reads getButtonPressed once that call returns.
 * Closing the window runs no handler, so the initial Cancel value is what the caller sees. Each
 * subclass supplies only the key of its message text.
 */
package SytaLor.Actions;

import ObvoLor.BaseWarningDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Common layout of the three firmware-version warnings shown on connect
 * (DetectedFirmwareUpdateRequiredPopUp, DetectedFirmwareUpdateRecommenededPopUp,
 * DetectedFirmwareDowngradeRequiredPopUp): the message with the detected firmware version,
 * and Update / Cancel. Modal: getButtonPressed() is read right after setVisible(true).
 */
public abstract class DetectedFirmwarePopUp extends BaseWarningDialog {

    /** getButtonPressed() value of the Update button. */
    public static final int BUTTON_UPDATE = 0;
    /** getButtonPressed() value of Cancel and of closing the window. */
    public static final int BUTTON_CANCEL = 1;

    /**
     * Starts as Cancel because closing the window (DISPOSE_ON_CLOSE) does not touch this field, so
     * a closed window reads as a cancel.
     */
    private int buttonPressed = BUTTON_CANCEL;

    private JButton cancelButton;
    private JPanel buttonPanel;
    private JLabel text;
    private JPanel textPanel;
    private JButton updateButton;

    /**
     * @param messageKey Phoenix key of the message; {0} in it is replaced by the firmware version
     * @param firmwareVersion firmware version detected on the system
     */
    protected DetectedFirmwarePopUp(String messageKey, String firmwareVersion) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame(), true);
        initComponents(messageKey, firmwareVersion);
        centreDialogPosition();
        updateButton.requestFocus();
    }

    /**
     * @return BUTTON_UPDATE (0) when the user chose to update the firmware, BUTTON_CANCEL otherwise
     */
    public int getButtonPressed() {
        return buttonPressed;
    }

    private void initComponents(String messageKey, String firmwareVersion) {
        textPanel = new JPanel();
        text = new JLabel();
        buttonPanel = new JPanel();
        updateButton = new JButton();
        cancelButton = new JButton();

        // The bundle is looked up on each construction; getString throws MissingResourceException
        // when a key is absent from it.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Modal, so setVisible(true) does not return until a button or the close box disposes the
        // dialog.
        setModal(true);
        setTitle(bundle.getString("UpdateFW_WELVOTOR_FW_UPDATE"));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        textPanel.setOpaque(false);
        // The message area has a fixed preferred size of 400 by 130 whatever the length of the
        // message.
        textPanel.setPreferredSize(new Dimension(400, 130));
        textPanel.setLayout(new GridBagLayout());

        // The icon must be on the class path; getResource returns null otherwise, and the
        // ImageIcon cannot be built.
        text.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/exclamation.png")));
        // MessageFormat replaces {0} with the version. For example, the pattern "Firmware {0}
        // found" with "2.1" gives "Firmware 2.1 found". Single quotes in the pattern are
        // MessageFormat escape characters, so an apostrophe in the bundle text must be written
        // twice.
        text.setText(MessageFormat.format(bundle.getString(messageKey), new Object[] { firmwareVersion }));
        text.setIconTextGap(10);
        text.setVerticalAlignment(SwingConstants.TOP);
        text.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        textPanel.add(text, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // The top and side insets frame the message; the button row below adds its own space at
        // the bottom and right.
        gridBagConstraints.insets = new Insets(15, 10, 0, 10);
        getContentPane().add(textPanel, gridBagConstraints);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        updateButton.setText(bundle.getString("Button_Update"));
        updateButton.setOpaque(false);
        updateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The result is stored before dispose, so it is already set when the caller's
                // setVisible(true) returns.
                buttonPressed = BUTTON_UPDATE;
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(updateButton, gridBagConstraints);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Writing Cancel explicitly keeps this button's result the same whatever value the
                // field held before.
                buttonPressed = BUTTON_CANCEL;
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        buttonPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // SOUTHEAST places the button pair in the lower right corner under the message panel.
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(0, 10, 20, 20);
        getContentPane().add(buttonPanel, gridBagConstraints);

        // pack sizes the window from the preferred sizes above; the constructor centres it only
        // after this, so the centring uses the packed size.
        pack();
    }
}
