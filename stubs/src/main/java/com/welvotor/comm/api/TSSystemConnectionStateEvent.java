// Stand-in for the maker's closed communication library (com.welvotor.comm.api): the
// telephone systems it talks to are simulated inside the program's own JVM
// (com.welvotor.comm.api.sim, ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api;

/** Connection state: false when the system is lost (reboot), true when it is back. */
public class TSSystemConnectionStateEvent {
    private final boolean state;

    TSSystemConnectionStateEvent(boolean state) { this.state = state; }

    public boolean getConnectionState() { return state; }
}
