package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): all files of a file job done; getData() is the
 * Command; becomes event 50002.
 */
public class CommunicationMgrFileCompleteEvent extends CommunicationMgrCommandEvent {

    public CommunicationMgrFileCompleteEvent(Command command, Integer systemId) {
        super(command, systemId);
    }
}
