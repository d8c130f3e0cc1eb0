package SytaLor.ConfigurationComponents.VoicemailElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;

/**
 * Display name of a mailbox of type localVM / remoteVM / generalVM.
 */
public class VoicemailHelper {

    public static String getUIDisplayName(Integer systemId, GenericElementServices_IF services, Collection<?> context, String vmType) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
