package SytaLor.Actions.ActionOpenWelvoTor;

import SytaLor.Actions.WarningMessagePopUp;

/**
 * Message box (WarningMessagePopUp) with the given already-translated text
 * (WELVOTOR_LOCKED_WARNING[_IP/_USB/_HANDSET]).
 */
public class ActionOpenWelvotorSystemLockedPopUp extends WarningMessagePopUp {

    public ActionOpenWelvotorSystemLockedPopUp(String message) {
        // Callers pass text already translated, one of the WELVOTOR_LOCKED_WARNING variants. Only
        // the WARNING key is fixed here.
        super("WARNING", message);
    }
}
