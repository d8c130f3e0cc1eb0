/*
 * Builds a small element tree, writes it to bytes and reads it back, then checks that values, an
 * empty element and slash-separated path lookups survive the round trip.
 */
package ValmeRa.IPPhoneConfigController.Implem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * IPPhoneConfigElement: the element tree the IP-phone configuration and the region and
 * holiday files are written and read with.
 */
public class IPPhoneConfigElementTest {

    @Test
    public void writtenTreeReadsBackAndPathsResolve() throws Exception {
        IPPhoneConfigElement root = new IPPhoneConfigElement("com.welvotor.phone.WelvoTorInfo");
        root.addChild(new IPPhoneConfigElement("sysName", "Smith & Sons <HQ>"));
        IPPhoneConfigElement exts = new IPPhoneConfigElement("extInfos");
        root.addChild(exts);
        IPPhoneConfigElement ext = new IPPhoneConfigElement("com.welvotor.phone.ExtInfo");
        exts.addChild(ext);
        ext.addChild(new IPPhoneConfigElement("extNumber", "111"));
        ext.addChild(new IPPhoneConfigElement("phoneDescription"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        root.writeTree(out);
        IPPhoneConfigElement read = IPPhoneConfigElement.readTree(new ByteArrayInputStream(out.toByteArray()));

        assertEquals("Smith & Sons <HQ>", read.getChildByName("sysName").getValue());
        IPPhoneConfigElement number = IPPhoneConfigElement.pathLookup(
                "com.welvotor.phone.WelvoTorInfo/extInfos/com.welvotor.phone.ExtInfo/extNumber", read);
        assertEquals("111", number.getValue());
        assertEquals(2, read.getChildByName("extInfos").getChildren().get(0).getChildren().size());
        // A missing segment gives null, not an exception.
        assertNull(IPPhoneConfigElement.pathLookup("com.welvotor.phone.WelvoTorInfo/none", read));
        assertNull(IPPhoneConfigElement.pathLookup("other/sysName", read));
    }
}
