package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): answer of a CommandJob; wakes executeCommand;
 * becomes event 0.
 */
public class CommunicationMgrCommandResponse {

    public CommunicationMgrCommandResponse(Command command, Integer systemId) {
        // NOT YET IMPLEMENTED
    }

    public Command getCommand() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Integer getSystemID() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Object getData() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
