package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * MgmtSysMain.getMainFrame().dispose() (the whole exit dialogue is there).
 */
public class ActionExitApplication extends BaseAction {

    public ActionExitApplication(JMenuItem source) {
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
