package SytaLor.ConfigurationComponents.HuntGroupsElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Hunt-group keys {id "0"…"8", key "HG_9", "HG_81"…"HG_88"} (country info decides HG_9),
 * display name from huntGroupLabel ("" when none), key from id.
 * <p>
 * The key is the name the system's settings use for a hunt group (overflow, access lists,
 * ARS actions); the id is the huntGroupId context value of its data. Hunt group "HG_9"
 * (id "0") exists only in countries whose country information gives hunt group 9
 * (getCountryHuntGroup9() == 9).
 */
public class HuntGroupHelper {

    /**
     * The index in this array is the hunt-group id. Id "0" is "HG_9" and id n (1…8) is "HG_8n".
     * getHuntGroupKeys, getHuntGroupKeyFromId and getHuntGroupIdFromKey all depend on this order.
     */
    private static final String[] HUNT_GROUP_KEYS = {
        "HG_9", "HG_81", "HG_82", "HG_83", "HG_84", "HG_85", "HG_86", "HG_87", "HG_88"
    };

    private static final String HUNT_GROUP_ID = "huntGroupId";

    private static final String HUNT_GROUP_LABEL = "huntGroupLabel";

    /**
     * @param systemId the system
     * @return one {id, key} pair per hunt group of the system, in dialling order
     */
    public static Collection<Object[]> getHuntGroupKeys(Integer systemId) {
        Collection<Object[]> keys = new ArrayList<Object[]>();
        // Read once per call. In a country without hunt group 9, id "0" is left out, so the result
        // holds 8 pairs instead of 9.
        boolean hasHuntGroup9 = CountryInfoHelper.getCountryInfo(systemId).getCountryHuntGroup9() == 9;
        for (int id = 0; id < HUNT_GROUP_KEYS.length; id++) {
            if (id == 0 && !hasHuntGroup9) {
                continue;
            }
            keys.add(new Object[] {String.valueOf(id), HUNT_GROUP_KEYS[id]});
        }
        return keys;
    }

    /**
     * @param huntGroupKey a hunt-group key ("HG_9", "HG_81"…"HG_88")
     * @return the label the user gave the hunt group; "" when it has none or the key is no
     *         hunt-group key (callers then show the Phoenix text of the key)
     */
    public static String getUIDisplayName(Integer systemId, GenericElementServices_IF services, String huntGroupKey) {
        String id = getHuntGroupIdFromKey(huntGroupKey);
        if (id == null) {
            return "";
        }
        Collection<NameVal> context = new ArrayList<NameVal>();
        // The label is stored per hunt group, so the id travels as the huntGroupId context of the
        // request.
        context.add(new NameVal(HUNT_GROUP_ID, id));
        GuiDataEntry request = new GuiDataEntry(systemId, HUNT_GROUP_LABEL, null, context);
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(request);
        GuiDataEntry answer = services.retrieveData(bunch).findMatchingGuiDataEntry(request);
        if (answer == null || answer.getAttributeValue() == null) {
            return "";
        }
        // A label stored with surrounding blanks is shown without them.
        return answer.getAttributeValue().trim();
    }

    /**
     * @param huntGroupId "0"…"8"
     * @return the key of the hunt group ("HG_9", "HG_81"…"HG_88"), null for another id
     */
    public static String getHuntGroupKeyFromId(String huntGroupId) {
        try {
            // Every failure ends in the catch and yields null: a null id, a non-number, or an
            // index outside 0…8. For example, "9" and "-1" both give null. Blanks around the
            // number are allowed.
            return HUNT_GROUP_KEYS[Integer.parseInt(huntGroupId.trim())];
        } catch (Exception e) {
            return null;
        }
    }

    private static String getHuntGroupIdFromKey(String huntGroupKey) {
        for (int id = 0; id < HUNT_GROUP_KEYS.length; id++) {
            // Equality is tested on the constant, so a null key matches nothing and gives null.
            if (HUNT_GROUP_KEYS[id].equals(huntGroupKey)) {
                return String.valueOf(id);
            }
        }
        return null;
    }
}
