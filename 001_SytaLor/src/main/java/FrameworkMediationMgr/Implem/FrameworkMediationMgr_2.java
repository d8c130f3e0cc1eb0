package FrameworkMediationMgr.Implem;

import GenericElement.Interf.GenericElement_IF;
import ObteTo.EventTypes.Event;

/**
 * Implementation of FrameworkMediationMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 */
public class FrameworkMediationMgr_2 implements FrameworkMediationMgr.Interf.FrameworkMediationMgr_IF {

    public FrameworkMediationMgr_2() {
        // NOT YET IMPLEMENTED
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

    public void mediationMgr_sendEvent(Event event) {
        // NOT YET IMPLEMENTED
    }

    public void mediationMgr_addMediationMgrListener(GenericElement_IF subscriber, int eventType) {
        // NOT YET IMPLEMENTED
    }

    public void mediationMgr_removeMediationMgrListener(GenericElement_IF subscriber, int eventType) {
        // NOT YET IMPLEMENTED
    }

    public void mediationMgr_hasBeenProcessed(GenericElement_IF element, long eventSlotHandle) {
        // NOT YET IMPLEMENTED
    }
}
