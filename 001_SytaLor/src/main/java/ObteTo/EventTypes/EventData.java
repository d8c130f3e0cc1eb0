package ObteTo.EventTypes;

/**
 * Base of event payloads; resource id = system id; setData(Object) is called with the id
 * (TSAccessController.java:211,463,623).
 */
public abstract class EventData {

    protected EventData(Integer resourceID) {
        // NOT YET IMPLEMENTED
    }

    public Integer getResourceID() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Object getData() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void setData(Object data) {
        // NOT YET IMPLEMENTED
    }
}
