package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.FileLoaderProgressIndication;

/**
 * FileLoader that downloads "CONFIG" (op 7) into the destination file (NameObj value =
 * destination path), reporting through the progress callback.
 */
public class ConfigDownloader extends FileLoader {

    public ConfigDownloader(Integer systemId, String filePath, FileLoaderProgressIndication progress) {
        super(systemId, filePath, progress);
        // NOT YET IMPLEMENTED
    }

    public void doFile() {
        // NOT YET IMPLEMENTED
    }
}
