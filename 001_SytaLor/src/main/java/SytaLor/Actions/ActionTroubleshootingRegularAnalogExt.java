/*
 * Menu action that opens a SystemSettingsPopUp with one setting, the SystemAnalogExtHookFlashTime
 * attribute, and ignores every event.
 */
package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Troubleshooting > Extensions > Regular analog: the hook-flash time of the analog extensions.
 */
public class ActionTroubleshootingRegularAnalogExt extends BaseAction {

    public ActionTroubleshootingRegularAnalogExt(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // After the attribute, its /db path and the label key come five SEC_ text keys, from
        // SEC_0.1 up to SEC_1; actionDone runs once setVisible returns.
        new SystemSettingsPopUp("TRBL_AE_DialogTitle", "TRBL_AE_Panel", "Help_TRBLShoot_AnalogExt",
                new SystemSettingsPopUp.Setting("SystemAnalogExtHookFlashTime", "/db/System/analogExt/hookFlashTime", "TRBL_AE_HookFlashTime", "SEC_0.1", "SEC_0.2", "SEC_0.3", "SEC_0.5", "SEC_1")).setVisible(true);
        actionDone();
    }
}
