// Stand-in for the maker's closed communication library (com.welvotor.comm.api): the
// telephone systems it talks to are simulated inside the program's own JVM
// (com.welvotor.comm.api.sim, ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api;

/** Connection type CONNTYPE_IP or CONNTYPE_USB. The simulated systems never change it. */
public class TSSystemConnectionTypeEvent {
    private final String type;

    TSSystemConnectionTypeEvent(String type) { this.type = type; }

    public String getConnectionType() { return type; }
}
