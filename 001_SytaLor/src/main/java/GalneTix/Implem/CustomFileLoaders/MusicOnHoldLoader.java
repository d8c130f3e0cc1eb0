package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.FileLoaderProgressIndication;

/**
 * FileLoader that uploads "MOH 1" → /db/musicOnHold/files/entry[1]/musicOnHoldFile,
 * reporting through the progress callback.
 */
public class MusicOnHoldLoader extends FileLoader {

    public MusicOnHoldLoader(Integer systemId, String filePath, FileLoaderProgressIndication progress) {
        super(systemId, filePath, progress);
        // NOT YET IMPLEMENTED
    }

    public void doFile() {
        // NOT YET IMPLEMENTED
    }
}
