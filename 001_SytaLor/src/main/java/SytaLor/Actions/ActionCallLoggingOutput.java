package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * new ActionCallLoggingOutputPopUp(systemId).setVisible(true).
 */
public class ActionCallLoggingOutput extends BaseAction {

    public ActionCallLoggingOutput(JMenuItem source) {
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
