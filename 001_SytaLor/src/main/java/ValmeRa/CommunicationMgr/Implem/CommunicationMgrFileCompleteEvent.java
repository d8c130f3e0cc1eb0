package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): all files of a file job done; getData() is the
 * Command; becomes event 50002.
 */
public class CommunicationMgrFileCompleteEvent {

    public CommunicationMgrFileCompleteEvent(Command command, Integer systemId) {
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
