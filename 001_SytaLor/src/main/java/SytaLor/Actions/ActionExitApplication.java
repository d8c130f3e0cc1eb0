package SytaLor.Actions;

import BootUp.MgmtSysMain;

import ObteTo.EventTypes.Event;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * MgmtSysMain.getMainFrame().dispose() (the whole exit dialogue is there): asks to save the
 * pending changes first, unlocks the system and exits; the menu item is enabled again when
 * the exit is cancelled.
 */
public class ActionExitApplication extends BaseAction {

    public ActionExitApplication(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // All exit handling, the save question included, runs inside the frame's dispose.
        MgmtSysMain.getMainFrame().dispose();
        actionDone();
    }
}
