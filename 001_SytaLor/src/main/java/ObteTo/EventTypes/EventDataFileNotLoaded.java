package ObteTo.EventTypes;

/**
 * Payload of event 0 (FileLoader Observable only): payload = reason.
 */
public class EventDataFileNotLoaded extends EventData {

    /**
     * The reason string is the payload returned by getData().
     */
    public EventDataFileNotLoaded(Integer systemId, String reason) {
        super(systemId);
        setData(reason);
    }
}
