package SytaLor.ActionsMgrElement;

import java.util.Collection;
import BaseElement.BaseElement_2;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseUIPanel;
import SytaLor.Actions.BaseAction;

/**
 * Invisible element created by MgmtSysMain: subscribes to every event (wildcard) in
 * activate() and forwards each Event to all registered BaseAction.handleEvent;
 * registerAction is static, idempotent and accepted before activate().
 */
public class ActionsMgrElement extends BaseElement_2 {

    public ActionsMgrElement(Collection<NameVal> genAttrib) {
        super(genAttrib);
        // NOT YET IMPLEMENTED
    }

    public static void registerAction(BaseAction a) {
        // NOT YET IMPLEMENTED
    }

    public static void unregisterAction(BaseAction a) {
        // NOT YET IMPLEMENTED
    }

    protected BaseUIPanel[] createUIPanels() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
