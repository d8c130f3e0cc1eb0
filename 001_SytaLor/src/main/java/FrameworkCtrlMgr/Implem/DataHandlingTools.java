package FrameworkCtrlMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;

/**
 * Static raw-path access used by code that works on DB paths: translateFromGuiToDb
 * (metadata), getDataFromDb (pending value, else target GET_DATA), setDataToDb (into the
 * pending DB).
 */
public final class DataHandlingTools {

    public static DataBunch getDataFromDb(Integer systemId, DataEntry entry) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public static void setDataToDb(Integer systemId, DataEntry entry) {
        // NOT YET IMPLEMENTED
    }

    public static DataBunch translateFromGuiToDb(Integer systemId, GuiDataBunch bunch) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
