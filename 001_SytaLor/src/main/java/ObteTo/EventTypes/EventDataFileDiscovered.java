package ObteTo.EventTypes;

/**
 * Payload of event 30001: payload = file path.
 */
public class EventDataFileDiscovered extends EventData {

    /**
     * The path string is the payload returned by getData().
     */
    public EventDataFileDiscovered(Integer systemId, String path) {
        super(systemId);
        setData(path);
    }
}
