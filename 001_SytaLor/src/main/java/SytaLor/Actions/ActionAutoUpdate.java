package SytaLor.Actions;

import BootUp.AutoUpdateDialog;

import ObteTo.EventTypes.Event;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Opens new AutoUpdateDialog() (it shows itself when an update is available).
 */
public class ActionAutoUpdate extends BaseAction {

    public ActionAutoUpdate(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // Only constructed here; the dialog itself decides whether it shows.
        new AutoUpdateDialog();
        actionDone();
    }
}
