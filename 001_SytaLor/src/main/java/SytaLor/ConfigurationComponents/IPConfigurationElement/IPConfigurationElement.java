/*
 * Page element for the IP configuration page: the global context goes to BaseElement_2, and
 * createUIPanels() returns one IPSettingsPanel built from the resource id, the element services
 * and that context.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_IPConfiguration: the IP configuration page.
 */
public class IPConfigurationElement extends BaseElement_2 {

    public IPConfigurationElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        Integer resId = getResourceId();
        return new BaseUIPanel[]{new IPSettingsPanel(resId, getGenericElementServicesIf(), getGlobalContextCollection())};
    }
}
