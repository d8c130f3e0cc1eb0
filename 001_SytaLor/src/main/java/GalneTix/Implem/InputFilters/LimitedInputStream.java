package GalneTix.Implem.InputFilters;

import java.io.FilterInputStream;
import java.io.InputStream;
import GalneTix.Interf.FileLoaderProgressIndication;

/**
 * FilterInputStream reporting ProgressUpdate(read, total, label) and pausing while
 * progress.checkRead() is false.
 */
public class LimitedInputStream extends FilterInputStream {

    public LimitedInputStream(InputStream in) {
        super(in);
        // NOT YET IMPLEMENTED
    }

    public LimitedInputStream(InputStream in, FileLoaderProgressIndication progress, String label) {
        super(in);
        // NOT YET IMPLEMENTED
    }
}
