package SytaLor.Actions.ActionOpenWelvoTor;

import ObvoLor.BaseWarningDialog;

/**
 * Message box with the given already-translated text
 * (WELVOTOR_LOCKED_WARNING[_IP/_USB/_HANDSET]).
 */
public class ActionOpenWelvotorSystemLockedPopUp extends BaseWarningDialog {

    public ActionOpenWelvotorSystemLockedPopUp(String message) {
        // NOT YET IMPLEMENTED
    }
}
