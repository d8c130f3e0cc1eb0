package ValmeRa.TSAccessController.Implem;

import java.net.URL;

import ValmeRa.CommunicationMgr.Interf.CommunicationMgr_IF;

import EvnoVel.Implem.EvnoVel_2;

/**
 * ConnectionThread calling CommunicationMgr.explicitDiscovery(host[, port]) (URL forms
 * return null like CommunicationMgr).
 */
public class CommConnectionThread extends ConnectionThread {

    /** URL of the system (URL forms), else null. */
    private URL url = null;
    /** Host name or IP address (host forms), else null. */
    private String host = null;
    /** Port, or null to use the communication manager's default. */
    private Integer port = null;

    /**
     * Each constructor sets either url or host. doConnect tests url first, so host is used only
     * when url is null.
     */
    public CommConnectionThread(URL url) {
        this.url = url;
    }

    /**
     * The port is boxed so that null can mean "no port given".
     */
    public CommConnectionThread(URL url, int port) {
        this.url = url;
        this.port = port;
    }

    public CommConnectionThread(String host) {
        this.host = host;
    }

    public CommConnectionThread(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Runs the explicit discovery in the CommunicationMgr.
     * @return the internal id of the system found, or null
     */
    public Integer doConnect() {
        // The manager is looked up on every call, not at construction.
        CommunicationMgr_IF commMgr = EvnoVel_2.getFwImplObj().getCommunicationMgr_IF();
        if (url != null) {
            return (port == null ? commMgr.explicitDiscovery(url) : commMgr.explicitDiscovery(url, port.intValue()));
        }
        // Also reached when a null URL was given; host is then null as well and is passed on as
        // is.
        return (port == null ? commMgr.explicitDiscovery(host) : commMgr.explicitDiscovery(host, port.intValue()));
    }
}
