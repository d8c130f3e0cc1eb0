package ObteTo.EventTypes;

import java.net.URI;

/**
 * Payload of event 40001: payload = base URI (may be null).
 */
public class EventDataSystemDiscovered extends EventData {

    /**
     * A null baseURI is stored as is, so getData() may be null.
     */
    public EventDataSystemDiscovered(Integer systemId, URI baseURI) {
        super(systemId);
        setData(baseURI);
    }
}
