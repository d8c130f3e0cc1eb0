package SytaLor.ConfigurationComponents.CommonPanels;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseDialog;

/**
 * OK/Cancel host of HuntGroupAccessCommonPanel(resId, services, context, commandPrefix,
 * labelKey, hg80CheckKey, huntGroupKeys) with title titleKey; OK → applyUserChanges().
 */
public class HuntGroupAccessDialog extends BaseDialog {

    public HuntGroupAccessDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context, String titleKey, String commandPrefix, String labelKey, String hg80CheckKey, Collection<Object[]> huntGroupKeys) {
        // NOT YET IMPLEMENTED
    }
}
