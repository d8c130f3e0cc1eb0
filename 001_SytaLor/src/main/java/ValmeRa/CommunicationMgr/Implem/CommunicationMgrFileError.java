package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): file job failed; getData() is the Command; becomes
 * event 50004.
 */
public class CommunicationMgrFileError extends CommunicationMgrCommandEvent {

    public CommunicationMgrFileError(Command command, Integer systemId) {
        super(command, systemId);
    }
}
