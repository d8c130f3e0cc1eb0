package ObteTo.EventTypes;

/**
 * Payload of event 30005: file closed.
 */
public class EventDataFileClosed extends EventData {

    /**
     * Carries only the system id; getData() stays null.
     */
    public EventDataFileClosed(Integer systemId) {
        super(systemId);
    }
}
