package SytaLor.Actions.ActionOpenConfigFile;

import java.awt.event.ActionEvent;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;
import SytaLor.Actions.BaseAction;

/**
 * Opens a configuration file for offline editing: explicitDiscovery(file) → convertFile →
 * MainElement editor as ActionOpenWelvoTor does, state 102. selectFileToOpen() shows a
 * chooser (null = cancelled); actionPerformed(String) opens the given file.
 */
public class ActionOpenConfigFile extends BaseAction {

    public ActionOpenConfigFile(JMenuItem source, String filePath) {
        super((JComponent) null);
        // NOT YET IMPLEMENTED
    }

    public ActionOpenConfigFile(JButton source, String filePath) {
        super((JComponent) null);
        // NOT YET IMPLEMENTED
    }

    public void actionPerformed(String filePath) {
        // NOT YET IMPLEMENTED
    }

    public static String selectFileToOpen() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void handleEvent(Event event) {
        // NOT YET IMPLEMENTED
    }

    public void actionPerformed(ActionEvent e) {
        // NOT YET IMPLEMENTED
    }
}
