package SytaLor.Actions;

import java.io.File;
import java.util.ResourceBundle;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter: directories and *.wav.
 */
public class WAVFilter extends FileFilter {

    private static final String EXTENSION = ".wav";

    public WAVFilter() {
    }

    /** Directories (to browse) and audio files whose name ends with .wav in any case. */
    public boolean accept(File file) {
        // Lower-casing first lets names like FILE.WAV match; directories must pass so the chooser
        // can still open them.
        return file.isDirectory() || file.getName().toLowerCase().endsWith(EXTENSION);
    }

    public String getDescription() {
        return ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("FileFilter_WAV");
    }
}
