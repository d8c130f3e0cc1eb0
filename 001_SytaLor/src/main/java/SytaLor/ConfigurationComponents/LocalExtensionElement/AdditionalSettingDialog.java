package SytaLor.ConfigurationComponents.LocalExtensionElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseDialog;

/**
 * OK/Cancel host of HotLineAccessPanel, HuntGroupAccessPanel(…,
 * HuntGroupHelper.getHuntGroupKeys(resId)) and VoipCallerIDPanel for the selected extension;
 * OK → applyUserChanges() of each, Cancel → doCancelProcessing().
 */
public class AdditionalSettingDialog extends BaseDialog {

    public AdditionalSettingDialog(Integer systemId, Collection<NameVal> context, GenericElementServices_IF services) {
        // NOT YET IMPLEMENTED
    }
}
