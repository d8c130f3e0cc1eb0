package SytaLor.FrontPageElement;

import java.util.Collection;
import BaseElement.BaseElement_2;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseUIPanel;

/**
 * Front-page element: UI = new FrontPageElementUIPanel(this); in activate() subscribes
 * 10001, 40001, 40002, 40003, 30001, 30002; on 10001 calls EvnoVel_2.startAutodiscovery()
 * (in try) then panel.FrameworkInitialized_EventHandling(); maps 40001 →
 * SystemDiscovered_EventHandling(id, URI), 40002 → SystemRemoved_, 40003 →
 * SystemPropertyChange_(id, properties), 30001 → FileDiscovered_(id, path), 30002 →
 * FileRemoved_.
 */
public class FrontPageElement extends BaseElement_2 {

    public FrontPageElement(Collection<NameVal> genAttrib) {
        super(genAttrib);
        // NOT YET IMPLEMENTED
    }

    protected BaseUIPanel[] createUIPanels() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
