package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): file job started (never constructed in the first
 * commit); becomes event 50001.
 */
public class CommunicationMgrFileStartEvent {

    /** The command the event is about. */
    private final Command command;
    /** Internal id (CommunicationMgr) of the system the event comes from. */
    private final Integer systemId;

    public CommunicationMgrFileStartEvent(Command command, Integer systemId) {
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
