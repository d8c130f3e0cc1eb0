package ObteTo.EventTypes;

/**
 * Framework event: message number (see ARCHITECTURE.md §5), payload, flag (always false in
 * callers).
 */
public class Event {

    private final int messageName;
    private final EventData eventData;
    private final boolean synchronous;
    /** Handle of the subscription slot that delivers the event (set by the mediator). */
    private long eventSlotHandle;

    /**
     * messageName is the numeric event code, e.g. 40006 for a system error.
     */
    public Event(int messageName, EventData eventData, boolean synchronous) {
        this.messageName = messageName;
        this.eventData = eventData;
        this.synchronous = synchronous;
    }

    public int getMessageName() {
        return messageName;
    }

    public EventData getEventData() {
        return eventData;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    public long getEventSlotHandle() {
        return eventSlotHandle;
    }

    /**
     * Stays 0 until this is called, because the constructor does not take a handle.
     */
    public void setEventSlotHandle(long h) {
        this.eventSlotHandle = h;
    }
}
