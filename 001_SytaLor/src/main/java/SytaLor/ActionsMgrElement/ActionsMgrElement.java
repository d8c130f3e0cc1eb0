package SytaLor.ActionsMgrElement;

import BaseElement.BaseElement_2;

import FrameworkMediationMgr.Interf.FrameworkMediationMgr_IF;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;

import ObvoLor.BaseUIPanel;

import SytaLor.Actions.BaseAction;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

//-----------------------------------------------------------------------------
/**
 * Invisible element created by MgmtSysMain: subscribes to every event (wildcard) in
 * activate() and forwards each Event to all registered BaseAction.handleEvent;
 * registerAction is static, idempotent and accepted before activate().
 */
public class ActionsMgrElement extends BaseElement_2 {
    //-------------------------------------------------------------------------
    //Static Variables:
    /** The registered actions, in registration order. */
    private static final CopyOnWriteArrayList<BaseAction> actions =
            new CopyOnWriteArrayList<BaseAction>();
    private static final Logger logger = Logger.getLogger(ActionsMgrElement.class.getName());
    //-------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param genAttrib global context (empty).
     */
    public ActionsMgrElement(Collection<NameVal> genAttrib) {
        super(genAttrib);
    }
    //-------------------------------------------------------------------------

    /**
     * Adds an action to those receiving every event (once, however often it is added).
     *
     * @param a the action.
     */
    public static void registerAction(BaseAction a) {
        // Null is ignored, so the delivery loop never calls handleEvent on null.
        if (a != null) {
            // addIfAbsent keeps one entry per action by equals, so registering again never
            // delivers an event twice.
            actions.addIfAbsent(a);
        }
    }
    //-------------------------------------------------------------------------

    /**
     * @param a the action that no longer receives events.
     */
    public static void unregisterAction(BaseAction a) {
        // Removing null, or an action that was never registered, does nothing.
        actions.remove(a);
    }
    //-------------------------------------------------------------------------

    /**
     * No UI.
     */
    @Override
    protected BaseUIPanel[] createUIPanels() {
        // Empty array: this element shows no panels.
        return new BaseUIPanel[0];
    }
    //-------------------------------------------------------------------------

    /**
     * @return the wildcard: every event.
     */
    @Override
    protected int[] getSubscribedEvents() {
        return new int[]{FrameworkMediationMgr_IF.ALL_EVENTS};
    }
    //-------------------------------------------------------------------------

    /**
     * Hands the event to every registered action, in registration order; an action that
     * fails does not keep the event from the others.
     *
     * @param event the event.
     */
    @Override
    protected void processEvent(Event event) {
        // The copy-on-write list iterates over a snapshot, so registering or unregistering during
        // delivery, even from handleEvent, takes effect from the next event on.
        for (BaseAction action : actions) {
            try {
                action.handleEvent(event);
            } catch (RuntimeException ex) {
                logger.log(Level.SEVERE, "Event " + event.getMessageName() + " failed in "
                        + action.getClass().getName(), ex);
            }
        }
    }
    //-------------------------------------------------------------------------
}
