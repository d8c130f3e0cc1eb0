package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.EventTypes.Event;

/**
 * Opens SchedModeChangeModePopUp(systemId, services, "Help_Sched_CurrMode") modal.
 */
public class ActionChangeMode extends BaseAction {

    public ActionChangeMode(GenericElementServices_IF services) {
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
