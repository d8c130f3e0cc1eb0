package SytaLor.Actions.ActionSaveConfigToFile;

import BootUp.MgmtSysMain;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;

import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionSaveConfig.ActionSaveConfigProgressPopUp;
import SytaLor.Actions.BaseAction;

import Utils.PropertiesUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Downloads the system configuration into a chosen file (GalneTix.downloadConfigFile);
 * static performBacgroundConfigBackup(progress) saves a backup after each save and disposes
 * the progress dialog at the end.
 */
public class ActionSaveConfigToFile extends BaseAction {

    /** Working-directory folder of the backups made after each save. */
    public static final String BACKUP_FOLDER = "ApplicationFiles/Backup";

    private static Logger logger = Logger.getLogger(ActionSaveConfigToFile.class.getName());

    public ActionSaveConfigToFile(JMenuItem source) {
        super(source);
    }

    /**
     * Starts the download of the saved configuration of the current system into
     * BACKUP_FOLDER/&lt;system name&gt;.tsd (it goes on in the background), then disposes the
     * progress dialog of the save.
     * @param progress the progress dialog of the save
     */
    public static void performBacgroundConfigBackup(ActionSaveConfigProgressPopUp progress) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = fw.getSystemID();
        try {
            // The system is asked for its name, which becomes the backup file name.
            GuiDataEntry nameEntry = new GuiDataEntry(systemId, "SystemName", null, null);
            GuiDataBunch request = new GuiDataBunch();
            request.addGuiDataEntry(nameEntry);
            GuiDataEntry answer = fw.retrieveData(request).findMatchingGuiDataEntry(nameEntry);
            // Characters other than letters, digits, _, space, . and - become _, so "Main/Office"
            // becomes "Main_Office". A missing name gives "".
            String name = (answer == null || answer.getAttributeValue() == null) ? "" : answer.getAttributeValue().replaceAll("[^A-Za-z0-9_ .-]", "_");
            File folder = new File(BACKUP_FOLDER);
            // The folder and any parents are created; an existing folder is kept.
            folder.mkdirs();
            // A blank or all-space name becomes system.tsd. Surrounding spaces are trimmed from
            // the file name.
            File backup = new File(folder, (name.trim().length() == 0 ? "system" : name.trim()) + ".tsd");
            logger.info("performBacgroundConfigBackup into " + backup.getPath());
            // A null callback means the backup goes on with no dialog and no report back.
            fw.downloadConfigFile(systemId, backup.getPath(), null);
        } catch (Exception e) {
            // A failure is only logged; the save it follows stays done.
            logger.severe("performBacgroundConfigBackup FAILED: " + e);
        }
        // The dialog is disposed on both paths, so the save dialog does not stay open after a
        // failed backup.
        progress.dispose();
    }

    public void handleEvent(Event event) {
    }

    /**
     * Asks for the file, then downloads the configuration of the current system into it
     * while the save progress dialog is shown; a failed download is shown in that dialog
     * (DOWNLOAD_CONFIG_FAILURE).
     */
    public void actionPerformed(ActionEvent e) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = fw.getSystemID();
        String path = (systemId == null) ? null : selectFileToSave();
        if (path == null) {
            actionDone();
            return;
        }
        ActionSaveConfigProgressPopUp progress =
                new ActionSaveConfigProgressPopUp(JOptionPane.getFrameForComponent(fw.getFrameworkContentPane()));
        try {
            logger.info("ActionSaveConfigToFile into " + path);
            // SaveProgress ends the action when the download completes or fails.
            fw.downloadConfigFile(systemId, path, new SaveProgress(this, progress, "DOWNLOAD_CONFIG_FAILURE"));
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "ActionSaveConfigToFile failed", ex);
            // The error is queued, and the dialog shown below opens with it.
            progress.setActionError(properties.getValueFromKey("DOWNLOAD_CONFIG_FAILURE"));
            actionDone();
        }
        // The dialog is modal, so this returns once it is disposed or closed.
        progress.setVisible(true);
    }

    /**
     * Lets the user choose the configuration file to write (".tsd" is added to a name
     * without extension).
     * @return the absolute path, or null when cancelled
     */
    static String selectFileToSave() {
        PropertiesUtils texts = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(texts.getValueFromKey("MenuItem_SaveToFile"));
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileFilter(new FileNameExtensionFilter(texts.getValueFromKey("FileFilter_TSD"), "tsd"));
        // Cancel, closing or a chooser error all return null.
        if (chooser.showSaveDialog(MgmtSysMain.getMainFrame()) != JFileChooser.APPROVE_OPTION
                || chooser.getSelectedFile() == null) {
            return null;
        }
        File file = chooser.getSelectedFile();
        // Only a name with no dot gets .tsd. "report" becomes report.tsd, while report.xml and
        // my.config stay as typed.
        if (file.getName().indexOf('.') < 0) {
            file = new File(file.getPath() + ".tsd");
        }
        return file.getAbsolutePath();
    }

    /**
     * End of a configuration download: disposes the progress dialog, or shows the failure
     * text in it; then ends the action.
     */
    static class SaveProgress implements FileLoaderProgressIndication {
        private final BaseAction action;
        private final ActionSaveConfigProgressPopUp progress;
        /** Phoenix key of the text a failure shows */
        private final String failureKey;

        SaveProgress(BaseAction action, ActionSaveConfigProgressPopUp progress, String failureKey) {
            this.action = action;
            this.progress = progress;
            this.failureKey = failureKey;
        }

        /**
         * Only completion and failure are acted on. Progress and work-item callbacks are ignored,
         * and checkRead always allows.
         */
        public void ProgressUpdate(long current, long total, String message) {
        }

        public void notifyComplete() {
            // Disposing ends the modal wait of the action before the action is marked done.
            progress.dispose();
            action.actionDone();
        }

        public void notifyFail(String reason) {
            logger.severe("Configuration download failed: " + reason);
            // The dialog stays open to show the failure until the user closes it.
            progress.setActionError(new PropertiesUtils("TextResources/Internationalization/Phoenix")
                    .getValueFromKey(failureKey));
            action.actionDone();
        }

        public void notifyFileComplete() {
        }

        public void notifyWorkQueue(ArrayList<String> workItems) {
        }

        public void notifyWorkItem(String workItem) {
        }

        public void postLogEvent(String logText) {
        }

        public boolean checkRead() {
            return true;
        }
    }
}
