package SytaLor.Actions.ActionTroubleshootingAutoAttendants;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;
import SytaLor.Actions.BaseAction;

/**
 * new ActionTroubleshootingAutoAttendantsPopUp().setVisible(true).
 */
public class ActionTroubleshootingAutoAttendants extends BaseAction {

    public ActionTroubleshootingAutoAttendants(JMenuItem source) {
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
