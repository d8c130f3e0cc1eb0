package ValmeRa;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import com.welvotor.comm.api.TSSystemsManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.zip.CRC32;

import org.junit.rules.ExternalResource;

/**
 * Test fixture: boots the framework headless as MgmtSysMain does (new EvnoVel_2(),
 * initialize()) once per JVM, with the simulated telephone systems working in a fresh
 * temporary folder, and records every event the TSAccessController sends; freshSimulator()
 * gives the tests without the framework fresh simulated systems. Also the files the
 * simulated systems store, and the configuration file and firmware package the tests load.
 */
public final class SimFramework {

    /** Endpoint of the default simulated system. */
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 9393;

    /**
     * Shared by all tests of the JVM and never cleared, so a caller takes mark() first and looks
     * only at the events after it.
     */
    private static final List<Event> events = new ArrayList<Event>();

    private SimFramework() {
    }

    /**
     * @return the framework, booted on first call
     */
    public static synchronized EvnoVel_2 start() throws Exception {
        // The framework boots only once per JVM; later calls return the running instance, whose
        // simulator folder stays the one chosen here.
        if (EvnoVel_2.getFwImplObj() == null) {
            File workdir = Files.createTempDirectory("welvotor-sim-test").toFile();
            // The property is set before new EvnoVel_2(), so the simulated systems use this folder
            // from the start.
            System.setProperty("welvotor.sim.workdir", workdir.getPath());
            EvnoVel_2 fw = new EvnoVel_2();
            fw.initialize();
            // The observer is added after initialize(), so events sent during initialize() are not
            // recorded.
            fw.getTSAccessController_IF().addCommEventObserver(new Observer() {
                public void update(Observable o, Object arg) {
                    if (arg instanceof Event) {
                        synchronized (events) {
                            events.add((Event) arg);
                            // Wakes every awaitEvent that is waiting for a new event.
                            events.notifyAll();
                        }
                    }
                }
            });
        }
        return EvnoVel_2.getFwImplObj();
    }

    /**
     * A class rule for the tests that use the simulated systems in their own JVM without the
     * framework (the Line Optimizer's): before the class, the simulated systems are shut down
     * and work in a fresh temporary folder; after it, they are shut down.
     */
    public static ExternalResource freshSimulator() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                // The simulated systems are shut down before the property changes, so none started
                // by an earlier class keeps working in the old folder.
                TSSystemsManager.shutdown();
                System.setProperty("welvotor.sim.workdir", Files.createTempDirectory("welvotor-sim").toString());
            }

            @Override
            protected void after() {
                TSSystemsManager.shutdown();
            }
        };
    }

    /** The files of that name in the working folder of the simulated systems and below. */
    public static List<File> storedFiles(String name) {
        List<File> found = new ArrayList<File>();
        // Needs welvotor.sim.workdir to be set, either by start() or by freshSimulator(), and
        // reads it at call time.
        collect(new File(System.getProperty("welvotor.sim.workdir")), name, found);
        return found;
    }

    private static void collect(File dir, String name, List<File> found) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which is treated as empty.
        for (File f : (files == null) ? new File[0] : files) {
            if (f.isDirectory()) {
                collect(f, name, found);
            } else if (f.getName().equals(name)) {
                found.add(f);
            }
        }
    }

    /** The committed database of the simulated system (written at each commit), or "" before the first commit. */
    public static String committedDb() throws IOException {
        List<File> found = storedFiles("db.xml");
        // Only the first db.xml found is read; the order is that of listFiles.
        return found.isEmpty() ? "" : new String(Files.readAllBytes(found.get(0).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * A configuration file (.tsd) of a system of that name with one unit in service;
     * extraUnits (box elements) are added to its platform.
     */
    public static String configurationFile(String systemName, String extraUnits) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<db>\n"
                + "  <System>\n"
                + "    <name>" + systemName + "</name>\n"
                + "    <connectedBox>1</connectedBox>\n"
                + "  </System>\n"
                + "  <platform>\n"
                + "    <box id=\"1\">\n"
                + "      <operState>IN_SERVICE</operState>\n"
                + "      <hardwareVer>HW_1</hardwareVer>\n"
                + "      <analogTrunks>4</analogTrunks>\n"
                + "      <VoIPTrunks>8</VoIPTrunks>\n"
                + "      <extensions>16</extensions>\n"
                + "      <ipExtensions>16</ipExtensions>\n"
                + "      <firmwareVerMajor>FW_6</firmwareVerMajor>\n"
                + "      <firmwareVerMinor>FW_20</firmwareVerMinor>\n"
                + "      <firmwareBuild>FW_5</firmwareBuild>\n"
                + "    </box>\n"
                + extraUnits
                + "  </platform>\n"
                + "  <accessManagement>\n"
                + "    <isPasswordProtected>0</isPasswordProtected>\n"
                + "  </accessManagement>\n"
                + "</db>\n";
    }

    /**
     * Writes a firmware package (.tfl) into the file: its table of contents, the boot block
     * of that CRC (the one the units hold: the loader leaves it out), a firmware image of
     * version 6.20.006 and an ADSI element.
     * @return the CRC of the firmware image, as the system reports it once loaded
     */
    public static String firmwarePackage(File file, String bootBlockCRC) throws IOException {
        byte[] firmware = new byte[96];
        // Version 620006 is stored little-endian in bytes 16 to 18: 620006 = 0x0975E6, giving
        // 0xE6, 0x75, 0x09. Byte 19 stays 0.
        firmware[16] = (byte) (620006 & 0xFF);
        firmware[17] = (byte) ((620006 >> 8) & 0xFF);
        firmware[18] = (byte) ((620006 >> 16) & 0xFF);
        // Fills the rest with i, so the image is not all zeros and its CRC depends on every byte.
        for (int i = 20; i < firmware.length; i++) {
            firmware[i] = (byte) i;
        }
        // The table of contents is padded to 256 bytes, so BBLOCK is at 256 (64 bytes), FIRMWARE
        // at 320 (96 bytes) and ADSI at 416 (32 bytes), 448 bytes in all. The table must stay
        // shorter than 256 bytes, because the padding loop never truncates and the offsets would
        // be wrong.
        int start = 256;
        String toc = "BBLOCK,64," + start + "," + bootBlockCRC + "\n"
                + "FIRMWARE," + firmware.length + "," + (start + 64) + ",00000000\n"
                + "ADSI,32," + (start + 64 + firmware.length) + ",00000000\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(toc.getBytes(StandardCharsets.US_ASCII));
        while (out.size() < start) {
            out.write(0);
        }
        out.write(new byte[64]);
        out.write(firmware);
        out.write(new byte[32]);
        Files.write(file.toPath(), out.toByteArray());
        CRC32 crc = new CRC32();
        crc.update(firmware);
        // The CRC is written as 8 upper-case hex digits, zero-padded.
        return String.format("%08X", crc.getValue());
    }

    /**
     * Waits for an event of that number sent since the mark index.
     * @return the event, or null after timeoutMillis
     */
    public static Event awaitEvent(int mark, int number, long timeoutMillis) throws InterruptedException {
        // The deadline is fixed once. A wake-up from any new event, or a spurious one, goes round
        // the loop and checks again.
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (events) {
            while (true) {
                // Events before the mark are ignored; the first match after it is returned.
                for (int i = mark; i < events.size(); i++) {
                    if (events.get(i).getMessageName() == number) {
                        return events.get(i);
                    }
                }
                long left = end - System.currentTimeMillis();
                // This check must come before the wait, because wait(0) would wait with no limit.
                if (left <= 0) {
                    return null;
                }
                events.wait(left);
            }
        }
    }

    /** Index of the next event, for awaitEvent. */
    public static int mark() {
        synchronized (events) {
            return events.size();
        }
    }

    /** A command with one input bunch of the given entries. */
    public static Command command(Integer systemId, String name, String bunchName, DataEntry... entries) {
        DataBunch bunch = new DataBunch();
        for (DataEntry e : entries) {
            bunch.addDataEntry(e);
        }
        List<NameObj> input = new ArrayList<NameObj>();
        input.add(new NameObj(bunchName, bunch));
        return new Command(systemId, name, input);
    }

    /** Value of the answer entry of that path in the output bunch, or null. */
    public static String answer(Command command, String bunchName, String path) {
        NameObj out = command.getOutputByName(bunchName);
        if (out == null) {
            return null;
        }
        // The answer entry is found by its path alone.
        DataEntry e = ((DataBunch) out.getObject()).findMatchingDataEntry(new DataEntry(path));
        return (e == null ? null : e.getValue());
    }
}
