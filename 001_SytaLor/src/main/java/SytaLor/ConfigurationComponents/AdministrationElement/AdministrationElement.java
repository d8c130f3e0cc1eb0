/*
 * Builds the Administration page's three panels in a fixed order: password, language, then dial
 * routing. Only the language panel receives this element itself, and only the dial-routing panel
 * gets the resource id, global context and data services.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_Administration: the Administration page (system
 * name and password, language, dial routing).
 */
public class AdministrationElement extends BaseElement_2 {

    public AdministrationElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        Integer resId = getResourceId();
        // AdminPasswordPanel is built with no arguments, so it gets none of the element's id,
        // context or services from here.
        return new BaseUIPanel[]{
            new AdminPasswordPanel(),
            new AdminLanguagePanel(this),
            new AdminDialRoutingPanel(resId, getGlobalContextCollection(), getGenericElementServicesIf())
        };
    }
}
