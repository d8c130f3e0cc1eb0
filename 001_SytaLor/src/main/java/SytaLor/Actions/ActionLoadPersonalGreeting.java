package SytaLor.Actions;

import java.awt.event.ActionEvent;
import java.util.Collection;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;

/**
 * ActionLoadAudioFilePopUp(frame, id, title, LOAD_PG, greeting data) for the mailbox given
 * by prefix + context.
 */
public class ActionLoadPersonalGreeting extends BaseAction {

    public ActionLoadPersonalGreeting(JMenuItem source, String vmPrefix, Collection<NameVal> mailboxContext) {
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
