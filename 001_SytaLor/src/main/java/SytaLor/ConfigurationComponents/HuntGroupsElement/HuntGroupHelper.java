package SytaLor.ConfigurationComponents.HuntGroupsElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;

/**
 * Hunt-group keys {id "0"…"8", key "HG_9", "HG_81"…"HG_88"} (country info decides HG_9),
 * display name from huntGroupLabel ("" when none), key from id.
 */
public class HuntGroupHelper {

    public static Collection<Object[]> getHuntGroupKeys(Integer systemId) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public static String getUIDisplayName(Integer systemId, GenericElementServices_IF services, String huntGroupKey) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public static String getHuntGroupKeyFromId(String huntGroupId) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
