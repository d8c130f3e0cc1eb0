package AlveTra;

import ObteTo.BasicDataTypes.GuiDataBunch;

/**
 * Cross-page consistency fixes applied before a save; returns the GuiDataBunch of extra
 * changes to write for target system (source = target for a plain save, file id -> system id
 * for Save-to-system).
 */
public class PreSaveLogic {

    public static GuiDataBunch performPreSaveLogic(Integer sourceSystemId, Integer targetSystemId) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
