package SytaLor.Actions.ActionSaveConfigToWelvoTor;

import java.awt.Frame;
import ObvoLor.BaseDialog;

/**
 * Modal progress of the save-to-system copy; setActionProgress(100,100) means finished;
 * setActionError shows the text.
 */
public class ActionSaveConfigToWelvoTorProgressPopUp extends BaseDialog {

    public ActionSaveConfigToWelvoTorProgressPopUp(Frame owner) {
        // NOT YET IMPLEMENTED
    }

    public void setActionError(String message) {
        // NOT YET IMPLEMENTED
    }

    public void setActionProgress(int current, int total) {
        // NOT YET IMPLEMENTED
    }
}
