// Stand-in for the maker's closed communication library (com.welvotor.comm.api): the
// telephone systems it talks to are simulated inside the program's own JVM
// (com.welvotor.comm.api.sim, ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

//-----------------------------------------------------------------------------
/**
 * Ordered list of request steps plus optional upload stream, download stream and
 * sequence observer. Answered by one {@link TSResponse} with one step per request step.
 */
public class TSRequest {
    final List<TSRequestStep> steps = new ArrayList<TSRequestStep>();
    InputStream uploadStream;
    OutputStream downloadStream;
    TSSequenceObserver sequenceObserver;

    private TSRequest() {
    }

    public static TSRequest createRequest() {
        return new TSRequest();
    }

    public TSRequestStep addRequestStep(int op, String path) {
        TSRequestStep step = new TSRequestStep(op, path);
        steps.add(step);
        return step;
    }

    public void setSequenceObserver(TSSequenceObserver observer) { sequenceObserver = observer; }
    public void setUploadInputStream(InputStream in) { uploadStream = in; }
    public void setDownloadOutputStream(OutputStream out) { downloadStream = out; }
}
