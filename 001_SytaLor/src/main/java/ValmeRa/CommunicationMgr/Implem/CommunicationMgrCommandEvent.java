package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer) of the CommunicationMgr: the command the event is
 * about and the system it comes from. Each kind of event is a subclass, told apart by
 * TSAccessController with instanceof.
 */
public abstract class CommunicationMgrCommandEvent {

    /** The command the event is about. */
    private final Command command;
    /** Internal id (CommunicationMgr) of the system the event comes from. */
    private final Integer systemId;

    protected CommunicationMgrCommandEvent(Command command, Integer systemId) {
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
