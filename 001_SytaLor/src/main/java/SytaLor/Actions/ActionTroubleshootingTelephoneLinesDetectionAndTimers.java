/*
 * Menu action that opens a new detection-and-timers troubleshooting dialog, the way to the ring
 * pattern test; events are ignored.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Line detection/timers dialog (implied) whose test button opens the present
 * RingPatternTestDialog: new ActionTroubleshootingTelephoneLinesDetectionAndTimersPopUp().setVisible(true).
 */
public class ActionTroubleshootingTelephoneLinesDetectionAndTimers extends BaseAction {

    public ActionTroubleshootingTelephoneLinesDetectionAndTimers(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // Each choice builds a fresh popup, whose constructor lays it out and centres it;
        // actionDone runs once setVisible returns.
        new ActionTroubleshootingTelephoneLinesDetectionAndTimersPopUp().setVisible(true);
        actionDone();
    }
}
