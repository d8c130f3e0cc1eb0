package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Choose a prompt file and GalneTix.uploadPromptFile(systemId, file, slot, progress).
 */
public class ActionLoadPromptFile extends BaseAction {

    public ActionLoadPromptFile(JMenuItem source, int languageSlot) {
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
