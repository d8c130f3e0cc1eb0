package ObteTo.EventTypes;

/**
 * Payload of event 80001: payload = GuiDataBunch of the asynchronous answer
 * (RingPatternTestDialog.java:349-351).
 */
public class EventDataAsynchCommandResponse extends EventData {

    /**
     * The answer is stored untyped; readers cast getData() to its type.
     */
    public EventDataAsynchCommandResponse(Integer systemId, Object data) {
        super(systemId);
        setData(data);
    }
}
