/*
 * Drives the console's file jobs against the simulated system that SimFramework provides: config
 * backup, download and upload, music on hold, firmware and a failing prompt load. Each test finds
 * the system at HOST and PORT through the EvnoVel_2 framework. It then starts a job with a
 * Progress listener and waits on that listener's latch. Afterwards it reads values back with
 * GET_DATA commands or inspects the files the simulator stored. Since all tests act on the same
 * simulator, name order matters: the backup and download see the seed name before the upload
 * changes it.
 */
package GalneTix.Implem;

import static ValmeRa.SimFramework.HOST;
import static ValmeRa.SimFramework.PORT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.Commands.Command;

import GalneTix.Implem.CustomFileLoaders.TFLLoader;
import GalneTix.Implem.InputFilters.VoiceFileHeader;
import GalneTix.Interf.FileLoaderProgressIndication;

import ValmeRa.SimFramework;

import SytaLor.Actions.ActionSaveConfig.ActionSaveConfigProgressPopUp;
import SytaLor.Actions.ActionSaveConfigToFile.ActionSaveConfigToFile;

import EvnoVel.Implem.EvnoVel_2;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The file jobs of the console (GalneTix_2 and its loaders) against the connected
 * simulated system 127.0.0.1:9393, joined as the program joins them. Runs in name order:
 * the backup reads the seed configuration before the upload replaces it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GalneTix_2SimulatedSystemTest {

    /** Records what a loader reports; complete or failed ends the load. */
    private static class Progress implements FileLoaderProgressIndication {
        /**
         * Counted down by whichever of notifyComplete or notifyFail comes first; a second call
         * leaves the latch at zero.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final List<String> workItems = new ArrayList<String>();
        /**
         * These fields are written by the loader's callbacks and read by the test thread once the
         * latch has opened.
         */
        volatile boolean complete;
        volatile String failure;
        /**
         * Holds the last current count from ProgressUpdate; the upload test compares it with the
         * file length to show the whole file was read.
         */
        volatile long lastRead;

        public void ProgressUpdate(long current, long total, String message) {
            lastRead = current;
        }

        public void notifyComplete() {
            complete = true;
            done.countDown();
        }

        public void notifyFail(String reason) {
            failure = reason;
            done.countDown();
        }

        public void notifyFileComplete() {
        }

        public void notifyWorkQueue(ArrayList<String> items) {
            workItems.addAll(items);
        }

        public void notifyWorkItem(String workItem) {
        }

        public void postLogEvent(String logText) {
        }

        public boolean checkRead() {
            // Always lets the loader go on reading.
            return true;
        }

        void await() throws InterruptedException {
            // Waits up to 20 seconds, then requires success: no failure reason, and complete set.
            assertTrue("load did not end", done.await(20, TimeUnit.SECONDS));
            assertNull(failure);
            assertTrue(complete);
        }
    }

    /**
     * Discovers the simulated system at HOST and PORT and returns its id; a null id fails the
     * calling test.
     */
    private static Integer connected() throws Exception {
        EvnoVel_2 fw = SimFramework.start();
        Integer id = fw.explicitDiscovery(HOST, PORT);
        assertNotNull("simulated system not found", id);
        return id;
    }

    private static String get(Integer id, String path) throws Exception {
        // Builds a GET_DATA command carrying one DATA_BUNCH entry for the path, runs it through
        // the access controller, then takes the answer's value for that same path.
        Command get = SimFramework.command(id, "GET_DATA", "DATA_BUNCH", new DataEntry(path));
        SimFramework.start().getTSAccessController_IF().executeCommand(id, get);
        return SimFramework.answer(get, "DATA_BUNCH", path);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void a_backupAfterSaveWritesTheConfiguration() throws Exception {
        File folder = new File(ActionSaveConfigToFile.BACKUP_FOLDER);
        // Remembered so that the finally block deletes the folder only when this test created it.
        boolean existed = folder.exists();
        EvnoVel_2 fw = SimFramework.start();
        Integer id = connected();
        assertTrue(fw.connectSystem(id));
        // the system the console works on (setSystemID also needs the main frame)
        Field current = EvnoVel_2.class.getDeclaredField("systemID");
        current.setAccessible(true);
        current.set(fw, id);

        File backup = new File(folder, "TS System.tsd");
        try {
            // The mark is taken before the backup starts, so awaitEvent looks only at events that
            // arrive after it, waiting up to 10000 ms for event 50002.
            int mark = SimFramework.mark();
            ActionSaveConfigProgressPopUp progress = new ActionSaveConfigProgressPopUp(null);
            ActionSaveConfigToFile.performBacgroundConfigBackup(progress);

            assertNotNull("no 50002 event", SimFramework.awaitEvent(mark, 50002, 10000));
            String db = read(backup);
            assertTrue(db, db.contains("<db") && db.contains("<name>TS System</name>"));
            // isDisplayable is false once the popup has been disposed, or was never shown.
            assertFalse(progress.isDisplayable());
        } finally {
            backup.delete();
            if (!existed) {
                folder.delete();
            }
        }
    }

    @Test
    public void b_configurationUploadReplacesTheSystemConfiguration() throws Exception {
        Integer id = connected();
        File config = File.createTempFile("config", ".tsd");
        config.deleteOnExit();
        Progress download = new Progress();
        // Downloads the live configuration first, so the file uploaded below is complete and
        // differs only in the system name.
        SimFramework.start().downloadConfigFile(id, config.getPath(), download);
        download.await();
        String db = read(config);
        assertTrue(db, db.contains("<name>TS System</name>"));
        Files.write(config.toPath(), db.replace("<name>TS System</name>", "<name>Uploaded Office</name>")
                .getBytes(StandardCharsets.UTF_8));

        Progress upload = new Progress();
        SimFramework.start().uploadConfigFile(id, config.getPath(), upload);
        upload.await();

        // lastRead equals the file length only if the loader reported reading the whole file.
        assertEquals(config.length(), upload.lastRead);
        // Reading the name back from the system shows that the uploaded file replaced its
        // configuration.
        assertEquals("Uploaded Office", get(id, "/db/System/name"));
    }

    @Test
    public void c_musicOnHoldReachesTheSystem() throws Exception {
        Integer id = connected();
        File wav = File.createTempFile("moh", ".wav");
        wav.deleteOnExit();
        // 8000 Hz, mono, 16-bit, 4000 samples: 4000 × 1 × 2 = 8000 data bytes after a 44-byte
        // header.
        byte[] data = wav(8000, 1, 16, 4000);
        Files.write(wav.toPath(), data);
        assertTrue(VoiceFileHeader.checkFile(wav.getPath()));
        // An empty .txt file fails the header check.
        assertFalse(VoiceFileHeader.checkFile(File.createTempFile("moh", ".txt").getPath()));

        Progress progress = new Progress();
        SimFramework.start().uploadMusicOnHold(id, wav.getPath(), progress);
        progress.await();

        List<File> stored = SimFramework.storedFiles("_db_musicOnHold_files_entry_1_musicOnHoldFile");
        // Exactly one file must be stored for that entry, and it must be byte-for-byte equal to
        // what was uploaded.
        assertEquals(1, stored.size());
        assertTrue(java.util.Arrays.equals(data, Files.readAllBytes(stored.get(0).toPath())));
    }

    @Test
    public void d_firmwarePackageLoadsTheChangedElements() throws Exception {
        Integer id = connected();
        String bootBlockCRC = get(id, "/db/platform/box[1]/checksum/bootblock");
        File file = File.createTempFile("firmware", ".tfl");
        file.deleteOnExit();
        // The package is built around the boot block CRC the unit reports now, and the call
        // returns the CRC of the firmware inside the package.
        String firmwareCRC = SimFramework.firmwarePackage(file, bootBlockCRC);

        // getFirmwareVersion reads the version from the package; parseVersion formats 620006 as
        // 6.20.006, and an empty .tfl gives null.
        assertEquals("620006", TFLLoader.getFirmwareVersion(file.getPath()));
        assertEquals("6.20.006", TFLLoader.parseVersion("620006"));
        assertNull(TFLLoader.getFirmwareVersion(File.createTempFile("none", ".tfl").getPath()));

        Progress progress = new Progress();
        SimFramework.start().uploadTFL(id, file.getPath(), progress);
        progress.await();

        // the boot block the units hold is left out; the clone check ends the queue
        assertEquals(3, progress.workItems.size());
        // The firmware checksum now matches the package, while the boot block checksum stays as it
        // was.
        assertEquals(firmwareCRC, get(id, "/db/platform/box[1]/checksum/firmware"));
        assertEquals(bootBlockCRC, get(id, "/db/platform/box[1]/checksum/bootblock"));
    }

    /** Loading a prompt file that does not exist ends the load with a failure. */
    @Test
    public void e_missingPromptFileEndsTheLoadWithAFailure() throws Exception {
        Integer id = connected();
        // A fresh temporary directory holds no such file, so the loader can only fail.
        File missing = new File(Files.createTempDirectory("prompts").toFile(), "missing.tlp");
        Progress progress = new Progress();
        SimFramework.start().getGalneTix_IF().uploadPromptFile(id, missing.getAbsolutePath(), 0, progress);
        // Unlike Progress.await, a failure is expected here: the latch must open through
        // notifyFail, with complete left unset.
        assertTrue("load did not end", progress.done.await(20, TimeUnit.SECONDS));
        assertNotNull(progress.failure);
        assertFalse(progress.complete);
    }

    /** A RIFF/WAVE file of PCM samples (silence). */
    private static byte[] wav(int rate, int channels, int bits, int samples) {
        // Data bytes = samples × channels × bytes per sample; for the music test, 4000 × 1 × 16 /
        // 8 = 8000.
        int size = samples * channels * bits / 8;
        // A PCM RIFF/WAVE header is 44 bytes, and its fields are little-endian, as the format
        // requires.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 36 more header bytes plus the
        // data.
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        // Writes a 16-byte fmt chunk: format 1 (PCM), channels, rate, byte rate (8000 × 1 × 2 =
        // 16000), block align (2) and bits per sample.
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(rate).putInt(rate * channels * bits / 8).putShort((short) (channels * bits / 8)).putShort((short) bits);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
        // The sample bytes keep the zeros from allocate, which is why the data is silence.
        return b.array();
    }
}
