package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Modal message in the look of the present GenericInfoDialog: a panel 400 wide with the
 * icon and the message, wrapped, at the top left, as high as the message, and the buttons
 * at the bottom right; each button closes the dialog. The window has the title and the icon
 * it is given.
 * <p>
 * getButtonPressed() is read right after setVisible(true): the index of the button the
 * user pressed, -1 when the window was closed. GenericErrorDialog, GenericWarningDialog and
 * GenericConfirmationDialog only pass their title, icon, message and buttons.
 */
public abstract class GenericMessageDialog extends BaseDialog {

    /** Width of the message panel */
    private static final int PANEL_WIDTH = 400;

    private JPanel messagePanel;
    private JLabel messageLabel;

    /** Index of the button pressed; -1 while none was (closing the window) */
    private int buttonPressed = -1;

    /**
     * @param titleKey Phoenix key of the title
     * @param iconPath classpath path of the icon of the window and of the message
     * @param messageKey Phoenix key of the message (a text that is no key is shown as is)
     * @param buttonKeys Phoenix keys of the buttons, from left to right
     */
    protected GenericMessageDialog(String titleKey, String iconPath, String messageKey, String... buttonKeys) {
        super();
        setTitle(properties.getValueFromKey(titleKey));
        // iconPath must name a classpath resource; the same image is used for the window and for
        // the message.
        setIconImage(new ImageIcon(GenericMessageDialog.class.getResource(iconPath)).getImage());
        // Must come before setMessage, which uses messageLabel and messagePanel.
        initComponents(iconPath, buttonKeys);

        setMessage(properties.getValueFromKey(messageKey));
    }

    /** @return the text of the message */
    protected String getMessage() {
        return messageLabel.getText();
    }

    /** Shows text (already translated) as the message, wrapped, and sizes the dialog to it. */
    protected void setMessage(String text) {
        // 390 = 400 minus the label's 5-pixel left and right insets.
        setWrappedText(messageLabel, text, PANEL_WIDTH - 10);
        setPanelSize(messagePanel, PANEL_WIDTH, 0);
        // Packed after sizing and centred last, so centring uses the final size.
        pack();
        centreDialogPosition();
    }

    /**
     * @return the index (in buttonKeys) of the button the user pressed; -1 when the window
     *         was closed
     */
    protected int getButtonPressed() {
        return buttonPressed;
    }

    private void initComponents(String iconPath, String[] buttonKeys) {
        JPanel contentPanel = new JPanel();
        messagePanel = new JPanel();
        messageLabel = new JLabel();

        setResizable(false);
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        messagePanel.setOpaque(false);
        messagePanel.setLayout(new GridBagLayout());

        messageLabel.setIcon(new ImageIcon(GenericMessageDialog.class.getResource(iconPath)));
        messageLabel.setVerticalAlignment(SwingConstants.TOP);
        messageLabel.setIconTextGap(5);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        messagePanel.add(messageLabel, gridBagConstraints);
        contentPanel.add(messagePanel, gridBagConstraints); // same constraints (the layout copies them)

        // a single button stands alone at the right; several stand side by side in a panel
        JComponent buttons;
        // A single button is added directly; several go in a panel of their own.
        if (buttonKeys.length == 1) {
            buttons = createButton(buttonKeys[0], 0);
        } else {
            buttons = new JPanel();
            buttons.setOpaque(false);
            buttons.setLayout(new GridBagLayout());
            for (int i = 0; i < buttonKeys.length; i++) {
                gridBagConstraints = new GridBagConstraints();
                // Only the first button has a left inset, and every button has a right one, so
                // neighbours are 5 pixels apart.
                gridBagConstraints.insets = new Insets(5, (i == 0) ? 5 : 0, 5, 5);
                buttons.add(createButton(buttonKeys[i], i), gridBagConstraints);
            }
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // EAST without fill keeps the buttons at the right at their preferred size.
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(buttons, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints);
    }

    /** Button that records its index and closes the dialog */
    private JButton createButton(String textKey, final int index) {
        JButton button = new JButton(properties.getValueFromKey(textKey));
        button.setOpaque(false);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The index is recorded before dispose, so it is already set when the modal
                // setVisible(true) returns.
                buttonPressed = index;
                dispose();
            }
        });
        return button;
    }
}
