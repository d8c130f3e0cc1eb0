/*
 * Builds the page element's one UI panel, an AboutMainPanel given the element's resource id and
 * data services; no global context collection is passed to it.
 */
package SytaLor.ConfigurationComponents.AboutElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_About: the About page.
 */
public class AboutElement extends BaseElement_2 {

    public AboutElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        Integer resId = getResourceId();
        // A one-entry array: the element's whole UI is this single panel.
        return new BaseUIPanel[]{new AboutMainPanel(resId, getGenericElementServicesIf())};
    }
}
