/*
 * Connects through the data manager with auto-discovery and checks what
 * TSSystemHelper.getActiveBoxes reports for the simulator seed. The seed holds one unit with four
 * active lines, of which only the first two are calibrated. The unit's id, address and region are
 * checked too.
 */
package com.welvotor.mls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvotor.phoenix.data.impl.NewDataManager;

import ValmeRa.SimFramework;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/** Connecting as the Line Optimizer does lists the units and lines of the simulator seed. */
public class TSSystemHelperTest {

    /** The simulated systems of this class work in a fresh temporary folder. */
    @ClassRule
    public static final ExternalResource SIMULATOR = SimFramework.freshSimulator();

    @Test
    public void activeBoxesListUnitsAndLinesOfTheSeed() throws Exception {
        NewDataManager dataManager = new NewDataManager();
        dataManager.enableAutoDiscovery(2);
        // iterator().next() throws NoSuchElementException if discovery found no system, which
        // fails the test here.
        dataManager.connect(dataManager.getDetectedSystems().values().iterator().next());

        List<TSBox> boxes = TSSystemHelper.getActiveBoxes(dataManager);
        assertEquals(1, boxes.size());
        TSBox box = boxes.get(0);
        assertEquals(1, box.getBoxId());
        assertEquals("127.0.0.1", box.getIPAddress());
        assertEquals("NA", box.getRegion());
        assertArrayEquals(new Integer[] {1, 2, 3, 4}, box.getActivePSTNLines());
        assertTrue(box.isLineCalibrated(1));
        assertTrue(box.isLineCalibrated(2));
        assertFalse(box.isLineCalibrated(3));
        assertFalse(box.isLineCalibrated(4));
        dataManager.disconnect();
    }
}
