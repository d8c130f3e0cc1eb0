package SytaLor.MainElement;

import BaseElement.BaseElement_2;

import ObteTo.BasicDataTypes.NameVal;

import ObvoLor.BaseUIPanel;

import FrameworkElementMgr.Implem.FrameworkElementMgr_2;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ResourceSandboxElement.ResourceSandboxElement;

import java.awt.GridBagLayout;
import java.util.Collection;

/**
 * Root element of the configuration editor (global context resId = system id): UI = an empty
 * container panel; createChildrenElements() creates the implied ResourceSandboxElement and
 * places its UI in that panel.
 * <p>
 * The container panel is the extension point MainElementExtPt_ResourceSandbox; its one
 * implementor, registered by the constructor, is the ResourceSandboxElement (the
 * navigator), which BaseElement_2.createChildrenElements() creates with this element's
 * global context.
 */
public class MainElement extends BaseElement_2 {

    /** Extension point of the container panel. */
    public static final String EXTENSION_POINT = "MainElementExtPt_ResourceSandbox";
    private static final String RESOURCE_SANDBOX_ID = "ResourceSandboxElement";

    /**
     * The navigator is created from this registration, so it has to exist before
     * createChildrenElements() runs. The id and factory are what the framework element manager
     * keeps for EXTENSION_POINT.
     */
    public MainElement(Collection<NameVal> genAttrib) {
        super(genAttrib);
        ((FrameworkElementMgr_2) EvnoVel_2.getFwImplObj().getFwElementMgr_IF()).registerImplementor(EXTENSION_POINT,
                RESOURCE_SANDBOX_ID, ResourceSandboxElement::new);
    }

    protected BaseUIPanel[] createUIPanels() {
        return new BaseUIPanel[] {new MainElementUIPanel()};
    }

    /**
     * The empty container in which the navigator is placed.
     */
    private static class MainElementUIPanel extends BaseUIPanel {

        MainElementUIPanel() {
            // Not opaque, so whatever lies behind the panel shows where the navigator leaves
            // space.
            setOpaque(false);
            setLayout(new GridBagLayout());
            // This client property ties the panel to EXTENSION_POINT, and the navigator's UI is
            // placed in it.
            putClientProperty("extensionPoint", EXTENSION_POINT);
            fillRegistrationTable();
        }

        /**
         * Empty on purpose: the container holds only the navigator and registers nothing of its
         * own.
         */
        protected void fillRegistrationTable() {
        }
    }
}
