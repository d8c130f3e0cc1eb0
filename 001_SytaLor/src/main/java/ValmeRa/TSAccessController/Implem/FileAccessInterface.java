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

    public FileAccessInterface(Integer internalId, URI location, ConfigurationFileMgr_IF fileMgr) {
        // NOT YET IMPLEMENTED
    }

    public Integer getInternalID() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Integer getExternalID() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void setExternalID(Integer systemId) {
        // NOT YET IMPLEMENTED
    }

    public void removeSystem() {
        // NOT YET IMPLEMENTED
    }

    public boolean convertFile() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public boolean connectSystem() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public void disconnectSystem() {
        // NOT YET IMPLEMENTED
    }

    public TSProperties getSystemProperties() throws Exception {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void executeCommand(Command command) throws Exception {
        // NOT YET IMPLEMENTED
    }

    public boolean registerAsyncCommand(Command command) throws Exception {
        // NOT YET IMPLEMENTED
        return false;
    }

    public boolean deregisterAsyncCommand(Command command) throws Exception {
        // NOT YET IMPLEMENTED
        return false;
    }

    public void commitAllConfig() throws Exception {
        // NOT YET IMPLEMENTED
    }

    public void uploadFile(Command command) {
        // NOT YET IMPLEMENTED
    }

    public void downloadFile(Command command) {
        // NOT YET IMPLEMENTED
    }

    public String getSystemConnectionMethod() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getSystemFriendlyName() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getSystemConnectionType() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
