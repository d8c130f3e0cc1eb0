package SytaLor.Actions;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter: directories and *.tfl.
 */
public class TFLFilter extends FileFilter {

    public TFLFilter() {
        // NOT YET IMPLEMENTED
    }

    public boolean accept(File file) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public String getDescription() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
