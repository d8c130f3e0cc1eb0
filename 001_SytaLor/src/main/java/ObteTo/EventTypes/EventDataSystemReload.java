package ObteTo.EventTypes;

import ObteTo.BasicDataTypes.NameObjList;

/**
 * Payload of event 70001: payload = the reload NameObjList.
 */
public class EventDataSystemReload extends EventData {

    /**
     * The parameter list is stored as is, not copied.
     */
    public EventDataSystemReload(Integer systemId, NameObjList params) {
        super(systemId);
        setData(params);
    }
}
