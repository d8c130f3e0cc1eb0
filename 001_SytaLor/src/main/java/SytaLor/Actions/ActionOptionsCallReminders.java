/*
 * Opens a SystemSettingsPopUp with two call-reminder settings, then reports the action done.
 */
package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Options > Call reminders: the reminder of calls left on hold, on/off and interval.
 */
public class ActionOptionsCallReminders extends BaseAction {

    public ActionOptionsCallReminders(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // The enabled Setting lists no choice keys after its label key, while the interval Setting
        // lists five.
        new SystemSettingsPopUp("OPT_REMINDER_DialogTitle", "OPT_REMINDER_Panel", "Help_Options_CallReminders",
                new SystemSettingsPopUp.Setting("SystemCallReminderEnabled", "/db/System/callReminder/enabled", "OPT_REMINDER_Enabled"),
                new SystemSettingsPopUp.Setting("SystemCallReminderInterval", "/db/System/callReminder/interval", "OPT_REMINDER_Interval", "SEC_15", "SEC_30", "SEC_60", "MIN_2", "MIN_5")).setVisible(true);
        actionDone();
    }
}
