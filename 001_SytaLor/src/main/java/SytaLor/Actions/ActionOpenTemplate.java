package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import SytaLor.Actions.ActionFileUpgrade.ActionFileUpgrade;
import SytaLor.Actions.ActionOpenConfigFile.ActionOpenConfigFile;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Opens a template file: a configuration file chosen by the user, upgraded and opened as
 * the Open file menu command does it.
 */
public class ActionOpenTemplate extends BaseAction {

    public ActionOpenTemplate(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        String filename = ActionOpenConfigFile.selectFileToOpen();
        if (filename != null) {
            // The cast chooses the JMenuItem constructor.
            ActionFileUpgrade upgrade = new ActionFileUpgrade((JMenuItem) null, filename);
            upgrade.actionPerformed(e);
            // The file is opened only when the upgrade reports success.
            if (upgrade.fileUpgradeSuccessful()) {
                new ActionOpenConfigFile((JMenuItem) null, filename).actionPerformed(filename);
            }
        }
        // Also reached when the chooser was cancelled.
        actionDone();
    }
}
