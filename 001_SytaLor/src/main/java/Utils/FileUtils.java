package Utils;

import java.io.File;

/**
 * Singleton; removeDir(File) deletes recursively (same as
 * com.welvotor.util.FileHelper.recursiveDeleteFile).
 */
public class FileUtils {

    public static FileUtils getInstance() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void removeDir(File dir) {
        // NOT YET IMPLEMENTED
    }
}
