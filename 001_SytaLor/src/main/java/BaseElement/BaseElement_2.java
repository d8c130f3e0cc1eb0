package BaseElement;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import GenericElement.Interf.GenericElement_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseUIPanel;

/**
 * Base of every element: holds the live global context (resId = system id), owns one
 * GenericElement_IF (lifecycle + UI placement) and one GenericElementServices_IF (data
 * access + extension points), builds one controller per registration row of its panels,
 * subscribes to mediator events and forwards them to its panels, runs the context-change
 * cycle.
 */
public abstract class BaseElement_2 {

    protected BaseElement_2(Collection<NameVal> globalContext) {
        // NOT YET IMPLEMENTED
    }

    public GenericElement_IF getGenericElementIf() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public GenericElementServices_IF getGenericElementServicesIf() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public Collection<NameVal> getGlobalContextCollection() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public NameVal getGlobalContextCollectionEntry(String name) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void processContextChange(Object widgetRef) {
        // NOT YET IMPLEMENTED
    }

    public void informPeerPanels() {
        // NOT YET IMPLEMENTED
    }

    public boolean isShutdownAllowed() {
        // NOT YET IMPLEMENTED
        return false;
    }

    protected abstract BaseUIPanel[] createUIPanels();

    protected int[] getSubscribedEvents() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
