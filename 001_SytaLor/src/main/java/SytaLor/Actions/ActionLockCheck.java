package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import ObteTo.EventTypes.Event;

/**
 * Watches the lock of the connected system (40003 CONNECTION_STATE); when the lock expired
 * while there are pending edits shows ActionLockExpiredConfigChanged; disableCheck(systemId)
 * stops watching before an intended unlock.
 */
public class ActionLockCheck extends BaseAction {

    public ActionLockCheck(JComponent source) {
        super(source);
        // NOT YET IMPLEMENTED
    }

    public static void disableCheck(Integer systemId) {
        // NOT YET IMPLEMENTED
    }

    public void handleEvent(Event event) {
        // NOT YET IMPLEMENTED
    }

    public void actionPerformed(ActionEvent e) {
        // NOT YET IMPLEMENTED
    }
}
