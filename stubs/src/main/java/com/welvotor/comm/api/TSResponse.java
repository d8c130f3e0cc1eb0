// Stand-in for the maker's closed communication library (com.welvotor.comm.api): the
// telephone systems it talks to are simulated inside the program's own JVM
// (com.welvotor.comm.api.sim, ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api;

import java.util.ArrayList;
import java.util.List;

//-----------------------------------------------------------------------------
/** Answer to a {@link TSRequest}: one step per request step, in order; status 0 when all steps succeeded. */
public class TSResponse {
    private final List<TSResponseStep> steps;
    private final int status;
    private final String statusMessage;

    TSResponse(List<TSResponseStep> steps) {
        this.steps = new ArrayList<TSResponseStep>(steps);
        TSResponseStep failed = null;
        for (TSResponseStep s : steps) {
            if (s.getStatus() != 0 && failed == null) {
                failed = s;
            }
        }
        status = failed == null ? 0 : failed.getStatus();
        statusMessage = failed == null ? "OK" : failed.getStatusMessage();
    }

    public int getStatus() { return status; }
    public String getStatusMessage() { return statusMessage; }
    public TSResponseStep getStep(int index) { return steps.get(index); }
    public int getStepCount() { return steps.size(); }
}
