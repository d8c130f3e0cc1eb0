package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import ObteTo.EventTypes.Event;

/**
 * Handles 40003 CONNECTION_STATE of the connected system: on a reconnect not announced as
 * explicit (setExplictReboot) warns the user and re-checks the firmware version unless
 * setIgnoreRebootCheck(true).
 */
public class ActionSystemPropertiesChanged extends BaseAction {

    public ActionSystemPropertiesChanged(JComponent source) {
        super(source);
        // NOT YET IMPLEMENTED
    }

    public void setExplictReboot(boolean explicit) {
        // NOT YET IMPLEMENTED
    }

    public void setIgnoreRebootCheck(boolean ignore) {
        // NOT YET IMPLEMENTED
    }

    public void handleEvent(Event event) {
        // NOT YET IMPLEMENTED
    }

    public void actionPerformed(ActionEvent e) {
        // NOT YET IMPLEMENTED
    }
}
