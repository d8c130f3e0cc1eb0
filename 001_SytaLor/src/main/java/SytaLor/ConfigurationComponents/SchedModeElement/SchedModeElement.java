/*
 * Page element for the Scheduling page: it hands the global context to BaseElement_2 and supplies
 * a single MainModePanel that is built around this element.
 */
package SytaLor.ConfigurationComponents.SchedModeElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_SchedMode: the Scheduling page.
 */
public class SchedModeElement extends BaseElement_2 {

    public SchedModeElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        // This is the only panel, and MainModePanel receives the element itself rather than
        // separate context values.
        return new BaseUIPanel[]{new MainModePanel(this)};
    }
}
