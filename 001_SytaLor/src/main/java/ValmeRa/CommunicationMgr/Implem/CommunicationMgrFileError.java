package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): file job failed; getData() is the Command; becomes
 * event 50004.
 */
public class CommunicationMgrFileError {

    /** The command the event is about. */
    private final Command command;
    /** Internal id (CommunicationMgr) of the system the event comes from. */
    private final Integer systemId;

    public CommunicationMgrFileError(Command command, Integer systemId) {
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
