// Stand-in for the maker's closed communication library (com.welvotor.comm.api): the
// telephone systems it talks to are simulated inside the program's own JVM
// (com.welvotor.comm.api.sim, ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api;

/** Completion callback of {@link TSSystem#sendRequest}; called on the connection's worker thread. */
public interface TSRequestCompletionObserver {
    void requestIsPending();
    void requestWasCompleted(TSResponse response);
}
