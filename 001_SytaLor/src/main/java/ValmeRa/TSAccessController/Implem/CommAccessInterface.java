package ValmeRa.TSAccessController.Implem;

import java.net.URI;
import ObteTo.Commands.Command;
import ValmeRa.CommunicationMgr.Interf.CommunicationMgr_IF;

/**
 * AccessInterface delegating every call to CommunicationMgr_IF with the internal id;
 * location is always null.
 */
public class CommAccessInterface extends AccessInterface {

    public CommAccessInterface(Integer internalId, URI location, CommunicationMgr_IF commMgr) {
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
