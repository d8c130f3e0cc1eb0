package SytaLor.Actions.ActionSaveConfig;

import java.awt.Frame;
import ObvoLor.BaseDialog;

/**
 * Modal save-progress dialog shown from a worker thread; setActionError shows the text and a
 * Close button; disposed by the action. Public: also used by ActionSaveConfigToFile.
 */
public class ActionSaveConfigProgressPopUp extends BaseDialog {

    public ActionSaveConfigProgressPopUp(Frame owner) {
        // NOT YET IMPLEMENTED
    }

    public void setActionError(String message) {
        // NOT YET IMPLEMENTED
    }
}
