package SytaLor.ConfigurationComponents.CallBackElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import SytaLor.ConfigurationComponents.CommonPanels.CallBackMainPanel;
import SytaLor.ConfigurationComponents.CommonPanels.ExtensionListPanel;

import Utils.PropertiesUtils;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_CallBack: the Call back page (the list of the
 * call-back entries of the units, then the chosen one in CallBackMainPanel with the prefix
 * callbackAuto), whose panels name their help pages.
 */
public class CallBackElement extends BaseElement_2 {

    public CallBackElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        Integer resId = getResourceId();
        // Uses the same prefix, callbackAuto, as the list panel below.
        CallBackMainPanel callBack = new CallBackMainPanel(resId, getGenericElementServicesIf(), getGlobalContextCollection(), "callbackAuto");
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        // Help keys are resolved to page names here, before the panels are returned.
        callBack.setCBPanelHelpFile(properties.getValueFromKey("Help_CallBack_Activate"));
        callBack.setActivatePanelHelpFile(properties.getValueFromKey("Help_CallBack_Number"));
        callBack.setOptionsHelpFile(properties.getValueFromKey("Help_CallBack_Options"));
        // The entry list comes first, then the panel for the chosen entry.
        return new BaseUIPanel[]{new ExtensionListPanel("callbackAuto", getGlobalContextCollection(), getGenericElementServicesIf()),
                                 callBack};
    }
}
