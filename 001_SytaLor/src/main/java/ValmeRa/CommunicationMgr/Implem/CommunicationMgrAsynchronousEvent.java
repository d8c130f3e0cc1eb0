package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): sequence data (op 4) wrapped as a CMD_DATA Command;
 * TSAccessController hands it to FrameworkCtrlMgr.handleAsynchCommandResponse.
 */
public class CommunicationMgrAsynchronousEvent extends CommunicationMgrCommandEvent {

    public CommunicationMgrAsynchronousEvent(Command command, Integer systemId) {
        super(command, systemId);
    }
}
