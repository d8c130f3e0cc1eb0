package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;

import java.awt.Dimension;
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
 * Modal message in the look of the present GenericInfoDialog: a 400x150 panel with the
 * icon and the message at the top left and the buttons at the bottom right; each button
 * closes the dialog. The window has the title and the icon it is given.
 * <p>
 * getButtonPressed() is read right after setVisible(true): the index of the button the
 * user pressed, -1 when the window was closed. GenericErrorDialog, GenericWarningDialog and
 * GenericConfirmationDialog only pass their title, icon, message and buttons.
 */
public abstract class GenericMessageDialog extends BaseDialog {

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
        setIconImage(new ImageIcon(GenericMessageDialog.class.getResource(iconPath)).getImage());
        initComponents(iconPath, buttonKeys);

        setMessage(properties.getValueFromKey(messageKey));

        centreDialogPosition();
    }

    /** @return the text of the message */
    protected String getMessage() {
        return messageLabel.getText();
    }

    /** Shows text (already translated) as the message, as html so that it wraps in the dialog. */
    protected void setMessage(String text) {
        messageLabel.setText(text.startsWith("<html>") ? text : "<html>" + text + "</html>");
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
        JPanel messagePanel = new JPanel();
        messageLabel = new JLabel();

        setResizable(false);
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        messagePanel.setOpaque(false);
        messagePanel.setPreferredSize(new Dimension(400, 150));
        messagePanel.setLayout(new GridBagLayout());

        messageLabel.setIcon(new ImageIcon(GenericMessageDialog.class.getResource(iconPath)));
        messageLabel.setVerticalAlignment(SwingConstants.TOP);
        messageLabel.setIconTextGap(5);
        int textLabelHeight = 50;
        int textLabelWidth = 250;
        messageLabel.setPreferredSize(new Dimension(textLabelWidth, textLabelHeight));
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
        if (buttonKeys.length == 1) {
            buttons = createButton(buttonKeys[0], 0);
        } else {
            buttons = new JPanel();
            buttons.setOpaque(false);
            buttons.setLayout(new GridBagLayout());
            for (int i = 0; i < buttonKeys.length; i++) {
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.insets = new Insets(5, (i == 0) ? 5 : 0, 5, 5);
                buttons.add(createButton(buttonKeys[i], i), gridBagConstraints);
            }
        }
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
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
        pack();
    }

    /** Button that records its index and closes the dialog */
    private JButton createButton(String textKey, final int index) {
        JButton button = new JButton(properties.getValueFromKey(textKey));
        button.setOpaque(false);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonPressed = index;
                dispose();
            }
        });
        return button;
    }
}
