/*
 * Takes one simulated system from discovery through connection, data reads, writes and commands, a
 * failed discovery and finally removal, all through the single framework that SimFramework.start()
 * returns. Every test gets the system id from systemId(), which runs explicit discovery on
 * HOST:PORT, and sends its commands through the access controller of that same framework. The
 * tests share state: the name written in d is never reset, and h removes the system, so it has to
 * run after the others. Each test that waits for an event calls SimFramework.mark() before the
 * call that should raise it and passes that mark to awaitEvent, together with a limit of 5000.
 */
package ValmeRa.TSAccessController.Implem;

import static ValmeRa.SimFramework.HOST;
import static ValmeRa.SimFramework.PORT;
import static ValmeRa.SimFramework.answer;
import static ValmeRa.SimFramework.command;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;

import ValmeRa.SimFramework;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import SeldeTro.Implem.InvalidIpEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The access stack against the simulated system 127.0.0.1:9393, joined as the program
 * joins it: EvnoVel_2 (front page calls) → SeldeTro_2 → TSAccessController →
 * CommunicationMgr → com.welvotor.comm.api. Runs in name order: discovery first,
 * removal last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TSAccessControllerSimulatedSystemTest {

    /**
     * Path of the system name: c expects it to read "TS System", and d overwrites it with "Front
     * Office".
     */
    private static final String NAME = "/db/System/name";

    // The id of the simulated system (the known one, or discovered now)
    private static Integer systemId() throws Exception {
        // Test a checks that this call, made after autodiscovery, returns the same id as the one
        // autodiscovery reported, so discovering a known system again does not create a second id.
        Integer id = SimFramework.start().explicitDiscovery(HOST, PORT);
        assertNotNull("simulated system not found", id);
        return id;
    }

    /**
     * The controller comes from the same framework that discovered the system, so the ids from
     * systemId() are valid for it.
     */
    private static TSAccessController_IF access() throws Exception {
        return SimFramework.start().getTSAccessController_IF();
    }

    @Test
    public void a_autoDiscoveryReportsTheSimulatedSystem() throws Exception {
        EvnoVel_2 fw = SimFramework.start();
        // The mark is taken before autodiscovery starts, so the 40001 event raised by this
        // discovery comes after the mark.
        int mark = SimFramework.mark();

        fw.startAutodiscovery();

        Event found = SimFramework.awaitEvent(mark, 40001, 5000);
        assertNotNull("no 40001 event", found);
        // The resource id carried by the event is the system id, which the remaining checks look
        // up in the framework.
        Integer id = found.getEventData().getResourceID();
        List<Integer> ids = new ArrayList<Integer>();
        fw.getDiscoveredSystems(ids);
        assertTrue(ids.contains(id));
        assertEquals("127.0.0.1:9393", fw.getSystemFriendlyName(id));
        assertEquals("DISCMETH_AUTO", fw.getSystemConnectionMethod(id));
        assertEquals("CONNTYPE_IP", fw.getSystemConnectionType(id));
        assertEquals("1", fw.getSystemProperties(id).getProperty("CONNECTION_STATE"));
        assertEquals(id, systemId());
    }

    @Test
    public void b_connectSystemOpensTheConnection() throws Exception {
        EvnoVel_2 fw = SimFramework.start();
        Integer id = systemId();
        int mark = SimFramework.mark();

        // The properties are read only after the 40004 event for this id has arrived.
        assertTrue(fw.connectSystem(id));

        Event connected = SimFramework.awaitEvent(mark, 40004, 5000);
        assertNotNull("no 40004 event", connected);
        assertEquals(id, connected.getEventData().getResourceID());
        TSProperties props = fw.getSystemProperties(id);
        assertEquals("6.20.005", props.getFirmwareVersion());
        assertEquals("<1>", props.getSystemName());
        assertEquals(1, props.getBoxes().size());
        TSBox box = props.getBox(1);
        assertEquals(16, box.getAnalogExt());
        assertEquals(8, box.getVoipCO());
        assertTrue(box.hasNic());
        assertTrue(box.isProxy());
    }

    @Test
    public void c_getDataReadsTheSystem() throws Exception {
        Integer id = systemId();
        // command(id, type, bunch, entries...) builds a single GET_DATA that reads three paths in
        // one round; answer() later takes each value by its path from the DATA_BUNCH output.
        Command get = command(id, "GET_DATA", "DATA_BUNCH", new DataEntry(NAME),
                new DataEntry("/db/platform/box[1]/operState"), new DataEntry("/db/platform/box[1]/analogTrunks"));

        access().executeCommand(id, get);

        assertTrue(get.getCommSuccessFlag());
        assertEquals("TS System", answer(get, "DATA_BUNCH", NAME));
        assertEquals("IN_SERVICE", answer(get, "DATA_BUNCH", "/db/platform/box[1]/operState"));
        assertEquals("4", answer(get, "DATA_BUNCH", "/db/platform/box[1]/analogTrunks"));
        // Besides the bunch, the command also returns a DATA_VOLATILITY output, which is "1" here.
        assertEquals("1", get.getOutputByName("DATA_VOLATILITY").getObject());
    }

    @Test
    public void d_setDataWritesTheSystem() throws Exception {
        Integer id = systemId();
        // A DataEntry that carries a value is written, and the system answers "OK" for that path
        // instead of echoing the value back.
        Command set = command(id, "SET_DATA", "DATA_BUNCH", new DataEntry(NAME, "Front Office"));

        access().executeCommand(id, set);

        assertTrue(set.getCommSuccessFlag());
        assertEquals("OK", answer(set, "DATA_BUNCH", NAME));
        // A separate GET confirms the write; the new name stays in place for the rest of the run.
        Command get = command(id, "GET_DATA", "DATA_BUNCH", new DataEntry(NAME));
        access().executeCommand(id, get);
        assertEquals("Front Office", answer(get, "DATA_BUNCH", NAME));
    }

    @Test
    public void e_cmdDataRunsACommand() throws Exception {
        Integer id = systemId();
        // The two PSTN entries differ only in their index, so the expected "1" and "0" show that
        // each path is answered on its own.
        String calibrated = "/db/PSTN[1]/box[1]/isLineCalibratedCommand";
        String notCalibrated = "/db/PSTN[3]/box[1]/isLineCalibratedCommand";
        Command cmd = command(id, "CMD_DATA", "DATA_BUNCH", new DataEntry(calibrated), new DataEntry(notCalibrated));

        access().executeCommand(id, cmd);

        assertTrue(cmd.getCommSuccessFlag());
        assertEquals("1", answer(cmd, "DATA_BUNCH", calibrated));
        assertEquals("0", answer(cmd, "DATA_BUNCH", notCalibrated));
    }

    @Test
    public void g_unansweredAddressGivesInvalidIpEntry() throws Exception {
        EvnoVel_2 fw = SimFramework.start();
        List<Integer> before = new ArrayList<Integer>();
        fw.getDiscoveredSystems(before);

        // Nothing answers on port 9399, so discovery returns null, and the before and after lists
        // must match in size.
        Integer none = fw.explicitDiscovery(HOST, 9399);

        assertNull(none);
        List<Integer> after = new ArrayList<Integer>();
        fw.getDiscoveredSystems(after);
        assertEquals(before.size(), after.size());
        InvalidIpEntry found = null;
        // If several entries match this host and port, the loop keeps the last one.
        for (InvalidIpEntry e : fw.getInvalidSystems()) {
            if (e.getIP().equals(HOST) && e.getPort() == 9399) {
                found = e;
            }
        }
        assertNotNull("no invalid entry for 127.0.0.1:9399", found);
        // The error recorded for the unanswered address must be 10061.
        assertEquals(10061, found.getError());
    }

    @Test
    public void h_removeSystemEndsItsWorker() throws Exception {
        EvnoVel_2 fw = SimFramework.start();
        Integer id = systemId();
        List<Thread> workers = new ArrayList<Thread>();
        // The worker threads of the system are found by a name that includes its host and port.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("Phoenix TS System - 127.0.0.1:9393")) {
                workers.add(t);
            }
        }
        // Without this check, an empty list would let the join loop below pass without testing
        // anything.
        assertFalse(workers.isEmpty());

        fw.removeSystem(id);

        List<Integer> ids = new ArrayList<Integer>();
        fw.getDiscoveredSystems(ids);
        assertFalse(ids.contains(id));
        for (Thread t : workers) {
            // Each worker gets up to 5000 ms to end after removal.
            t.join(5000);
            assertFalse("worker still running", t.isAlive());
        }
    }
}
