// Stand-in for the maker's closed communication library (com.welvotor.comm.api): the
// telephone systems it talks to are simulated inside the program's own JVM
// (com.welvotor.comm.api.sim, ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api;

/** Discovery method DISCMETH_AUTO or DISCMETH_EXPLICIT. The simulated systems never change it. */
public class TSSystemConnectionDiscoveryMethodEvent {
    private final String method;

    TSSystemConnectionDiscoveryMethodEvent(String method) { this.method = method; }

    public String getDiscoveryMethod() { return method; }
}
