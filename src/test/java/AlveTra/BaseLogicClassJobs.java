package AlveTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import GenericElement.Interf.GenericElement_IF;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.UIContainer;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The jobs of BaseLogicClassSimulatedSystemTest, each run in its own JVM (main argument = job
 * name) from a temporary working directory. The framework is booted as MgmtSysMain does it
 * (headless) and the default simulated system (127.0.0.1:9393) is connected. Exit status 0
 * when the job passed.
 */
public final class BaseLogicClassJobs {

    private static final Object booted = new Object();
    private static boolean started = false;
    private static EvnoVel_2 fw;

    private BaseLogicClassJobs() {
    }

    public static void main(String[] args) {
        int status = 1;
        try {
            BaseLogicClassJobs.class.getDeclaredMethod(args[0]).invoke(null);
            System.out.println("JOB PASSED " + args[0]);
            status = 0;
        } catch (java.lang.reflect.InvocationTargetException ex) {
            ex.getCause().printStackTrace(System.out);
        } catch (Throwable ex) {
            ex.printStackTrace(System.out);
        }
        System.out.flush();
        System.exit(status);
    }

    // ====================================================
    // Jobs
    // ====================================================
    /** localExt* answers: the 16 extensions of unit 1, none of the units out of service. */
    static void localExtOfUnitsInService() throws Exception {
        Integer id = connect();
        long start = System.currentTimeMillis();
        GuiDataEntry[] names = fw.retrieveData(request(id, "localExtFirstName")).getEntries();
        System.out.println("retrieveData(localExtFirstName): " + names.length + " answers in "
                + (System.currentTimeMillis() - start) + " ms");
        Set<String> extensions = new TreeSet<String>();
        for (GuiDataEntry name : names) {
            assertEquals("1", name.getContextValue("localExtBoxId"));
            extensions.add(name.getContextValue("localExtId"));
        }
        assertEquals(16, names.length);
        assertEquals(16, extensions.size());

        assertEquals(0, fw.retrieveData(request(id, "localExtFirstName", "localExtBoxId", "2")).size());
        assertEquals(1, fw.retrieveData(request(id, "localExtFirstName", "localExtId", "16", "localExtBoxId", "1")).size());
        assertEquals(64, fw.retrieveData_TargetOnly(request(id, "localExtFirstName")).size());

        // no value on the system: the hunt-group-80 setting reads "0" and cannot be changed
        GuiDataEntry hg80 = fw.retrieveData(request(id, "localExtHg80EnforceRules", "localExtId", "1", "localExtBoxId", "1")).getEntryAt(0);
        assertEquals("0", hg80.getAttributeValue());
        assertFalse(hg80.isEnabled());
    }

    /** Disabling extension 3 of unit 1 turns the actions routed to it (LEXT_BOX1_POS3) into HUP. */
    static void disableExtensionCallHandling() throws Exception {
        Integer id = connect();
        GuiDataBunch actions = new GuiDataBunch();
        actions.addGuiDataEntry(new GuiDataEntry(id, "localExtBusyAction", "LEXT_BOX1_POS3", ctx("localExtId", "2", "localExtBoxId", "1",
                "localExtBusyModeId", "1", "localExtBusyModeCallHandlingId", "1")));
        actions.addGuiDataEntry(new GuiDataEntry(id, "localExtNoAnswerAction", "LEXT_BOX1_POS4", ctx("localExtId", "2", "localExtBoxId", "1",
                "localExtNoAnswerModeId", "2", "localExtNoAnswerModeCallHandlingId", "2")));
        fw.setData(actions);

        GuiDataBunch disable = new GuiDataBunch();
        disable.addGuiDataEntry(new GuiDataEntry(id, "localVMActivationType", "LEXT_DISABLED_VMTYPE_DISABLED", ctx("localVMId", "3", "localVMBoxId", "1")));
        long start = System.currentTimeMillis();
        fw.setData(disable);
        System.out.println("setData(localVMActivationType) with its rules: " + (System.currentTimeMillis() - start) + " ms");

        assertEquals("HUP", value(fw.retrieveData(request(id, "localExtBusyAction", "localExtId", "2", "localExtBoxId", "1",
                "localExtBusyModeId", "1", "localExtBusyModeCallHandlingId", "1"))));
        assertEquals("LEXT_BOX1_POS4", value(fw.retrieveData(request(id, "localExtNoAnswerAction", "localExtId", "2", "localExtBoxId", "1",
                "localExtNoAnswerModeId", "2", "localExtNoAnswerModeCallHandlingId", "2"))));
    }

    // ====================================================
    // Helpers
    // ====================================================
    /** Boots the framework as MgmtSysMain does (waits for 10001), connects the simulated system. */
    private static Integer connect() throws Exception {
        fw = new EvnoVel_2();
        fw.initialize();
        fw.addMediationMgrListener(new GenericElement_IF() {
            public void processEvent(Event event, long eventSlotHandle) {
                synchronized (booted) {
                    started = true;
                    booted.notifyAll();
                }
            }
            public void initialize() { }
            public void activate() { }
            public void shutdown() { }
            public void createChildrenElements() { }
            public void placeUIInContainer(UIContainer container) { }
            public boolean isShutdownAllowed() { return true; }
        }, 10001);
        fw.activate(null, null, null, null, null);
        synchronized (booted) {
            long end = System.currentTimeMillis() + 10000;
            while (!started && System.currentTimeMillis() < end) {
                booted.wait(1000);
            }
        }
        assertTrue("no event 10001", started);
        Integer id = fw.explicitDiscovery("127.0.0.1", 9393);
        assertNotNull("simulated system not found", id);
        assertTrue(fw.connectSystem(id));
        return id;
    }

    private static List<NameVal> ctx(String... nameValues) {
        List<NameVal> list = new ArrayList<NameVal>();
        for (int i = 0; i < nameValues.length; i += 2) {
            list.add(new NameVal(nameValues[i], nameValues[i + 1]));
        }
        return list;
    }

    private static GuiDataBunch request(Integer id, String attributeName, String... context) {
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(id, attributeName, null, ctx(context)));
        return bunch;
    }

    private static String value(GuiDataBunch answer) {
        assertEquals(1, answer.size());
        return answer.getEntryAt(0).getAttributeValue();
    }
}
