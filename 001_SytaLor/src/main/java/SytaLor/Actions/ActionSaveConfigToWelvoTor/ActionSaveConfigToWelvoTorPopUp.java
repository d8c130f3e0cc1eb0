package SytaLor.Actions.ActionSaveConfigToWelvoTor;

import java.awt.Frame;
import ObvoLor.BaseDialog;

/**
 * Modal choice of the destination system among discovered systems; addLateSystem adds
 * systems discovered later (event 40001).
 */
public class ActionSaveConfigToWelvoTorPopUp extends BaseDialog {

    public ActionSaveConfigToWelvoTorPopUp(Frame owner) {
        // NOT YET IMPLEMENTED
    }

    public Integer getSystemId() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public boolean okPressed() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public void addLateSystem(Integer systemId) {
        // NOT YET IMPLEMENTED
    }
}
