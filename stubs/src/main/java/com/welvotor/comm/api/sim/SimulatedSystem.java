// Internals of the stand-in for the maker's closed communication library: simulated
// telephone systems in the program's own JVM (ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api.sim;

import com.welvotor.comm.api.TSSequenceObserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import org.jdom.JDOMException;

//-----------------------------------------------------------------------------
/**
 * One simulated telephone system: its configuration database, the connections
 * attached to it, the lock owner, reboot state, netboot requests and sequence
 * subscriptions. Runs request steps (op 0 GET, 1 SET, 3 CMD, 4/5 sequences,
 * 6 upload, 7 download) and answers only from its database; while it reboots
 * every step fails with COMM_EXCEPTION. The lock is also kept as a file in its working
 * folder, so that consoles of other programs on this PC find the system in use; the
 * owning program renews it while it holds it, so it expires when that program dies.
 * The system clock is kept there too (file {@code clock}: milliseconds ahead of the PC's).
 * Its HTTP server (loopback host, port {@code /db/System/httpPort}) serves the request
 * record as SIP trace and call-processing log, and the blocked addresses of its database.
 */
public class SimulatedSystem {
    private static final Logger LOG = Logger.getLogger(SimulatedSystem.class.getName());
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "TS simulator timer");
        t.setDaemon(true);
        return t;
    });
    private static final Pattern VOLATILE =
            Pattern.compile(".*/(operState|isConnected|cloningStatus|dateAndTime)|.*/checksum/.*|/db/accessManagement/.*");
    private static final Pattern AT_NETBOOT = Pattern.compile("AT\\|(\\d+)@!(\\d+)\\s+(\\S+)\\s+(\\S+)");
    private static final int RING_ON_MS = 2000;
    private static final int RING_OFF_MS = 4000;
    private static final int TFTP_TIMEOUT_MS = 10000;
    private static final int ECHO_TAPS = 16;
    private static final String CLOCK = "'DAY'dd_'MONTH'MM_'YEAR'yy_'TIME'KK:mm:ssa";
    /** How long a lock file stays valid unless its program renews it (a third of it before the end). */
    private static final long LOCK_LEASE_MS = 30000;
    private static final String PROGRAM = Long.toString(ProcessHandle.current().pid());
    private static final int RECORDED_REQUESTS = 1000;
    /** Impedance index that a quick calibration leaves (INDEX4 = not calibrated, INDEX256 = coefficients). */
    private static final String QUICK_IMPEDANCE = "INDEX1";

    /** One request step as a connection hands it over. */
    public record Step(int op, String path, Map<String, String> parameters,
                       InputStream upload, OutputStream download, TSSequenceObserver sequenceObserver) {
    }

    /** A failed step; the message is the step's {@code error} code. */
    public static class StepFailure extends Exception {
        public StepFailure(String error) {
            super(error);
        }
    }

    private final String host;
    private final int port;
    private final long id;
    private final File folder;
    private final long rebootMillis;
    private final ConfigDatabase db;
    /** Keyed by identity: every connection object of this system gets its own state listener. */
    private final Map<Object, Consumer<Boolean>> connections = new IdentityHashMap<Object, Consumer<Boolean>>();
    private final Map<String, RingPattern> sequences = new HashMap<String, RingPattern>();
    private final Map<Integer, String> netbootArmed = new TreeMap<Integer, String>();
    private Object lockOwner;
    private final File lockFile;
    private ScheduledFuture<?> lockRenewal;
    /** The last requests handled, oldest first. */
    private final Deque<String> requests = new ArrayDeque<String>();
    private HttpServer httpServer;
    private volatile boolean rebooting;
    /** Version (major*100000 + minor*1000 + build) of a firmware image stored since the last reboot, else 0. */
    private long pendingFirmware;
    /** The system clock: milliseconds it runs ahead of the PC's. */
    private long clockOffset;
    private final File clockFile;
    /** Clock offset of a SET of dateAndTime, applied at the next commit; else null. */
    private Long pendingClockOffset;

    public SimulatedSystem(String host, int port, File workdir, long rebootMillis) throws IOException, JDOMException {
        this.host = host;
        this.port = port;
        this.rebootMillis = rebootMillis;
        CRC32 crc = new CRC32();
        crc.update(getEndpoint().getBytes(StandardCharsets.UTF_8));
        id = crc.getValue();
        folder = new File(workdir, Long.toString(id));
        db = new ConfigDatabase(new File(folder, "db.xml"), host);
        lockFile = new File(folder, "lock");
        clockFile = new File(folder, "clock");
        if (clockFile.isFile()) {
            clockOffset = Long.parseLong(new String(Files.readAllBytes(clockFile.toPath()), StandardCharsets.US_ASCII).trim());
        }
        Runtime.getRuntime().addShutdownHook(new Thread(this::deleteOwnLockFile, "TS simulator lock release"));
        startHttpServer();
    }

    public String getHost() { return host; }
    public int getPort() { return port; }
    public long getId() { return id; }
    public String getEndpoint() { return host + ":" + port; }

    //-------------------------------------------------------------------------
    /** Attaches a connection; its listener gets the connection state (false at a reboot, true after). */
    public synchronized void attach(Object connection, Consumer<Boolean> stateListener) {
        connections.put(connection, stateListener);
    }

    public synchronized void detach(Object connection) {
        disconnect(connection);
        connections.remove(connection);
    }

    /** Ends a connection's session: its lock is released. */
    public synchronized void disconnect(Object connection) {
        if (lockOwner == connection) {
            releaseLock();
        }
    }

    /** Stops the sequences (the library shuts down). */
    public synchronized void shutdown() {
        for (RingPattern r : sequences.values()) {
            if (r != null) {
                r.future.cancel(false);
            }
        }
        sequences.clear();
    }

    /** Stops the system for good (the library shuts down): sequences and HTTP server. */
    public synchronized void close() {
        shutdown();
        if (httpServer != null) {
            httpServer.stop(0);
        }
    }

    //-------------------------------------------------------------------------
    /** Runs one step for the connection {@code caller}; the answer parameters, or a failure with its error code. */
    public Map<String, String> execute(Object caller, Step step) throws StepFailure {
        if (rebooting) {
            throw new StepFailure("COMM_EXCEPTION");
        }
        String path = ConfigDatabase.normalize(step.path());
        synchronized (this) {
            record(step.op(), path, step.parameters().get("value"));
            switch (step.op()) {
                case 0: return get(path);
                case 1: return set(caller, path, step.parameters().get("value"));
                case 3: return command(caller, path, step.parameters().get("value"));
                case 4: return startSequence(path, step.sequenceObserver());
                case 5: return stopSequence(path);
                case 6: return upload(path, step);
                case 7: return download(path, step);
                default:
                    LOG.warning("Unknown operation " + step.op() + " on " + path);
                    throw new StepFailure("ERROR");
            }
        }
    }

    private Map<String, String> get(String path) {
        if (name(path).equals("registered")) {
            return answer("value", registered(path.substring(0, path.lastIndexOf('/'))));
        }
        String value = name(path).equals("dateAndTime")
                ? clockText()
                : db.get(path);
        if (value == null) {
            LOG.info("GET " + path + ": no such entry, answered with an empty value");
            value = "";
        }
        Map<String, String> answer = answer("value", value);
        if (VOLATILE.matcher(path).matches()) {
            answer.put("isVolatile", "1");
        }
        return answer;
    }

    /**
     * Registration state ("1"/"0") of the local extension at that node path: registered when
     * the phone provisioned for it would have registered, i.e. it is an IP extension whose
     * MAC address and SIP account (user name and password) are set.
     */
    private String registered(String extension) {
        boolean registered = "IPEXT".equals(db.get(extension + "/extType"));
        for (String leaf : new String[] {"macAddress", "sipUsername", "sipPassword"}) {
            String value = db.get(extension + "/" + leaf);
            registered &= value != null && !value.isEmpty();
        }
        return registered ? "1" : "0";
    }

    private Map<String, String> set(Object caller, String path, String value) throws StepFailure {
        if (value == null) {
            throw new StepFailure("ERROR");
        }
        String name = name(path);
        if (name.equals("useSystem") || name.equals("deprecatedUseSystem")) {
            return answer("response", lock(caller, value));
        }
        if (name.equals("dateAndTime")) {
            pendingClockOffset = clockOffset(value);
            return answer("response", "OK");
        }
        if (path.equals("/db/System/password")) {
            db.set("/db/accessManagement/isPasswordProtected", value.isEmpty() ? "0" : "1");
        }
        db.set(path, value);
        return answer("response", "OK");
    }

    private Map<String, String> command(Object caller, String path, String value) throws StepFailure {
        switch (name(path)) {
            case "commit":
                try {
                    db.commit();
                    if (pendingClockOffset != null) {
                        setClock(pendingClockOffset);
                        pendingClockOffset = null;
                    }
                } catch (IOException e) {
                    LOG.log(Level.SEVERE, "Commit of " + getEndpoint() + " not saved", e);
                    throw new StepFailure("ERROR");
                }
                return answer("response", "OK");
            case "lockSystemCommand":
                return answer("response", lock(caller, value));
            case "unlockSystemAccessCommand":
            case "deprecatedUnlockSystemAccessCommand": {
                String password = db.get("/db/System/password");
                String result = (value == null ? "" : value).equals(password == null ? "" : password) ? "PWD_OK" : "PWD_FAIL";
                Map<String, String> answer = answer("response", result);
                answer.put("result", result);
                return answer;
            }
            case "setDateAndTimeCommand":
                setClock(clockOffset(value));
                return answer("response", "OK");
            case "setCurrentModeCommand":
                setPermanent("/db/mode/currentMode", value);
                return answer("response", "OK");
            case "calibrateCommand":
                setPermanent("/db/PSTN[" + index(path, "PSTN") + "]/box[" + index(path, "box") + "]/calibrateImpedance", QUICK_IMPEDANCE);
                return answer("response", "OK");
            case "deleteFileCommand":
                if (path.startsWith("/db/musicOnHold/")) {
                    storedFile(path.replaceAll("deleteFileCommand$", "musicOnHoldFile")).delete();
                    setFileEntry(path, "FILE_NOT_FOUND", "FILE_NOT_FOUND");
                }
                return answer("response", "OK");
            case "rebootNowCommand":
                scheduleReboot();
                return answer("response", "OK");
            case "at_cmd_with_response":
                return answer("response", atCommand(value));
            case "resetMailboxesCommand":
            case "deletePasswordCommand":
                return answer("response", voicemailCommand(path));
            case "isLineCalibratedCommand": {
                String calibrated = isLineCalibrated(index(path, "box"), index(path, "PSTN")) ? "1" : "0";
                Map<String, String> answer = answer("value", calibrated);
                answer.put("response", calibrated);
                return answer;
            }
            default: // getconfigbin, rebootPhoneCommand, file-system locks...
                LOG.info("CMD " + path + (value == null ? "" : " " + value) + ": OK");
                return answer("response", "OK");
        }
    }

    /**
     * One lock owner (connection) at a time, also among the programs that share the working
     * folder; released by unlock, disconnect or reboot, or expired when its program is gone.
     */
    private String lock(Object caller, String value) {
        boolean ownedByOther = lockOwner != null ? lockOwner != caller : lockedByOtherProgram();
        if ("lock".equals(value)) {
            if (ownedByOther) {
                return "ALREADY_LOCKED_BY_IP";
            }
            lockOwner = caller;
            renewLock();
            if (lockRenewal == null) {
                lockRenewal = TIMER.scheduleAtFixedRate(this::renewLock, LOCK_LEASE_MS / 3, LOCK_LEASE_MS / 3, TimeUnit.MILLISECONDS);
            }
            return "LOCK_OPERATION_SUCCEEDED";
        }
        if ("unlock".equals(value) && !ownedByOther) {
            releaseLock();
            return "UNLOCK_OPERATION_SUCCEEDED";
        }
        return "ERROR";
    }

    /** The lock file names another program and has not expired. */
    private boolean lockedByOtherProgram() {
        try {
            String[] lock = new String(Files.readAllBytes(lockFile.toPath()), StandardCharsets.US_ASCII).trim().split(" ");
            return !lock[0].equals(PROGRAM) && Long.parseLong(lock[1]) > System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            return false; // no lock file, or one being written
        }
    }

    /** Writes the lock file of this program, valid for LOCK_LEASE_MS. */
    private synchronized void renewLock() {
        if (lockOwner != null) {
            try {
                folder.mkdirs();
                Files.write(lockFile.toPath(), (PROGRAM + " " + (System.currentTimeMillis() + LOCK_LEASE_MS)).getBytes(StandardCharsets.US_ASCII));
            } catch (IOException e) {
                LOG.log(Level.WARNING, "Lock file of " + getEndpoint() + " not written", e);
            }
        }
    }

    private void releaseLock() {
        lockOwner = null;
        if (lockRenewal != null) {
            lockRenewal.cancel(false);
            lockRenewal = null;
        }
        deleteOwnLockFile();
    }

    /** Deletes the lock file when it is this program's (also when the program ends). */
    private void deleteOwnLockFile() {
        try {
            if (new String(Files.readAllBytes(lockFile.toPath()), StandardCharsets.US_ASCII).startsWith(PROGRAM + " ")) {
                Files.delete(lockFile.toPath());
            }
        } catch (IOException e) {
            // no lock file
        }
    }

    /** {@code AT|<box>@!<1|0> <pcIp> <boxIp>}: netboot once (1) or not (0) at the next reboot. */
    private String atCommand(String value) {
        Matcher m = AT_NETBOOT.matcher(value == null ? "" : value.trim());
        if (!m.matches()) {
            LOG.warning("AT command not understood: " + value);
            return "ERROR";
        }
        if (m.group(2).equals("1")) {
            netbootArmed.put(Integer.valueOf(m.group(1)), m.group(3));
        } else {
            netbootArmed.remove(Integer.valueOf(m.group(1)));
        }
        return "OK";
    }

    /**
     * Voicemail manager commands, carried out at once (kept over a reboot):
     * resetMailboxesCommand empties every mailbox (the message counts of every unit go to 0),
     * deletePasswordCommand clears the password of the mailbox of its path.
     */
    private String voicemailCommand(String path) throws StepFailure {
        try {
            if (name(path).equals("resetMailboxesCommand")) {
                for (String box : db.childIds("/db/memoryStats", "box")) {
                    db.setPermanent("/db/memoryStats/box[" + box + "]/voicemailStats/messageNumNew", "0");
                    db.setPermanent("/db/memoryStats/box[" + box + "]/voicemailStats/messageNumTotal", "0");
                }
            } else {
                db.setPermanent(path.substring(0, path.lastIndexOf('/')) + "/password", "");
            }
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Voicemail command " + path + " of " + getEndpoint() + " not saved", e);
            throw new StepFailure("ERROR");
        }
        return "OK";
    }

    /** A line is calibrated when coefficients were stored for it or its impedance is not the default INDEX4. */
    private boolean isLineCalibrated(int box, int line) {
        String coefficients = db.get("/db/coefficients/box[" + box + "]/entry[" + line + "]/file");
        String impedance = db.get("/db/PSTN[" + line + "]/box[" + box + "]/calibrateImpedance");
        return coefficients != null && !coefficients.isEmpty()
                || impedance != null && !impedance.isEmpty() && !impedance.equals("INDEX4");
    }

    //-------------------------------------------------------------------------
    private void scheduleReboot() {
        TIMER.schedule(() -> {
            rebooting = true;
            fireConnectionState(false);
        }, 100, TimeUnit.MILLISECONDS);
        TIMER.schedule(this::bootCompleted, 100 + rebootMillis, TimeUnit.MILLISECONDS);
    }

    private void bootCompleted() {
        final Map<Integer, String> netboot;
        synchronized (this) {
            db.revert();
            if (pendingFirmware > 0) {
                for (String box : db.childIds("/db/platform", "box")) {
                    String unit = "/db/platform/box[" + box + "]/";
                    try {
                        db.setPermanent(unit + "firmwareVerMajor", "FW_" + pendingFirmware / 100000);
                        db.setPermanent(unit + "firmwareVerMinor", "FW_" + pendingFirmware / 1000 % 100);
                        db.setPermanent(unit + "firmwareBuild", "FW_" + pendingFirmware % 1000);
                    } catch (IOException e) {
                        LOG.log(Level.WARNING, "Firmware version of " + getEndpoint() + " not saved", e);
                    }
                }
                pendingFirmware = 0;
            }
            pendingClockOffset = null;
            releaseLock();
            shutdown();
            netboot = new TreeMap<Integer, String>(netbootArmed);
            netbootArmed.clear();
            if (netboot.isEmpty()) {
                rebooting = false;
            }
        }
        if (netboot.isEmpty()) {
            fireConnectionState(true);
        } else {
            Thread t = new Thread(() -> netboot(netboot), "TS simulator netboot " + getEndpoint());
            t.setDaemon(true);
            t.start();
        }
    }

    /** The armed units netboot one after the other; the system stays out of reach until they are done. */
    private void netboot(Map<Integer, String> units) {
        for (Map.Entry<Integer, String> unit : units.entrySet()) {
            try {
                netbootUnit(unit.getKey(), unit.getValue());
            } catch (Exception e) {
                LOG.log(Level.WARNING, "Netboot of unit " + unit.getKey() + " of " + getEndpoint() + " failed: it boots normally", e);
            }
        }
        synchronized (this) {
            rebooting = false;
        }
        fireConnectionState(true);
    }

    /**
     * One unit's netboot (ARCHITECTURE.md §7.5 item 9): from the PC's TFTP server
     * ({@code welvotor.sim.tftpPort}, default 69) it reads TSBOOT (test firmware), CONFIG
     * and MLS (stimulus), plays the stimulus on the line of {@code LINE=} at 8 kHz and writes
     * its recording as REC. {@code NETBOOT=n}, n not 0, makes it wait n ticks (1 ms each),
     * reboot and netboot again for the next CONFIG; 0 ends with a normal boot.
     */
    private void netbootUnit(int box, String pcIp) throws IOException, InterruptedException {
        InetAddress local = InetAddress.getByName(db.get("/db/System/ipConfig/box[" + box + "]/ipAddress"));
        int tftpPort = Integer.getInteger("welvotor.sim.tftpPort", 69);
        long ticks;
        do {
            LOG.info("Unit " + box + " of " + getEndpoint() + " netboots from " + pcIp + ":" + tftpPort);
            try (NetbootTftpClient tftp = new NetbootTftpClient(local, InetAddress.getByName(pcIp), tftpPort, TFTP_TIMEOUT_MS)) {
                tftp.read("TSBOOT");
                String config = new String(tftp.read("CONFIG"), StandardCharsets.ISO_8859_1);
                byte[] mls = tftp.read("MLS");
                ticks = Long.parseLong(setting(config, "NETBOOT", "0"));
                Thread.sleep(mls.length / 8);
                tftp.write("REC", recording(box, config, mls));
            }
            Thread.sleep(ticks + rebootMillis);
        } while (ticks != 0);
        LOG.info("Unit " + box + " of " + getEndpoint() + " ends its netboot");
    }

    /** Value of the last {@code NAME=value} line of a CONFIG, without comment; the default when there is none. */
    private static String setting(String config, String name, String defaultValue) {
        String value = defaultValue;
        for (String line : config.split("\r?\n")) {
            String s = line.replaceAll(";.*", "").trim();
            if (s.startsWith(name + "=")) {
                value = s.substring(name.length() + 1).trim();
            }
        }
        return value;
    }

    /**
     * The unit's recording of the stimulus: the MLS samples (signed 8 bit) through the
     * line's echo path less the echo canceller set by the CONFIG's {@code COE=} coefficients
     * (signed bytes, 128 = 1.0), as signed 8-bit samples. The echo path (16 taps) follows
     * from the unit and the CONFIG's settings other than COE= and NETBOOT=, so the page
     * and the line (LINE=) choose it.
     */
    static byte[] recording(int box, String config, byte[] mls) {
        CRC32 settings = new CRC32();
        List<Integer> coefficients = new ArrayList<Integer>();
        for (String line : config.split("\r?\n")) {
            String s = line.replaceAll(";.*", "").trim();
            if (s.startsWith("COE=")) {
                for (String value : s.substring(4).split(",")) {
                    coefficients.add((int) (byte) Integer.parseInt(value.trim(), 16));
                }
            } else if (!s.isEmpty() && !s.startsWith("NETBOOT=")) {
                settings.update((s + "\n").getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        Random random = new Random(settings.getValue() * 31 + box);
        double[] echo = new double[ECHO_TAPS];
        for (int k = 0; k < echo.length; k++) {
            echo[k] = (random.nextDouble() * 2 - 1) * 0.5 / (k + 1) - (k < coefficients.size() ? coefficients.get(k) / 128.0 : 0);
        }
        byte[] rec = new byte[mls.length];
        for (int n = 0; n < mls.length; n++) {
            double sum = 0;
            for (int k = 0; k < echo.length; k++) {
                sum += echo[k] * mls[Math.floorMod(n - k, mls.length)];
            }
            rec[n] = (byte) Math.max(-128, Math.min(127, Math.round(sum)));
        }
        return rec;
    }

    private void fireConnectionState(boolean up) {
        List<Consumer<Boolean>> listeners;
        synchronized (this) {
            listeners = new ArrayList<Consumer<Boolean>>(connections.values());
        }
        LOG.info(getEndpoint() + (up ? " is back" : " reboots"));
        for (Consumer<Boolean> listener : listeners) {
            try {
                listener.accept(up);
            } catch (RuntimeException e) {
                LOG.log(Level.WARNING, "Connection state observer failed", e);
            }
        }
    }

    //-------------------------------------------------------------------------
    /** Subscribes the observer to the path; a repeated start refreshes the subscription. */
    private Map<String, String> startSequence(String path, TSSequenceObserver observer) throws StepFailure {
        if (observer == null) {
            throw new StepFailure("ERROR");
        }
        if (!sequences.containsKey(path)) {
            sequences.put(path, path.toLowerCase().contains("ringpattern") ? new RingPattern(path, observer) : null);
        }
        return answer("response", "OK");
    }

    private Map<String, String> stopSequence(String path) {
        RingPattern r = sequences.remove(path);
        if (r != null) {
            r.stop();
        }
        return answer("response", "OK");
    }

    /** Ring cadence seen on a line (2 s on, 4 s off), checked every 500 ms. */
    private final class RingPattern implements Runnable {
        private final String tag;
        private final TSSequenceObserver observer;
        private final String lineAndBox;
        private final ScheduledFuture<?> future;
        private boolean on;
        private boolean started;
        private int elapsed;

        RingPattern(String tag, TSSequenceObserver observer) {
            this.tag = tag;
            this.observer = observer;
            lineAndBox = index(tag, "PSTN") + "_" + index(tag, "box");
            future = TIMER.scheduleAtFixedRate(this, 500, 500, TimeUnit.MILLISECONDS);
        }

        public synchronized void run() {
            elapsed += 500;
            if (!started || elapsed >= (on ? RING_ON_MS : RING_OFF_MS)) {
                on = !on;
                emit((on ? "STATEON" : "STATEOFF") + "_PREVDURATION" + (started ? elapsed : 0));
                started = true;
                elapsed = 0;
            }
        }

        synchronized void stop() {
            future.cancel(false);
            emit("STATESTOPPED_PREVDURATION" + elapsed);
        }

        private void emit(String state) {
            observer.sequenceEvent(tag, "RINGPATTERNEVENT_" + lineAndBox + "_" + state);
        }
    }

    //-------------------------------------------------------------------------
    /** Stores the upload under the working folder and applies what the system does with it. */
    private Map<String, String> upload(String path, Step step) throws StepFailure {
        byte[] data;
        try {
            if (step.parameters().containsKey("url")) {
                throw new StepFailure("COMM_EXCEPTION"); // transfers through a URL are not simulated
            } else if (step.upload() != null) {
                data = step.upload().readAllBytes();
            } else if (step.parameters().get("path") != null) {
                data = Files.readAllBytes(Paths.get(step.parameters().get("path")));
            } else {
                throw new StepFailure("ERROR");
            }
            File stored = storedFile(path);
            stored.getParentFile().mkdirs();
            Files.write(stored.toPath(), data);
            switch (name(path)) {
                case "bootblock":
                case "firmware":
                    // the connected unit clones a new image to the others (until the next reboot)
                    for (String box : db.childIds("/db/platform", "box")) {
                        db.set("/db/platform/box[" + box + "]/cloningStatus", "CLONING_STATUS_COMPLETED");
                        db.setPermanent("/db/platform/box[" + box + "]/checksum/" + name(path),
                                crc(data, name(path).equals("bootblock") ? 28 : 0));
                    }
                    if (name(path).equals("firmware")) {
                        // the image header holds the version (offset 16, little endian, top bit = compressed); it runs after the next reboot
                        pendingFirmware = data.length < 20 ? 0
                                : ((data[16] & 0xFFL) | (data[17] & 0xFFL) << 8 | (data[18] & 0xFFL) << 16 | (data[19] & 0x7FL) << 24);
                    }
                    break;
                case "configxml":
                    db.replaceWorking(data);
                    break;
                case "musicOnHoldFile":
                    setFileEntry(path, Integer.toString(data.length), clockText());
                    break;
                default:
                    if (path.startsWith("/db/coefficients/")) {
                        db.setPermanent(path, crc(data, 0));
                        db.setPermanent("/db/PSTN[" + index(path, "entry") + "]/box[" + index(path, "box") + "]/calibrateImpedance", "INDEX256");
                    }
            }
        } catch (IOException | JDOMException e) {
            LOG.log(Level.WARNING, "Upload to " + path + " failed", e);
            throw new StepFailure("ERROR");
        }
        LOG.info("Upload " + path + ": " + data.length + " bytes, CRC " + crc(data, 0));
        return answer("response", "OK");
    }

    /** configxml gives the working database as {@code <db>} XML, any other path the file uploaded there. */
    private Map<String, String> download(String path, Step step) throws StepFailure {
        String target = step.parameters().get("value") != null ? step.parameters().get("value") : step.parameters().get("path");
        try {
            if (step.parameters().containsKey("url")) {
                throw new StepFailure("COMM_EXCEPTION"); // transfers through a URL are not simulated
            }
            byte[] data;
            if (name(path).equals("configxml")) {
                data = db.workingXml();
            } else if (storedFile(path).isFile()) {
                data = Files.readAllBytes(storedFile(path).toPath());
            } else {
                throw new StepFailure("FILE_NOT_FOUND");
            }
            if (step.download() != null) {
                step.download().write(data);
                step.download().flush();
            } else if (target != null) {
                Files.write(Paths.get(target), data);
            } else {
                throw new StepFailure("ERROR");
            }
            return answer("response", "OK");
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Download of " + path + " failed", e);
            throw new StepFailure("ERROR");
        }
    }

    private File storedFile(String path) {
        return new File(folder, "files/" + path.replaceAll("[^A-Za-z0-9]+", "_"));
    }

    /** Size and date of the music-on-hold entry of that file or command path. */
    private void setFileEntry(String path, String size, String date) throws StepFailure {
        String entry = path.substring(0, path.lastIndexOf('/'));
        setPermanent(entry + "/size", size);
        setPermanent(entry + "/fileDate", date);
    }

    /** Sets the clock and keeps it in the working folder, like the database, over restarts. */
    private void setClock(long offset) throws StepFailure {
        clockOffset = offset;
        try {
            folder.mkdirs();
            Files.write(clockFile.toPath(), Long.toString(offset).getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Clock of " + getEndpoint() + " not saved", e);
            throw new StepFailure("ERROR");
        }
    }

    /** A value the system keeps at once, also over reboots. */
    private void setPermanent(String path, String value) throws StepFailure {
        try {
            db.setPermanent(path, value);
        } catch (IOException e) {
            LOG.log(Level.WARNING, path + " of " + getEndpoint() + " not saved", e);
            throw new StepFailure("ERROR");
        }
    }

    //-------------------------------------------------------------------------
    /** Adds a request to the record the HTTP pages show. */
    private void record(int op, String path, String value) {
        if (requests.size() == RECORDED_REQUESTS) {
            requests.removeFirst();
        }
        String[] ops = {"GET", "SET", "?", "CMD", "SUBSCRIBE", "UNSUBSCRIBE", "UPLOAD", "DOWNLOAD"};
        requests.addLast(clockFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + clockOffset) + "  "
                + (op >= 0 && op < ops.length ? ops[op] : Integer.toString(op)) + " " + path + (value == null ? "" : " = " + value));
    }

    /**
     * Starts the HTTP server on the loopback host and the port of {@code /db/System/httpPort}
     * (from a daemon thread, so that its dispatcher does not keep the program alive);
     * a port in use or not set is logged.
     */
    private void startHttpServer() {
        try {
            httpServer = HttpServer.create(new InetSocketAddress(host, Integer.parseInt(db.get("/db/System/httpPort"))), 0);
            httpServer.createContext("/msglog", x -> page(x, "SIP trace", requestRecord(false)));
            httpServer.createContext("/trace/trace_msglog", x -> page(x, "Call-processing log", requestRecord(true)));
            httpServer.createContext("/status/sip/blockedip", x -> page(x, "Blocked IP addresses", blockedAddresses()));
            TIMER.submit(httpServer::start).get();
            LOG.info("HTTP server of " + getEndpoint() + " at " + httpServer.getAddress());
        } catch (Exception e) {
            LOG.warning("No HTTP server for " + getEndpoint() + ": " + e);
        }
    }

    /** The recorded requests, HTML-escaped, one a line; only those that act on the system (not GET) when {@code actions}. */
    private synchronized String requestRecord(boolean actions) {
        StringBuilder text = new StringBuilder();
        for (String request : requests) {
            if (!actions || !request.contains("  GET ")) {
                text.append(html(request)).append('\n');
            }
        }
        return "<pre>" + text + "</pre>";
    }

    /** The addresses of {@code /db/status/sip/blockedip/entry[n]/ipAddress} as a list. */
    private String blockedAddresses() {
        StringBuilder list = new StringBuilder();
        for (String entry : db.childIds("/db/status/sip/blockedip", "entry")) {
            list.append("<li>").append(html(db.get("/db/status/sip/blockedip/entry[" + entry + "]/ipAddress"))).append("</li>");
        }
        return list.length() == 0 ? "<p>No blocked IP addresses.</p>" : "<ul>" + list + "</ul>";
    }

    private static void page(HttpExchange exchange, String title, String body) throws IOException {
        byte[] page = ("<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }

    private static String html(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    //-------------------------------------------------------------------------
    private static Map<String, String> answer(String name, String value) {
        Map<String, String> answer = new LinkedHashMap<String, String>();
        answer.put(name, value);
        return answer;
    }

    /** The clock in the form of {@code dateAndTime}. */
    private String clockText() {
        return clockFormat(CLOCK).format(System.currentTimeMillis() + clockOffset);
    }

    /** Clock offset for a {@code dateAndTime} value (hour 0-12, with or without a space before AM/PM). */
    private static long clockOffset(String value) throws StepFailure {
        try {
            return clockFormat(CLOCK.replace("KK", "h")).parse(value.replace(" ", "")).getTime() - System.currentTimeMillis();
        } catch (ParseException | NullPointerException e) {
            throw new StepFailure("ERROR");
        }
    }

    /** The clock's text form, as the system reads and sets it; the clock runs on GMT (the seed's time zone 90). */
    private static SimpleDateFormat clockFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return format;
    }

    /** Last node name of a path, without index. */
    private static String name(String path) {
        return path.substring(path.lastIndexOf('/') + 1).replaceAll("\\[.*", "");
    }

    /** Index of the node {@code name} in the path, 1 when absent. */
    private static int index(String path, String name) {
        Matcher m = Pattern.compile("/" + name + "\\[(\\d+)\\]").matcher(path);
        return m.find() ? Integer.parseInt(m.group(1)) : 1;
    }

    /** CRC32 from byte {@code from}, "%08X". */
    private static String crc(byte[] data, int from) {
        CRC32 crc = new CRC32();
        if (data.length > from) {
            crc.update(data, from, data.length - from);
        }
        return String.format("%08X", crc.getValue());
    }
}
