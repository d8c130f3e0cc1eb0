/*
 * Opens a .tsd file through explicit discovery in a started simulated framework, checks the
 * resource it yields and the connection details the access controller reports, reads two values
 * and the system properties, sets the system name to text with XML special characters, then
 * commits and checks the file on disk. Every step uses the one resource id that discovery returns,
 * so the order is fixed: discovery, connect, read, change, commit.
 */
package ValmeRa.ConfigurationFileMgr.Implem;

import static ValmeRa.SimFramework.answer;
import static ValmeRa.SimFramework.command;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;

import ValmeRa.SimFramework;
import ValmeRa.TSAccessController.Implem.TSProperties;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A .tsd configuration file opened through explicit discovery of its path (EvnoVel_2 →
 * SeldeTro_2 → TSAccessController → ConfigurationFileMgr): read, changed and written.
 */
public class ConfigurationFileMgrTest {

    /** A system of two units, the second out of service. */
    private static final String TSD = SimFramework.configurationFile("Office",
            "    <box id=\"2\">\n"
            + "      <operState>OUT_OF_SERVICE</operState>\n"
            + "    </box>\n");

    /**
     * A fresh folder for each test run, removed afterwards, so the written .tsd never outlives the
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tsdFileIsReadChangedAndWritten() throws Exception {
        EvnoVel_2 fw = SimFramework.start();
        TSAccessController_IF access = fw.getTSAccessController_IF();
        File tsd = folder.newFile("office.tsd");
        // The file must exist with its content before discovery, which is given only its path.
        Files.write(tsd.toPath(), TSD.getBytes(StandardCharsets.UTF_8));
        // Taken before discovery so that the wait below starts from this point.
        int mark = SimFramework.mark();

        Integer id = fw.explicitDiscovery(tsd.getPath());

        assertNotNull(id);
        // Waits up to 5000 ms for an event of code 30001; its resource id must be the one
        // discovery returned.
        Event found = SimFramework.awaitEvent(mark, 30001, 5000);
        assertNotNull("no 30001 event", found);
        assertEquals(id, found.getEventData().getResourceID());
        assertTrue(access.isFile(id));
        assertEquals("CONNTYPE_FILE", access.getSystemConnectionType(id));
        assertEquals("DISCMETH_EXPLICIT", access.getSystemConnectionMethod(id));
        // Connecting must succeed before any command is sent to the resource.
        assertTrue(fw.connectSystem(id));
        assertEquals(tsd.getPath(), access.getSystemFriendlyName(id));

        // read
        Command get = command(id, "GET_DATA", "DATA_BUNCH", new DataEntry("/db/System/name"),
                new DataEntry("/db/platform/box[1]/analogTrunks"));
        // The XPath index box[1] is 1-based and selects the first unit.
        access.executeCommand(id, get);
        assertEquals("Office", answer(get, "DATA_BUNCH", "/db/System/name"));
        assertEquals("4", answer(get, "DATA_BUNCH", "/db/platform/box[1]/analogTrunks"));
        TSProperties props = access.getSystemProperties(id);
        // The firmware, the trunk count and the VoIP CO count come from
        // SimFramework.configurationFile's template, not from the box text added in TSD; one box
        // is counted although the file has two units, the second out of service.
        assertEquals("6.20.005", props.getFirmwareVersion());
        assertEquals(1, props.getBoxes().size());
        assertEquals(8, props.getBox(1).getVoipCO());

        // change
        access.executeCommand(id, command(id, "SET_DATA", "DATA_BUNCH", new DataEntry("/db/System/name", "Office <2> & Co")));
        // A new GET command is built because the earlier one already holds its answers.
        get = command(id, "GET_DATA", "DATA_BUNCH", new DataEntry("/db/System/name"));
        access.executeCommand(id, get);
        assertEquals("Office <2> & Co", answer(get, "DATA_BUNCH", "/db/System/name"));

        // write
        access.commitAllConfig(id);
        // commitAllConfig writes the configuration back to the same path the file was discovered
        // from.
        String written = new String(Files.readAllBytes(tsd.toPath()), StandardCharsets.UTF_8);
        // The characters <, > and & of the new name must appear in the escaped form shown, and the
        // untouched trunk value below must survive the write.
        assertTrue(written, written.contains("<name>Office _x003C_2_x003E_ _x0026_ Co</name>"));
        assertTrue(written, written.contains("<analogTrunks>4</analogTrunks>"));
    }
}
