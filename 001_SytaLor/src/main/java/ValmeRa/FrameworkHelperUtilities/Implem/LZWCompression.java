package ValmeRa.FrameworkHelperUtilities.Implem;

import java.io.File;

/**
 * Self-consistent archive format: compressFiles packs every file of dir into an LZW-
 * compressed archive (the key string is stored/used as a seed); decompressSpecificFile
 * extracts one member into outDir; DeCompress.recursiveFileDelete deletes a tree.
 */
public class LZWCompression {

    public static void compressFiles(String archivePath, String seed, String directory) throws Exception {
        // NOT YET IMPLEMENTED
    }

    public static void decompressSpecificFile(String archivePath, String directory, String name) throws Exception {
        // NOT YET IMPLEMENTED
    }

    /**
     * Missing type.
     */
    public static class DeCompress {

        public static void recursiveFileDelete(File file) {
            // NOT YET IMPLEMENTED
        }
    }
}
