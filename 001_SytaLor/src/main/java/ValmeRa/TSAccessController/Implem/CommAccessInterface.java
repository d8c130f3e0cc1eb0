package ValmeRa.TSAccessController.Implem;

import java.net.URI;
import ObteTo.Commands.Command;
import ValmeRa.CommunicationMgr.Interf.CommunicationMgr_IF;

/**
 * AccessInterface delegating every call to CommunicationMgr_IF with the internal id;
 * location is always null.
 */
public class CommAccessInterface extends AccessInterface {

    /** The communication manager that owns the system. */
    private final CommunicationMgr_IF commMgr;

    /**
     * @param internalId id of the system in the CommunicationMgr
     * @param location   not used (always null)
     * @param commMgr    the communication manager that owns the system
     */
    public CommAccessInterface(Integer internalId, URI location, CommunicationMgr_IF commMgr) {
        // Only internalId identifies the system to commMgr, and every call below passes it
        // unchanged, so this adapter works only while commMgr still knows that id.
        super(internalId);
        this.commMgr = commMgr;
    }

    public void removeSystem() {
        commMgr.removeSystem(internalId);
    }

    public boolean convertFile() {
        return commMgr.convertFile(internalId);
    }

    public boolean connectSystem() {
        return commMgr.connectSystem(internalId);
    }

    public void disconnectSystem() {
        commMgr.disconnectSystem(internalId);
    }

    /**
     * Exceptions thrown by commMgr reach the caller unchanged.
     */
    public TSProperties getSystemProperties() throws Exception {
        return commMgr.getSystemProperties(internalId);
    }

    public void executeCommand(Command command) throws Exception {
        commMgr.executeCommand(internalId, command);
    }

    /**
     * Unlike FileAccessInterface, asynchronous registration is passed on and commMgr's answer
     * returned as given.
     */
    public boolean registerAsyncCommand(Command command) throws Exception {
        return commMgr.registerAsyncCommand(internalId, command);
    }

    public boolean deregisterAsyncCommand(Command command) throws Exception {
        return commMgr.deregisterAsyncCommand(internalId, command);
    }

    public void commitAllConfig() throws Exception {
        commMgr.commitAllConfig(internalId);
    }

    public void uploadFile(Command command) {
        commMgr.uploadFile(internalId, command);
    }

    public void downloadFile(Command command) {
        commMgr.downloadFile(internalId, command);
    }

    /**
     * Method, name and type are asked of commMgr per system, where the file adapter returns fixed
     * strings or derives the name.
     */
    public String getSystemConnectionMethod() {
        return commMgr.getSystemConnectionMethod(internalId);
    }

    public String getSystemFriendlyName() {
        return commMgr.getSystemFriendlyName(internalId);
    }

    public String getSystemConnectionType() {
        return commMgr.getSystemConnectionType(internalId);
    }
}
