package BootUp;

import BaseElement.BaseElement_2;

import GenericElement.Interf.GenericElement_IF;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.MenuRes.MenuItemMgr;
import ObteTo.UITypes.UIContainer;

import SytaLor.FrontPageElement.FrontPageElement;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

import javax.swing.JPanel;

//-----------------------------------------------------------------------------
/**
 * Centre panel of the main frame (GridBagLayout, not opaque). Its constructor builds the
 * first front page (same sequence as ActionCloseConfigEditor.java:162-183); it remembers the
 * displayed top element.
 */
public class MgmtSysContentBar extends JPanel {
    //-------------------------------------------------------------------------
    //Variables.
    private GenericElement_IF contentGenericElement = null;
    //-------------------------------------------------------------------------
    //Static Variables:
    private static final Logger logger = Logger.getLogger(MgmtSysContentBar.class.getName());
    //-------------------------------------------------------------------------

    /**
     * Constructor: builds the application front page. Called before the framework is
     * activated (MgmtSysMain), so the front page is subscribed when the "framework
     * initialized" event goes out.
     */
    public MgmtSysContentBar() {
        super(new GridBagLayout());
        // Not opaque, so whatever lies behind the bar shows through around the displayed element.
        setOpaque(false);

        // Same steps as ActionCloseConfigEditor.processRemainingCloseAction, with this bar
        // as the framework content pane (the framework knows it only once activated).
        Collection<NameVal> genAttrib = new ArrayList<NameVal>();
        genAttrib.add(new NameVal("resId", "0"));    // Reserved resource Id for application front page.
        BaseElement_2 frontPageBE = new FrontPageElement(genAttrib);
        GenericElement_IF frontPageGE = frontPageBE.getGenericElementIf();

        // The element is initialized, then activated, then shown; showElement expects both steps
        // to have run.
        frontPageGE.initialize();
        frontPageGE.activate();
        // At construction nothing is displayed yet, so the shutdown inside showElement does
        // nothing and only the front page is placed.
        showElement(frontPageGE);

        // No system is chosen yet: the status bar starts with its discovery label
        // (EvnoVel_2.setSystemID(null) needs the activated frame).
        MenuItemMgr.setState(101);
        logger.info("Front page built");
    }
    //-------------------------------------------------------------------------

    /**
     * Shows an initialized and activated element in place of the displayed one: the
     * displayed element is shut down and its UI removed, the UI of element fills the bar,
     * then the children of element are created.
     *
     * @param element the new top element of the displayed UI.
     */
    public void showElement(GenericElement_IF element) {
        // The old element is shut down while its UI is still in the bar; removeAll then drops that
        // UI.
        shutdown();
        removeAll();
        // From here on, shutdown() and isShutdownAllowed() refer to the new element.
        setContentGenericElement(element);

        UIContainer uicObj = new UIContainer();
        element.placeUIInContainer(uicObj);
        Component compObj = uicObj.getUICInstance();
        // The bar holds only this one component. With fill BOTH and both weights at 1.0 it takes
        // all of the bar's space.
        GridBagConstraints gridBagConstraints1 = LayoutUtils.getDefaultConstraints(0, 0);
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(compObj, gridBagConstraints1);

        // Children are created only after the element's UI sits in the bar. The revalidate after
        // them lays the bar out once with everything present.
        element.createChildrenElements();
        revalidate();
    }
    //-------------------------------------------------------------------------

    /**
     * Remembers the element whose UI the bar now shows.
     *
     * @param element the top element of the displayed UI.
     */
    public synchronized void setContentGenericElement(GenericElement_IF element) {
        contentGenericElement = element;
    }
    //-------------------------------------------------------------------------

    /**
     * @return the top element of the displayed UI, or null after shutdown().
     */
    public synchronized GenericElement_IF getContentGenericElement() {
        return contentGenericElement;
    }
    //-------------------------------------------------------------------------

    /**
     * @return true when the displayed element (and its children) may be shut down.
     */
    public boolean isShutdownAllowed() {
        GenericElement_IF element = getContentGenericElement();
        // With nothing displayed, shutdown is always allowed.
        return (element == null) || element.isShutdownAllowed();
    }
    //-------------------------------------------------------------------------

    /**
     * Shuts down the element last given to setContentGenericElement and forgets it; its UI
     * stays in the bar until removeAll().
     */
    public void shutdown() {
        GenericElement_IF element;
        // The element is taken and cleared under the lock, so two concurrent calls never shut the
        // same element down twice. element.shutdown() itself runs outside the lock.
        synchronized (this) {
            element = contentGenericElement;
            contentGenericElement = null;
        }
        if (element != null) {
            element.shutdown();
        }
    }
    //-------------------------------------------------------------------------
}
