package SytaLor.Actions.ActionProbeDefaults;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.GuiDataBunch;

/**
 * Factory defaults of the given DB paths (e.g. /db/VoIP/sys/trunkSipPort) converted to GUI
 * attribute entries (VoIPSysTrunkSipPort …) through the metadata reverse lookup and
 * FrameworkDataDefaultsMgr; called inside SwingWorker.doInBackground.
 */
public class ActionProbeDefaults {

    public static GuiDataBunch getDefaults(Integer systemId, DataBunch dbPaths) throws Exception {
        // NOT YET IMPLEMENTED
        return null;
    }
}
