/*
 * Connects once to the simulated system and checks the hunt-group keys and display names that
 * HuntGroupHelper derives from what that system holds. connect gets the system id and the data
 * services of an element bound to it. set writes attributes through those services, and pairs
 * reads the helper's key list back. Both tests share one connection and one system, so the country
 * change is undone before its test ends.
 */
package SytaLor.ConfigurationComponents.HuntGroupsElement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import BaseElement.BaseElement_2;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseUIPanel;
import ValmeRa.SimFramework;
import ValmeRa.SimJobs;

/**
 * The hunt-group keys the ARS, call-back, hunt-group and speed-dial pages offer, against the
 * simulated system 127.0.0.1:9393: ids "0"…"8" ↔ HG_9, HG_81…HG_88, HG_9 only in a country
 * with hunt group 9, and the display name from the hunt group's label.
 */
public class HuntGroupHelperTest {

    /**
     * Id of the connected system, set once in connect and used by every helper and test.
     */
    private static Integer id;

    /**
     * Data services of the element bound to that id; set writes through them and getUIDisplayName
     * reads through them.
     */
    private static GenericElementServices_IF services;

    @BeforeClass
    public static void connect() throws Exception {
        id = SimJobs.connectSimulatedSystem(SimFramework.start());
        Collection<NameVal> context = new ArrayList<NameVal>();
        context.add(new NameVal("resId", String.valueOf(id)));
        // The anonymous element builds an empty panel array, so no UI is created and only its
        // services are used.
        services = new BaseElement_2(context) {
            @Override
            protected BaseUIPanel[] createUIPanels() {
                return new BaseUIPanel[0];
            }
        }.getGenericElementServicesIf();
    }

    /**
     * Writes one value as a single entry; a null huntGroupId leaves the context empty, for
     * system-wide attributes such as the country code.
     */
    private static void set(String attribute, String value, String huntGroupId) {
        Collection<NameVal> context = new ArrayList<NameVal>();
        if (huntGroupId != null) {
            context.add(new NameVal("huntGroupId", huntGroupId));
        }
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(id, attribute, value, context));
        services.setData(bunch);
    }

    /**
     * Gives each key as "id=key" in the helper's order, and checks along the way that each id maps
     * back to its key.
     */
    private static List<String> pairs() {
        List<String> pairs = new ArrayList<String>();
        for (Object[] key : HuntGroupHelper.getHuntGroupKeys(id)) {
            pairs.add(key[0] + "=" + key[1]);
            assertEquals(key[1], HuntGroupHelper.getHuntGroupKeyFromId((String) key[0]));
        }
        return pairs;
    }

    @Test
    public void huntGroupNineExistsOnlyWhereTheCountryHasIt() {
        // the seed's country (1, North America) has hunt group 9
        assertArrayEquals(new String[]{"0=HG_9", "1=HG_81", "2=HG_82", "3=HG_83", "4=HG_84", "5=HG_85",
                                       "6=HG_86", "7=HG_87", "8=HG_88"}, pairs().toArray());
        set("countryInfoCountryCode", "33", null);
        // The finally block puts country 1 back even when an assertion fails, because the other
        // test uses the same system.
        try {
            List<String> france = pairs();
            assertEquals(8, france.size());
            assertEquals("1=HG_81", france.get(0));
        } finally {
            set("countryInfoCountryCode", "1", null);
        }
        // Ids run only from "0" to "8", so "9" maps to no key.
        assertNull(HuntGroupHelper.getHuntGroupKeyFromId("9"));
    }

    @Test
    public void theDisplayNameIsTheLabelOfTheHuntGroup() {
        // A hunt group with no label gives an empty display name.
        assertEquals("", HuntGroupHelper.getUIDisplayName(id, services, "HG_83"));
        set("huntGroupLabel", "Sales", "1");
        // The label was written under hunt group id "1", which is HG_81, so HG_81 now shows
        // "Sales".
        assertEquals("Sales", HuntGroupHelper.getUIDisplayName(id, services, "HG_81"));
        assertEquals("not a hunt group", "", HuntGroupHelper.getUIDisplayName(id, services, "ARS_Action_BlockedCalls"));
    }
}
