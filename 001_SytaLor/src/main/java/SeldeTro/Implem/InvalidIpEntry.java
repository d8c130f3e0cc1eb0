package SeldeTro.Implem;

/**
 * Copy of a comm-library InvalidConnectionPoint (ip, port, WinSock-style error
 * 10054/10060/10061) for the front page.
 */
public class InvalidIpEntry {

    private final String ip;
    private final int port;
    private final int error;

    /**
     * Stored as given; error is not checked against any list of codes.
     */
    public InvalidIpEntry(String ip, int port, int error) {
        this.ip = ip;
        this.port = port;
        this.error = error;
    }

    public String getIP() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getError() {
        return error;
    }
}
