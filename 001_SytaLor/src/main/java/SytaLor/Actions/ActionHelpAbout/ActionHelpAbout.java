/*
 * Shows the about dialog over the application frame. actionDone is deferred until that dialog's
 * window is closed.
 */
package SytaLor.Actions.ActionHelpAbout;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JMenuItem;

/**
 * new ActionHelpAboutDialog(frame).setVisible(true).
 * <p>
 * The dialog is not modal: the job ends when it is closed.
 */
public class ActionHelpAbout extends BaseAction {

    public ActionHelpAbout(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        ActionHelpAboutDialog dialog = new ActionHelpAboutDialog(EvnoVel_2.getFwImplObj().getApplicationFrame());
        // The dialog is not modal, so setVisible returns at once. The listener is attached before
        // showing, and actionDone runs from windowClosed, which fires when the dialog is disposed.
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent event) {
                actionDone();
            }
        });
        dialog.setVisible(true);
    }
}
