package SytaLor.Actions.ActionSaveConfigToFile;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Logger;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import EvnoVel.Implem.EvnoVel_2;
import SytaLor.Actions.ActionSaveConfig.ActionSaveConfigProgressPopUp;
import SytaLor.Actions.BaseAction;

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
        super((JComponent) null);
        // NOT YET IMPLEMENTED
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
            GuiDataEntry nameEntry = new GuiDataEntry(systemId, "SystemName", null, null);
            GuiDataBunch request = new GuiDataBunch();
            request.addGuiDataEntry(nameEntry);
            GuiDataEntry answer = fw.retrieveData(request).findMatchingGuiDataEntry(nameEntry);
            String name = (answer == null || answer.getAttributeValue() == null) ? "" : answer.getAttributeValue().replaceAll("[^A-Za-z0-9_ .-]", "_");
            File folder = new File(BACKUP_FOLDER);
            folder.mkdirs();
            File backup = new File(folder, (name.trim().length() == 0 ? "system" : name.trim()) + ".tsd");
            logger.info("performBacgroundConfigBackup into " + backup.getPath());
            fw.downloadConfigFile(systemId, backup.getPath(), null);
        } catch (Exception e) {
            logger.severe("performBacgroundConfigBackup FAILED: " + e);
        }
        progress.dispose();
    }

    public void handleEvent(Event event) {
        // NOT YET IMPLEMENTED
    }

    public void actionPerformed(ActionEvent e) {
        // NOT YET IMPLEMENTED
    }
}
