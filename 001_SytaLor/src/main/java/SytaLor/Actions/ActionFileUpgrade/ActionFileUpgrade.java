package SytaLor.Actions.ActionFileUpgrade;

import ObteTo.EventTypes.Event;

import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JMenuItem;

/**
 * Upgrades an old configuration file in place through FrameworkUpgradeMgr;
 * fileUpgradeSuccessful() false stops the open.
 * <p>
 * FrameworkUpgradeMgr knows no older file format than the current one, so no file is
 * rewritten: the upgrade succeeds for a readable file and fails (ERROR_LOADFILE) for a
 * file that cannot be read.
 */
public class ActionFileUpgrade extends BaseAction {

    private String filePath;
    /**
     * False until actionPerformed runs, so asking before the action reads as failure.
     */
    private boolean successful = false;

    public ActionFileUpgrade(JMenuItem source, String filePath) {
        super(source);
        this.filePath = filePath;
    }

    public boolean fileUpgradeSuccessful() {
        return successful;
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        File file = (filePath == null) ? null : new File(filePath);
        // A null path, a directory, a missing file or an unreadable one all fail. The file is
        // never opened or changed.
        successful = (file != null && file.isFile() && file.canRead());
        if (!successful) {
            logger.severe("ActionFileUpgrade: cannot read " + filePath);
            // Shown before actionDone, so the job ends only after the error is dismissed.
            new GenericErrorDialog("ERROR_LOADFILE").setVisible(true);
        }
        actionDone();
    }
}
