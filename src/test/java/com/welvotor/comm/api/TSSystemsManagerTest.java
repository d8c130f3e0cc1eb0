/*
 * Connects straight to the simulated system, writes the system name without committing it, reboots
 * the system, and checks the results. While the system is down, requests come back refused. Once
 * it is back, the uncommitted name is gone. A StateRecorder observer puts each connection-state
 * event into a two-slot queue, so the test can wait first for the drop (false) and then for the
 * return (true). The get helper sends a single step with op code 0 and returns the first step of
 * the answer.
 */
package com.welvotor.comm.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import ValmeRa.SimFramework;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/** Rules of the simulated systems that the programs rely on. */
public class TSSystemsManagerTest {

    /** The simulated systems of this class work in a fresh temporary folder. */
    @ClassRule
    public static final ExternalResource SIMULATOR = SimFramework.freshSimulator();

    @BeforeClass
    public static void quickReboot() {
        // Set before any test runs, so the simulated systems see the short reboot time before the
        // test reboots one; the state events then arrive well inside the five-second polls below.
        System.setProperty("welvotor.sim.rebootMillis", "300");
    }

    @Test
    public void rebootDropsUncommittedChangesAndRefusesRequestsMeanwhile() throws Exception {
        TSSystem system = TSSystemsManager.getSystemsManager().explicitDetect(SimFramework.HOST, SimFramework.PORT);
        // The capacity of 2 matches the two state events expected; add() throws
        // IllegalStateException if a third event arrives while both are still queued.
        BlockingQueue<Boolean> states = new ArrayBlockingQueue<Boolean>(2);
        system.setSystemObserver(new StateRecorder(states));

        TSRequest set = TSRequest.createRequest();
        set.addRequestStep(1, "/db/System/name").addParameter("value", "Not committed");
        assertEquals("OK", system.sendRequestSynchronous(set).getStep(0).getParameterValue("response"));
        assertEquals("Not committed", get(system, "/db/System/name").getParameterValue("value"));
        // The answer to a get step carries a value but no response parameter, so asking for one
        // throws.
        assertThrows(IllegalArgumentException.class, () -> get(system, "/db/System/name").getParameterValue("response"));

        TSRequest reboot = TSRequest.createRequest();
        reboot.addRequestStep(3, "/db/System/reboot/rebootNowCommand");
        assertEquals("OK", system.sendRequestSynchronous(reboot).getStep(0).getParameterValue("response"));
        // poll returns null on timeout, so a missing drop event fails the equality check instead
        // of hanging the test.
        assertEquals(Boolean.FALSE, states.poll(5, TimeUnit.SECONDS));
        TSResponseStep refused = get(system, "/db/System/name");
        // While the system reboots, the request is still answered, with step status 1 and an error
        // parameter, not a value.
        assertEquals(1, refused.getStatus());
        assertEquals("COMM_EXCEPTION", refused.getParameterValue("error"));

        assertEquals(Boolean.TRUE, states.poll(5, TimeUnit.SECONDS));
        // The name is back to the seed value, so the earlier set, never committed, did not survive
        // the reboot.
        assertEquals("TS System", get(system, "/db/System/name").getParameterValue("value"));
    }

    private static TSResponseStep get(TSSystem system, String path) {
        TSRequest request = TSRequest.createRequest();
        request.addRequestStep(0, path);
        return system.sendRequestSynchronous(request).getStep(0);
    }

    /** Records the connection states the system reports. */
    private static final class StateRecorder implements TSSystemObserver {
        private final BlockingQueue<Boolean> states;

        StateRecorder(BlockingQueue<Boolean> states) { this.states = states; }

        /**
         * Only connection-state events are queued; the other three callbacks ignore their events.
         */
        public void systemChanged(TSSystem s, TSSystemConnectionStateEvent e) { states.add(e.getConnectionState()); }
        public void systemChanged(TSSystem s, TSSystemConnectionTypeEvent e) { }
        public void systemChanged(TSSystem s, TSSystemConnectionDiscoveryMethodEvent e) { }
        public void systemChanged(TSSystem s, TSSystemConnectionInfoEvent e) { }
    }
}
