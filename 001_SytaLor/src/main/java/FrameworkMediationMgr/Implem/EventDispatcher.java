package FrameworkMediationMgr.Implem;

import ObteTo.EventTypes.Event;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Owns the event queue of the mediation manager and delivers the queued events, in the
 * order they were sent, on its own thread.
 */
public class EventDispatcher implements Runnable {

    /** The events waiting for delivery. */
    private final LinkedBlockingQueue<Event> queue = new LinkedBlockingQueue<Event>();
    /** The mediation manager delivering the events to the listeners. */
    private final FrameworkMediationMgr_2 mediationMgr;
    /** Cleared to stop the dispatcher. */
    private volatile boolean running = true;

    private static Logger logger = Logger.getLogger(EventDispatcher.class.getName());

    public EventDispatcher(FrameworkMediationMgr_2 mediationMgr) {
        this.mediationMgr = mediationMgr;
    }

    /**
     * Queues an event; never blocks.
     * @param event </br>The event to deliver.
     */
    public void post(Event event) {
        // The queue is created without a capacity, so offer does not wait for space and the sender
        // never blocks.
        queue.offer(event);
    }

    /**
     * Stops the dispatcher after the event being delivered.
     */
    public void stop() {
        // The flag is only checked between events; a thread waiting in take keeps waiting until an
        // event arrives or it is interrupted.
        running = false;
    }

    @Override
    public void run() {
        while (running) {
            Event event;
            try {
                event = queue.take();
            } catch (InterruptedException ex) {
                // shutdown interrupts the thread to wake it from take; the interrupt ends the
                // loop.
                break;
            }
            try {
                mediationMgr.deliver(event);
            } catch (RuntimeException ex) {
                // A failing delivery is logged and the loop goes on with the next event.
                logger.log(Level.SEVERE, "Delivering event " + event.getMessageName(), ex);
            }
        }
        logger.fine("Event dispatcher stopped");
    }
}
