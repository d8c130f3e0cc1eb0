package SytaLor.Actions.ActionOpenNewTemplate;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;
import SytaLor.Actions.BaseAction;

/**
 * Copies the default template file and opens it as ActionOpenConfigFile does (state 102).
 */
public class ActionOpenNewTemplate extends BaseAction {

    public ActionOpenNewTemplate(JMenuItem source) {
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
