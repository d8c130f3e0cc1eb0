package com.welvotor.comm.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Rules of the simulated systems that the programs rely on. */
public class TSSystemsManagerTest {

    @Before
    public void freshSimulator() throws Exception {
        TSSystemsManager.shutdown();
        System.setProperty("welvotor.sim.workdir", Files.createTempDirectory("welvotor-sim").toString());
        System.setProperty("welvotor.sim.rebootMillis", "300");
    }

    @After
    public void stopSimulator() {
        TSSystemsManager.shutdown();
        System.clearProperty("welvotor.sim.rebootMillis");
    }

    @Test
    public void rebootDropsUncommittedChangesAndRefusesRequestsMeanwhile() throws Exception {
        TSSystem system = TSSystemsManager.getSystemsManager().explicitDetect("127.0.0.1", 9393);
        BlockingQueue<Boolean> states = new ArrayBlockingQueue<Boolean>(2);
        system.setSystemObserver(new StateRecorder(states));

        TSRequest set = TSRequest.createRequest();
        set.addRequestStep(1, "/db/System/name").addParameter("value", "Not committed");
        assertEquals("OK", system.sendRequestSynchronous(set).getStep(0).getParameterValue("response"));
        assertEquals("Not committed", get(system, "/db/System/name").getParameterValue("value"));
        assertThrows(IllegalArgumentException.class, () -> get(system, "/db/System/name").getParameterValue("response"));

        TSRequest reboot = TSRequest.createRequest();
        reboot.addRequestStep(3, "/db/System/reboot/rebootNowCommand");
        assertEquals("OK", system.sendRequestSynchronous(reboot).getStep(0).getParameterValue("response"));
        assertEquals(Boolean.FALSE, states.poll(5, TimeUnit.SECONDS));
        TSResponseStep refused = get(system, "/db/System/name");
        assertEquals(1, refused.getStatus());
        assertEquals("COMM_EXCEPTION", refused.getParameterValue("error"));

        assertEquals(Boolean.TRUE, states.poll(5, TimeUnit.SECONDS));
        assertEquals("TS System", get(system, "/db/System/name").getParameterValue("value"));
    }

    @Test
    public void explicitDetectAnswersOnlyConfiguredEndpoints() {
        TSSystemsManager manager = TSSystemsManager.getSystemsManager();
        assertNull(manager.explicitDetect("127.0.0.1", 9394));
        assertNull(manager.explicitDetect("192.0.2.10", 9393));
        InvalidConnectionPoint[] invalid = manager.getInvalidConnectionPoints();
        assertEquals(2, invalid.length);
        assertEquals(10061, invalid[0].getError());
        assertEquals(10060, invalid[1].getError());
        assertTrue(manager.explicitDetect("localhost", 9393) != null);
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

        public void systemChanged(TSSystem s, TSSystemConnectionStateEvent e) { states.add(e.getConnectionState()); }
        public void systemChanged(TSSystem s, TSSystemConnectionTypeEvent e) { }
        public void systemChanged(TSSystem s, TSSystemConnectionDiscoveryMethodEvent e) { }
        public void systemChanged(TSSystem s, TSSystemConnectionInfoEvent e) { }
    }
}
