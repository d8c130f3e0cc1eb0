package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Mailbox status dialog (message counts) with the given help key.
 */
public class ActionVoicemailStatus extends BaseAction {

    public ActionVoicemailStatus(JMenuItem source, String helpKey) {
        super((JComponent) null);
        // NOT YET IMPLEMENTED
    }

    public ActionVoicemailStatus(JButton source, String helpKey) {
        super((JComponent) null);
        // NOT YET IMPLEMENTED
    }

    public void handleEvent(Event event) {
        // NOT YET IMPLEMENTED
    }

    public void actionPerformed(ActionEvent e) {
        // NOT YET IMPLEMENTED
    }
}
