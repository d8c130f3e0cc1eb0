package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * new ActionUpdateFirmwarePopUp(frame, systemId, fw) (shows itself); if rebootStarted()
 * waits for the reconnect; actionDone().
 */
public class ActionUpdateFirmware extends BaseAction {

    public ActionUpdateFirmware(JMenuItem source) {
        super((JComponent) null);
        // NOT YET IMPLEMENTED
    }

    public void handleEvent(Event event) {
        // NOT YET IMPLEMENTED
    }

    public void actionPerformed(ActionEvent e) {
        // NOT YET IMPLEMENTED
    }
}
