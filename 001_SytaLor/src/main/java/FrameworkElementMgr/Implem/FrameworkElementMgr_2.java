package FrameworkElementMgr.Implem;

import java.util.Collection;
import BaseElement.BaseElement_2;
import FrameworkElementMgr.Interf.ElementFactory;
import ObteTo.BasicDataTypes.NameVal;

/**
 * Implementation of FrameworkElementMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 */
public class FrameworkElementMgr_2 implements FrameworkElementMgr.Interf.FrameworkElementMgr_IF {

    public void registerImplementor(String extensionPointId, String implementorId, ElementFactory factory) {
        // NOT YET IMPLEMENTED
    }

    public String[] getImplementors(String extensionPointId) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public BaseElement_2 createElement(String implementorId, Collection<NameVal> context) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void initialize() {
        // NOT YET IMPLEMENTED
    }

    public void activate() {
        // NOT YET IMPLEMENTED
    }

    public void shutdown() {
        // NOT YET IMPLEMENTED
    }

    public org.java.plugin.PluginManager getElementMgr_PluginManager() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
