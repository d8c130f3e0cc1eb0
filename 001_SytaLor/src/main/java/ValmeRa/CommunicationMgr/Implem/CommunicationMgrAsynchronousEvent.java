package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): sequence data (op 4) wrapped as a CMD_DATA Command;
 * TSAccessController hands it to FrameworkCtrlMgr.handleAsynchCommandResponse.
 */
public class CommunicationMgrAsynchronousEvent {

    /** The command the event is about. */
    private final Command command;
    /** Internal id (CommunicationMgr) of the system the event comes from. */
    private final Integer systemId;

    public CommunicationMgrAsynchronousEvent(Command command, Integer systemId) {
        this.command = command;
        this.systemId = systemId;
    }

    public Command getCommand() {
        return command;
    }

    public Integer getSystemID() {
        return systemId;
    }

    /**
     * @return the command of the event
     */
    public Object getData() {
        return command;
    }
}
