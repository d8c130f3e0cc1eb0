package ObteTo.EventTypes;

import java.util.ArrayList;
import java.util.List;
import ObteTo.BasicDataTypes.NameObj;

/**
 * Payload of event 40003: payload = ArrayList<NameObj> of changed properties
 * (CONNECTION_STATE "0"/"1", CONNECTION_INFO, CONNECTION_TYPE, DISCOVERY_METHOD).
 */
public class EventDataSystemPropertyChange extends EventData {

    private final ArrayList<NameObj> properties;

    public EventDataSystemPropertyChange(Integer systemId, List<NameObj> changedProperties) {
        super(systemId);
        // The list is copied, so later changes by the caller do not reach the event. A null list
        // throws NullPointerException.
        properties = new ArrayList<NameObj>(changedProperties);
        // getData() and getProperties() return the same list.
        setData(properties);
    }

    public ArrayList<NameObj> getProperties() {
        return properties;
    }

    /** @return the object of the named property (a String), or null. */
    public Object getPropertyByName(String name) {
        for (NameObj n : properties) {
            // Null names never match; when names repeat, the first wins.
            if (n.getName() != null && n.getName().equals(name))
                return n.getObject();
        }
        return null;
    }
}
