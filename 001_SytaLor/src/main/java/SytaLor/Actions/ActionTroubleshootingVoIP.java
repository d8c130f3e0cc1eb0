/*
 * Menu job that shows the VoIP troubleshooting pop-up and then ends.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * new ActionTroubleshootingVoIPPopUp().setVisible(true).
 */
public class ActionTroubleshootingVoIP extends BaseAction {

    public ActionTroubleshootingVoIP(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        new ActionTroubleshootingVoIPPopUp().setVisible(true);
        // Unregisters from events and re-enables the menu item once setVisible returns.
        actionDone();
    }
}
