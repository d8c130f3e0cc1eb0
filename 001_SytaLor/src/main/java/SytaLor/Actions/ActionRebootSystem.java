package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * new ActionRebootSystemPopUp(frame, systemId).setVisible(true).
 * <p>
 * A reboot the user asks for is announced to the framework, so its reconnect is not
 * reported as an unexpected reboot.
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
        ActionRebootSystemPopUp dialog = new ActionRebootSystemPopUp(fw.getApplicationFrame(), systemId);
        dialog.setVisible(true);
        int option = dialog.getRebootPanelOption();
        if (ActionRebootSystemPopUp.DO_REBOOT.equals(dialog.getRebootOption()) && (option == 1 || option == 2)) {
            fw.setImplictReboot();
        }
        actionDone();
    }
}
