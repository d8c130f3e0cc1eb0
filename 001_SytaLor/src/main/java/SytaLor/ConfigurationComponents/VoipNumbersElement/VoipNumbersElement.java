/*
 * Builds the VoIP numbers page as one composite call-handling UI. createUIPanels takes the
 * resource id, services and global context from the base element, makes the number list and main
 * panel as two leading panels, then one call handling panel per mode, and wraps them all in a
 * CallHandlingPageUI.
 */
package SytaLor.ConfigurationComponents.VoipNumbersElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.ExtensionListPanel;
import SytaLor.ConfigurationComponents.CommonPanels.LineCallHandlingPanel;
import SytaLor.ResourceSandboxElement.CallHandlingPageUI;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_VoipNumbers: the VoIP numbers page (the list of
 * the numbers of the units, then the chosen number and its call handling per mode).
 */
public class VoipNumbersElement extends BaseElement_2 {

    public VoipNumbersElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        Integer resId = getResourceId();
        GenericElementServices_IF services = getGenericElementServicesIf();
        Collection<NameVal> ctx = getGlobalContextCollection();

        // Order must match CallHandlingPageUI: two leading panels, then MODES mode panels; with
        // MODES 3 the array has 5 slots, indices 2-4 getting modes "1" to "3".
        BaseUIPanel[] panels = new BaseUIPanel[2 + CallHandlingPageUI.MODES];
        panels[0] = new ExtensionListPanel("VoIPNumber", ctx, services);
        panels[1] = new VoipMainPanel(resId, services, ctx);
        for (int mode = 0; mode < CallHandlingPageUI.MODES; mode++) {
            panels[2 + mode] = new LineCallHandlingPanel(resId, services, ctx, "VoIPNumber", String.valueOf(mode + 1));
        }
        // Null group titles: one set of mode tabs, with no group tab around it.
        return new BaseUIPanel[]{new CallHandlingPageUI(this, panels, 2, null)};
    }
}
