package FrameworkMediationMgr.Interf;

import GenericElement.Interf.GenericElement_IF;
import ObteTo.EventTypes.Event;

/**
 * Event bus: subscriptions per event number plus a wildcard (used by ActionsMgrElement);
 * sendEvent may be called from any thread and never blocks; delivery happens in order on one
 * dispatcher thread.
 */
public interface FrameworkMediationMgr_IF {

     /** The event number of a subscription to every event (wildcard). */
     int ALL_EVENTS = -1;

     void initialize();

     void activate();

     void shutdown();

     void mediationMgr_sendEvent(Event event);

     /**
      * Pass ALL_EVENTS as eventType to receive every event.
      */
     void mediationMgr_addMediationMgrListener(GenericElement_IF subscriber, int eventType);

     void mediationMgr_removeMediationMgrListener(GenericElement_IF subscriber, int eventType);

     /**
      * eventSlotHandle is the handle the element received with the event through processEvent.
      */
     void mediationMgr_hasBeenProcessed(GenericElement_IF element, long eventSlotHandle);
}
