package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (String, Integer[, Command]): comm error; getData() is the message;
 * getCommand() null when none; becomes event 40006.
 */
public class CommunicationMgrCommErrorEvent {

    public CommunicationMgrCommErrorEvent(String message, Integer systemId) {
        // NOT YET IMPLEMENTED
    }

    public CommunicationMgrCommErrorEvent(String message, Integer systemId, Command command) {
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
