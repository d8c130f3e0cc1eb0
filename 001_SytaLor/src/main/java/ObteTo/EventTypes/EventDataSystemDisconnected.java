package ObteTo.EventTypes;

/**
 * Payload of event 40005: system disconnected.
 */
public class EventDataSystemDisconnected extends EventData {

    /**
     * Carries only the system id; getData() stays null.
     */
    public EventDataSystemDisconnected(Integer systemId) {
        super(systemId);
    }
}
