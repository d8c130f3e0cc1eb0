package AlveTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static ValmeRa.SimJobs.ctx;
import static ValmeRa.SimJobs.request;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import ValmeRa.SimJobs;

import java.util.Set;
import java.util.TreeSet;

/**
 * The jobs of BaseLogicClassSimulatedSystemTest, each run in its own JVM (main argument = job
 * name) from a temporary working directory. The framework is booted as MgmtSysMain does it
 * (headless) and the default simulated system (127.0.0.1:9393) is connected. Exit status 0
 * when the job passed.
 */
public final class BaseLogicClassJobs {

    /**
     * Set by connect() at the start of every job. Each job runs in its own JVM, so nothing carries
     * over from one job to the next.
     */
    private static EvnoVel_2 fw;

    private BaseLogicClassJobs() {
    }

    public static void main(String[] args) {
        // args[0] names the job method. The status from runJob (0 on pass) is handed back to the
        // parent JVM through System.exit.
        System.exit(SimJobs.runJob(BaseLogicClassJobs.class, args[0]));
    }

    // ====================================================
    // Jobs
    // ====================================================
    /** localExt* answers: the 16 extensions of unit 1, none of the units out of service. */
    static void localExtOfUnitsInService() throws Exception {
        Integer id = connect();
        long start = System.currentTimeMillis();
        // The time is only printed, never asserted.
        GuiDataEntry[] names = fw.retrieveData(request(id, "localExtFirstName")).getEntries();
        System.out.println("retrieveData(localExtFirstName): " + names.length + " answers in "
                + (System.currentTimeMillis() - start) + " ms");
        Set<String> extensions = new TreeSet<String>();
        for (GuiDataEntry name : names) {
            // Every answer must come from unit 1, the only unit in service.
            assertEquals("1", name.getContextValue("localExtBoxId"));
            extensions.add(name.getContextValue("localExtId"));
        }
        assertEquals(16, names.length);
        // The TreeSet counts distinct extension ids, so the 16 answers must be 16 different
        // extensions, not one extension repeated.
        assertEquals(16, extensions.size());

        // Filtering on unit 2 yields nothing; filtering on extension 16 of unit 1 yields exactly
        // one entry.
        assertEquals(0, fw.retrieveData(request(id, "localExtFirstName", "localExtBoxId", "2")).size());
        assertEquals(1, fw.retrieveData(request(id, "localExtFirstName", "localExtId", "16", "localExtBoxId", "1")).size());
        // The target-only read is not narrowed to units in service: it answers 64 entries where
        // retrieveData answers 16.
        assertEquals(64, fw.retrieveData_TargetOnly(request(id, "localExtFirstName")).size());

        // no value on the system: the hunt-group-80 setting reads "0" and cannot be changed
        assertEquals("OK", request(1, "/db/localExt[1]/box[1]/hg80EnforceRules", ""));
        GuiDataEntry hg80 = fw.retrieveData(request(id, "localExtHg80EnforceRules", "localExtId", "1", "localExtBoxId", "1")).getEntryAt(0);
        assertEquals("0", hg80.getAttributeValue());
        assertFalse(hg80.isEnabled());
    }

    /** Disabling extension 3 of unit 1 turns the actions routed to it (LEXT_BOX1_POS3) into HUP. */
    static void disableExtensionCallHandling() throws Exception {
        Integer id = connect();
        GuiDataBunch actions = new GuiDataBunch();
        // Seeds two actions on extension 2, busy to position 3 and no-answer to position 4, so
        // only one of them points at the extension disabled below.
        actions.addGuiDataEntry(new GuiDataEntry(id, "localExtBusyAction", "LEXT_BOX1_POS3", ctx("localExtId", "2", "localExtBoxId", "1",
                "localExtBusyModeId", "1", "localExtBusyModeCallHandlingId", "1")));
        actions.addGuiDataEntry(new GuiDataEntry(id, "localExtNoAnswerAction", "LEXT_BOX1_POS4", ctx("localExtId", "2", "localExtBoxId", "1",
                "localExtNoAnswerModeId", "2", "localExtNoAnswerModeCallHandlingId", "2")));
        fw.setData(actions);

        GuiDataBunch disable = new GuiDataBunch();
        // localVMId 3 on localVMBoxId 1 addresses the same slot as LEXT_BOX1_POS3 above.
        disable.addGuiDataEntry(new GuiDataEntry(id, "localVMActivationType", "LEXT_DISABLED_VMTYPE_DISABLED", ctx("localVMId", "3", "localVMBoxId", "1")));
        long start = System.currentTimeMillis();
        fw.setData(disable);
        System.out.println("setData(localVMActivationType) with its rules: " + (System.currentTimeMillis() - start) + " ms");

        assertEquals("HUP", value(fw.retrieveData(request(id, "localExtBusyAction", "localExtId", "2", "localExtBoxId", "1",
                "localExtBusyModeId", "1", "localExtBusyModeCallHandlingId", "1"))));
        // The action routed to position 4 must stay as seeded; only the action to the disabled
        // extension is rewritten.
        assertEquals("LEXT_BOX1_POS4", value(fw.retrieveData(request(id, "localExtNoAnswerAction", "localExtId", "2", "localExtBoxId", "1",
                "localExtNoAnswerModeId", "2", "localExtNoAnswerModeCallHandlingId", "2"))));
    }

    /**
     * Disabling extension 1 of unit 1 clears the queue line appearance of extension 1
     * (QUEUE_LEXT_BOX1_POS1) and leaves the one of extension 10 (QUEUE_LEXT_BOX1_POS10).
     */
    static void disableExtensionLineAppearances() throws Exception {
        Integer id = connect();
        GuiDataBunch keys = new GuiDataBunch();
        // POS1 and POS10 start alike, so this pair checks that the rule matches the whole position
        // and not a prefix.
        keys.addGuiDataEntry(new GuiDataEntry(id, "localExtLineAppearanceKeyValue", "QUEUE_LEXT_BOX1_POS1_INSTANCE0",
                ctx("localExtId", "2", "localExtBoxId", "1", "localExtLineAppearanceKeyId", "1")));
        keys.addGuiDataEntry(new GuiDataEntry(id, "localExtLineAppearanceKeyValue", "QUEUE_LEXT_BOX1_POS10_INSTANCE0",
                ctx("localExtId", "2", "localExtBoxId", "1", "localExtLineAppearanceKeyId", "2")));
        fw.setData(keys);

        GuiDataBunch disable = new GuiDataBunch();
        disable.addGuiDataEntry(new GuiDataEntry(id, "localVMActivationType", "LEXT_DISABLED_VMTYPE_DISABLED", ctx("localVMId", "1", "localVMBoxId", "1")));
        fw.setData(disable);

        // A cleared key reads back as an empty string, not as a missing entry: value() still needs
        // exactly one answer.
        assertEquals("", value(fw.retrieveData(request(id, "localExtLineAppearanceKeyValue", "localExtId", "2", "localExtBoxId", "1",
                "localExtLineAppearanceKeyId", "1"))));
        assertEquals("QUEUE_LEXT_BOX1_POS10_INSTANCE0", value(fw.retrieveData(request(id, "localExtLineAppearanceKeyValue", "localExtId", "2",
                "localExtBoxId", "1", "localExtLineAppearanceKeyId", "2"))));
    }

    /**
     * PreSaveLogic: nothing to change on the seed; after actions routed to unit 2 (out of
     * service) and to extension 17 of unit 1 (16 extensions), those two come back as HUP and
     * the action routed to extension 4 of unit 1 is left; once applied, nothing more.
     */
    static void preSaveCallHandling() throws Exception {
        Integer id = connect();
        long start = System.currentTimeMillis();
        // On the untouched seed the pass returns null, not an empty bunch.
        assertNull(PreSaveLogic.performPreSaveLogic(id, id));
        System.out.println("performPreSaveLogic on the seed: " + (System.currentTimeMillis() - start) + " ms");

        GuiDataBunch actions = new GuiDataBunch();
        // Three seeded actions: position 3 of unit 2 (out of service), position 4 of unit 1
        // (valid) and LVM_BOX1_POS17 on extension 5 (beyond the 16 extensions of unit 1).
        actions.addGuiDataEntry(new GuiDataEntry(id, "localExtBusyAction", "LEXT_BOX2_POS3", ctx("localExtId", "2", "localExtBoxId", "1",
                "localExtBusyModeId", "1", "localExtBusyModeCallHandlingId", "1")));
        actions.addGuiDataEntry(new GuiDataEntry(id, "localExtNoAnswerAction", "LEXT_BOX1_POS4", ctx("localExtId", "2", "localExtBoxId", "1",
                "localExtNoAnswerModeId", "2", "localExtNoAnswerModeCallHandlingId", "2")));
        actions.addGuiDataEntry(new GuiDataEntry(id, "localExtDndAction", "LVM_BOX1_POS17", ctx("localExtId", "5", "localExtBoxId", "1",
                "localExtDndModeId", "2", "localExtDndModeCallHandlingId", "3")));
        fw.setData(actions);

        GuiDataBunch fixes = PreSaveLogic.performPreSaveLogic(id, id);
        assertNotNull(fixes);
        // Keyed by attribute and unit/extension and sorted by the TreeSet, so the expected string
        // does not depend on the order of the fixes.
        Set<String> fixed = new TreeSet<String>();
        for (GuiDataEntry fix : fixes.getEntries()) {
            assertEquals(id, fix.getResourceId());
            assertEquals("HUP", fix.getAttributeValue());
            fixed.add(fix.getAttributeName() + " ext " + fix.getContextValue("localExtBoxId") + "/" + fix.getContextValue("localExtId"));
        }
        // Only the busy action of extension 2 and the DND action of extension 5 are fixed; the
        // no-answer action to position 4 is not among them.
        assertEquals("[localExtBusyAction ext 1/2, localExtDndAction ext 1/5]", fixed.toString());

        fw.setData(fixes);
        assertEquals("HUP", value(fw.retrieveData(request(id, "localExtBusyAction", "localExtId", "2", "localExtBoxId", "1",
                "localExtBusyModeId", "1", "localExtBusyModeCallHandlingId", "1"))));
        // Once the fixes are applied, the pass returns null again: a second run finds nothing more
        // to change.
        assertNull(PreSaveLogic.performPreSaveLogic(id, id));
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** Boots the framework as MgmtSysMain does (waits for 10001), connects the simulated system. */
    private static Integer connect() throws Exception {
        // Each job boots its own framework, since its JVM is new.
        fw = SimJobs.bootFramework();
        return SimJobs.connectSimulatedSystem(fw);
    }

    private static String value(GuiDataBunch answer) {
        // Every read checked through value() must answer exactly one entry.
        assertEquals(1, answer.size());
        return answer.getEntryAt(0).getAttributeValue();
    }
}
