package ObteTo.EventTypes;

/**
 * Payload of event 30004: system or file opened for editing.
 */
public class EventDataFileOpened extends EventData {

    /**
     * Carries only the system id; getData() stays null.
     */
    public EventDataFileOpened(Integer systemId) {
        super(systemId);
    }
}
