package ObteTo.UIPanels;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dotted-quad editor of four JTextFields (each 0-255, 3 digits), bound with controller type
 * 10 (IPSettingsPanel).
 */
public class IpAddressPanel extends JPanel {

    public IpAddressPanel() {
        // NOT YET IMPLEMENTED
    }

    public JTextField getTextField1() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public JTextField getTextField2() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public JTextField getTextField3() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public JTextField getTextField4() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void setIpEditable(boolean value) {
        // NOT YET IMPLEMENTED
    }
}
