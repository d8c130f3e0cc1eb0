package ObteTo.EventTypes;

import ObteTo.BasicDataTypes.GuiDataEntry;

/**
 * Payload of event 20001 (ActionSaveConfig.java:95): one changed GuiDataEntry to repaint.
 */
public class EventGuiDataUpdate extends EventData {

    private final GuiDataEntry entry;

    public EventGuiDataUpdate(Integer systemId, GuiDataEntry entry) {
        super(systemId);
        // Stored both as a field and as the payload, so getGuiDataEntry() and getData() return the
        // same entry.
        this.entry = entry;
        setData(entry);
    }

    public GuiDataEntry getGuiDataEntry() {
        return entry;
    }
}
