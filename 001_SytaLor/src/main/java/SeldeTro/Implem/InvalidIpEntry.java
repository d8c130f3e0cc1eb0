package SeldeTro.Implem;

/**
 * Copy of a comm-library InvalidConnectionPoint (ip, port, WinSock-style error
 * 10054/10060/10061) for the front page.
 */
public class InvalidIpEntry {

    public InvalidIpEntry(String ip, int port, int error) {
        // NOT YET IMPLEMENTED
    }

    public String getIP() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public int getPort() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public int getError() {
        // NOT YET IMPLEMENTED
        return 0;
    }
}
