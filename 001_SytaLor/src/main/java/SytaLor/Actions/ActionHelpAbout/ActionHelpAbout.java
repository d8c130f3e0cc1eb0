package SytaLor.Actions.ActionHelpAbout;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;
import SytaLor.Actions.BaseAction;

/**
 * new ActionHelpAboutDialog(frame).setVisible(true).
 */
public class ActionHelpAbout extends BaseAction {

    public ActionHelpAbout(JMenuItem source) {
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
