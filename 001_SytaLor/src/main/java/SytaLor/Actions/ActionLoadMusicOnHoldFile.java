package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/*
 * Class used to call the Load Music on Hold GUI
 * This should be called by the control menu.
 * It will determine the system ID
 */
public class ActionLoadMusicOnHoldFile extends BaseAction {
    // User attempted to perform action
    private boolean isOK = true;

    // Reference to the framework content pane
    private Component mainComponent = EvnoVel_2.getFwImplObj().getFrameworkContentPane();

    /**
     * Constructor for ActionLoadMusicOnHoldFile
     *
     * @param menuItem    Menu Item
     */
    public ActionLoadMusicOnHoldFile(JMenuItem menuItem) {
        super(menuItem);
    }

    public void actionPerformed(ActionEvent ae) {
        // Get the system id
        Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();

        // With no system ID no dialog opens and isOK keeps its previous value, which is true
        // before any dialog has run.
        if (systemID != null) {
            // Show the load music on hold dialog, this method ensures the file is correct before loading
            isOK = new ActionLoadAudioFilePopUp(EvnoVel_2.getFwImplObj().getApplicationFrame(),
                systemID,
                properties.getValueFromKey("LOAD_MOH"),
                ActionLoadAudioFilePopUp.LOAD_MOH).isOK();
        }

        // Reached on both paths, so the action is finished even when no dialog was shown.
        actionDone();
    }

    public void handleEvent(Event event) {
    }

    /*
     * Did user attempt to perform action?
     *
     * @return attempted?
     */
    public boolean isOK() {
        // Reflects only the most recent dialog shown.
        return isOK;
    }
}
