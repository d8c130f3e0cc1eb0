// Stand-in for the maker's closed communication library (com.welvotor.comm.api): the
// telephone systems it talks to are simulated inside the program's own JVM
// (com.welvotor.comm.api.sim, ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api;

import com.welvotor.comm.api.sim.SimulatedSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

//-----------------------------------------------------------------------------
/**
 * One connection to one simulated telephone system. Requests run in FIFO order on
 * the connection's own worker thread; a synchronous request made from that thread
 * (e.g. from a completion callback) runs inline instead of waiting for itself.
 * Connection-state events (false at a reboot, true when the system is back) go to
 * the observer. Equal to every other connection to the same system.
 */
public class TSSystem {
    private static final Logger LOG = Logger.getLogger(TSSystem.class.getName());

    private final SimulatedSystem system;
    private final String discoveryMethod;
    private final ExecutorService worker;
    private volatile Thread workerThread;
    private volatile TSSystemObserver observer;
    private volatile boolean finalized;

    TSSystem(SimulatedSystem system, String discoveryMethod) {
        this.system = system;
        this.discoveryMethod = discoveryMethod;
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "TSSystem " + system.getEndpoint() + " " + discoveryMethod);
            t.setDaemon(true);
            workerThread = t;
            return t;
        });
        system.attach(this, this::fireConnectionState);
    }

    //-------------------------------------------------------------------------
    public String getConnectionInfo() { return system.getEndpoint(); }
    public String getConnectionType() { return "CONNTYPE_IP"; }
    public String getDiscoveryMethod() { return discoveryMethod; }
    /** Address of the PC facing the system: the loopback host it is simulated on. */
    public String getConnectionLocalPointInformation() { return system.getHost(); }
    public long getSystemID() { return system.getId(); }
    public void setSystemObserver(TSSystemObserver observer) { this.observer = observer; }

    //-------------------------------------------------------------------------
    /** Runs the request after those already queued and waits for its answer. */
    public TSResponse sendRequestSynchronous(TSRequest request) {
        if (Thread.currentThread() == workerThread) {
            return execute(request);
        }
        try {
            return worker.submit(() -> execute(request)).get();
        } catch (RejectedExecutionException | ExecutionException e) {
            LOG.log(Level.WARNING, "Request on a closed connection to " + getConnectionInfo(), e);
            return failed(request);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return failed(request);
        }
    }

    /** Queues the request; the observer gets the answer on the worker thread, in request order. */
    public void sendRequest(TSRequest request, TSRequestCompletionObserver observer) {
        observer.requestIsPending();
        try {
            worker.execute(() -> {
                try {
                    observer.requestWasCompleted(execute(request));
                } catch (RuntimeException e) {
                    LOG.log(Level.SEVERE, "Request completion observer failed", e);
                }
            });
        } catch (RejectedExecutionException e) {
            observer.requestWasCompleted(failed(request));
        }
    }

    /** Ends the session: a lock held through this connection is released. */
    public void disconnectSystem() {
        system.disconnect(this);
    }

    /** Forgets the connection: later requests fail, no more events. */
    @Override
    @SuppressWarnings("removal")
    public void finalize() {
        finalized = true;
        system.detach(this);
        worker.shutdown();
    }

    boolean isFinalized() { return finalized; }

    //-------------------------------------------------------------------------
    private TSResponse execute(TSRequest request) {
        if (finalized) {
            return failed(request);
        }
        List<TSResponseStep> answers = new ArrayList<TSResponseStep>();
        for (TSRequestStep step : request.steps) {
            try {
                Map<String, String> parameters = system.execute(this, new SimulatedSystem.Step(step.op, step.path,
                        step.parameters, request.uploadStream, request.downloadStream, request.sequenceObserver));
                answers.add(new TSResponseStep(0, "OK", parameters));
            } catch (SimulatedSystem.StepFailure e) {
                answers.add(new TSResponseStep(1, e.getMessage(), Collections.singletonMap("error", e.getMessage())));
            }
        }
        return new TSResponse(answers);
    }

    private static TSResponse failed(TSRequest request) {
        List<TSResponseStep> answers = new ArrayList<TSResponseStep>();
        for (int i = 0; i < request.steps.size(); i++) {
            answers.add(new TSResponseStep(1, "COMM_EXCEPTION", Collections.singletonMap("error", "COMM_EXCEPTION")));
        }
        return new TSResponse(answers);
    }

    private void fireConnectionState(boolean up) {
        TSSystemObserver o = observer;
        if (o != null && !finalized) {
            o.systemChanged(this, new TSSystemConnectionStateEvent(up));
        }
    }

    //-------------------------------------------------------------------------
    @Override
    public boolean equals(Object o) {
        return o instanceof TSSystem && ((TSSystem) o).getSystemID() == getSystemID();
    }

    @Override
    public int hashCode() { return Long.hashCode(getSystemID()); }

    @Override
    public String toString() { return "TSSystem[" + getConnectionInfo() + ", " + discoveryMethod + "]"; }
}
