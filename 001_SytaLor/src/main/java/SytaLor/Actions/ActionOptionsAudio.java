/*
 * Opens a SystemSettingsPopUp with two settings of the system's PA output, then reports the action
 * done.
 */
package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Options > PA output: what the paging output plays and its volume.
 */
public class ActionOptionsAudio extends BaseAction {

    public ActionOptionsAudio(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // Each Setting takes a name, a /db path, a label key and then the text keys of its
        // choices: two for the source and five for the volume.
        new SystemSettingsPopUp("OPT_PA_DialogTitle", "OPT_PA_Panel", "Help_Options_PAOutput",
                new SystemSettingsPopUp.Setting("SystemPaOutputSource", "/db/System/paOutput/source", "OPT_PA_Source", "PA_SOURCE_PAGES", "PA_SOURCE_PAGES_MUSIC"),
                new SystemSettingsPopUp.Setting("SystemPaOutputVolume", "/db/System/paOutput/volume", "OPT_PA_Volume", "VOL_LOUDEST", "VOL_LOUDER", "VOL_DEFAULT", "VOL_QUIETER", "VOL_QUIETEST")).setVisible(true);
        // Runs once setVisible(true) on the popup has returned.
        actionDone();
    }
}
