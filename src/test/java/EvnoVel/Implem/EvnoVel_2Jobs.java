/*
 * Holds the named jobs that a child JVM runs one at a time: main hands the job name to
 * SimJobs.runJob and exits with the status it returns. Each job first calls boot, which stores a
 * freshly booted framework in the static fw field, then works through fw against the simulated
 * system: connecting, reading, staging pending changes, committing, running commands and reading
 * settings. Answers are checked through the value helper, which finds the entry by attribute name
 * and fails the job when there is none. readCommitted expects the name that commitAndReadBack
 * committed, so it only passes when run after that job on the same simulator folder.
 */
package EvnoVel.Implem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static ValmeRa.SimFramework.committedDb;
import static ValmeRa.SimJobs.awaitEvent;
import static ValmeRa.SimJobs.connectSimulatedSystem;
import static ValmeRa.SimJobs.ctx;
import static ValmeRa.SimJobs.request;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataAsynchCommandResponse;

import FrameworkProjectMgr.Implem.FrameworkProjectMgr_2;

import SytaLor.Actions.ActionOpenNewTemplate.ActionOpenNewTemplate;

import ValmeRa.SimJobs;
import ValmeRa.TSAccessController.Implem.WelvoTorVersionControl;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The framework jobs, each run in its own JVM by EvnoVel_2SimulatedSystemTest
 * (main argument = job name) from a temporary working directory, because the program
 * writes ApplicationFiles/, IP-phone files and configuration files there. The framework
 * is booted as MgmtSysMain does it: new EvnoVel_2(), initialize(), activate(...) (headless:
 * no frame, bars or content bar). Exit status 0 when the job passed.
 */
public final class EvnoVel_2Jobs {

    /**
     * Set by boot at the start of each job and used by every job; each job runs in its own JVM and
     * calls boot once, so one framework lives per run.
     */
    private static EvnoVel_2 fw;

    private EvnoVel_2Jobs() {
    }

    /**
     * args[0] is the job name, matching one of the static job methods; with no argument the array
     * access throws before any job starts.
     */
    public static void main(String[] args) {
        System.exit(SimJobs.runJob(EvnoVel_2Jobs.class, args[0]));
    }

    // ====================================================
    // Jobs
    // ====================================================
    /**
     * Auto-discovery reports the system (40001 through the mediator); connectSystem succeeds
     * (40004, 30004) and opens an empty pending-change database.
     */
    static void connect() throws Exception {
        // boot must come first: fw is null until it has run, and every later call goes through it.
        boot();
        fw.startAutodiscovery();
        // The resource id is not known before discovery, so null is passed and the id is read from
        // the data of the 40001 event; that id keys every later call.
        Integer id = awaitEvent(40001, null).getEventData().getResourceID();
        assertTrue(fw.connectSystem(id));
        awaitEvent(40004, id);
        awaitEvent(30004, id);
        // A zero count right after connecting shows the pending-change store starts empty for the
        // newly connected system.
        assertEquals(0, fw.dbRetrieveDatabaseStats(id).getDataItemsCount());
    }

    /**
     * retrieveData answers the seed's values, one entry per instance for missing keys; the
     * line positions beyond the 4 lines of unit 1 are no instances.
     */
    static void retrieve() throws Exception {
        boot();
        // From here on the connected system's id is the resource in every request.
        Integer id = connectSimulatedSystem(fw);
        // A request with no context pairs asks for the attribute with no instance selector; value
        // picks the entry whose attribute name matches.
        assertEquals("TS System", value(fw.retrieveData(request(id, "SystemName")), "SystemName"));
        // The extra pair narrows the request to the instance with platformBoxId 1.
        assertEquals("IN_SERVICE", value(fw.retrieveData(request(id, "platformBoxOperState", "platformBoxId", "1")), "platformBoxOperState"));

        // Without a context the answer expands to one entry per box instance: 4 entries, box 1 in
        // service and the other three out of service, each tagged with the system's resource id.
        GuiDataEntry[] boxes = fw.retrieveData(request(id, "platformBoxOperState")).getEntries();
        assertEquals(4, boxes.length);
        for (GuiDataEntry box : boxes) {
            String boxId = box.getContextValue("platformBoxId");
            assertEquals("1".equals(boxId) ? "IN_SERVICE" : "OUT_OF_SERVICE", box.getAttributeValue());
            assertEquals(id, box.getResourceId());
        }

        // Only the box id is given here, so the answer expands over the 4 line positions of unit
        // 1, and the loop counts how many read "1": all 4 must.
        GuiDataEntry[] lines = fw.retrieveData(request(id, "PSTNBoxIsConnected", "PSTNBoxId", "1")).getEntries();
        assertEquals(4, lines.length);
        int connected = 0;
        for (GuiDataEntry line : lines) {
            assertEquals("1", line.getContextValue("PSTNBoxId"));
            connected += "1".equals(line.getAttributeValue()) ? 1 : 0;
        }
        assertEquals(4, connected);

        // Asking for the index attribute itself lists the instance ids; the third entry is box
        // "3".
        GuiDataEntry[] indexes = fw.retrieveData(request(id, "platformBoxId")).getEntries();
        assertEquals(4, indexes.length);
        assertEquals("3", indexes[2].getAttributeValue());
    }

    /** setData keeps changes pending: counted by the statistics, read back before the system's value. */
    static void pendingChanges() throws Exception {
        boot();
        Integer id = connectSimulatedSystem(fw);
        GuiDataBunch changes = new GuiDataBunch();
        changes.addGuiDataEntry(new GuiDataEntry(id, "SystemName", "Office", null));
        changes.addGuiDataEntry(new GuiDataEntry(id, "SystemHttpPort", "8080", null));
        // Two distinct attributes give two pending items.
        fw.setData(changes);
        assertEquals(2, fw.dbRetrieveDatabaseStats(id).getDataItemsCount());

        GuiDataBunch rename = new GuiDataBunch();
        rename.addGuiDataEntry(new GuiDataEntry(id, "SystemName", "Office 2", null));
        // Setting SystemName again replaces its pending entry instead of adding one, so the count
        // stays at 2.
        fw.setData(rename);
        assertEquals(2, fw.dbRetrieveDatabaseStats(id).getDataItemsCount());

        // retrieveData prefers the pending value, retrieveData_TargetOnly skips the store and
        // returns the system's "TS System", and retrieveData_DatabaseOnly answers only from the
        // store, so SystemPassword, never changed, gives an empty answer.
        assertEquals("Office 2", value(fw.retrieveData(request(id, "SystemName")), "SystemName"));
        assertEquals("TS System", value(fw.retrieveData_TargetOnly(request(id, "SystemName")), "SystemName"));
        assertEquals("Office 2", value(fw.retrieveData_DatabaseOnly(request(id, "SystemName")), "SystemName"));
        assertEquals(0, fw.retrieveData_DatabaseOnly(request(id, "SystemPassword")).size());
    }

    /** Commit sends the pending changes and empties the store; the system keeps them across connections. */
    static void commitAndReadBack() throws Exception {
        boot();
        Integer id = connectSimulatedSystem(fw);
        GuiDataBunch change = new GuiDataBunch();
        change.addGuiDataEntry(new GuiDataEntry(id, "SystemName", "Saved Name", null));
        // This change targets one instance, given by the localExtId and localExtBoxId context
        // pairs.
        change.addGuiDataEntry(new GuiDataEntry(id, "localExtFirstName", "Ann", ctx("localExtId", "3", "localExtBoxId", "1")));
        fw.setData(change);
        assertEquals(2, fw.dbRetrieveDatabaseStats(id).getDataItemsCount());

        // dbCommitDataUpdates sends the pending items and clears the store; a target-only read
        // right after already shows the new name.
        assertTrue(fw.dbCommitDataUpdates(id));
        assertEquals(0, fw.dbRetrieveDatabaseStats(id).getDataItemsCount());
        assertEquals("Saved Name", value(fw.retrieveData_TargetOnly(request(id, "SystemName")), "SystemName"));
        // commitAllConfig is a separate step after dbCommitDataUpdates; only after it is the
        // simulator's committed database checked for the new name.
        fw.commitAllConfig(id);
        assertTrue("the committed database does not hold the change", committedDb().contains("Saved Name"));

        // Disconnecting discards any pending store, so the values read after reconnecting can only
        // come from the system itself.
        fw.disconnectSystem(id);
        assertTrue(fw.connectSystem(id));
        assertEquals("Saved Name", value(fw.retrieveData(request(id, "SystemName")), "SystemName"));
        assertEquals("Ann", value(fw.retrieveData_TargetOnly(
                request(id, "localExtFirstName", "localExtId", "3", "localExtBoxId", "1")), "localExtFirstName"));
    }

    /** A new program run on the same simulator folder reads the committed change. */
    static void readCommitted() throws Exception {
        boot();
        Integer id = connectSimulatedSystem(fw);
        // Nothing is set in this job, so "Saved Name" can only come from the commit of an earlier
        // job on the same simulator folder.
        assertEquals("Saved Name", value(fw.retrieveData(request(id, "SystemName")), "SystemName"));
    }

    /** A .tsd file opened through explicitDiscovery(path): read, change, commit writes the file. */
    static void configFile() throws Exception {
        boot();
        // The file lies in the job's working directory; its absolute path is what
        // explicitDiscovery receives.
        File file = new File("test.tsd").getAbsoluteFile();
        // The default template seeds the file, so it starts with the same values the simulated
        // system answers: "TS System" and box 1 in service.
        InputStream seed = EvnoVel_2Jobs.class.getResourceAsStream(ActionOpenNewTemplate.TEMPLATE_RESOURCE);
        assertNotNull("the default template is not on the class path", seed);
        // REPLACE_EXISTING lets a rerun in the same directory overwrite an earlier test.tsd; the
        // stream is closed only after the copy.
        Files.copy(seed, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        seed.close();

        // No discovery event is awaited here: the id comes straight from explicitDiscovery, and
        // after connecting only 30004 is awaited.
        Integer id = fw.explicitDiscovery(file.getPath());
        assertNotNull(id);
        assertTrue(fw.isFile(id));
        assertTrue(fw.connectSystem(id));
        awaitEvent(30004, id);
        assertEquals("TS System", value(fw.retrieveData(request(id, "SystemName")), "SystemName"));
        assertEquals("IN_SERVICE", value(fw.retrieveData(request(id, "platformBoxOperState", "platformBoxId", "1")), "platformBoxOperState"));

        GuiDataBunch change = new GuiDataBunch();
        change.addGuiDataEntry(new GuiDataEntry(id, "SystemName", "File Name", null));
        fw.setData(change);
        assertEquals(1, fw.dbRetrieveDatabaseStats(id).getDataItemsCount());
        assertTrue(fw.dbCommitDataUpdates(id));
        assertEquals(0, fw.dbRetrieveDatabaseStats(id).getDataItemsCount());
        fw.commitAllConfig(id);
        // The file is read back as UTF-8 text after commitAllConfig and must hold the new name
        // inside a name element.
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue("the file was not written: " + text, text.contains("<name>File Name</name>"));

        fw.disconnectSystem(id);
        assertTrue(fw.connectSystem(id));
        assertEquals("File Name", value(fw.retrieveData(request(id, "SystemName")), "SystemName"));
    }

    /** System commands answer the device response; asynchronous commands answer with event 80001. */
    static void commands() throws Exception {
        boot();
        Integer id = connectSimulatedSystem(fw);
        GuiDataBunch calibrate = new GuiDataBunch();
        calibrate.addGuiDataEntry(new GuiDataEntry(id, "PSTNBoxCalibrateCommand", "1", ctx("PSTNId", "1", "PSTNBoxId", "1")));
        // executeSystemCommand answers directly: the bunch holds the result "OK" and keeps the
        // request's context, PSTNId 1.
        GuiDataBunch answer = fw.executeSystemCommand(id, calibrate);
        assertEquals("OK", value(answer, "PSTNBoxCalibrateCommand"));
        assertEquals("1", answer.getEntryAt(0).getContextValue("PSTNId"));

        // The same entry object starts the asynchronous command and later interrupts it.
        GuiDataEntry ringPattern = new GuiDataEntry(id, "PSTNBoxCheckRingPatternAsynchCommand", "", ctx("PSTNId", "2", "PSTNBoxId", "1"));
        assertTrue(fw.executeSystemAsynchCommand(id, ringPattern));
        // The result arrives as event 80001 for this id; its data is a GuiDataBunch whose first
        // entry repeats the command name and the request's context.
        Event event = awaitEvent(80001, id);
        GuiDataBunch data = (GuiDataBunch) ((EventDataAsynchCommandResponse) event.getEventData()).getData();
        GuiDataEntry first = data.getEntryAt(0);
        assertEquals("PSTNBoxCheckRingPatternAsynchCommand", first.getAttributeName());
        assertEquals("2", first.getContextValue("PSTNId"));
        assertEquals("1", first.getContextValue("PSTNBoxId"));
        // Either prefix is accepted; the assertion message is the value itself, so a failure shows
        // what arrived.
        assertTrue(first.getAttributeValue(), first.getAttributeValue().startsWith("RINGPATTERNEVENT")
                || first.getAttributeValue().startsWith("CIDEVENT"));
        assertTrue(fw.interruptSystemAsynchCommand(id, ringPattern));
    }

    /**
     * Factory defaults (the default template's values): retrieveDefault answers them, none for
     * the system's state (volatile attributes); setToDefault makes them pending changes.
     */
    static void defaults() throws Exception {
        boot();
        Integer id = connectSimulatedSystem(fw);
        assertEquals("5060", value(fw.retrieveDefault(request(id, "VoIPSysTrunkSipPort")), "VoIPSysTrunkSipPort"));
        // An attribute with no default gives an empty answer rather than an error.
        assertEquals(0, fw.retrieveDefault(request(id, "SystemTimeDateAndTime")).size());

        // setToDefault stages the default as one pending item, so the store then answers the
        // default 8080 for SystemHttpPort.
        assertTrue(fw.setToDefault(request(id, "SystemHttpPort")));
        assertEquals(1, fw.dbRetrieveDatabaseStats(id).getDataItemsCount());
        assertEquals("8080", value(fw.retrieveData_DatabaseOnly(request(id, "SystemHttpPort")), "SystemHttpPort"));
    }

    /** User settings are read and saved in the working directory; install settings accept firmware 6.20.005. */
    static void settings() throws Exception {
        boot();
        DataEntry maximum = new DataEntry("installSettings/maximumAcceptedFirmwareVersion");
        DataBunch answer = fw.getInstallSettings(maximum);
        // The maximum accepted firmware is read back as a decimal integer and must be at least
        // 620005.
        assertTrue(Integer.parseInt(answer.findMatchingDataEntry(maximum).getValue()) >= 620005);
        // The version rules are checked on their own instance: none of them fires for 620005 or
        // for the given string.
        WelvoTorVersionControl versions = new WelvoTorVersionControl();
        assertFalse(versions.requireDowngrade(620005));
        assertFalse(versions.requireUpgrade(620005));
        assertFalse(versions.recommendUpgrade(620005));
        assertFalse(versions.requireBBUpgrade("3F2A9C11"));
        assertNotNull(fw.getInstallSettings(new DataEntry("installSettings/regionLocale")).findMatchingDataEntry(
                new DataEntry("installSettings/regionLocale")));
        // regionLocale can be read, but setInstallSetting answers false for it.
        assertFalse(fw.setInstallSetting(new DataEntry("installSettings/regionLocale", "EU")));

        // An unknown user-settings key gives an empty bunch, not null.
        DataBunch unknown = fw.getUserSettings(new DataEntry("userSettings/noSuchKey"));
        assertNotNull(unknown);
        assertEquals(0, unknown.size());
        assertEquals("en", fw.getUserSettings(new DataEntry("userSettings/locale")).getDataEntry(0).getValue());

        assertTrue(fw.setUserSetting(new DataEntry("userSettings/lastTemplatePath", "/templates/a.xml")));
        // Saving writes USER_SETTINGS_FILE relative to the working directory, which is the job's
        // temporary folder.
        assertTrue(fw.saveUserSettings());
        assertTrue(new File(FrameworkProjectMgr_2.USER_SETTINGS_FILE).isFile());

        // A second FrameworkProjectMgr_2 initialized afresh must read the saved path from that
        // file and still answer the locale "en".
        FrameworkProjectMgr_2 reopened = new FrameworkProjectMgr_2();
        reopened.initialize();
        DataEntry template = new DataEntry("userSettings/lastTemplatePath");
        assertEquals("/templates/a.xml", reopened.getUserSettings(template).findMatchingDataEntry(template).getValue());
        assertEquals("en", reopened.getUserSettings(new DataEntry("userSettings/locale")).getDataEntry(0).getValue());
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** Boots the framework as MgmtSysMain does, recording the events of the jobs, and waits for 10001. */
    private static void boot() throws Exception {
        // The list holds every event number the jobs await: 40001 and 40004 in connect, 30004
        // after connecting, 80001 for the asynchronous command.
        fw = SimJobs.bootFramework(30001, 30004, 40001, 40004, 40005, 80001);
    }

    private static String value(GuiDataBunch answer, String attributeName) {
        // The probe carries only the attribute name; a null match fails the job with that name in
        // the message.
        GuiDataEntry entry = answer.findMatchingGuiDataEntry(new GuiDataEntry(0, attributeName, null, null));
        assertNotNull("no answer for " + attributeName, entry);
        return entry.getAttributeValue();
    }
}
