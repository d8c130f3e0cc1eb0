// Stand-in for the maker's closed communication library (com.welvotor.comm.api): the
// telephone systems it talks to are simulated inside the program's own JVM
// (com.welvotor.comm.api.sim, ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api;

/** Receives the values of a sequence started with request operation 4 (tag = the sequence path). */
public interface TSSequenceObserver {
    void sequenceEvent(String tag, String value);
}
