package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Dead menu branch MenuItem_ToolBar: toggles the tool bar (there is none; no-op).
 */
public class ToolbarAction extends BaseAction {

    public ToolbarAction(JMenuItem item) {
        super((JComponent) null);
        // NOT YET IMPLEMENTED
    }

    public void actionPerformed(ActionEvent e) {
        // NOT YET IMPLEMENTED
    }

    public void handleEvent(Event event) {
        // NOT YET IMPLEMENTED
    }
}
