// Stand-in for the maker's closed communication library (com.welvotor.comm.api): the
// telephone systems it talks to are simulated inside the program's own JVM
// (com.welvotor.comm.api.sim, ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api;

import java.util.LinkedHashMap;
import java.util.Map;

//-----------------------------------------------------------------------------
/**
 * One step of a {@link TSRequest}: operation (0 GET, 1 SET, 3 CMD, 4/5 start/stop
 * sequence, 6 upload, 7 download), database path and ordered parameters.
 */
public class TSRequestStep {
    final int op;
    final String path;
    final Map<String, String> parameters = new LinkedHashMap<String, String>();

    TSRequestStep(int op, String path) {
        this.op = op;
        this.path = path;
    }

    /** Adds a parameter; chainable. */
    public TSRequestStep addParameter(String name, String value) {
        parameters.put(name, value);
        return this;
    }
}
