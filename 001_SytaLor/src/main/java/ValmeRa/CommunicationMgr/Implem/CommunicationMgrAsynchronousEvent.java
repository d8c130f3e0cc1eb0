package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): sequence data (op 4) wrapped as a CMD_DATA Command;
 * TSAccessController hands it to FrameworkCtrlMgr.handleAsynchCommandResponse.
 */
public class CommunicationMgrAsynchronousEvent {

    public CommunicationMgrAsynchronousEvent(Command command, Integer systemId) {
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
