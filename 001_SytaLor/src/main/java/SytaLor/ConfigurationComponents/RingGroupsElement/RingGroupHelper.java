package SytaLor.ConfigurationComponents.RingGroupsElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;

/**
 * Display name of a ring group (ringGroupLabel of the context).
 */
public class RingGroupHelper {

    public static String getUIDisplayName(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
