// Stand-in for the maker's closed communication library (com.welvotor.comm.api): the
// telephone systems it talks to are simulated inside the program's own JVM
// (com.welvotor.comm.api.sim, ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api;

import java.io.IOException;
import java.util.logging.FileHandler;

//-----------------------------------------------------------------------------
/**
 * The library's own log file: a FileHandler configured under this class's name in the
 * logging configuration (logging.properties of the repository: Logs/TSCommAPI.log, set on the
 * logger com.welvotor.comm.api).
 */
public class TSCommLogHandler extends FileHandler {

    public TSCommLogHandler() throws IOException {
        super();
    }
}
