package SytaLor.Actions.ActionOpenNewTemplate;

import ObteTo.EventTypes.Event;

import SytaLor.Actions.ActionOpenConfigFile.ActionOpenConfigFile;
import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import javax.swing.JMenuItem;

/**
 * Copies the default template file and opens it as ActionOpenConfigFile does (state 102).
 * <p>
 * The default template is the class path resource {@link #TEMPLATE_RESOURCE}; the copy is
 * the working-directory file {@link #NEW_CONFIGURATION_FILE} (replaced each time).
 */
public class ActionOpenNewTemplate extends BaseAction {

    /** Class path resource of the default template. */
    public static final String TEMPLATE_RESOURCE = "/Templates/DefaultTemplate.tsd";

    /** Working-directory file the template is copied to and opened from. */
    public static final String NEW_CONFIGURATION_FILE = "Data/NewConfiguration.tsd";

    public ActionOpenNewTemplate(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // A relative path, so it resolves against the working directory.
        File copy = new File(NEW_CONFIGURATION_FILE);
        try {
            InputStream template = ActionOpenNewTemplate.class.getResourceAsStream(TEMPLATE_RESOURCE);
            if (template == null) {
                throw new Exception("Template " + TEMPLATE_RESOURCE + " not on the class path");
            }
            // Creates the Data folder if it is missing. The result is not checked; a failure
            // surfaces in Files.copy.
            copy.getAbsoluteFile().getParentFile().mkdirs();
            // REPLACE_EXISTING overwrites the previous copy, so each new configuration starts from
            // the template. Files.copy leaves the stream open, so it is closed below.
            Files.copy(template, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            template.close();
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "ActionOpenNewTemplate: copy failed", ex);
            new GenericErrorDialog("ERROR_LOADFILE").setVisible(true);
            actionDone();
            return;
        }
        // The cast chooses the JMenuItem constructor; a bare null would be ambiguous. Unlike
        // ActionOpenTemplate, there is no chooser and no upgrade.
        new ActionOpenConfigFile((JMenuItem) null, copy.getAbsolutePath()).actionPerformed(copy.getAbsolutePath());
        actionDone();
    }
}
