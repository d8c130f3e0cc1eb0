package SytaLor.MainElement;

import java.util.Collection;
import BaseElement.BaseElement_2;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseUIPanel;

/**
 * Root element of the configuration editor (global context resId = system id): UI = an empty
 * container panel; createChildrenElements() creates the implied ResourceSandboxElement and
 * places its UI in that panel.
 */
public class MainElement extends BaseElement_2 {

    public MainElement(Collection<NameVal> genAttrib) {
        super(genAttrib);
        // NOT YET IMPLEMENTED
    }

    protected BaseUIPanel[] createUIPanels() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
