package ObteTo.EventTypes;

import ObteTo.Commands.Command;

/**
 * Payload of event 50002: payload = the file Command.
 */
public class EventDataFileLoadComplete extends EventData {

    /**
     * The Command itself is the payload, not a copy.
     */
    public EventDataFileLoadComplete(Integer systemId, Command command) {
        super(systemId);
        setData(command);
    }
}
