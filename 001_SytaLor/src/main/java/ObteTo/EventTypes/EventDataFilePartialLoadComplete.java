package ObteTo.EventTypes;

import ObteTo.Commands.Command;

/**
 * Payload of event 50003: payload = the file Command.
 */
public class EventDataFilePartialLoadComplete extends EventData {

    /**
     * The Command itself is the payload; readers cast getData().
     */
    public EventDataFilePartialLoadComplete(Integer systemId, Command command) {
        super(systemId);
        setData(command);
    }
}
