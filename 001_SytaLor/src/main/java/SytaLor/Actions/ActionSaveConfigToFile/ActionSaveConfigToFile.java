package SytaLor.Actions.ActionSaveConfigToFile;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;
import SytaLor.Actions.ActionSaveConfig.ActionSaveConfigProgressPopUp;
import SytaLor.Actions.BaseAction;

/**
 * Downloads the system configuration into a chosen file (GalneTix.downloadConfigFile);
 * static performBacgroundConfigBackup(progress) saves a backup after each save and disposes
 * the progress dialog at the end.
 */
public class ActionSaveConfigToFile extends BaseAction {

    public ActionSaveConfigToFile(JMenuItem source) {
        super((JComponent) null);
        // NOT YET IMPLEMENTED
    }

    public static void performBacgroundConfigBackup(ActionSaveConfigProgressPopUp progress) {
        // NOT YET IMPLEMENTED
    }

    public void handleEvent(Event event) {
        // NOT YET IMPLEMENTED
    }

    public void actionPerformed(ActionEvent e) {
        // NOT YET IMPLEMENTED
    }
}
