package ObteTo.EventTypes;

/**
 * Payload of event 50001: payload = description.
 */
public class EventDataFileLoadStarted extends EventData {

    /**
     * The description string is the payload returned by getData().
     */
    public EventDataFileLoadStarted(Integer systemId, String info) {
        super(systemId);
        setData(info);
    }
}
