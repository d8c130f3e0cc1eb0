/*
 * Opens a SystemSettingsPopUp with the one call-back delay setting, then reports the action done.
 */
package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Options > Call back: the delay before the system calls back.
 */
public class ActionOptionsCallBack extends BaseAction {

    public ActionOptionsCallBack(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // The delay Setting offers four choice keys, given after its name, /db path and label key.
        new SystemSettingsPopUp("OPT_CALLBACK_DialogTitle", "OPT_CALLBACK_Panel", "Help_Options_CallBack",
                new SystemSettingsPopUp.Setting("SystemCallBackDelay", "/db/System/callBack/delay", "OPT_CALLBACK_Delay", "SEC_5", "SEC_15", "SEC_30", "SEC_60")).setVisible(true);
        actionDone();
    }
}
