/*
 * Opens a SystemSettingsPopUp with the transfer recall-time setting, then reports the action done.
 */
package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Options > Transfer preferences: the recall time of an unanswered transfer.
 */
public class ActionOptionsTransferPrefs extends BaseAction {

    public ActionOptionsTransferPrefs(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // The recall-time Setting offers six choice keys, from SEC_15 up to MIN_5.
        new SystemSettingsPopUp("OPT_TRANSFER_DialogTitle", "OPT_TRANSFER_Panel", "Help_Options_Transfer",
                new SystemSettingsPopUp.Setting("SystemTransferRecallTime", "/db/System/transfer/recallTime", "OPT_TRANSFER_RecallTime", "SEC_15", "SEC_30", "SEC_60", "MIN_2", "MIN_3", "MIN_5")).setVisible(true);
        actionDone();
    }
}
