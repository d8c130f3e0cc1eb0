package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * new ActionRebootSystemPopUp(frame, systemId).setVisible(true).
 * <p>
 * The reboot the user asks for there is announced to the framework where it is asked for
 * (RebootOptionsPanel.doReboot), so its reconnect is not reported as an unexpected reboot.
 */
public class ActionRebootSystem extends BaseAction {

    public ActionRebootSystem(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = fw.getSystemID();
        // The popup gets the application frame as owner. The reboot is asked for and announced
        // from within it, not here.
        new ActionRebootSystemPopUp(fw.getApplicationFrame(), systemId).setVisible(true);
        actionDone();
    }
}
