package SytaLor.ConfigurationComponents.SchedModeElement;

import Utils.PropertiesUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One mode row of MainModePanel: enable check box, name field, "settings…" button;
 * shutdown() releases listeners.
 * <p>
 * The name label and field are enabled while the check box is checked. The settings button
 * is shown only after setButtonEnabled(true); MainModePanel enables it while the check box
 * is checked.
 */
public class ModeEnablePanel extends JPanel {

    private final PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    private JCheckBox checkBox;
    private JLabel nameLabel;
    private JTextField nameField;
    private JButton settingButton;

    /** Enables the name label and field with the check box. */
    private final ItemListener checkBoxListener = new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
            updateInfo();
        }
    };

    public ModeEnablePanel() {
        initComponents();
        checkBox.addItemListener(checkBoxListener);
        // This runs once by hand because no item event has fired yet, so the label and field start
        // disabled with the unchecked box.
        updateInfo();
    }

    private void initComponents() {
        checkBox = new JCheckBox();
        checkBox.setOpaque(false);
        nameLabel = new JLabel();
        nameField = new JTextField(15);
        settingButton = new JButton(properties.getValueFromKey("Button_Settings"));
        settingButton.setOpaque(false);
        // The button stays hidden and disabled until setButtonEnabled(true). Checking the box
        // alone never shows it.
        settingButton.setVisible(false);
        settingButton.setEnabled(false);

        setOpaque(false);
        setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The check box spans all three columns of the row below it: label, field and button.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 2, 5);
        add(checkBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The left inset of 25 indents the name label under the check box text.
        gridBagConstraints.insets = new Insets(2, 25, 5, 5);
        add(nameLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 5, 5, 5);
        add(nameField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Weight 1.0 on the last column takes the spare width, so the row stays packed to the
        // left.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 5, 5, 5);
        add(settingButton, gridBagConstraints);
    }

    public JCheckBox getCheckBox() {
        return checkBox;
    }

    public JTextField getField() {
        return nameField;
    }

    public JButton getSettingButton() {
        return settingButton;
    }

    /** false: the user cannot change the check box (modes 1 and 2 are always on) */
    public void setCheckBoxEnabled(boolean enabled) {
        // This blocks only the user. setChecked still changes the state and fires the listener.
        checkBox.setEnabled(enabled);
    }

    /** true: the row has a settings button, usable while the check box is checked */
    public void setButtonEnabled(boolean enabled) {
        settingButton.setVisible(enabled);
        // The button is enabled only if the box is checked right now. updateInfo never touches the
        // button, so later toggles of the box leave it as set here.
        settingButton.setEnabled(enabled && checkBox.isSelected());
    }

    public void setCheckBoxName(String text) {
        checkBox.setText(text);
    }

    public void setLabelName(String text) {
        nameLabel.setText(text);
    }

    public void setChecked(boolean checked) {
        // Swing fires the item listener only on a real change, and the label and field then follow
        // it.
        checkBox.setSelected(checked);
    }

    public void shutdown() {
        // After this call the label and field no longer follow the check box.
        checkBox.removeItemListener(checkBoxListener);
    }

    private void updateInfo() {
        nameLabel.setEnabled(checkBox.isSelected());
        nameField.setEnabled(checkBox.isSelected());
    }
}
