package ValmeRa.ConfigurationFileMgr.Implem;

/**
 * Observable payload (Integer, String path): configuration file found; becomes event 30001.
 */
public class ConfigurationFileMgrSystemFoundEvent {

    public ConfigurationFileMgrSystemFoundEvent(Integer systemId, String path) {
        // NOT YET IMPLEMENTED
    }

    public Integer getSystemID() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getPath() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
