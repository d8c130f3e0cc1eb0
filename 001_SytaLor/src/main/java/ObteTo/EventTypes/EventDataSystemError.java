package ObteTo.EventTypes;

/**
 * Payload of event 40006: payload = message String (cast at
 * ActionSaveConfigToWelvoTor.java:318).
 */
public class EventDataSystemError extends EventData {

    /**
     * The message string is the payload; readers cast getData() to String.
     */
    public EventDataSystemError(Integer systemId, String error) {
        super(systemId);
        setData(error);
    }
}
