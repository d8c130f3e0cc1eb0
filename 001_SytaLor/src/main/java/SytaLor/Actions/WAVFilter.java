package SytaLor.Actions;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter: directories and *.wav.
 */
public class WAVFilter extends FileFilter {

    public WAVFilter() {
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
