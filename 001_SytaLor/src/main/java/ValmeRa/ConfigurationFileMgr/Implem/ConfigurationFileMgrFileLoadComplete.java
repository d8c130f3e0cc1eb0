package ValmeRa.ConfigurationFileMgr.Implem;

import ObteTo.Commands.Command;

/**
 * Observable payload (Command, Integer): file operation done; becomes event 50002.
 */
public class ConfigurationFileMgrFileLoadComplete {

    public ConfigurationFileMgrFileLoadComplete(Command command, Integer systemId) {
        // NOT YET IMPLEMENTED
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
