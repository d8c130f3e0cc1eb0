package ObteTo.EventTypes;

/**
 * Base of event payloads; resource id = system id; setData(Object) is called with the id
 * (TSAccessController.java:211,463,623). Subclasses store their payload through setData.
 */
public abstract class EventData {

    private final Integer resourceID;
    private Object data;

    protected EventData(Integer resourceID) {
        this.resourceID = resourceID;
    }

    public Integer getResourceID() {
        return resourceID;
    }

    public Object getData() {
        return data;
    }

    /**
     * Public and untyped: each subclass decides the payload type, and readers cast getData() to
     * it.
     */
    public void setData(Object data) {
        this.data = data;
    }
}
