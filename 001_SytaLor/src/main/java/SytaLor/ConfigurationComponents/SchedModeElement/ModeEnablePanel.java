package SytaLor.ConfigurationComponents.SchedModeElement;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * One mode row of MainModePanel: enable check box, name field, "settings…" button;
 * shutdown() releases listeners.
 */
public class ModeEnablePanel extends JPanel {

    public ModeEnablePanel() {
        // NOT YET IMPLEMENTED
    }

    public JCheckBox getCheckBox() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public JTextField getField() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public JButton getSettingButton() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void setCheckBoxEnabled(boolean enabled) {
        // NOT YET IMPLEMENTED
    }

    public void setButtonEnabled(boolean enabled) {
        // NOT YET IMPLEMENTED
    }

    public void setCheckBoxName(String text) {
        // NOT YET IMPLEMENTED
    }

    public void setLabelName(String text) {
        // NOT YET IMPLEMENTED
    }

    public void setChecked(boolean checked) {
        // NOT YET IMPLEMENTED
    }

    public void shutdown() {
        // NOT YET IMPLEMENTED
    }
}
