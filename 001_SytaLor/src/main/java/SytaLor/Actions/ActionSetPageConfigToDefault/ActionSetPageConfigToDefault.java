package SytaLor.Actions.ActionSetPageConfigToDefault;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;
import SytaLor.Actions.BaseAction;

/**
 * Reset the attributes of the page currently shown in the navigator.
 */
public class ActionSetPageConfigToDefault extends BaseAction {

    public ActionSetPageConfigToDefault(JMenuItem source) {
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
