package SytaLor.ConfigurationComponents.CallBackElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import SytaLor.ConfigurationComponents.CommonPanels.CallBackMainPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_CallBackPrompted: the Prompted call back
 * page (CallBackMainPanel with the prefix callbackPrompted).
 */
public class CallBackPromptedElement extends BaseElement_2 {

    public CallBackPromptedElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        Integer resId = getResourceId();
        return new BaseUIPanel[]{new CallBackMainPanel(resId, getGenericElementServicesIf(), getGlobalContextCollection(), "callbackPrompted")};
    }
}
