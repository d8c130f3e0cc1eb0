package SytaLor.ConfigurationComponents.CommonPanels;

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

/**
 * Small modal message box in the look of the present NoAuthUserDialog: a 400x100 panel
 * with the message (and its icon) at the top and one button that closes the box at the
 * bottom. The window has the title and the icon it is given (the ones BaseErrorDialog and
 * BaseWarningDialog set), and is owned by the application frame.
 * <p>
 * The named message boxes (AdminInvalidPasswordDialog, EmergencyNumberWarningDialog, ...)
 * only pass their title, icon and message.
 */
public abstract class MessageBoxDialog extends BaseDialog {

    /** Title key and icon of the error boxes (as BaseErrorDialog). */
    protected static final String ERROR_TITLE = "ERROR";
    protected static final String ERROR_ICON = "/ImageResources/icons/error.png";

    /** Title key and icon of the warning boxes (as BaseWarningDialog). */
    protected static final String WARNING_TITLE = "WARNING";
    protected static final String WARNING_ICON = "/ImageResources/icons/exclamation.png";

    private JLabel messageLabel;

    /**
     * Box whose message has the icon of the window and whose button is Close.
     * @param titleKey Phoenix key of the title (ERROR_TITLE, WARNING_TITLE)
     * @param iconPath classpath path of the icon of the window and of the message (ERROR_ICON, WARNING_ICON)
     * @param messageKey Phoenix key of the message; null when the subclass sets it with setMessage
     */
    protected MessageBoxDialog(String titleKey, String iconPath, String messageKey) {
        this(titleKey, iconPath, iconPath, messageKey, "Button_Close", null);
    }

    /**
     * @param titleKey Phoenix key of the title
     * @param windowIconPath classpath path of the icon of the window
     * @param messageIconPath classpath path of the icon shown before the message; null for none
     * @param messageKey Phoenix key of the message; null when the subclass sets it with setMessage
     * @param buttonKey Phoenix key of the text of the button that closes the box
     * @param messageSize preferred size of the message; null for the size of its text
     */
    protected MessageBoxDialog(String titleKey, String windowIconPath, String messageIconPath, String messageKey,
            String buttonKey, Dimension messageSize) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        setTitle(properties.getValueFromKey(titleKey));
        setIconImage(new ImageIcon(MessageBoxDialog.class.getResource(windowIconPath)).getImage());
        initComponents(messageIconPath, messageKey, buttonKey, messageSize);

        centreDialogPosition();
    }

    /** Shows text (already translated) as the message. */
    protected void setMessage(String text) {
        messageLabel.setText(text);
    }

    private void initComponents(String messageIconPath, String messageKey, String buttonKey, Dimension messageSize) {
        JPanel messagePanel = new JPanel();
        JButton closeButton = new JButton();
        messageLabel = new JLabel();

        setResizable(false);

        messagePanel.setOpaque(false);
        messagePanel.setPreferredSize(new Dimension(400, 100));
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

        if (messageIconPath != null) {
            messageLabel.setIcon(new ImageIcon(MessageBoxDialog.class.getResource(messageIconPath)));
            messageLabel.setIconTextGap(10);
        }
        if (messageKey != null) {
            messageLabel.setText(properties.getValueFromKey(messageKey));
        }
        if (messageSize != null) {
            messageLabel.setPreferredSize(messageSize);
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        messagePanel.add(messageLabel, gridBagConstraints);

        getContentPane().add(messagePanel, new GridBagConstraints());

        pack();
    }
}
