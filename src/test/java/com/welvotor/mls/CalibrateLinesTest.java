package com.welvotor.mls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvotor.comm.api.sim.NetbootTftpClient;
import com.welvotor.mls.tasks.ArchiveResultsTask;
import com.welvotor.mls.tasks.MLSTask;
import com.welvotor.phoenix.data.CommandEntry;
import com.welvotor.phoenix.data.impl.NewDataManager;
import com.welvotor.util.TFTPEventListener;
import com.welvotor.util.TFTPServerApp;
import com.welvotor.util.TFTPThread;

import ValmeRa.ChildJvm;
import ValmeRa.SimFramework;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/**
 * Calibration of a line against the simulated system: the netboot exchange of a unit
 * with the program's TFTP server, and the whole calibrate job (CalibrateLinesJob, in a
 * fresh JVM whose working directory is a temporary copy of the Utilities folder).
 */
public class CalibrateLinesTest {

    /** The simulated systems of this class work in a fresh temporary folder. */
    @ClassRule
    public static final ExternalResource SIMULATOR = SimFramework.freshSimulator();

    private static File root;

    @BeforeClass
    public static void folders() throws Exception {
        root = Files.createTempDirectory("mls-calibrate").toFile();
        System.setProperty("welvotor.sim.rebootMillis", "200");
    }

    /**
     * A unit armed for netboot reads TSBOOT, CONFIG and MLS from the PC's TFTP server
     * (from its own address), writes REC, one sample per stimulus sample, and with
     * NETBOOT=0 boots normally: the system is back.
     */
    @Test
    public void unitNetbootsFromTheTftpServer() throws Exception {
        File tftpDir = new File(root, "tftp");
        tftpDir.mkdirs();
        Files.copy(Paths.get("Utilities/tftp/TSBOOT"), new File(tftpDir, "TSBOOT").toPath());
        Files.copy(Paths.get("Utilities/tftp/MLS"), new File(tftpDir, "MLS").toPath());
        // NETBOOT=0 makes the unit boot normally after this one netboot, so the system comes back.
        Files.write(new File(tftpDir, "CONFIG").toPath(), "LINE=2\nNETBOOT=0".getBytes(StandardCharsets.ISO_8859_1));
        int port = freeUdpPort();
        // The simulated unit fetches its files from this port, the same one the server listens on.
        System.setProperty("welvotor.sim.tftpPort", Integer.toString(port));
        TFTPServerApp server = new TFTPServerApp(tftpDir, port);
        // Synchronized because the listener runs on the server thread while the test thread reads
        // the list.
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        server.addTFTPEventListener(new TFTPEventListener() {
            public void onFileSent(InetAddress address, String fileName) {
                events.add("sent " + fileName + " to " + address.getHostAddress());
            }

            public void onFileReceived(InetAddress address, String fileName) {
                events.add("received " + fileName + " from " + address.getHostAddress());
            }
        });
        new Thread(server::checkForRequests).start();

        NewDataManager dataManager = new NewDataManager();
        dataManager.enableAutoDiscovery(2);
        dataManager.connect(dataManager.getDetectedSystems().values().iterator().next());
        final CountDownLatch back = new CountDownLatch(1);
        // Registered before the reboot, so the recovery cannot be missed.
        dataManager.addPropertyChangeListener("SYSTEM_RECOVERED", e -> back.countDown());
        CommandEntry netbootOnce = new CommandEntry("/db/System/at_cmd_with_response");
        netbootOnce.setValue("AT|1@!1 127.0.0.1 127.0.0.1");
        assertEquals("OK", dataManager.execute(netbootOnce).getResponse());
        assertEquals("OK", dataManager.execute(new CommandEntry("/db/System/reboot/rebootNowCommand")).getResponse());

        try {
            assertTrue("the system did not come back", back.await(20, TimeUnit.SECONDS));
        } finally {
            server.stopTFTP();
        }
        // The order matters: TSBOOT, CONFIG and MLS are read before REC is written.
        assertArrayEquals(new String[] {"sent TSBOOT to 127.0.0.1", "sent CONFIG to 127.0.0.1", "sent MLS to 127.0.0.1",
                "received REC from 127.0.0.1"}, events.toArray());
        // REC holds one sample per stimulus sample, so both files have the same length.
        assertEquals(new File(tftpDir, "MLS").length(), new File(tftpDir, "REC").length());
        assertEquals("IN_SERVICE", dataManager.get("/db/platform/box[1]/operState"));
        dataManager.disconnect();
    }

    /** A stray datagram that is no TFTP packet does not stop the TFTP server: a later read is served. */
    @Test
    public void tftpServerServesAReadAfterAStrayDatagram() throws Exception {
        File tftpDir = new File(root, "stray");
        tftpDir.mkdirs();
        Files.write(new File(tftpDir, "CONFIG").toPath(), "LINE=1".getBytes(StandardCharsets.ISO_8859_1));
        int port = freeUdpPort();
        TFTPThread tftp = new TFTPThread(tftpDir, port);
        tftp.start();
        InetAddress local = InetAddress.getLoopbackAddress();
        try (DatagramSocket stray = new DatagramSocket();
                NetbootTftpClient unit = new NetbootTftpClient(local, local, port, 5000)) {
            // The two bytes read as opcode 9, which TFTP does not define; the read below must
            // still be served.
            stray.send(new DatagramPacket(new byte[] {0, 9}, 2, local, port));
            assertEquals("LINE=1", new String(unit.read("CONFIG"), StandardCharsets.ISO_8859_1));
        } finally {
            // Interrupt and join, so the server thread ends before the next test.
            tftp.interrupt();
            tftp.join(5000);
        }
    }

    /**
     * The results archive ends with an error, instead of running on, when an old archive of
     * its name in the working directory cannot be deleted (here a folder that is not empty).
     */
    @Test(timeout = 20000)
    public void archiveFailsWhenTheOldArchiveCannotBeDeleted() throws Exception {
        NewDataManager dataManager = new NewDataManager();
        dataManager.enableAutoDiscovery(2);
        dataManager.connect(dataManager.getDetectedSystems().values().iterator().next());
        MLSTask.initialize(dataManager, dataManager, null);
        // The same name ArchiveResultsTask gives its archive in the working directory.
        File oldArchive = new File(SimFramework.HOST + "_" + SimFramework.PORT + "_Calibration_Results.zip");
        File kept = new File(oldArchive, "kept");
        // A folder that is not empty: File.delete cannot remove it.
        kept.mkdirs();
        try {
            ArchiveResultsTask archive = new ArchiveResultsTask(new File(root, "results"));
            // If run kept going instead of failing, the 20 s timeout would fail the test.
            archive.run();
            assertFalse(archive.isComplete());
        } finally {
            // The child goes first, because File.delete does not remove a directory that is not
            // empty.
            kept.delete();
            oldArchive.delete();
            dataManager.disconnect();
        }
    }

    /** Line 3 of the seed is calibrated by the program's tasks and then shows as calibrated. */
    @Test
    public void calibrateJobCalibratesALine() throws Exception {
        // A copy, so that everything the job writes relative to its working directory lands under
        // root.
        File workingDirectory = new File(root, "cwd");
        Path from = Paths.get("Utilities");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = workingDirectory.toPath().resolve("Utilities").resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    // The target tree is fresh, so Files.copy finds no existing file to refuse.
                    Files.copy(p, to);
                }
            }
        }
        int port = freeUdpPort();
        // Both settings get the same port, so the job's simulator netboots from the job's own TFTP
        // server; the job also has its own simulator folder.
        ChildJvm job = ChildJvm.run(workingDirectory, new File(root, "calibrate.log"), 120,
                Arrays.asList(ChildJvm.simulator(new File(root, "job-sim")), "-Dwelvotor.sim.rebootMillis=500",
                        "-Dwelvotor.mls.tftpPort=" + port, "-Dwelvotor.sim.tftpPort=" + port),
                CalibrateLinesJob.class);
        // Requires both the exit status and the PASSED text; the log tail is shown on failure.
        assertTrue("the calibrate job did not pass:\n" + job.tail(),
                job.passed() && job.log.contains(CalibrateLinesJob.PASSED));
    }

    private static int freeUdpPort() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed before returning, so the
        // caller can bind it.
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
