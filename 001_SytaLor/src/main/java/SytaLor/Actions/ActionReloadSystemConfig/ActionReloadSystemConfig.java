package SytaLor.Actions.ActionReloadSystemConfig;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;
import SytaLor.Actions.BaseAction;

/**
 * Confirm, then systemReload(systemId, {SYSTEM_RELOAD_FLUSH_CHANGES=TRUE,
 * SYSTEM_RELOAD_FORCED=TRUE}).
 */
public class ActionReloadSystemConfig extends BaseAction {

    public ActionReloadSystemConfig(JMenuItem source) {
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
