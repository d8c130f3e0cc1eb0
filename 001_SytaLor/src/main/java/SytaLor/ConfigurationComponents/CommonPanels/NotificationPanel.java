package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Voicemail-tab BaseUIPanel of one mailbox notification of prefix vmPrefix
 * (localVM/remoteVM/generalVM): a check box that turns the notification on, the text field
 * of its value (address, number) under it and, when asked for, a settings button under the
 * field; the field and the button are enabled while the check box is checked. Used by
 * EmailNotificationPanel and DialedNotificationPanel.
 * <p>
 * Attributes: vmPrefix + enabledAttribute ("1"/"0", check box) and vmPrefix +
 * valueAttribute (text field), in the context vmPrefix + "Id", vmPrefix + "BoxId". The page
 * cannot be left while the notification is on and checkValue finds the value wrong.
 */
public abstract class NotificationPanel extends BaseUIPanel {

    private final String enabledAttribute;
    private final String valueAttribute;

    private JCheckBox enabledCheckB;
    private JLabel valueLabel;
    private JTextField valueField;
    private JButton settingsButton;

    /** Enables the value (and the settings button) with the check box. */
    private final ItemListener enabledListener = new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
            updateInfo();
        }
    };

    /**
     * @param vmPrefix prefix of the mailbox attributes
     * @param enabledAttribute attribute (after vmPrefix) of the check box
     * @param enableKey Phoenix key of the text of the check box
     * @param valueAttribute attribute (after vmPrefix) of the text field
     * @param labelKey Phoenix key of the label of the text field
     * @param columns width of the text field
     * @param settingsKey Phoenix key of the text of the settings button; null for no button
     */
    protected NotificationPanel(String vmPrefix, String enabledAttribute, String enableKey,
            String valueAttribute, String labelKey, int columns, String settingsKey) {
        super(vmPrefix);
        // The attribute names are stored before fillRegistrationTable, which builds the registered
        // names from them; assigned later, they would still be null there and the names would end
        // in "null".
        this.enabledAttribute = enabledAttribute;
        this.valueAttribute = valueAttribute;
        // The widgets must exist before registration, since each entry holds its widget.
        initComponents(enableKey, labelKey, columns, settingsKey);
        fillRegistrationTable();
        enabledCheckB.addItemListener(enabledListener);
        // The listener reacts only to later changes, so this call sets the enabled state once for
        // the check box's state at construction.
        updateInfo();
    }

    /**
     * @param value text of the field while the notification is on
     * @return Phoenix key of the error shown when the page is left with this value; null
     *         when the value is right
     */
    protected abstract String checkValue(String value);

    /** @return the settings button; null when the panel has none */
    protected JButton getSettingsButton() {
        return settingsButton;
    }

    /**
     * Grid: the check box on row 0 across both columns, then label and field on row 1, then the
     * optional button under the field on row 2.
     */
    private void initComponents(String enableKey, String labelKey, int columns, String settingsKey) {
        enabledCheckB = new JCheckBox(properties.getValueFromKey(enableKey));
        enabledCheckB.setOpaque(false);
        valueLabel = new JLabel(properties.getValueFromKey(labelKey));
        valueField = new JTextField(columns);

        setOpaque(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spans the label column and the field column so the check box text is not squeezed into
        // the label column.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(enabledCheckB, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.BASELINE_LEADING;
        // The left inset of 25 indents the label under the check box text.
        gridBagConstraints.insets = new Insets(5, 25, 5, 5);
        add(valueLabel, gridBagConstraints);

        // the last row takes the remaining height, at its top; label and field share a baseline
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.BASELINE_LEADING;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = (settingsKey == null) ? 1.0 : 0.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(valueField, gridBagConstraints);

        // Without a settings key no button is made and settingsButton stays null, which is why
        // updateInfo and getSettingsButton allow for null.
        if (settingsKey != null) {
            settingsButton = new JButton(properties.getValueFromKey(settingsKey));
            settingsButton.setOpaque(false);
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            // When the button exists, its row takes the spare height instead of the field's row.
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            add(settingsButton, gridBagConstraints);
        }
    }

    @Override
    protected void fillRegistrationTable() {
        // Both entries share the same context: the mailbox's Id and BoxId.
        ControllerDefinition[] defaultDefs = new ControllerDefinition[] {
            new ControllerDefinition(prefixString + "Id"),
            new ControllerDefinition(prefixString + "BoxId")};

        addRegistrationEntry(new WidgetControllerInfo(1, defaultDefs,
            new ControllerDefinition[] {new ControllerDefinition(prefixString + enabledAttribute, false, false, null)},
            new WidgetInfo(enabledCheckB)));

        addRegistrationEntry(new WidgetControllerInfo(8, defaultDefs,
            new ControllerDefinition[] {new ControllerDefinition(prefixString + valueAttribute, false, false, null)},
            new WidgetInfo(valueField)));
    }

    private void updateInfo() {
        // The label is greyed with the field so the whole row shows as off.
        boolean enabled = enabledCheckB.isSelected();
        valueLabel.setEnabled(enabled);
        valueField.setEnabled(enabled);
        if (settingsButton != null) {
            settingsButton.setEnabled(enabled);
        }
    }

    /** @return false (after an error message) while the notification is on with a wrong value */
    @Override
    public boolean isShutdownAllowed() {
        // The value is checked only while the notification is on; when it is off, any text, empty
        // included, lets the page be left.
        if (enabledCheckB.isSelected()) {
            String errorKey = checkValue(valueField.getText());
            if (errorKey != null) {
                // The error is shown before refusing, so the user learns why the page stays open.
                new GenericErrorDialog(errorKey).setVisible(true);
                return false;
            }
        }
        return super.isShutdownAllowed();
    }

    @Override
    public void shutdown() {
        // Removed so that a later change of the check box no longer reaches updateInfo of a panel
        // that has shut down.
        enabledCheckB.removeItemListener(enabledListener);
        super.shutdown();
    }
}
