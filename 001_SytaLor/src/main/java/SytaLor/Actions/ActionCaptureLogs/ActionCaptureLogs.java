/*
 * Menu action that opens the log-capture pop-up, owned by the frame that holds the framework
 * content pane, then calls actionDone.
 */
package SytaLor.Actions.ActionCaptureLogs;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * new ActionCaptureLogsPopUp(frame) (shows itself).
 */
public class ActionCaptureLogs extends BaseAction {

    public ActionCaptureLogs(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // getFrameForComponent climbs to the enclosing Frame. If there is none, it falls back to
        // Swing's shared owner frame.
        new ActionCaptureLogsPopUp(JOptionPane.getFrameForComponent(EvnoVel_2.getFwImplObj().getFrameworkContentPane()));
        actionDone();
    }
}
