package SytaLor.ConfigurationComponents.HuntGroupsElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseDialog;

/**
 * Edits the lines of a hunt group of the given type (phone lines, or VoIP lines hosting
 * VoIPLinesPanel).
 */
public class HuntGroupChangeLinesDialog extends BaseDialog {

    public HuntGroupChangeLinesDialog(Integer systemId, Collection<NameVal> context, GenericElementServices_IF services, String huntGroupType) {
        // NOT YET IMPLEMENTED
    }
}
