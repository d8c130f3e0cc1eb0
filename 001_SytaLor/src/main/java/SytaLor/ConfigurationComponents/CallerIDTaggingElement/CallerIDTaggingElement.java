package SytaLor.ConfigurationComponents.CallerIDTaggingElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.LineCallHandlingPanel;
import SytaLor.ResourceSandboxElement.CallHandlingPageUI;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_CallerIDMain: the Caller ID routing page
 * (routing schemas, call handling per mode).
 */
public class CallerIDTaggingElement extends BaseElement_2 {

    public CallerIDTaggingElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        Integer resId = getResourceId();
        GenericElementServices_IF services = getGenericElementServicesIf();
        Collection<NameVal> ctx = getGlobalContextCollection();

        BaseUIPanel[] panels = new BaseUIPanel[1 + CallHandlingPageUI.MODES];
        panels[0] = new CallerIDTaggingPanel(resId, services, ctx);
        for (int mode = 0; mode < CallHandlingPageUI.MODES; mode++) {
            panels[1 + mode] = new LineCallHandlingPanel(resId, services, ctx, "callerIdRoutingSchemas", String.valueOf(mode + 1));
        }
        return new BaseUIPanel[]{new CallHandlingPageUI(this, panels, 1, null)};
    }
}
