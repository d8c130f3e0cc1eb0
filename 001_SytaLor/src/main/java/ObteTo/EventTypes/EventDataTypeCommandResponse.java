package ObteTo.EventTypes;

import ObteTo.Commands.Command;

/**
 * Payload of event 0 (TSAccessController Observable): payload = the answered Command.
 */
public class EventDataTypeCommandResponse extends EventData {

    /**
     * The answered Command is the payload; readers cast getData().
     */
    public EventDataTypeCommandResponse(Integer systemId, Command command) {
        super(systemId);
        setData(command);
    }
}
