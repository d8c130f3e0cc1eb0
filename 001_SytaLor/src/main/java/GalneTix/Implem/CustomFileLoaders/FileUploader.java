package GalneTix.Implem.CustomFileLoaders;

import java.io.File;
import java.io.IOException;
import GalneTix.Interf.FileLoaderProgressIndication;

/**
 * FileLoader base of upload loaders: doFile() opens the file (open() = openRead), calls
 * loadFile(), then waits for the FileLoaderObserver result.
 */
public abstract class FileUploader extends FileLoader {

    protected FileUploader(Integer systemId, File file, FileLoaderProgressIndication progress) {
        super(systemId, file, progress);
        // NOT YET IMPLEMENTED
    }

    protected void open() throws IOException {
        // NOT YET IMPLEMENTED
    }

    public abstract void loadFile() throws Exception;

    public void doFile() throws Exception {
        // NOT YET IMPLEMENTED
    }
}
