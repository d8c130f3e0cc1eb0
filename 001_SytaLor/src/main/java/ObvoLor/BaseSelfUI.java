package ObvoLor;

import BaseElement.BaseElement_2;

/**
 * Composite UI of an element made of several BaseUIPanels (LocalExtensionElementSelfUI); the
 * subclass lays out panels[]; the base forwards registration tables, context notifications,
 * isShutdownAllowed and shutdown to all panels.
 */
public abstract class BaseSelfUI extends BaseUIPanel {

    protected BaseElement_2 baseElement;

    protected BaseUIPanel[] panels;

    public BaseSelfUI(BaseElement_2 element, BaseUIPanel[] panels) {
        // NOT YET IMPLEMENTED
    }

    protected void fillRegistrationTable() {
        // NOT YET IMPLEMENTED
    }
}
