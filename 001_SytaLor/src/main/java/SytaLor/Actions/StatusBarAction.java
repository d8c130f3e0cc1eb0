package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Dead menu branch MenuItem_StatusBar: toggles MgmtSysStatusBar visibility.
 */
public class StatusBarAction extends BaseAction {

    public StatusBarAction(JMenuItem item) {
        super((JComponent) null);
        // NOT YET IMPLEMENTED
    }

    public void actionPerformed(ActionEvent e) {
        // NOT YET IMPLEMENTED
    }

    public void handleEvent(Event event) {
        // NOT YET IMPLEMENTED
    }
}
