/*
 * Builds the Prompted call back page as one CallBackMainPanel under the prefix callbackPrompted,
 * bound to the element's resource id, data services and global context. Once created, the panel
 * gets its three help-page names from Phoenix text keys and is returned as the only panel; unlike
 * the automatic call back page, no list panel comes before it.
 */
package SytaLor.ConfigurationComponents.CallBackElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import SytaLor.ConfigurationComponents.CommonPanels.CallBackMainPanel;

import Utils.PropertiesUtils;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_CallBackPrompted: the Prompted call back
 * page (CallBackMainPanel with the prefix callbackPrompted), whose panels name their help pages.
 */
public class CallBackPromptedElement extends BaseElement_2 {

    public CallBackPromptedElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        Integer resId = getResourceId();
        // The prefix string is what sets this page apart from the automatic one, which builds the
        // same panel with callbackAuto.
        CallBackMainPanel callBack = new CallBackMainPanel(resId, getGenericElementServicesIf(), getGlobalContextCollection(), "callbackPrompted");
        // A new PropertiesUtils is built on each call to look up the help keys in the Phoenix text
        // resource.
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        // Only this first help key differs from the automatic page (Help_CallBack_Prompted instead
        // of Help_CallBack_Activate); the number and options help are shared.
        callBack.setCBPanelHelpFile(properties.getValueFromKey("Help_CallBack_Prompted"));
        callBack.setActivatePanelHelpFile(properties.getValueFromKey("Help_CallBack_Number"));
        callBack.setOptionsHelpFile(properties.getValueFromKey("Help_CallBack_Options"));
        return new BaseUIPanel[]{callBack};
    }
}
