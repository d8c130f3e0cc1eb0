// Stand-in for the maker's closed communication library (com.welvotor.comm.api): the
// telephone systems it talks to are simulated inside the program's own JVM
// (com.welvotor.comm.api.sim, ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api;

//-----------------------------------------------------------------------------
/**
 * Endpoint that could not be reached: ip, port and a WinSock-style error code
 * (10060 host not answering, 10061 connection refused, 10054 reset).
 */
public class InvalidConnectionPoint {
    private final String ip;
    private final int port;
    private final int error;

    InvalidConnectionPoint(String ip, int port, int error) {
        this.ip = ip;
        this.port = port;
        this.error = error;
    }

    public String getIP() { return ip; }
    public int getPort() { return port; }
    public int getError() { return error; }
}
