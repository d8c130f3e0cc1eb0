package SytaLor.ConfigurationComponents.AutoAttendantElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.PropertiesUtils;

import java.util.Collection;

/**
 * Display name of an auto attendant for call-handling combos (label attribute of the AA
 * given by the row context).
 */
public class AutoAttendantHelper {

    private static final PropertiesUtils PROPERTIES = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    /**
     * @param context the row context of the auto attendant (autoAttendantId)
     * @return its label (autoAttendantLabel); when it has none, "Auto attendant n" (Phoenix
     *         text of "AA" and the id)
     */
    public static String getUIDisplayName(Integer systemId, GenericElementServices_IF services, Collection<?> context) {
        GuiDataEntry request = new GuiDataEntry(systemId, "autoAttendantLabel", null, context);
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(request);
        GuiDataEntry answer = services.retrieveData(bunch).findMatchingGuiDataEntry(request);
        // A missing entry and a null value both count as empty and fall back to the default name.
        String label = (answer == null || answer.getAttributeValue() == null) ? "" : answer.getAttributeValue();
        if (label.length() > 0) {
            return label;
        }
        // The id is read from the request's context; for example, id 3 gives the AA text, a space,
        // then 3.
        return PROPERTIES.getValueFromKey("AA") + " " + request.getContextValue("autoAttendantId");
    }
}
