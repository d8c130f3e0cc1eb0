/*
 * Page element for the Local extensions page: it hands the global context to BaseElement_2 and
 * supplies a single LocalExtensionElementSelfUI that is built around this element.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_Local: the Local extensions / fax page.
 */
public class LocalExtensionElement extends BaseElement_2 {

    public LocalExtensionElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        // The array has one entry, so the whole page is that single composite panel.
        return new BaseUIPanel[]{new LocalExtensionElementSelfUI(this)};
    }
}
