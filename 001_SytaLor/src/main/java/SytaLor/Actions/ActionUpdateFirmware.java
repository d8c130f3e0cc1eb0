package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * new ActionUpdateFirmwarePopUp(frame, systemId, fw) (shows itself); if rebootStarted()
 * waits for the reconnect; actionDone().
 * <p>
 * The wait runs on a thread of its own and ends when the system is connected again
 * (CloneUtils.RebootWaitThread); the reboot is announced to the framework where it is
 * asked for (RebootOptionsPanel.doReboot), so its reconnect is not reported as an
 * unexpected reboot; a reboot that does not come is no longer announced. A reboot left for
 * later is not waited for.
 */
public class ActionUpdateFirmware extends BaseAction {

    public ActionUpdateFirmware(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        final EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = fw.getSystemID();
        // listens from now on: the dialog may reboot the system before it returns
        final CloneUtils.RebootWaitThread rebootWait = new CloneUtils.RebootWaitThread(systemId);
        ActionUpdateFirmwarePopUp dialog = new ActionUpdateFirmwarePopUp(fw.getApplicationFrame(), systemId, fw);
        int option = dialog.getRebootOption();
        // Only reboot options 1 and 2 are waited for. Otherwise the listener is stopped and the
        // job ends now.
        if (!dialog.rebootStarted() || (option != 1 && option != 2)) {
            rebootWait.stop();
            actionDone();
            return;
        }
        // The wait runs off the calling thread. actionDone comes only after it, so the menu item
        // stays disabled through the reboot.
        new Thread(new Runnable() {
            public void run() {
                rebootWait.run();
                if (!rebootWait.isRebootComplete()) {
                    // Withdraws the announcement, so that a later reconnect is reported as
                    // unexpected.
                    fw.clearImplictReboot();
                }
                actionDone();
            }
        }, "ActionUpdateFirmware").start();
    }
}
