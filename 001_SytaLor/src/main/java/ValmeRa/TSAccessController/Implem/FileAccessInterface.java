package ValmeRa.TSAccessController.Implem;

import java.net.URI;
import ObteTo.Commands.Command;
import ValmeRa.ConfigurationFileMgr.Interf.ConfigurationFileMgr_IF;

/**
 * AccessInterface delegating to ConfigurationFileMgr_IF; async calls return false;
 * getSystemConnectionMethod() "DISCMETH_EXPLICIT", getSystemConnectionType()
 * "CONNTYPE_FILE", friendly name = file path.
 */
public class FileAccessInterface extends AccessInterface {

    /** The configuration file manager that owns the file. */
    private final ConfigurationFileMgr_IF fileMgr;

    /**
     * @param internalId id of the file in the ConfigurationFileMgr
     * @param location   not used (always null)
     * @param fileMgr    the configuration file manager that owns the file
     */
    public FileAccessInterface(Integer internalId, URI location, ConfigurationFileMgr_IF fileMgr) {
        super(internalId);
        this.fileMgr = fileMgr;
    }

    public void removeSystem() {
        fileMgr.removeSystem(internalId);
    }

    public boolean convertFile() {
        return fileMgr.convertFile(internalId);
    }

    public boolean connectSystem() {
        return fileMgr.connectSystem(internalId);
    }

    public void disconnectSystem() {
        fileMgr.disconnectSystem(internalId);
    }

    /**
     * Unlike getSystemFriendlyName, a null from fileMgr is returned unchanged.
     */
    public TSProperties getSystemProperties() throws Exception {
        return fileMgr.getSystemProperties(internalId);
    }

    public void executeCommand(Command command) throws Exception {
        fileMgr.executeCommand(internalId, command);
    }

    /**
     * A file sends no asynchronous data.
     * @return false
     */
    public boolean registerAsyncCommand(Command command) throws Exception {
        // Answers false without asking fileMgr, so this result alone cannot tell a file from a
        // rejected registration.
        return false;
    }

    /**
     * A file sends no asynchronous data.
     * @return false
     */
    public boolean deregisterAsyncCommand(Command command) throws Exception {
        return false;
    }

    public void commitAllConfig() throws Exception {
        fileMgr.commitAllConfig(internalId);
    }

    public void uploadFile(Command command) {
        fileMgr.uploadFile(internalId, command);
    }

    public void downloadFile(Command command) {
        fileMgr.downloadFile(internalId, command);
    }

    /**
     * Fixed for every file, independent of internalId and of fileMgr.
     */
    public String getSystemConnectionMethod() {
        return "DISCMETH_EXPLICIT";
    }

    /**
     * @return the path of the file (the system name the file manager reports)
     */
    public String getSystemFriendlyName() {
        // The full properties are fetched on every call just to read the name; a null result gives
        // a null friendly name rather than a NullPointerException.
        TSProperties properties = fileMgr.getSystemProperties(internalId);
        return (properties == null ? null : properties.getSystemName());
    }

    public String getSystemConnectionType() {
        // Fixed string, as for the connection method; callers comparing against it must use the
        // same text.
        return "CONNTYPE_FILE";
    }
}
