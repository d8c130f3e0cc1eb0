package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): answer of a CommandJob; wakes executeCommand;
 * becomes event 0.
 */
public class CommunicationMgrCommandResponse extends CommunicationMgrCommandEvent {

    public CommunicationMgrCommandResponse(Command command, Integer systemId) {
        super(command, systemId);
    }
}
