package SytaLor.Actions.ActionImportSettingsFromFile;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;
import SytaLor.Actions.BaseAction;

/**
 * Imports a file's settings into the connected system (scan the file, setData into the
 * pending DB); testHwPlatformCompatibility(src, dst) compares unit hardware of both.
 */
public class ActionImportSettingsFromFile extends BaseAction {

    public ActionImportSettingsFromFile(JMenuItem source, String filePath) {
        super((JComponent) null);
        // NOT YET IMPLEMENTED
    }

    public static boolean testHwPlatformCompatibility(Integer sourceSystemId, Integer targetSystemId) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public void handleEvent(Event event) {
        // NOT YET IMPLEMENTED
    }

    public void actionPerformed(ActionEvent e) {
        // NOT YET IMPLEMENTED
    }
}
