package ObteTo.EventTypes;

/**
 * Framework event: message number (see ARCHITECTURE.md §5), payload, flag (always false in
 * callers).
 */
public class Event {

    public Event(int messageName, EventData eventData, boolean synchronous) {
        // NOT YET IMPLEMENTED
    }

    public int getMessageName() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public EventData getEventData() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public boolean isSynchronous() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public long getEventSlotHandle() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public void setEventSlotHandle(long h) {
        // NOT YET IMPLEMENTED
    }
}
