// Stand-in for the maker's closed communication library (com.welvotor.comm.api): the
// telephone systems it talks to are simulated inside the program's own JVM
// (com.welvotor.comm.api.sim, ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api;

import com.welvotor.comm.api.sim.ConfigDatabase;
import com.welvotor.comm.api.sim.SimulatedSystem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

//-----------------------------------------------------------------------------
/**
 * Entry of the simulated communication library. Knows the simulated systems of the
 * setting {@code welvotor.sim.systems} (comma list of loopback {@code host:port},
 * default {@code 127.0.0.1:9393}; other hosts are ignored), reports them to the
 * observer on auto discovery (replayed to an observer set later), answers
 * {@code explicitDetect} for configured endpoints only and records any other target
 * as an invalid connection point without contacting it.
 * Other settings: {@code welvotor.sim.unreachable} (comma list of loopback {@code host:port}
 * that auto discovery tries where no system answers: each becomes an invalid connection
 * point), {@code welvotor.sim.workdir} (committed databases, uploaded files;
 * default {@code java.io.tmpdir/welvotor-sim}), {@code welvotor.sim.rebootMillis} (3000).
 */
public class TSSystemsManager {
    private static final Logger LOG = Logger.getLogger(TSSystemsManager.class.getName());
    private static TSSystemsManager instance;

    private final List<SimulatedSystem> systems = new ArrayList<SimulatedSystem>();
    private final Map<SimulatedSystem, TSSystem> autoDetected = new LinkedHashMap<SimulatedSystem, TSSystem>();
    private final List<TSSystem> connections = new ArrayList<TSSystem>();
    private final List<InvalidConnectionPoint> invalidPoints = new ArrayList<InvalidConnectionPoint>();
    private final List<String> unreachable = new ArrayList<String>();
    private TSSystemsManagerObserver observer;
    private TSInvalidConnectionPointsObserver invalidObserver;
    private boolean autoDetecting;

    private TSSystemsManager() {
        File workdir = new File(System.getProperty("welvotor.sim.workdir",
                new File(System.getProperty("java.io.tmpdir"), "welvotor-sim").getPath()));
        long rebootMillis = Long.getLong("welvotor.sim.rebootMillis", 3000L);
        for (String endpoint : System.getProperty("welvotor.sim.systems", "127.0.0.1:9393").split(",")) {
            if (endpoint.isBlank()) {
                continue;
            }
            int colon = endpoint.trim().lastIndexOf(':');
            String host = colon < 0 ? "" : normalizeHost(endpoint.trim().substring(0, colon));
            try {
                int port = Integer.parseInt(endpoint.trim().substring(colon + 1));
                if (!isLoopback(host)) {
                    LOG.warning("Simulated system " + endpoint + " ignored: loopback hosts only");
                    continue;
                }
                systems.add(new SimulatedSystem(host, port, workdir, rebootMillis));
                LOG.info("Simulated system at " + host + ":" + port + ", working folder " + workdir);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Simulated system " + endpoint + " not created", e);
            }
        }
        for (String endpoint : System.getProperty("welvotor.sim.unreachable", "").split(",")) {
            if (isLoopback(normalizeHost(endpoint.trim().replaceAll(":\\d+$", "")))) {
                unreachable.add(endpoint.trim());
            }
        }
    }

    public static synchronized TSSystemsManager getSystemsManager() {
        if (instance == null) {
            instance = new TSSystemsManager();
        }
        return instance;
    }

    /** Closes every connection and stops the simulated systems; the next manager reloads their committed databases. */
    public static synchronized void shutdown() {
        if (instance != null) {
            for (TSSystem t : new ArrayList<TSSystem>(instance.connections)) {
                t.finalize();
            }
            for (SimulatedSystem s : instance.systems) {
                s.close();
            }
            instance = null;
        }
    }

    //-------------------------------------------------------------------------
    public void setObserver(TSSystemsManagerObserver observer) {
        List<TSSystem> found = new ArrayList<TSSystem>();
        synchronized (this) {
            this.observer = observer;
            if (autoDetecting) {
                for (TSSystem t : autoDetected.values()) {
                    if (!t.isFinalized()) {
                        found.add(t);
                    }
                }
            }
        }
        report(observer, found);
    }

    public synchronized void setInvalidConnectionPointsListObserver(TSInvalidConnectionPointsObserver observer) {
        invalidObserver = observer;
    }

    /** Reports every simulated system to the observer (now, or when one is set); the unreachable endpoints become invalid connection points. */
    public void autoDetectStart() {
        List<TSSystem> found = new ArrayList<TSSystem>();
        TSSystemsManagerObserver o;
        synchronized (this) {
            autoDetecting = true;
            for (SimulatedSystem s : systems) {
                TSSystem t = autoDetected.get(s);
                if (t == null || t.isFinalized()) {
                    t = newConnection(s, "DISCMETH_AUTO");
                    autoDetected.put(s, t);
                }
                found.add(t);
            }
            o = observer;
        }
        report(o, found);
        for (String endpoint : unreachable) {
            int colon = endpoint.lastIndexOf(':');
            explicitDetect(endpoint.substring(0, colon), Integer.parseInt(endpoint.substring(colon + 1)));
        }
    }

    /** Any mode is accepted (the Line Optimizer passes 2). */
    public void autoDetectStart(int mode) {
        autoDetectStart();
    }

    /** A new connection to the configured system at host:port, else null and an invalid connection point. */
    public TSSystem explicitDetect(String host, int port) {
        String h = normalizeHost(host == null ? "" : host);
        TSInvalidConnectionPointsObserver o;
        synchronized (this) {
            for (SimulatedSystem s : systems) {
                if (s.getHost().equals(h) && s.getPort() == port) {
                    return newConnection(s, "DISCMETH_EXPLICIT");
                }
            }
            int error = isLoopback(h) ? 10061 : 10060;
            invalidPoints.removeIf(p -> p.getIP().equals(host) && p.getPort() == port);
            invalidPoints.add(new InvalidConnectionPoint(host, port, error));
            LOG.info("No simulated system at " + host + ":" + port + " (" + error + ")");
            o = invalidObserver;
        }
        if (o != null) {
            o.invalidConnectionPointsListChanged();
        }
        return null;
    }

    public synchronized InvalidConnectionPoint[] getInvalidConnectionPoints() {
        return invalidPoints.toArray(new InvalidConnectionPoint[0]);
    }

    /** Writes the input unchanged when it is already a {@code <db>} configuration, else throws. */
    public void convertFile(InputStream in, String targetFileName) throws Exception {
        byte[] data = in.readAllBytes();
        if (!"db".equals(ConfigDatabase.parse(new ByteArrayInputStream(data)).getRootElement().getName())) {
            throw new Exception("Not a <db> configuration, cannot convert to " + targetFileName);
        }
        Files.write(Paths.get(targetFileName), data);
    }

    //-------------------------------------------------------------------------
    private TSSystem newConnection(SimulatedSystem s, String discoveryMethod) {
        connections.removeIf(TSSystem::isFinalized);
        TSSystem t = new TSSystem(s, discoveryMethod);
        connections.add(t);
        return t;
    }

    private static void report(TSSystemsManagerObserver o, List<TSSystem> found) {
        if (o != null) {
            for (TSSystem t : found) {
                o.systemDiscovered(t);
            }
        }
    }

    private static String normalizeHost(String host) {
        String h = host.trim().replace("[", "").replace("]", "");
        return h.equalsIgnoreCase("localhost") ? "127.0.0.1" : h.equals("0:0:0:0:0:0:0:1") ? "::1" : h;
    }

    /** Literal loopback addresses only: nothing is resolved or contacted. */
    private static boolean isLoopback(String host) {
        return host.matches("127\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}") || host.equals("::1");
    }
}
