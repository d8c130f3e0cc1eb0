package ObteTo.EventTypes;

import ObteTo.Commands.Command;

/**
 * Payload of event 50004: payload = the file Command.
 */
public class EventDataFileLoadError extends EventData {

    /**
     * The Command itself is the payload; readers cast getData().
     */
    public EventDataFileLoadError(Integer systemId, Command command) {
        super(systemId);
        setData(command);
    }
}
