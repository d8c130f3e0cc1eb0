/*
 * Menu action that opens the call-logging output pop-up for the system the framework object
 * currently holds, then reports the action done.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * new ActionCallLoggingOutputPopUp(systemId).setVisible(true) for the system being edited.
 */
public class ActionCallLoggingOutput extends BaseAction {

    public ActionCallLoggingOutput(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
        // With no system ID the pop-up is skipped, but actionDone still runs.
        if (systemId != null) {
            new ActionCallLoggingOutputPopUp(systemId).setVisible(true);
        }
        actionDone();
    }
}
