package ValmeRa.CommunicationAPI.Implem;

/**
 * Holder of com.welvotor.comm.api: reads nothing itself; shutdown() calls
 * TSSystemsManager.shutdown().
 */
public class CommunicationAPI implements ValmeRa.CommunicationAPI.Interf.CommunicationAPI_IF {

    public CommunicationAPI() {
        // NOT YET IMPLEMENTED
    }

    public void initialize() {
        // NOT YET IMPLEMENTED
    }

    public void activate() {
        // NOT YET IMPLEMENTED
    }

    public void shutdown() {
        // NOT YET IMPLEMENTED
    }
}
