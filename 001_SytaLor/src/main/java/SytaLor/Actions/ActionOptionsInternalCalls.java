/*
 * Opens a SystemSettingsPopUp with the internal-call ring-pattern setting, then reports the action
 * done.
 */
package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Options > Internal calls: the ring pattern of internal calls.
 */
public class ActionOptionsInternalCalls extends BaseAction {

    public ActionOptionsInternalCalls(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // The ring-pattern Setting offers six choice keys: one REG key and five ALT keys.
        new SystemSettingsPopUp("OPT_INTERNAL_DialogTitle", "OPT_INTERNAL_Panel", "Help_Options_InternalCalls",
                new SystemSettingsPopUp.Setting("SystemInternalCallsRingPattern", "/db/System/internalCalls/ringPattern", "OPT_INTERNAL_RingPattern", "RINGPATTERN_REG", "RINGPATTERN_ALT1", "RINGPATTERN_ALT2", "RINGPATTERN_ALT3", "RINGPATTERN_ALT4", "RINGPATTERN_ALT5")).setVisible(true);
        actionDone();
    }
}
