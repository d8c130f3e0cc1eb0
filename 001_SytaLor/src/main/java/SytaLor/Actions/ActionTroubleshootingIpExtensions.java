/*
 * Menu action that builds a new IP-extensions troubleshooting dialog on each choice; handleEvent
 * ignores every event.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * new ActionTroubleshootingIpExtensionsPopUp().setVisible(true).
 */
public class ActionTroubleshootingIpExtensions extends BaseAction {

    public ActionTroubleshootingIpExtensions(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // actionDone comes after setVisible, so with a modal dialog it waits for the close.
        new ActionTroubleshootingIpExtensionsPopUp().setVisible(true);
        actionDone();
    }
}
