package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;

/**
 * Display name of a remote extension (same rule as present
 * LocalExtensionHelper.getUIDisplayName).
 */
public class RemoteExtensionHelper {

    public static String getUIDisplayName(Integer systemId, GenericElementServices_IF services, Collection<?> context) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
