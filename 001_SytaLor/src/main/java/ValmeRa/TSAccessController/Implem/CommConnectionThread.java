package ValmeRa.TSAccessController.Implem;

import java.net.URL;

/**
 * ConnectionThread calling CommunicationMgr.explicitDiscovery(host[, port]) (URL forms
 * return null like CommunicationMgr).
 */
public class CommConnectionThread extends ConnectionThread {

    public CommConnectionThread(URL url) {
        // NOT YET IMPLEMENTED
    }

    public CommConnectionThread(URL url, int port) {
        // NOT YET IMPLEMENTED
    }

    public CommConnectionThread(String host) {
        // NOT YET IMPLEMENTED
    }

    public CommConnectionThread(String host, int port) {
        // NOT YET IMPLEMENTED
    }

    public Integer doConnect() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
