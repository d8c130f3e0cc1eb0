package FrameworkElementMgr.Implem;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import BaseElement.BaseElement_2;
import FrameworkElementMgr.Interf.ElementFactory;
import FrameworkElementMgr.Interf.FrameworkElementMgr_IF;
import ObteTo.BasicDataTypes.NameVal;

/**
 * Implementation of FrameworkElementMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 *
 * A plain registry: extension-point id → implementor ids in registration order → the
 * factory of each implementor. JPF's PluginManager is not used.
 */
public class FrameworkElementMgr_2 implements FrameworkElementMgr_IF {

    /** The implementor ids per extension point, in registration order. */
    private final Map<String, LinkedHashMap<String, ElementFactory>> extensionPoints =
            new HashMap<String, LinkedHashMap<String, ElementFactory>>();
    /** The factory per implementor id. */
    private final Map<String, ElementFactory> factories = new HashMap<String, ElementFactory>();

    private static Logger logger = Logger.getLogger(FrameworkElementMgr_2.class.getName());

    public FrameworkElementMgr_2() {
    }

    /**
     * Registers an implementor of an extension point (a new registration of the same
     * implementor id replaces its factory and keeps its place).
     * @param extensionPointId </br>The extension point id.
     * @param implementorId </br>The implementor id.
     * @param factory </br>Creates the implementor's element.
     */
    public synchronized void registerImplementor(String extensionPointId, String implementorId, ElementFactory factory) {
        // Get-or-create the implementor list of the extension point.
        LinkedHashMap<String, ElementFactory> implementors = extensionPoints.get(extensionPointId);
        if (implementors == null) {
            implementors = new LinkedHashMap<String, ElementFactory>();
            extensionPoints.put(extensionPointId, implementors);
        }
        implementors.put(implementorId, factory);
        // Keyed by implementor id alone: an id registered under two extension points shares one
        // factory here, the last registration winning.
        factories.put(implementorId, factory);
    }

    /**
     * Returns the implementors of an extension point.
     * @param extensionPointId </br>The extension point id.
     * @return </br>The implementor ids in registration order (empty when none).
     */
    public synchronized String[] getImplementors(String extensionPointId) {
        LinkedHashMap<String, ElementFactory> implementors = extensionPoints.get(extensionPointId);
        if (implementors == null) {
            return new String[0];
        }
        // A new array each call; changing it does not change the registry.
        return implementors.keySet().toArray(new String[implementors.size()]);
    }

    /**
     * Creates the element of an implementor.
     * @param implementorId </br>The implementor id.
     * @param context </br>The global context given to the element.
     * @return </br>The new element, or null when the implementor is unknown.
     */
    public BaseElement_2 createElement(String implementorId, Collection<NameVal> context) {
        // Only the lookup holds the lock; the factory runs outside it, so other threads are not
        // held up while an element is built.
        ElementFactory factory;
        synchronized (this) {
            factory = factories.get(implementorId);
        }
        // An unknown id gives null with a warning, not an exception; callers must check for null.
        if (factory == null) {
            logger.warning("No element registered as " + implementorId);
            return null;
        }
        return factory.create(context);
    }

    @Override
    public void initialize() {
    }

    @Override
    public void activate() {
    }

    @Override
    public void shutdown() {
    }

    /**
     * JPF is not used at run time.
     * @return </br>null.
     */
    @Override
    public org.java.plugin.PluginManager getElementMgr_PluginManager() {
        // No plugin manager exists; callers must not dereference the result.
        return null;
    }
}
