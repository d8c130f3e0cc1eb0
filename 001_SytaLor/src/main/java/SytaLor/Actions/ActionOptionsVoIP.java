/*
 * Shows the VoIP options popup and then reports the action done.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * new ActionOptionsVoIPPopUp().setVisible(true).
 */
public class ActionOptionsVoIP extends BaseAction {

    public ActionOptionsVoIP(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // The popup takes no arguments; actionDone runs once setVisible returns.
        new ActionOptionsVoIPPopUp().setVisible(true);
        actionDone();
    }
}
