/*
 * Menu action that builds a new telephone-lines audio troubleshooting dialog on each choice;
 * handleEvent ignores every event.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * new ActionTroubleshootingTelephoneLinesAudioPopUp().setVisible(true).
 */
public class ActionTroubleshootingTelephoneLinesAudio extends BaseAction {

    public ActionTroubleshootingTelephoneLinesAudio(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // A fresh dialog is made each time; actionDone follows setVisible, so with a modal dialog
        // it waits for the close.
        new ActionTroubleshootingTelephoneLinesAudioPopUp().setVisible(true);
        actionDone();
    }
}
