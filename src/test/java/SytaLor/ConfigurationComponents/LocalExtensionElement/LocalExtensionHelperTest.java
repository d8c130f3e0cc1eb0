package SytaLor.ConfigurationComponents.LocalExtensionElement;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ValmeRa.SimFramework;
import ValmeRa.SimJobs;

/**
 * Default line appearance, as the Default button of the line-appearance dialog and a change
 * of phone model store it, against the simulated system 127.0.0.1:9393.
 */
public class LocalExtensionHelperTest {

    /** An LG-Nortel 8830 with its two expansion modules has 24 + 2 × 20 keys: all 64 get a value. */
    @Test
    public void defaultLineAppearanceCoversEveryKey() throws Exception {
        Integer id = SimJobs.connectSimulatedSystem(SimFramework.start());
        List<NameVal> extension = new ArrayList<NameVal>();
        extension.add(new NameVal(LocalExtensionHelper.LOCAL_EXT_ID, "1"));
        extension.add(new NameVal(LocalExtensionHelper.LOCAL_EXT_BOX_ID, "1"));

        GuiDataEntry[] keys = LocalExtensionHelper.getDefaultLineAppearanceBunch(id, "LG-NORTEL-8830", extension).getEntries();

        assertEquals(64, keys.length);
        List<NameVal> last = new ArrayList<NameVal>(keys[63].getContextCollection());
        assertEquals("64", last.get(last.indexOf(new NameVal("localExtLineAppearanceKeyId"))).getValue());
        assertEquals("", keys[63].getAttributeValue());
    }
}
