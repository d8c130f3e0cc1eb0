package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * new ActionRebootSystemPopUp(frame, systemId).setVisible(true).
 */
public class ActionRebootSystem extends BaseAction {

    public ActionRebootSystem(JMenuItem source) {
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
