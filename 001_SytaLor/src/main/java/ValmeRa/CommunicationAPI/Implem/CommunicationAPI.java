package ValmeRa.CommunicationAPI.Implem;

import com.welvotor.comm.api.TSSystemsManager;

/**
 * Holder of com.welvotor.comm.api: reads nothing itself; shutdown() calls
 * TSSystemsManager.shutdown().
 */
public class CommunicationAPI implements ValmeRa.CommunicationAPI.Interf.CommunicationAPI_IF {

    public CommunicationAPI() {
        // The library starts on first use (TSSystemsManager.getSystemsManager())
    }

    public void initialize() {
        // Nothing to read: the library needs no settings from the framework
    }

    public void activate() {
        // Nothing to start: discovery is started by the CommunicationMgr
    }

    public void shutdown() {
        TSSystemsManager.shutdown();
    }
}
