package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for line-appearance template files (directories and *.xml).
 */
public class LATemplateFilter extends FileFilter {

    public LATemplateFilter() {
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
