/*
 * Archives a folder holding a small repetitive XML file and 100000 random bytes in a subfolder,
 * extracts each member by its bare file name into another folder and checks that the bytes match
 * exactly, then deletes the output folder.
 */
package ValmeRa.FrameworkHelperUtilities.Implem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * LZWCompression: the archive of the generated IP-phone files (IPPhoneConfigController).
 */
public class LZWCompressionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void oneMemberComesBackUnchanged() throws Exception {
        File dir = folder.newFolder("GeneratedIPPhoneFiles");
        byte[] xml = "<a><b>abababababababab</b><b>abababab</b></a>".getBytes(StandardCharsets.UTF_8);
        byte[] binary = new byte[100000];
        // Seed 7 gives the same bytes on every run, so a failure can be reproduced.
        new Random(7).nextBytes(binary);
        Files.write(new File(dir, "IPPhoneConfig.xml").toPath(), xml);
        new File(dir, "sub").mkdir();
        Files.write(new File(dir, "sub/phone.cfg").toPath(), binary);
        String archive = new File(folder.getRoot(), "IPPhoneConfig.dat").getPath();

        LZWCompression.compressFiles(archive, "12345", dir.getPath());
        File out = new File(folder.getRoot(), "oldXML");
        LZWCompression.decompressSpecificFile(archive, out.getPath(), "IPPhoneConfig.xml");
        // The member stored under sub is asked for by its name alone, and the assertion below
        // reads it directly from out, not from a sub folder.
        LZWCompression.decompressSpecificFile(archive, out.getPath(), "phone.cfg");

        assertArrayEquals(xml, Files.readAllBytes(new File(out, "IPPhoneConfig.xml").toPath()));
        assertArrayEquals(binary, Files.readAllBytes(new File(out, "phone.cfg").toPath()));
        // Deletes the folder together with the files extracted into it; the assertion checks
        // nothing is left.
        LZWCompression.DeCompress.recursiveFileDelete(out);
        assertFalse(out.exists());
    }
}
