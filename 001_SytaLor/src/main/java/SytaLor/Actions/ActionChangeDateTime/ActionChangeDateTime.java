package SytaLor.Actions.ActionChangeDateTime;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;
import SytaLor.Actions.BaseAction;

/**
 * Opens ActionChangeDateTimePopUp(systemId) modal; the 4-argument form sets the date/time
 * and NTP help keys when not null.
 */
public class ActionChangeDateTime extends BaseAction {

    public ActionChangeDateTime(JMenuItem source, Integer systemId) {
        super((JComponent) null);
        // NOT YET IMPLEMENTED
    }

    public ActionChangeDateTime(JMenuItem source, Integer systemId, String dateTimeHelpKey, String ntpHelpKey) {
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
