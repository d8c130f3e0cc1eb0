package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.FileLoaderProgressIndication;

/**
 * FileLoader that uploads "CONFIG" → /db/System/configxml, reporting through the progress
 * callback.
 */
public class ConfigUploader extends FileLoader {

    public ConfigUploader(Integer systemId, String filePath, FileLoaderProgressIndication progress) {
        super(systemId, filePath, progress);
        // NOT YET IMPLEMENTED
    }

    public void doFile() {
        // NOT YET IMPLEMENTED
    }
}
