package FrameworkMediationMgr.Implem;

import GenericElement.Interf.GenericElement_IF;
import ObteTo.EventTypes.Event;

import FrameworkMediationMgr.Interf.FrameworkMediationMgr_IF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of FrameworkMediationMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 *
 * Listeners subscribe per event number, or to every event with {@link #ALL_EVENTS}; sent
 * events are queued and delivered in order by one EventDispatcher thread, started by
 * initialize(), through GenericElement_IF.processEvent.
 */
public class FrameworkMediationMgr_2 implements FrameworkMediationMgr_IF {

    /** The listeners per event number (ALL_EVENTS for the wildcard), in subscription order. */
    private final Map<Integer, List<GenericElement_IF>> listeners = new HashMap<Integer, List<GenericElement_IF>>();
    /** The queue and delivery loop. */
    private final EventDispatcher dispatcher = new EventDispatcher(this);
    /** The dispatcher thread. */
    private Thread dispatcherThread = null;
    /** The slot handle of the last delivered event. */
    private long lastEventSlotHandle = 0;

    private static Logger logger = Logger.getLogger(FrameworkMediationMgr_2.class.getName());

    public FrameworkMediationMgr_2() {
    }

    /**
     * Starts the dispatcher thread; events sent before are delivered then.
     */
    @Override
    public synchronized void initialize() {
        // A repeated call starts no second thread; events sent before the first call wait in the
        // queue.
        if (dispatcherThread == null) {
            dispatcherThread = new Thread(dispatcher, "FrameworkMediationMgr EventDispatcher");
            // Daemon, so a dispatcher waiting in take does not keep the JVM running.
            dispatcherThread.setDaemon(true);
            dispatcherThread.start();
        }
    }

    @Override
    public void activate() {
    }

    @Override
    public synchronized void shutdown() {
        // stop alone is only seen between events; the interrupt wakes a thread blocked in take.
        // Events still queued are not delivered.
        dispatcher.stop();
        if (dispatcherThread != null) {
            dispatcherThread.interrupt();
        }
        // An event already being delivered uses its own recipient copy and still reaches those
        // recipients.
        listeners.clear();
    }

    /**
     * Queues an event for delivery; never blocks.
     * @param event </br>The event to send.
     */
    @Override
    public void mediationMgr_sendEvent(Event event) {
        // A null event is dropped without a log.
        if (event == null) {
            return;
        }
        // The guard avoids building the message string when FINEST is off.
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest("sendEvent " + event.getMessageName());
        }
        dispatcher.post(event);
    }

    @Override
    public synchronized void mediationMgr_addMediationMgrListener(GenericElement_IF subscriber, int eventType) {
        List<GenericElement_IF> subscribers = listeners.get(eventType);
        if (subscribers == null) {
            subscribers = new ArrayList<GenericElement_IF>();
            listeners.put(eventType, subscribers);
        }
        // Compared by identity, not equals: the same element subscribed twice to one number is
        // kept once.
        if (!containsSame(subscribers, subscriber)) {
            subscribers.add(subscriber);
        }
    }

    @Override
    public synchronized void mediationMgr_removeMediationMgrListener(GenericElement_IF subscriber, int eventType) {
        List<GenericElement_IF> subscribers = listeners.get(eventType);
        if (subscribers != null) {
            for (int i = 0; i < subscribers.size(); i++) {
                // Removes only the first identical entry; an unknown subscriber or event number
                // changes nothing.
                if (subscribers.get(i) == subscriber) {
                    subscribers.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Acknowledgement of an element that processed an event; nothing waits for it.
     */
    @Override
    public void mediationMgr_hasBeenProcessed(GenericElement_IF element, long eventSlotHandle) {
        if (logger.isLoggable(Level.FINEST)) {
            logger.finest("Event slot " + eventSlotHandle + " processed");
        }
    }

    /**
     * Delivers one event to its listeners and to the wildcard listeners, each once; called
     * on the dispatcher thread.
     * @param event </br>The event to deliver.
     */
    void deliver(Event event) {
        List<GenericElement_IF> recipients = new ArrayList<GenericElement_IF>();
        long eventSlotHandle;
        synchronized (this) {
            // Handles start at 1 and grow by one per delivered event, in delivery order.
            eventSlotHandle = ++lastEventSlotHandle;
            List<GenericElement_IF> subscribers = listeners.get(event.getMessageName());
            if (subscribers != null) {
                // The recipients are copied under the lock, so subscriptions changed during
                // delivery do not affect this event.
                recipients.addAll(subscribers);
            }
            List<GenericElement_IF> wildcard = listeners.get(ALL_EVENTS);
            if (wildcard != null) {
                for (GenericElement_IF subscriber : wildcard) {
                    // An element subscribed both to this event and to ALL_EVENTS gets it once, at
                    // its position among the specific subscribers.
                    if (!containsSame(recipients, subscriber)) {
                        recipients.add(subscriber);
                    }
                }
            }
        }
        for (GenericElement_IF recipient : recipients) {
            try {
                // Called without holding the manager's lock, so a recipient may subscribe,
                // unsubscribe or send events from processEvent.
                recipient.processEvent(event, eventSlotHandle);
            } catch (RuntimeException ex) {
                // A failing recipient is logged; the remaining recipients still get the event.
                logger.log(Level.SEVERE, "Event " + event.getMessageName() + " failed in " + recipient, ex);
            }
        }
    }

    private static boolean containsSame(List<GenericElement_IF> list, GenericElement_IF element) {
        for (GenericElement_IF item : list) {
            if (item == element) {
                return true;
            }
        }
        return false;
    }
}
