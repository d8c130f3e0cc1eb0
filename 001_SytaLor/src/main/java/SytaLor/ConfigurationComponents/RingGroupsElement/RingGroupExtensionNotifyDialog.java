package SytaLor.ConfigurationComponents.RingGroupsElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseDialog;

/**
 * Choose ring-group members among extensions (keys LEXT_BOXi_POSj, names, current ring
 * list); writes ringGroupExtension.
 */
public class RingGroupExtensionNotifyDialog extends BaseDialog {

    public RingGroupExtensionNotifyDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context, Collection<String> extensionKeys, Collection<String> extensionNames, Collection<String> ringList) {
        // NOT YET IMPLEMENTED
    }
}
