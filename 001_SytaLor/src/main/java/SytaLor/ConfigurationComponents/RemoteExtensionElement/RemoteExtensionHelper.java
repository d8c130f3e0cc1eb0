package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import GenericElement.Interf.GenericElementServices_IF;

import java.util.Collection;

/**
 * Display name of a remote extension (same rule as present
 * LocalExtensionHelper.getUIDisplayName).
 */
public class RemoteExtensionHelper {

    /**
     * @param context the context of the remote extension (remoteExtId, remoteExtBoxId)
     * @return its display name, followed by " - first last" when it has a first or last name
     */
    public static String getUIDisplayName(Integer systemId, GenericElementServices_IF services, Collection<?> context) {
        // All three attributes go in one bunch so that a single retrieveData call fetches them.
        GuiDataBunch data = new GuiDataBunch();
        data.addGuiDataEntry(new GuiDataEntry(systemId, "remoteExtDisplayName", null, context));
        data.addGuiDataEntry(new GuiDataEntry(systemId, "remoteExtLastName", null, context));
        data.addGuiDataEntry(new GuiDataEntry(systemId, "remoteExtFirstName", null, context));
        data = services.retrieveData(data);

        // valueOf turns a missing entry or a null value into "", so the length checks below never
        // see null.
        String dispName = valueOf(data, systemId, "remoteExtDisplayName", context);
        String lastName = valueOf(data, systemId, "remoteExtLastName", context);
        String firstName = valueOf(data, systemId, "remoteExtFirstName", context);

        if (firstName.length() == 0 && lastName.length() == 0) {
            return dispName;
        }
        // Example: display name "Desk", first name "Ann" and no last name give "Desk - Ann ", with
        // the trailing space kept.
        return (dispName + " - " + firstName + " " + lastName);
    }

    /**
     * The search key is a fresh entry with the same system id, attribute and context as the
     * request.
     */
    private static String valueOf(GuiDataBunch data, Integer systemId, String attribute, Collection<?> context) {
        GuiDataEntry entry = data.findMatchingGuiDataEntry(new GuiDataEntry(systemId, attribute, null, context));
        return (entry == null || entry.getAttributeValue() == null) ? "" : entry.getAttributeValue();
    }
}
