package SytaLor.Actions.ActionCaptureLogs;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;
import SytaLor.Actions.BaseAction;

/**
 * new ActionCaptureLogsPopUp(frame) (shows itself).
 */
public class ActionCaptureLogs extends BaseAction {

    public ActionCaptureLogs(JMenuItem source) {
        super((JComponent) null);
        // NOT YET IMPLEMENTED
    }

    public void handleEvent(Event event) {
        // NOT YET IMPLEMENTED
    }

    public void actionPerformed(ActionEvent e) {
        // NOT YET IMPLEMENTED
    }
}
