/*
 * Menu action that opens ManualPortForwardingDialog and takes no part in events: handleEvent
 * ignores every event it gets.
 */
package SytaLor.Actions.ActionTestFirewall;

import ObteTo.EventTypes.Event;

import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.IPConfigurationElement.ManualPortForwardingDialog;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Port-forwarding test; shows the present ManualPortForwardingDialog.
 */
public class ActionTestFirewall extends BaseAction {

    public ActionTestFirewall(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // actionDone follows setVisible, so with a modal dialog the action ends only once the
        // dialog has been closed.
        new ManualPortForwardingDialog().setVisible(true);
        actionDone();
    }
}
