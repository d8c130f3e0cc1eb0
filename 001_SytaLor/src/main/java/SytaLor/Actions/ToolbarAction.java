package SytaLor.Actions;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;

/**
 * Dead menu branch MenuItem_ToolBar: toggles the tool bar (there is none; no-op).
 */
public class ToolbarAction extends BaseAction {

    public ToolbarAction(JMenuItem item) {
        super(item);
    }

    /**
     * Still ends with actionDone(), like StatusBarAction, although nothing is toggled.
     */
    public void actionPerformed(ActionEvent e) {
        // The main frame has no tool bar: nothing to toggle
        actionDone();
    }

    public void handleEvent(Event event) {
    }
}
