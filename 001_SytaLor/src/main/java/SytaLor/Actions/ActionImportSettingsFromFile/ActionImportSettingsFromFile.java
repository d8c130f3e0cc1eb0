package SytaLor.Actions.ActionImportSettingsFromFile;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventGuiDataUpdate;

import FrameworkCtrlMgr.Implem.DataHandlingTools;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Level;

import javax.swing.JMenuItem;

/**
 * Imports a file's settings into the connected system (scan the file, setData into the
 * pending DB); testHwPlatformCompatibility(src, dst) compares unit hardware of both.
 * <p>
 * The file is discovered and read (not shown), every setting it holds becomes a pending
 * change of the connected system, except an empty system password (as the save to a
 * system skips it); then the file is forgotten and the pages show the imported values.
 * A file made for other unit hardware is refused (SAVE_TO_TS_ErrorWrongPlatform), an
 * unreadable one reported with ERROR_LOADFILE.
 */
public class ActionImportSettingsFromFile extends BaseAction {

    private String filePath;

    public ActionImportSettingsFromFile(JMenuItem source, String filePath) {
        super(source);
        this.filePath = filePath;
    }

    /**
     * @param sourceSystemId the system (or file) the settings come from
     * @param targetSystemId the system they go to
     * @return true when every unit of the source is a unit of the target with the same
     * hardware version
     */
    public static boolean testHwPlatformCompatibility(Integer sourceSystemId, Integer targetSystemId) {
        // An id with no properties, source or target, makes the test fail.
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        TSProperties source = fw.getSystemProperties(sourceSystemId);
        TSProperties target = fw.getSystemProperties(targetSystemId);
        if (source == null || target == null) {
            return false;
        }
        // Only the source's units are checked: the target may have extra units, and a source with
        // no units passes. A null hardware type on the source always fails.
        for (TSBox box : source.getBoxes()) {
            TSBox other = target.getBox(box.getBoxID());
            if (other == null || box.getHardwareType() == null || !box.getHardwareType().equals(other.getHardwareType())) {
                return false;
            }
        }
        return true;
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer targetId = fw.getSystemID();
        // No connected system: nothing is read and no dialog is shown.
        if (targetId == null) {
            actionDone();
            return;
        }
        // Declared outside the try so the removal after the catch also reaches a file discovered
        // before a failure.
        Integer fileId = null;
        try {
            // Only an existing regular file is discovered; otherwise fileId stays null and
            // ERROR_LOADFILE is shown.
            if (filePath != null && new File(filePath).isFile()) {
                fileId = fw.explicitDiscovery(filePath);
            }
            // Short-circuit order: isFile and convertFile run only with an id, and convertFile
            // only for a file.
            if (fileId == null || !fw.isFile(fileId) || !fw.getTSAccessController_IF().convertFile(fileId)) {
                logger.severe("ActionImportSettingsFromFile: cannot read " + filePath);
                new GenericErrorDialog("ERROR_LOADFILE").setVisible(true);
            } else if (!testHwPlatformCompatibility(fileId, targetId)) {
                new GenericErrorDialog("SAVE_TO_TS_ErrorWrongPlatform").setVisible(true);
            } else {
                int count = 0;
                // scanInit must come before scanNext; a null entry ends the scan.
                fw.retrieveData_scanInit(fileId);
                for (DataEntry entry = fw.retrieveData_scanNext(fileId); entry != null; entry = fw.retrieveData_scanNext(fileId)) {
                    // The path match is exact, trailing slash included. An empty password is
                    // skipped so the import never blanks the target's password.
                    if (entry.getPath().equals("db/System/password/") && "".equals(entry.getValue())) {
                        continue;
                    }
                    DataHandlingTools.setDataToDb(targetId, entry);
                    count++;
                }
                logger.info("ActionImportSettingsFromFile: " + count + " settings of " + filePath + " imported");
                // A single update is sent after all entries are set, so the pages show the
                // imported values.
                fw.sendEvent(new Event(20001, new EventGuiDataUpdate(targetId,
                        new GuiDataEntry(targetId, "SystemName", null, null)), false));
            }
        } catch (Exception ex) {
            // Any exception lands here, including one from setDataToDb partway through; settings
            // set before it stay pending.
            logger.log(Level.SEVERE, "ActionImportSettingsFromFile failed", ex);
            new GenericErrorDialog("ERROR_LOADFILE").setVisible(true);
        }
        // Runs on every path once a file was discovered, success or failure, so the file is
        // forgotten.
        if (fileId != null) {
            fw.removeSystem(fileId);
        }
        actionDone();
    }
}
