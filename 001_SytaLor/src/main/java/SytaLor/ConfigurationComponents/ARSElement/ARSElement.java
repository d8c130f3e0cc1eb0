/*
 * Supplies the page element's single UI panel: an ARSConfigurationPanel bound to the element's
 * resource id, data services and global context collection, all inherited from BaseElement_2.
 */
package SytaLor.ConfigurationComponents.ARSElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_ARS: the Auto route selection page.
 */
public class ARSElement extends BaseElement_2 {

    public ARSElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        Integer resId = getResourceId();
        // The resource id is read once and handed in; the panel is given no reference to this
        // element itself.
        return new BaseUIPanel[]{new ARSConfigurationPanel(resId, getGenericElementServicesIf(), getGlobalContextCollection())};
    }
}
