package SytaLor.Actions;

import javax.swing.JPanel;

/**
 * Reboot choices (1/2 = now, other values = later/at a time, parameter = the time text) and
 * the reboot command: doReboot sends the reboot attribute through the framework (CMD
 * /db/System/reboot/rebootNowCommand on the device).
 */
public class RebootOptionsPanel extends JPanel {

    public RebootOptionsPanel() {
        // NOT YET IMPLEMENTED
    }

    public void setVisiblePanels() {
        // NOT YET IMPLEMENTED
    }

    public int getSelectedOption() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public String getParamter() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void setButtonsEnabled(boolean enabled) {
        // NOT YET IMPLEMENTED
    }

    public static void doReboot(Integer systemId, int option, String parameter) {
        // NOT YET IMPLEMENTED
    }
}
