package ObvoLor;

import BaseElement.BaseElement_2;

/**
 * Composite UI of an element made of several BaseUIPanels (LocalExtensionElementSelfUI); the
 * subclass lays out panels[]; the base forwards registration tables, context notifications,
 * isShutdownAllowed and shutdown to all panels.
 * <p>
 * The panels are the childrenPanels: the element builds the controllers of their
 * registration tables and BaseUIPanel passes the hooks on to them.
 */
public abstract class BaseSelfUI extends BaseUIPanel {

    protected BaseElement_2 baseElement;

    protected BaseUIPanel[] panels;

    public BaseSelfUI(BaseElement_2 element, BaseUIPanel[] panels) {
        // The base constructor sets the GridBagLayout.
        super();
        this.baseElement = element;
        this.panels = panels;
        // The same array as panels, not a copy, so the lifecycle forwarding in BaseUIPanel reaches
        // each of these panels.
        this.childrenPanels = panels;
        setOpaque(false);
    }

    /** The rows are in the registration tables of the panels. */
    protected void fillRegistrationTable() {
    }
}
