package SytaLor.Actions;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataEntry;

import FrameworkMetadataMgr.Interf.FrameworkMetadataMgr_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;

/**
 * Names of pending changes that need a reboot once saved (attributes flagged in the metadata
 * file).
 */
public class CheckForRebootRequired {

    /**
     * @param systemId the system about to be saved
     * @return the GUI attribute names (each once) of its pending changes flagged
     *         reboot.&lt;attribute&gt; in the metadata; empty for a configuration file
     */
    public static ArrayList<String> checkReboot(Integer systemId) {
        ArrayList<String> changes = new ArrayList<String>();
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        // When isComm is false the list stays empty; this is the configuration-file case.
        if (!fw.isComm(systemId)) {
            return changes;
        }
        FrameworkMetadataMgr_IF metadata = fw.getFwMetadataMgr_IF();
        for (DataEntry pending : fw.dbRetrieveDatabaseStats(systemId).getAllDataEntries()) {
            // Pending entries with no GUI entry in the metadata come back null and are skipped.
            GuiDataEntry change = metadata.retrieveGuiDataEntry(systemId, pending);
            // Several pending entries can share an attribute; contains() keeps each name once, in
            // first-seen order.
            if (change != null && metadata.isRebootRequired(change.getAttributeName())
                    && !changes.contains(change.getAttributeName())) {
                changes.add(change.getAttributeName());
            }
        }
        return changes;
    }
}
