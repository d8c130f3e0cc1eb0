package ValmeRa.CommunicationMgr.Implem;

import java.util.ArrayList;
import ObteTo.BasicDataTypes.NameObj;

/**
 * Observable payload (Integer, ArrayList<NameObj>): connection property change of a system;
 * becomes event 40003.
 */
public class CommunicationMgrSystemPropertyChangeEvent {

    public CommunicationMgrSystemPropertyChangeEvent(Integer systemId, ArrayList<NameObj> changedProperties) {
        // NOT YET IMPLEMENTED
    }

    public Integer getSystemID() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public ArrayList<NameObj> getChangedProperties() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
