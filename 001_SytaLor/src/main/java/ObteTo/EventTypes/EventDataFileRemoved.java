package ObteTo.EventTypes;

/**
 * Payload of event 30002: file removed.
 */
public class EventDataFileRemoved extends EventData {

    /**
     * Carries only the system id; getData() stays null.
     */
    public EventDataFileRemoved(Integer systemId) {
        super(systemId);
    }
}
