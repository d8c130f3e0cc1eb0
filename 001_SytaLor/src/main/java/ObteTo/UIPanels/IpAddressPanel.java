/*
 * Builds an address editor from four three-column text fields in a left-aligned flow with a dot
 * label between neighbours, each field given a LimitedValueNumberTextComponentFilter bounded by 0
 * and 255. Callers reach the fields by position through the four getters, and setIpEditable
 * switches all four together.
 */
package ObteTo.UIPanels;

import java.awt.FlowLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

/**
 * Dotted-quad editor of four JTextFields (each 0-255, 3 digits), bound with controller type
 * 10 (IPSettingsPanel).
 */
public class IpAddressPanel extends JPanel {

    private final JTextField[] fields = new JTextField[4];

    public IpAddressPanel() {
        super(new FlowLayout(FlowLayout.LEFT, 1, 0));
        for (int i = 0; i < fields.length; i++) {
            // Skipping index 0 puts a dot only between fields, so four fields get three dots.
            if (i > 0) {
                add(new JLabel("."));
            }
            fields[i] = new JTextField(3);
            new LimitedValueNumberTextComponentFilter(fields[i], 0, 255);
            add(fields[i]);
        }
    }

    public JTextField getTextField1() {
        return fields[0];
    }

    public JTextField getTextField2() {
        return fields[1];
    }

    public JTextField getTextField3() {
        return fields[2];
    }

    public JTextField getTextField4() {
        return fields[3];
    }

    public void setIpEditable(boolean value) {
        for (JTextField field : fields) {
            field.setEditable(value);
        }
    }
}
