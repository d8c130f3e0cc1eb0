package SytaLor.Actions;

import ObvoLor.BaseWarningDialog;

import EvnoVel.Implem.EvnoVel_2;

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
 * Common layout of the connect and firmware warnings with one Close button
 * (ActionOpenWelvotorSystemLockedPopUp, cancelFirmwareDialog): a panel 400 wide with the
 * warning icon and the message, wrapped, at the top left, as high as the message; Close at
 * the bottom right (it has the focus). Modal, owned by the application frame.
 */
public abstract class WarningMessagePopUp extends BaseWarningDialog {

    /** Width of the message panel */
    private static final int PANEL_WIDTH = 400;

    private JButton closeButton;
    private JPanel messagePanel;
    private JLabel messageLabel;

    /**
     * @param titleKey Phoenix key of the title
     * @param message already translated text of the message
     */
    protected WarningMessagePopUp(String titleKey, String message) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame(), true);
        initComponents();

        setTitle(properties.getValueFromKey(titleKey));
        // Wraps 10 pixels narrower than the panel, which matches the label's insets of 5 on each
        // side: 400 gives 390.
        setWrappedText(messageLabel, message, PANEL_WIDTH - 10);
        // Fixes the width at 400; a height of 0 leaves the height to the wrapped message.
        setPanelSize(messagePanel, PANEL_WIDTH, 0);
        // Packed only after the text and the size are set, so the dialog fits the wrapped message.
        pack();

        centreDialogPosition();
        closeButton.requestFocus();
    }

    private void initComponents() {
        JPanel contentPanel = new JPanel();
        messagePanel = new JPanel();
        messageLabel = new JLabel();
        closeButton = new JButton();

        setResizable(false);
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        messagePanel.setOpaque(false);
        messagePanel.setLayout(new GridBagLayout());

        messageLabel.setIcon(new ImageIcon(WarningMessagePopUp.class.getResource("/ImageResources/icons/exclamation.png")));
        // Icon and text are both held at the top, so a message of several lines starts level with
        // the icon.
        messageLabel.setVerticalAlignment(SwingConstants.TOP);
        messageLabel.setVerticalTextPosition(SwingConstants.TOP);
        messageLabel.setIconTextGap(10);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        messagePanel.add(messageLabel, gridBagConstraints);

        // same constraints with other insets (the layout copies them)
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        contentPanel.add(messagePanel, gridBagConstraints);

        closeButton.setText(properties.getValueFromKey("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        // New constraints, so the Close button does not inherit fill BOTH or weighty from the
        // message panel; those would stretch it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // EAST together with weightx 1.0 keeps the button at the right edge of its row, at its own
        // size.
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        contentPanel.add(closeButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints);
    }
}
