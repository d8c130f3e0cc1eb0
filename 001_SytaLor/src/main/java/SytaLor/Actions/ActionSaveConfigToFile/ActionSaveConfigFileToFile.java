package SytaLor.Actions.ActionSaveConfigToFile;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionSaveConfig.ActionSaveConfigProgressPopUp;
import SytaLor.Actions.BaseAction;

import AlveTra.PreSaveLogic;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Save-as of the edited file (commit, then copy the XML).
 * <p>
 * The pending changes are saved into the edited configuration as ActionSaveConfig saves
 * them (pre-save rules, dbCommitDataUpdates, commitAllConfig), then the configuration is
 * copied into the chosen file (GalneTix.downloadConfigFile) while the save progress dialog
 * is shown; a file that cannot be written is reported there (SAVE_TO_FILE_ERROR).
 */
public class ActionSaveConfigFileToFile extends BaseAction {

    public ActionSaveConfigFileToFile(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        final EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        final Integer systemId = fw.getSystemID();
        // No system or a cancelled chooser ends the action without a dialog.
        final String path = (systemId == null) ? null : ActionSaveConfigToFile.selectFileToSave();
        if (path == null) {
            actionDone();
            return;
        }
        final ActionSaveConfigProgressPopUp progress =
                new ActionSaveConfigProgressPopUp(JOptionPane.getFrameForComponent(fw.getFrameworkContentPane()));
        // The save runs off the calling thread, because the modal dialog shown below blocks that
        // thread until the dialog is disposed.
        new Thread("Save configuration file as") {
            @Override
            public void run() {
                try {
                    // Values from the pre-save rules are set before the commit, so they are saved
                    // with it.
                    GuiDataBunch guiDataBunch = PreSaveLogic.performPreSaveLogic(systemId, systemId);
                    if (guiDataBunch != null) {
                        fw.setData(guiDataBunch);
                    }
                    // Data updates are committed, then the whole configuration, both before the
                    // copy, so the file holds the pending changes.
                    fw.dbCommitDataUpdates(systemId);
                    fw.commitAllConfig(systemId);
                    logger.info("ActionSaveConfigFileToFile into " + path);
                    // The download's callbacks dispose or update the dialog and end the action. A
                    // failure there shows SAVE_TO_FILE_ERROR.
                    fw.downloadConfigFile(systemId, path,
                            new ActionSaveConfigToFile.SaveProgress(ActionSaveConfigFileToFile.this, progress,
                                    "SAVE_TO_FILE_ERROR"));
                } catch (Exception ex) {
                    logger.log(Level.SEVERE, "ActionSaveConfigFileToFile failed", ex);
                    // An exception from any step shows the general system error text instead.
                    progress.setActionError(properties.getValueFromKey("ErrorDialog_System_Error"));
                    actionDone();
                }
            }
        }.start();
        // This may come after the thread has already disposed the dialog; setVisible then returns
        // at once.
        progress.setVisible(true);
    }
}
