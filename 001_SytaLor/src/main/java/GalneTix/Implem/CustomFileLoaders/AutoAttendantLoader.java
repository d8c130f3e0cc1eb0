package GalneTix.Implem.CustomFileLoaders;

import GalneTix.Interf.FileLoaderProgressIndication;

/**
 * FileLoader that uploads "AutoAttendant n" (slot 1-9) → /db/System/ogm[n], reporting
 * through the progress callback.
 */
public class AutoAttendantLoader extends FileLoader {

    public AutoAttendantLoader(Integer systemId, String filePath, int slot, FileLoaderProgressIndication progress) {
        super(systemId, filePath, progress);
        // NOT YET IMPLEMENTED
    }

    public void doFile() {
        // NOT YET IMPLEMENTED
    }
}
