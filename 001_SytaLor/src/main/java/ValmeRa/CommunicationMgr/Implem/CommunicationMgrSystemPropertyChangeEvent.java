package ValmeRa.CommunicationMgr.Implem;

import java.util.ArrayList;
import ObteTo.BasicDataTypes.NameObj;

/**
 * Observable payload (Integer, ArrayList<NameObj>): connection property change of a system;
 * becomes event 40003.
 */
public class CommunicationMgrSystemPropertyChangeEvent {

    /** Internal id (CommunicationMgr) of the system. */
    private final Integer systemId;
    /** The changed properties (CONNECTION_STATE, CONNECTION_INFO, ...). */
    private final ArrayList<NameObj> changedProperties;

    public CommunicationMgrSystemPropertyChangeEvent(Integer systemId, ArrayList<NameObj> changedProperties) {
        this.systemId = systemId;
        this.changedProperties = changedProperties;
    }

    public Integer getSystemID() {
        return systemId;
    }

    public ArrayList<NameObj> getChangedProperties() {
        return changedProperties;
    }
}
