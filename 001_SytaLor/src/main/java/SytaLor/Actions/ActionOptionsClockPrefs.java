/*
 * Opens a SystemSettingsPopUp with the clock-format setting, then reports the action done.
 */
package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Options > Clock preferences: 12- or 24-hour time on the phones.
 */
public class ActionOptionsClockPrefs extends BaseAction {

    public ActionOptionsClockPrefs(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // The single Setting offers two choice keys after its name, /db path and label key.
        new SystemSettingsPopUp("OPT_CLOCK_DialogTitle", "OPT_CLOCK_Panel", "Help_Options_Clock",
                new SystemSettingsPopUp.Setting("SystemTimeClockFormat", "/db/System/time/clockFormat", "OPT_CLOCK_Format", "CLOCK_12_HOUR", "CLOCK_24_HOUR")).setVisible(true);
        actionDone();
    }
}
