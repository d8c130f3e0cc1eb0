package ValmeRa.CommunicationMgr.Implem;

/**
 * Observable payload (Integer, String): system added by CommunicationMgr.addNewSystem;
 * becomes event 40001.
 */
public class CommunicationMgrSystemFoundEvent {

    public CommunicationMgrSystemFoundEvent(Integer systemId, String name) {
        // NOT YET IMPLEMENTED
    }

    public Integer getSystemID() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getSystemName() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
