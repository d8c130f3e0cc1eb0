package ObteTo.EventTypes;

import java.util.ArrayList;
import java.util.List;
import ObteTo.BasicDataTypes.NameObj;

/**
 * Payload of event 40003: payload = ArrayList<NameObj> of changed properties
 * (CONNECTION_STATE "0"/"1", CONNECTION_INFO, CONNECTION_TYPE, DISCOVERY_METHOD).
 */
public class EventDataSystemPropertyChange extends EventData {

    public EventDataSystemPropertyChange(Integer systemId, List<NameObj> changedProperties) {
        super(systemId);
        // NOT YET IMPLEMENTED
    }

    public ArrayList<NameObj> getProperties() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Object getPropertyByName(String name) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
