package SytaLor.Actions.ActionHelpTopics;

import ObteTo.EventTypes.Event;

import SytaLor.Actions.BaseAction;

import Utils.GUIUtils.HelpBorder;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Opens the help contents.
 * <p>
 * The contents page is the file named by the Phoenix key Help_Contents (relative to the
 * working directory, as the Help_* pages of the panels); it is shown as the panels' help
 * icon shows a page (HelpBorder.openHelp).
 */
public class ActionHelpTopics extends BaseAction {

    public ActionHelpTopics(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // The key's value is a page path relative to the working directory. The job ends right
        // after opening and does not wait for the page.
        HelpBorder.openHelp(properties.getValueFromKey("Help_Contents"));
        actionDone();
    }
}
