package SytaLor.ConfigurationComponents.VoicemailElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;
import SytaLor.ConfigurationComponents.RemoteExtensionElement.RemoteExtensionHelper;

import Utils.PropertiesUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Display name of a mailbox of type localVM / remoteVM / generalVM.
 */
public class VoicemailHelper {

    private static final PropertiesUtils PROPERTIES = new PropertiesUtils("TextResources/Internationalization/Phoenix");

    /**
     * @param context the context of the mailbox (vmType + "Id", vmType + "BoxId")
     * @param vmType  "localVM", "remoteVM" or "generalVM"
     * @return the mailbox name (vmType + "Label"); when it has none, the name of the
     *         extension owning a local or remote mailbox, or "Voicemail n" for a general one
     */
    public static String getUIDisplayName(Integer systemId, GenericElementServices_IF services, Collection<?> context, String vmType) {
        // The attribute name is built from the type; for example, "localVM" asks for
        // "localVMLabel".
        GuiDataEntry request = new GuiDataEntry(systemId, vmType + "Label", null, context);
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(request);
        GuiDataEntry answer = services.retrieveData(bunch).findMatchingGuiDataEntry(request);
        // A missing entry or a null value counts as no label.
        String label = (answer == null || answer.getAttributeValue() == null) ? "" : answer.getAttributeValue();
        if (label.length() > 0) {
            return label;
        }

        // These are read from the request's context, for example localVMId and localVMBoxId for a
        // local mailbox.
        String id = request.getContextValue(vmType + "Id");
        String boxId = request.getContextValue(vmType + "BoxId");
        if (vmType.equals("localVM") || vmType.equals("remoteVM")) {
            // the mailbox of an extension has the position and unit of its extension
            String extType = vmType.equals("localVM") ? "localExt" : "remoteExt";
            // A fresh context holding only the two ids; no other pair of the mailbox context is
            // passed on.
            Collection<NameVal> extContext = new ArrayList<NameVal>();
            extContext.add(new NameVal(extType + "Id", id));
            extContext.add(new NameVal(extType + "BoxId", boxId));
            // Example: localVM with id 4 and box 1 gives the name of the local extension with
            // localExtId 4 and localExtBoxId 1.
            return vmType.equals("localVM")
                ? LocalExtensionHelper.getUIDisplayName(systemId, services, extContext)
                : RemoteExtensionHelper.getUIDisplayName(systemId, services, extContext);
        }
        // Reached for any type other than localVM and remoteVM. Example: generalVM with id 2 gives
        // the "VM" text followed by " 2".
        return PROPERTIES.getValueFromKey("VM") + " " + id;
    }
}
