/*
 * Toggles the visibility of each MgmtSysStatusBar placed directly in the main frame's content
 * pane. It then revalidates the pane so the layout adjusts, and calls actionDone whether or not a
 * main frame exists.
 */
package SytaLor.Actions;

import BootUp.MgmtSysMain;
import BootUp.MgmtSysStatusBar;

import ObteTo.EventTypes.Event;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * Dead menu branch MenuItem_StatusBar: toggles MgmtSysStatusBar visibility.
 */
public class StatusBarAction extends BaseAction {

    public StatusBarAction(JMenuItem item) {
        super(item);
    }

    public void actionPerformed(ActionEvent e) {
        JFrame frame = MgmtSysMain.getMainFrame();
        if (frame != null) {
            for (Component component : frame.getContentPane().getComponents()) {
                if (component instanceof MgmtSysStatusBar) {
                    component.setVisible(!component.isVisible());
                    // Lays out the content pane again so the other components take up or give back
                    // the status bar's space.
                    frame.getContentPane().validate();
                }
            }
        }
        actionDone();
    }

    /**
     * Events do not affect this action.
     */
    public void handleEvent(Event event) {
    }
}
