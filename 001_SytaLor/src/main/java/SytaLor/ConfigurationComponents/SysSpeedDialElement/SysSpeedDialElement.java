/*
 * Page element for the System speed dial page: it hands the global context to BaseElement_2 and
 * supplies a single SysSpeedDialGlobalPanel built from the resource id, the services and the
 * context.
 */
package SytaLor.ConfigurationComponents.SysSpeedDialElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_SysSpeedDial: the System speed dial page.
 */
public class SysSpeedDialElement extends BaseElement_2 {

    public SysSpeedDialElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        Integer resId = getResourceId();
        // The panel receives the resource id, the services and the global context as separate
        // values, not the element itself.
        return new BaseUIPanel[]{new SysSpeedDialGlobalPanel(resId, getGenericElementServicesIf(), getGlobalContextCollection())};
    }
}
