package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): file job failed; getData() is the Command; becomes
 * event 50004.
 */
public class CommunicationMgrFileError {

    public CommunicationMgrFileError(Command command, Integer systemId) {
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
