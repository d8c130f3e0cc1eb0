package SytaLor.Actions.ActionProbeDefaults;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

/**
 * Factory defaults of the given DB paths (e.g. /db/VoIP/sys/trunkSipPort) converted to GUI
 * attribute entries (VoIPSysTrunkSipPort …) through the metadata reverse lookup and
 * FrameworkDataDefaultsMgr; called inside SwingWorker.doInBackground.
 */
public class ActionProbeDefaults {

    /**
     * @param systemId the system the entries are given to
     * @param dbPaths the device paths
     * @return one entry (attribute, context, factory default) per path that has an attribute
     * with a known default; paths without one are left out
     * @throws Exception when the framework is not running
     */
    public static GuiDataBunch getDefaults(Integer systemId, DataBunch dbPaths) throws Exception {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        // Without the framework no path can be mapped, so the caller gets an exception, not an
        // empty bunch.
        if (fw == null) {
            throw new Exception("Framework not running");
        }
        GuiDataBunch defaults = new GuiDataBunch();
        for (int i = 0; i < dbPaths.size(); i++) {
            DataEntry path = dbPaths.getDataEntry(i);
            GuiDataEntry entry = fw.getFwMetadataMgr_IF().retrieveGuiDataEntry(systemId, path);
            // A path with no GUI attribute is skipped.
            if (entry == null) {
                continue;
            }
            entry.setAttributeValue(fw.getFwDataDefaultsMgr_IF().retrieveDefaultValue(entry));
            // A null default means none is known, so the entry is left out. The result may hold
            // fewer entries than dbPaths, or none. An empty dbPaths gives an empty bunch.
            if (entry.getAttributeValue() != null) {
                defaults.addGuiDataEntry(entry);
            }
        }
        return defaults;
    }
}
