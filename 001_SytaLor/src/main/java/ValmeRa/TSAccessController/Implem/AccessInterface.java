package ValmeRa.TSAccessController.Implem;

import ObteTo.Commands.Command;

/**
 * Per-system adapter holding internal id (of CommunicationMgr/ConfigurationFileMgr) and
 * external id (random, given out to the GUI).
 */
public abstract class AccessInterface {

    /** Id of the system in the CommunicationMgr or of the file in the ConfigurationFileMgr. */
    protected final Integer internalId;
    /** Id given out to the GUI. */
    private Integer externalId = null;

    /**
     * internalId is fixed for the life of the adapter; externalId stays null until setExternalID
     * is called.
     */
    protected AccessInterface(Integer internalId) {
        this.internalId = internalId;
    }

    public Integer getInternalID() {
        return internalId;
    }

    public Integer getExternalID() {
        return externalId;
    }

    /**
     * Overwrites any earlier external id; nothing here checks it against the ids of other
     * adapters.
     */
    public void setExternalID(Integer systemId) {
        externalId = systemId;
    }

    /**
     * Every operation below is keyed by internalId in the subclass, never by the external id.
     */
    public abstract void removeSystem();

    public abstract boolean convertFile();

    public abstract boolean connectSystem();

    public abstract void disconnectSystem();

    public abstract TSProperties getSystemProperties() throws Exception;

    public abstract void executeCommand(Command command) throws Exception;

    public abstract boolean registerAsyncCommand(Command command) throws Exception;

    public abstract boolean deregisterAsyncCommand(Command command) throws Exception;

    public abstract void commitAllConfig() throws Exception;

    public abstract void uploadFile(Command command);

    public abstract void downloadFile(Command command);

    public abstract String getSystemConnectionMethod();

    public abstract String getSystemFriendlyName();

    public abstract String getSystemConnectionType();
}
