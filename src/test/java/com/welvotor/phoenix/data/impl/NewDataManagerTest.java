package com.welvotor.phoenix.data.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemsManager;
import com.welvotor.phoenix.data.DataEntry;

import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Line Optimizer's data manager against the simulated system of the default setting. */
public class NewDataManagerTest {

    @BeforeClass
    public static void freshSimulator() throws Exception {
        TSSystemsManager.shutdown();
        System.setProperty("welvotor.sim.workdir", Files.createTempDirectory("welvotor-sim").toString());
    }

    @AfterClass
    public static void stopSimulator() {
        TSSystemsManager.shutdown();
    }

    @Test
    public void committedValueIsReadByANewConnection() throws Exception {
        NewDataManager dataManager = new NewDataManager();
        dataManager.enableAutoDiscovery(2);
        assertEquals(1, dataManager.getDetectedSystems().size());
        TSSystem system = dataManager.getDetectedSystems().values().iterator().next();
        assertEquals("127.0.0.1:9393", system.getConnectionInfo());

        dataManager.connect(system);
        assertEquals("TS System", dataManager.get("/db/System/name"));
        DataEntry name = new DataEntry("/db/System/name");
        name.setValue("Front desk");
        dataManager.set(name);
        dataManager.commit();
        dataManager.disconnect();

        // The library restarts: the system reloads its committed database from the working folder
        TSSystemsManager.shutdown();
        NewDataManager other = new NewDataManager();
        assertTrue(other.connect("127.0.0.1", 9393));
        assertEquals("Front desk", other.get("/db/System/name"));
        other.disconnect();
    }
}
