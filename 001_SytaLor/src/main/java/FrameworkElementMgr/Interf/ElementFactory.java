package FrameworkElementMgr.Interf;

import java.util.Collection;
import BaseElement.BaseElement_2;
import ObteTo.BasicDataTypes.NameVal;

/**
 * Creates the element that implements an extension point: the value of the extension-point
 * registry of FrameworkElementMgr_2.
 */
public interface ElementFactory {

    /**
     * Builds a new element from the global context passed to createElement.
     */
    BaseElement_2 create(Collection<NameVal> globalContext);
}
