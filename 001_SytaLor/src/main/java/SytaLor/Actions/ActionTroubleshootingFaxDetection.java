/*
 * Menu action that opens a SystemSettingsPopUp holding a single setting, the
 * SystemFaxDetectionEnabled attribute, and ignores every event.
 */
package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Troubleshooting > Fax detection: fax tone detection on/off.
 */
public class ActionTroubleshootingFaxDetection extends BaseAction {

    public ActionTroubleshootingFaxDetection(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // The Setting gets only the attribute, its /db path and the label key, with none of the
        // extra keys the hook-flash setting passes; actionDone runs once setVisible returns.
        new SystemSettingsPopUp("TRBL_FAX_DialogTitle", "TRBL_FAX_Panel", "Help_TRBLShoot_Fax",
                new SystemSettingsPopUp.Setting("SystemFaxDetectionEnabled", "/db/System/faxDetection/enabled", "TRBL_FAX_Enabled")).setVisible(true);
        actionDone();
    }
}
