package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): one file of a multi-file job done; becomes event
 * 50003.
 */
public class CommunicationMgrPartialFileComplete extends CommunicationMgrCommandEvent {

    public CommunicationMgrPartialFileComplete(Command command, Integer systemId) {
        super(command, systemId);
    }
}
