package SytaLor.Actions.ActionHelpTopics;

import ObteTo.EventTypes.Event;

import SytaLor.Actions.BaseAction;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Level;

import javax.swing.JMenuItem;

/**
 * Opens the help contents (help files are not in the repository).
 * <p>
 * The contents page is the file named by the Phoenix key Help_Contents (relative to the
 * working directory, as the Help_* pages of the panels); it is shown in the browser. A
 * missing page or browser is logged.
 */
public class ActionHelpTopics extends BaseAction {

    public ActionHelpTopics(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        File page = new File(properties.getValueFromKey("Help_Contents"));
        try {
            if (!page.exists()) {
                logger.warning("Help contents not found: " + page.getAbsolutePath());
            } else if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                logger.warning("No browser to show the help contents " + page.getAbsolutePath());
            } else {
                Desktop.getDesktop().browse(page.toURI());
            }
        } catch (Exception ex) {
            logger.log(Level.WARNING, "Cannot open the help contents " + page.getAbsolutePath(), ex);
        }
        actionDone();
    }
}
