/*
 * Page element for the On hold / ring back page: the global context goes to BaseElement_2, and
 * createUIPanels() supplies a single HoldTransferMainPanel as its only panel.
 */
package SytaLor.ConfigurationComponents.HoldTransferElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import java.util.Collection;

/**
 * Page element of ResourceSandboxElementExtPt_HoldTransfer: the On hold / ring back page.
 */
public class HoldTransferElement extends BaseElement_2 {

    public HoldTransferElement(Collection<NameVal> globalContext) {
        super(globalContext);
    }

    @Override
    protected BaseUIPanel[] createUIPanels() {
        return new BaseUIPanel[]{new HoldTransferMainPanel()};
    }
}
