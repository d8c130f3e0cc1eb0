/*
 * Tests NewDataManager against the simulated system at SimFramework.HOST:PORT, which the class
 * rule runs in a fresh temporary folder shared by both tests. The first test finds the system by
 * autodiscovery, then commits a new name, shuts the communication library down and reads the name
 * back through a second manager that connects by address. The second test commits a password and
 * wraps the connected manager in TSPropertiesImpl with one in-service box, whose firmware fields
 * are read from the system. It then checks both a right and a wrong password.
 */
package com.welvotor.phoenix.data.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemsManager;
import com.welvotor.phoenix.data.BoxOperState;
import com.welvotor.phoenix.data.DataEntry;
import com.welvotor.phoenix.data.TSBox;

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
        // Exactly one system, the simulated one, must be detected.
        assertEquals(1, dataManager.getDetectedSystems().size());
        TSSystem system = dataManager.getDetectedSystems().values().iterator().next();
        assertEquals("127.0.0.1:9393", system.getConnectionInfo());

        dataManager.connect(system);
        assertEquals("TS System", dataManager.get("/db/System/name"));
        DataEntry name = new DataEntry("/db/System/name");
        name.setValue("Front desk");
        dataManager.set(name);
        // The value is committed before disconnecting, so the reloaded database already contains
        // it.
        dataManager.commit();
        dataManager.disconnect();

        // The library restarts: the system reloads its committed database from the working folder
        TSSystemsManager.shutdown();
        NewDataManager other = new NewDataManager();
        // The new manager skips discovery and connects by host and port; the call returns true on
        // success.
        assertTrue(other.connect(SimFramework.HOST, SimFramework.PORT));
        assertEquals("Front desk", other.get("/db/System/name"));
        other.disconnect();
    }

    @Test
    public void passwordCheckSendsThePassword() throws Exception {
        NewDataManager dataManager = new NewDataManager();
        assertTrue(dataManager.connect(SimFramework.HOST, SimFramework.PORT));
        DataEntry password = new DataEntry("/db/System/password");
        password.setValue("1234");
        dataManager.set(password);
        dataManager.commit();

        TSBox box = new TSBox(1);
        box.setOperState(BoxOperState.IN_SERVICE);
        box.setFirmwareVerMajor(dataManager.get("/db/platform/box[1]/firmwareVerMajor"));
        box.setFirmwareVerMinor(dataManager.get("/db/platform/box[1]/firmwareVerMinor"));
        box.setFirmwareBuild(dataManager.get("/db/platform/box[1]/firmwareBuild"));
        TSPropertiesImpl passwordCheck = new TSPropertiesImpl(dataManager);
        // Box 1 is marked as connected before it is added, and it matches the number given to the
        // TSBox.
        passwordCheck.setConnectedBox(1);
        passwordCheck.addBox(box);
        assertEquals("6.20.005", passwordCheck.getFirmwareVersion());
        // The committed password "1234" is accepted and a different one is rejected.
        assertTrue(passwordCheck.checkPassword("1234"));
        assertFalse(passwordCheck.checkPassword("4321"));
        dataManager.disconnect();
    }
}
