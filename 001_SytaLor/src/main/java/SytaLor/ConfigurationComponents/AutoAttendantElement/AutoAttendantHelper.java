package SytaLor.ConfigurationComponents.AutoAttendantElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;

/**
 * Display name of an auto attendant for call-handling combos (label attribute of the AA
 * given by the row context).
 */
public class AutoAttendantHelper {

    public static String getUIDisplayName(Integer systemId, GenericElementServices_IF services, Collection<?> context) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
