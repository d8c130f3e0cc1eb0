package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseDialog;

/**
 * OK/Cancel host of LineReversalPanel(resId, services, context).
 */
public class LineReversalDialog extends BaseDialog {

    public LineReversalDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        // NOT YET IMPLEMENTED
    }
}
