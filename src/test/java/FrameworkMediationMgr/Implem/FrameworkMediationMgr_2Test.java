/*
 * Starts a real FrameworkMediationMgr_2 before each test and shuts it down after, observing
 * delivery through Listener objects that record event numbers and threads. Delivery is
 * asynchronous, so each test sends a marker event through flush and waits for it before checking;
 * this relies on events reaching listeners in sending order. The last test builds its own mediator
 * to show events sent before initialize.
 */
package FrameworkMediationMgr.Implem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import GenericElement.Interf.GenericElement_IF;
import FrameworkMediationMgr.Interf.FrameworkMediationMgr_IF;
import ObteTo.EventTypes.Event;
import ObteTo.UITypes.UIContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The event bus: listeners per event number and the wildcard, delivery in sending order on
 * the dispatcher thread, never on the sender's.
 */
public class FrameworkMediationMgr_2Test {

    /** Records the events it receives and the thread they arrive on. */
    private static class Listener implements GenericElement_IF {
        /**
         * Both lists are filled on the dispatcher thread under the listener's lock.
         */
        final List<Integer> received = new ArrayList<Integer>();
        final List<Thread> threads = new ArrayList<Thread>();

        public synchronized void processEvent(Event event, long eventSlotHandle) {
            received.add(event.getMessageName());
            threads.add(Thread.currentThread());
        }

        /**
         * Copies under the same lock, so the test reads a stable snapshot.
         */
        synchronized List<Integer> received() {
            return new ArrayList<Integer>(received);
        }

        /**
         * The lifecycle methods do nothing; only processEvent records.
         */
        public void initialize() { }
        public void activate() { }
        public void shutdown() { }
        public void createChildrenElements() { }
        public void placeUIInContainer(UIContainer container) { }
        public boolean isShutdownAllowed() { return true; }
    }

    private FrameworkMediationMgr_2 mediator;

    @Before
    public void start() {
        mediator = new FrameworkMediationMgr_2();
        mediator.initialize();
    }

    @After
    public void stop() {
        mediator.shutdown();
    }

    /** Sends a marker event and waits until it has passed every listener. */
    private void flush() throws InterruptedException {
        // The marker listens on 99999, which no test sends otherwise, and counts down on receiving
        // it; flush fails after 5 seconds without it.
        final CountDownLatch done = new CountDownLatch(1);
        GenericElement_IF marker = new Listener() {
            @Override
            public synchronized void processEvent(Event event, long eventSlotHandle) {
                done.countDown();
            }
        };
        mediator.mediationMgr_addMediationMgrListener(marker, 99999);
        mediator.mediationMgr_sendEvent(new Event(99999, null, false));
        assertTrue("events not delivered", done.await(5, TimeUnit.SECONDS));
        // Removing the marker lets flush run again in the same test.
        mediator.mediationMgr_removeMediationMgrListener(marker, 99999);
    }

    @Test
    public void listenersGetTheirEventsInOrderOffTheSendersThread() throws Exception {
        Listener listener = new Listener();
        mediator.mediationMgr_addMediationMgrListener(listener, 40001);
        mediator.mediationMgr_addMediationMgrListener(listener, 40004);

        for (int i = 0; i < 50; i++) {
            // Even i sends 40001 and odd i sends 40004, so the expected sequence alternates
            // starting with 40001.
            mediator.mediationMgr_sendEvent(new Event(i % 2 == 0 ? 40001 : 40004, null, false));
        }
        // 30004 has no listener here; the count of 50 shows it did not reach this one.
        mediator.mediationMgr_sendEvent(new Event(30004, null, false));
        flush();

        List<Integer> received = listener.received();
        assertEquals(50, received.size());
        for (int i = 0; i < 50; i++) {
            assertEquals(Integer.valueOf(i % 2 == 0 ? 40001 : 40004), received.get(i));
        }
        for (Thread thread : listener.threads) {
            // Every recorded thread differs from the test thread, so sendEvent never calls
            // processEvent inline.
            assertNotSame(Thread.currentThread(), thread);
        }
    }

    @Test
    public void wildcardListenerGetsEveryEventOnce() throws Exception {
        Listener all = new Listener();
        mediator.mediationMgr_addMediationMgrListener(all, FrameworkMediationMgr_IF.ALL_EVENTS);
        // Registered both for all events and for 40003, the listener must still get 40003 once.
        mediator.mediationMgr_addMediationMgrListener(all, 40003);

        mediator.mediationMgr_sendEvent(new Event(10001, null, false));
        mediator.mediationMgr_sendEvent(new Event(40003, null, false));
        flush();
        flush(); // the second marker is dispatched only once every listener has had the first

        List<Integer> received = all.received();
        assertEquals(Integer.valueOf(10001), received.get(0));
        assertEquals(Integer.valueOf(40003), received.get(1));
        // The wildcard listener also receives the first marker.
        assertEquals(Integer.valueOf(99999), received.get(2));
        assertEquals(1, java.util.Collections.frequency(received, 40003));
    }

    @Test
    public void removedListenerGetsNothingAndAFailingListenerStopsNoOne() throws Exception {
        Listener removed = new Listener();
        Listener kept = new Listener();
        GenericElement_IF failing = new Listener() {
            @Override
            public synchronized void processEvent(Event event, long eventSlotHandle) {
                throw new IllegalStateException("listener failure");
            }
        };
        mediator.mediationMgr_addMediationMgrListener(removed, 70001);
        // The failing listener sits between the other two, so kept receiving both events shows a
        // throwing listener stops neither that dispatch nor the next.
        mediator.mediationMgr_addMediationMgrListener(failing, 70001);
        mediator.mediationMgr_addMediationMgrListener(kept, 70001);
        mediator.mediationMgr_removeMediationMgrListener(removed, 70001);

        mediator.mediationMgr_sendEvent(new Event(70001, null, false));
        mediator.mediationMgr_sendEvent(new Event(70001, null, false));
        flush();

        assertEquals(0, removed.received().size());
        assertEquals(2, kept.received().size());
    }

    @Test
    public void eventsSentBeforeInitializeAreDeliveredAfterwards() throws Exception {
        FrameworkMediationMgr_2 late = new FrameworkMediationMgr_2();
        Listener listener = new Listener();
        late.mediationMgr_addMediationMgrListener(listener, 10001);
        late.mediationMgr_sendEvent(new Event(10001, null, false));
        // Before initialize nothing is delivered: after 100 ms the list is still empty.
        Thread.sleep(100);
        assertEquals(0, listener.received().size());

        late.initialize();
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 seconds; shutdown comes before the assertion, so a failed check still
        // stops this extra mediator.
        while (listener.received().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        late.shutdown();
        assertEquals(1, listener.received().size());
    }
}
