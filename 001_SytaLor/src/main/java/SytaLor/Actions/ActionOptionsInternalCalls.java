package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Options dialog known only by name (no attribute names in the first commit).
 */
public class ActionOptionsInternalCalls extends BaseAction {

    public ActionOptionsInternalCalls(JMenuItem source) {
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
