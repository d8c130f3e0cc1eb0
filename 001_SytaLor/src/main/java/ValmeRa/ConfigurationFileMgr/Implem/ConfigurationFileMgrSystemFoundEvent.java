package ValmeRa.ConfigurationFileMgr.Implem;

/**
 * Observable payload (Integer, String path): configuration file found; becomes event 30001.
 */
public class ConfigurationFileMgrSystemFoundEvent {

    /** Internal id (ConfigurationFileMgr) of the file. */
    private final Integer systemId;
    /** Path of the configuration file. */
    private final String path;

    public ConfigurationFileMgrSystemFoundEvent(Integer systemId, String path) {
        this.systemId = systemId;
        this.path = path;
    }

    public Integer getSystemID() {
        return systemId;
    }

    public String getPath() {
        return path;
    }
}
