/*
 * Page element for the Remote extensions page: it holds the global context and supplies a single
 * RemoteExtensionElementSelfUI that is built around itself.
 */
package SytaLor.ConfigurationComponents.RemoteExtensionElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_Remote: the Remote extensions page.
 */
public class RemoteExtensionElement extends BaseElement_2 {

    public RemoteExtensionElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        // The panel reads resId, the services and the context from this element, so the global
        // context must hold a numeric resId.
        return new BaseUIPanel[]{new RemoteExtensionElementSelfUI(this)};
    }
}
