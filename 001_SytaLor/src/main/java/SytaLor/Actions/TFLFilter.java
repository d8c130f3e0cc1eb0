package SytaLor.Actions;

import java.io.File;
import java.util.ResourceBundle;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter: directories and *.tfl.
 */
public class TFLFilter extends FileFilter {

    private static final String EXTENSION = ".tfl";

    public TFLFilter() {
    }

    /** Directories (to browse) and firmware files whose name ends with .tfl in any case. */
    public boolean accept(File file) {
        // The extension test only lowers the file name; EXTENSION is already lower case.
        return file.isDirectory() || file.getName().toLowerCase().endsWith(EXTENSION);
    }

    public String getDescription() {
        // Looked up on each call. A missing key throws MissingResourceException.
        return ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("FileFilter_TFL");
    }
}
