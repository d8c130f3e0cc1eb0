/*
 * Menu action that builds a new auto-attendant troubleshooting dialog each time it is chosen;
 * handleEvent ignores every event.
 */
package SytaLor.Actions.ActionTroubleshootingAutoAttendants;

import ObteTo.EventTypes.Event;

import SytaLor.Actions.BaseAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * new ActionTroubleshootingAutoAttendantsPopUp().setVisible(true).
 */
public class ActionTroubleshootingAutoAttendants extends BaseAction {

    public ActionTroubleshootingAutoAttendants(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // A fresh dialog is made on each call and none is kept; actionDone runs once setVisible
        // returns.
        new ActionTroubleshootingAutoAttendantsPopUp().setVisible(true);
        actionDone();
    }
}
