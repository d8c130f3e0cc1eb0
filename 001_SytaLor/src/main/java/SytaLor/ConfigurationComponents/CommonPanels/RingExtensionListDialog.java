package SytaLor.ConfigurationComponents.CommonPanels;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseDialog;

/**
 * OK/Cancel host of RingExtensionListPanel with the same arguments; OK → applyUserChanges().
 */
public class RingExtensionListDialog extends BaseDialog {

    public RingExtensionListDialog(String prefix, Integer systemId, Collection<NameVal> context, GenericElementServices_IF services, Collection<Object[]> friendlyList, String[] selectedRings) {
        // NOT YET IMPLEMENTED
    }
}
