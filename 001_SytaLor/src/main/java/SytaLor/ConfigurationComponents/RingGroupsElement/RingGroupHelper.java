package SytaLor.ConfigurationComponents.RingGroupsElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.PropertiesUtils;

import java.util.Collection;

/**
 * Display name of a ring group (ringGroupLabel of the context).
 */
public class RingGroupHelper {

    /**
     * Loaded once with the class and shared by every call.
     */
    private static final PropertiesUtils PROPERTIES = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    /**
     * @param context a context holding ringGroupId (a row context or the global context)
     * @return the label of the ring group (ringGroupLabel); when it has none, "Ring group n"
     *         (Phoenix text of "RG" and the id)
     */
    public static String getUIDisplayName(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        GuiDataEntry request = new GuiDataEntry(systemId, "ringGroupLabel", null, context);
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(request);
        GuiDataEntry answer = services.retrieveData(bunch).findMatchingGuiDataEntry(request);
        // A missing entry or a null value counts as no label.
        String label = (answer == null || answer.getAttributeValue() == null) ? "" : answer.getAttributeValue();
        if (label.length() > 0) {
            return label;
        }
        // Example: with no label and ringGroupId 3, this gives the "RG" text followed by " 3".
        return PROPERTIES.getValueFromKey("RG") + " " + request.getContextValue("ringGroupId");
    }
}
