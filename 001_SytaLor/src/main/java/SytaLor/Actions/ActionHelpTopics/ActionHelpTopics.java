package SytaLor.Actions.ActionHelpTopics;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;
import SytaLor.Actions.BaseAction;

/**
 * Opens the help contents (help files are not in the repository).
 */
public class ActionHelpTopics extends BaseAction {

    public ActionHelpTopics(JMenuItem source) {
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
