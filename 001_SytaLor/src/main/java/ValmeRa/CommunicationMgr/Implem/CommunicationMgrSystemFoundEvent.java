package ValmeRa.CommunicationMgr.Implem;

/**
 * Observable payload (Integer, String): system added by CommunicationMgr.addNewSystem;
 * becomes event 40001.
 */
public class CommunicationMgrSystemFoundEvent {

    /** Internal id (CommunicationMgr) of the system found. */
    private final Integer systemId;
    /** Name the system was found under (connection info or host). */
    private final String name;

    public CommunicationMgrSystemFoundEvent(Integer systemId, String name) {
        this.systemId = systemId;
        this.name = name;
    }

    public Integer getSystemID() {
        return systemId;
    }

    public String getSystemName() {
        return name;
    }
}
