/*
 * Builds the VoIP configuration page as one VoIPConfigurationPanel, which receives the element's
 * resource id, generic element services and global context collection.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_VoipConfiguration: the VoIP configuration page.
 */
public class VoipConfigurationElement extends BaseElement_2 {

    public VoipConfigurationElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        // The resource id is read again each time createUIPanels runs.
        Integer resId = getResourceId();
        return new BaseUIPanel[]{new VoIPConfigurationPanel(resId, getGenericElementServicesIf(), getGlobalContextCollection())};
    }
}
