// Stand-in for the maker's closed communication library (com.welvotor.comm.api): the
// telephone systems it talks to are simulated inside the program's own JVM
// (com.welvotor.comm.api.sim, ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

//-----------------------------------------------------------------------------
/** Answer to one request step: status (0 = ok), message and ordered parameters. */
public class TSResponseStep {
    private final int status;
    private final String statusMessage;
    private final Map<String, String> parameters;

    TSResponseStep(int status, String statusMessage, Map<String, String> parameters) {
        this.status = status;
        this.statusMessage = statusMessage;
        this.parameters = new LinkedHashMap<String, String>(parameters);
    }

    public int getStatus() { return status; }
    public String getStatusMessage() { return statusMessage; }
    public int getParameterCount() { return parameters.size(); }

    public String getParameterName(int index) {
        return new ArrayList<String>(parameters.keySet()).get(index);
    }

    /** @throws IllegalArgumentException when the step has no such parameter (callers rely on it). */
    public String getParameterValue(String name) {
        if (!parameters.containsKey(name)) {
            throw new IllegalArgumentException("No parameter '" + name + "' in the response step");
        }
        return parameters.get(name);
    }
}
