package ObteTo.EventTypes;

/**
 * Payload of event 40004: system connected.
 */
public class EventDataSystemConnected extends EventData {

    /**
     * Carries only the system id; getData() stays null.
     */
    public EventDataSystemConnected(Integer systemId) {
        super(systemId);
    }
}
