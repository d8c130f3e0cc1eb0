package ValmeRa.CommunicationMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (String, Integer[, Command]): comm error; getData() is the message;
 * getCommand() null when none; becomes event 40006.
 */
public class CommunicationMgrCommErrorEvent {

    /** The error message (already translated where the caller did so). */
    private final String message;
    /** Internal id (CommunicationMgr) of the system, null when not known. */
    private final Integer systemId;
    /** The command that failed, null when none. */
    private final Command command;

    public CommunicationMgrCommErrorEvent(String message, Integer systemId) {
        this(message, systemId, null);
    }

    public CommunicationMgrCommErrorEvent(String message, Integer systemId, Command command) {
        this.message = message;
        this.systemId = systemId;
        this.command = command;
    }

    public Command getCommand() {
        return command;
    }

    public Integer getSystemID() {
        return systemId;
    }

    /**
     * @return the error message
     */
    public Object getData() {
        return message;
    }
}
