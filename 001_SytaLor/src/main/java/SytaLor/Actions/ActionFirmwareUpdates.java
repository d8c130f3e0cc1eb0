package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * No behaviour required.
 */
public class ActionFirmwareUpdates extends BaseAction {

    public ActionFirmwareUpdates(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    /**
     * actionDone still runs, so the job ends.
     */
    public void actionPerformed(ActionEvent e) {
        // MenuItem_FirmwareUpdates is never enabled; firmware is updated through ActionUpdateFirmware
        actionDone();
    }
}
