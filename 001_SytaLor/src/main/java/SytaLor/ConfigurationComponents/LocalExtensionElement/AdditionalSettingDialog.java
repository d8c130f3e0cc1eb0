package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.PanelHostDialog;
import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import java.util.Collection;

/**
 * OK/Cancel host (PanelHostDialog) of HotLineAccessPanel, HuntGroupAccessPanel(…,
 * HuntGroupHelper.getHuntGroupKeys(resId)) and VoipCallerIDPanel for the selected extension;
 * OK → applyUserChanges() of each, Cancel → doCancelProcessing().
 * <p>
 * Modal: the panels are filled (placeInitialValues) when the dialog is built, one under the
 * other; OK then sends event 20001 so that the page widgets show what was written.
 */
public class AdditionalSettingDialog extends PanelHostDialog {

    public AdditionalSettingDialog(Integer systemId, Collection<NameVal> context, GenericElementServices_IF services) {
        // The array order is the top-to-bottom order of the panels. The hunt-group keys are read
        // once, when the dialog is built; in a country without hunt group 9 the access panel gets
        // no "HG_9".
        super("ExtensionGeneralDetails_additionalSettingButton", new BasePanelForDialog[] {
            new HotLineAccessPanel(systemId, services, context),
            new HuntGroupAccessPanel(systemId, services, context, HuntGroupHelper.getHuntGroupKeys(systemId)),
            new VoipCallerIDPanel(systemId, services, context)
        }, systemId);
    }
}
