package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

import java.io.File;
import javax.swing.filechooser.FileFilter;

import Utils.PropertiesUtils;

/**
 * File chooser filter for line-appearance template files: directories, *.TEMPLATE (the
 * extension AbstractWelvotorLADialog appends when saving a name this filter rejects) and
 * *.xml (the content of a template is XML). Extensions are compared without case.
 */
public class LATemplateFilter extends FileFilter {

    private final PropertiesUtils properties;

    public LATemplateFilter() {
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
    }

    public boolean accept(File file) {
        // Directories always pass, so the user can move between folders.
        if (file.isDirectory()) {
            return true;
        }
        // Lower-casing makes the test case-insensitive, so "A.TEMPLATE" and "b.XML" both pass.
        String name = file.getName().toLowerCase();
        return name.endsWith(".template") || name.endsWith(".xml");
    }

    public String getDescription() {
        // The description shown in the chooser is the Phoenix text of
        // LINE_APPEARANCE_TEMPLATE_FILES.
        return properties.getValueFromKey("LINE_APPEARANCE_TEMPLATE_FILES");
    }
}
