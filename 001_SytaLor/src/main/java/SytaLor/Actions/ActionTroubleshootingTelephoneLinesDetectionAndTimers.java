package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Line detection/timers dialog (implied) whose test button opens the present
 * RingPatternTestDialog.
 */
public class ActionTroubleshootingTelephoneLinesDetectionAndTimers extends BaseAction {

    public ActionTroubleshootingTelephoneLinesDetectionAndTimers(JMenuItem source) {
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
