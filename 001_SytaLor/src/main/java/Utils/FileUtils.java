package Utils;

import java.io.File;
import java.util.logging.Logger;

/**
 * Singleton; removeDir(File) deletes recursively (same as
 * com.welvotor.util.FileHelper.recursiveDeleteFile).
 */
public class FileUtils {

    private static final Logger logger = Logger.getLogger(FileUtils.class.getName());

    private static final FileUtils instance = new FileUtils();

    private FileUtils() {
    }

    public static FileUtils getInstance() {
        return instance;
    }

    /** Deletes the file, or the directory with all it contains; a missing one is ignored. */
    public void removeDir(File dir) {
        // listFiles() is null for a plain file or a missing path, which ends the recursion there.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                removeDir(child);
            }
        }
        // Children are deleted first because a non-empty directory cannot be deleted. A failed
        // delete is only logged.
        if (dir.exists() && !dir.delete()) {
            logger.warning("Cannot delete " + dir);
        }
    }
}
