package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;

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

/**
 * Small modal message box in the look of the present NoAuthUserDialog: a panel 400 wide
 * with the message (and its icon), wrapped, at the top and one button that closes the box
 * at the bottom, as high as they are. The window has the title and the icon it is given
 * (the ones BaseErrorDialog and BaseWarningDialog set), and is owned by the application
 * frame.
 * <p>
 * The named message boxes (AdminInvalidPasswordDialog, EmergencyNumberWarningDialog, ...)
 * only pass their title, icon and message.
 */
public abstract class MessageBoxDialog extends BaseDialog {

    /** Title key and icon of the error boxes (as BaseErrorDialog). */
    protected static final String ERROR_TITLE = "ERROR_TITLE";
    protected static final String ERROR_ICON = "/ImageResources/icons/error.png";

    /** Title key and icon of the warning boxes (as BaseWarningDialog). */
    protected static final String WARNING_TITLE = "WARNING";
    protected static final String WARNING_ICON = "/ImageResources/icons/exclamation.png";

    /** Width of the panel */
    private static final int PANEL_WIDTH = 400;

    private JPanel messagePanel;
    private JLabel messageLabel;
    /** Width the message wraps at */
    private int messageWidth;

    /**
     * Box whose message has the icon of the window and whose button is Close.
     * @param titleKey Phoenix key of the title (ERROR_TITLE, WARNING_TITLE)
     * @param iconPath classpath path of the icon of the window and of the message (ERROR_ICON, WARNING_ICON)
     * @param messageKey Phoenix key of the message; null when the subclass sets it with setMessage
     */
    protected MessageBoxDialog(String titleKey, String iconPath, String messageKey) {
        // The window icon also serves as the message icon; with a width of 0, the default wrap
        // width is used.
        this(titleKey, iconPath, iconPath, messageKey, "Button_Close", 0);
    }

    /**
     * @param titleKey Phoenix key of the title
     * @param windowIconPath classpath path of the icon of the window
     * @param messageIconPath classpath path of the icon shown before the message; null for none
     * @param messageKey Phoenix key of the message; null when the subclass sets it with setMessage
     * @param buttonKey Phoenix key of the text of the button that closes the box
     * @param messageWidth width the message wraps at; 0 for the width of the panel
     */
    protected MessageBoxDialog(String titleKey, String windowIconPath, String messageIconPath, String messageKey,
            String buttonKey, int messageWidth) {
        // Owned by the application frame, so the box stays tied to that window rather than
        // standing alone.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        setTitle(properties.getValueFromKey(titleKey));
        setIconImage(new ImageIcon(MessageBoxDialog.class.getResource(windowIconPath)).getImage());
        // Example: 0 or a negative width gives 380, which is 400 minus the label's 10-pixel left
        // and right insets.
        this.messageWidth = (messageWidth > 0) ? messageWidth : PANEL_WIDTH - 20;
        // Must come before setMessage, which uses messageLabel and messagePanel.
        initComponents(messageIconPath, buttonKey);
        // A null key leaves the message empty until the subclass calls setMessage, as
        // CallHandlingNoResourceDialog does.
        setMessage((messageKey == null) ? "" : properties.getValueFromKey(messageKey));
    }

    /** Shows text (already translated) as the message, wrapped, and sizes the box to it. */
    protected void setMessage(String text) {
        setWrappedText(messageLabel, text, messageWidth);
        setPanelSize(messagePanel, PANEL_WIDTH, 0);
        // Packed after sizing and centred last, so centring uses the final size.
        pack();
        centreDialogPosition();
    }

    private void initComponents(String messageIconPath, String buttonKey) {
        messagePanel = new JPanel();
        JButton closeButton = new JButton();
        messageLabel = new JLabel();

        setResizable(false);

        messagePanel.setOpaque(false);
        messagePanel.setLayout(new GridBagLayout());

        closeButton.setText(properties.getValueFromKey(buttonKey));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 10, 5);
        messagePanel.add(closeButton, gridBagConstraints);

        // Without a message icon, the text stands alone and no gap is set.
        if (messageIconPath != null) {
            messageLabel.setIcon(new ImageIcon(MessageBoxDialog.class.getResource(messageIconPath)));
            messageLabel.setIconTextGap(10);
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        messagePanel.add(messageLabel, gridBagConstraints);

        getContentPane().add(messagePanel, new GridBagConstraints());
    }
}
