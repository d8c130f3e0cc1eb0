package ObteTo.EventTypes;

/**
 * Payload of event 40002: system removed.
 */
public class EventDataSystemRemoved extends EventData {

    /**
     * Carries only the system id; getData() stays null.
     */
    public EventDataSystemRemoved(Integer systemId) {
        super(systemId);
    }
}
