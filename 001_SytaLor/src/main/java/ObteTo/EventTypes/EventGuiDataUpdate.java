package ObteTo.EventTypes;

import ObteTo.BasicDataTypes.GuiDataEntry;

/**
 * Payload of event 20001 (ActionSaveConfig.java:95): one changed GuiDataEntry to repaint.
 */
public class EventGuiDataUpdate extends EventData {

    public EventGuiDataUpdate(Integer systemId, GuiDataEntry entry) {
        super(systemId);
        // NOT YET IMPLEMENTED
    }

    public GuiDataEntry getGuiDataEntry() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
