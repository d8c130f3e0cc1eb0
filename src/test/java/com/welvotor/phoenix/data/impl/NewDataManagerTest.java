package com.welvotor.phoenix.data.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemsManager;
import com.welvotor.phoenix.data.DataEntry;

import ValmeRa.SimFramework;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/** The Line Optimizer's data manager against the simulated system of the default setting. */
public class NewDataManagerTest {

    /** The simulated systems of this class work in a fresh temporary folder. */
    @ClassRule
    public static final ExternalResource SIMULATOR = SimFramework.freshSimulator();

    @Test
    public void committedValueIsReadByANewConnection() throws Exception {
        NewDataManager dataManager = new NewDataManager();
        dataManager.enableAutoDiscovery(2);
        assertEquals(1, dataManager.getDetectedSystems().size());
        TSSystem system = dataManager.getDetectedSystems().values().iterator().next();
        assertEquals("127.0.0.1:9393", system.getConnectionInfo());

        dataManager.connect(system);
        // The class rule's fresh working folder keeps changes from earlier runs out of this value.
        assertEquals("TS System", dataManager.get("/db/System/name"));
        DataEntry name = new DataEntry("/db/System/name");
        name.setValue("Front desk");
        dataManager.set(name);
        // Commit is needed: after the restart below, only the committed database is reloaded, so a
        // set value that is not committed would not be read back.
        dataManager.commit();
        dataManager.disconnect();

        // The library restarts: the system reloads its committed database from the working folder
        TSSystemsManager.shutdown();
        NewDataManager other = new NewDataManager();
        // Connecting by host and port finds only a configured endpoint.
        assertTrue(other.connect(SimFramework.HOST, SimFramework.PORT));
        assertEquals("Front desk", other.get("/db/System/name"));
        other.disconnect();
    }
}
