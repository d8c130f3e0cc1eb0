package SytaLor.ConfigurationComponents.CallerIDTaggingElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.ExtensionListPanel;
import SytaLor.ConfigurationComponents.CommonPanels.LineCallHandlingPanel;
import SytaLor.ResourceSandboxElement.CallHandlingPageUI;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_CallerIDMain: the Caller ID routing page (the
 * list of the caller ID entries and the chosen entry, then the list of the routing schemas
 * and the chosen schema's call handling per mode).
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

        // Three fixed panels, then one per mode; for example, MODES = 2 gives 5 slots.
        BaseUIPanel[] panels = new BaseUIPanel[3 + CallHandlingPageUI.MODES];
        panels[0] = new ExtensionListPanel("callerIdEntry", ctx, services);
        panels[1] = new CallerIDTaggingPanel(resId, services, ctx);
        panels[2] = new ExtensionListPanel("callerIdRoutingSchemas", ctx, services);
        for (int mode = 0; mode < CallHandlingPageUI.MODES; mode++) {
            // Modes are passed as 1-based text: index 0 becomes "1".
            panels[3 + mode] = new LineCallHandlingPanel(resId, services, ctx, "callerIdRoutingSchemas", String.valueOf(mode + 1));
        }
        // Passes 3, the number of panels placed before the per-mode ones.
        return new BaseUIPanel[]{new CallHandlingPageUI(this, panels, 3, null)};
    }
}
