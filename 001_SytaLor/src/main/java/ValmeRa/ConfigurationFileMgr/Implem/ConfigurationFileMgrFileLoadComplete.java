package ValmeRa.ConfigurationFileMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): file operation done; becomes event 50002.
 */
public class ConfigurationFileMgrFileLoadComplete {

    /** The file command that was carried out. */
    private final Command command;
    /** Internal id (ConfigurationFileMgr) of the file. */
    private final Integer systemId;

    public ConfigurationFileMgrFileLoadComplete(Command command, Integer systemId) {
        this.command = command;
        this.systemId = systemId;
    }

    public Integer getSystemID() {
        return systemId;
    }

    /**
     * @return the command of the file operation
     */
    public Object getData() {
        return command;
    }
}
