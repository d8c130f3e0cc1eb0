package SytaLor.ConfigurationComponents.ARSElement;

import ObvoLor.BaseWarningDialog;

/**
 * Message box (BaseWarningDialog) clone of the present NoAuthUserDialog: the ARS entry
 * matches an emergency number.
 */
public class EmergencyNumberWarningDialog extends BaseWarningDialog {

    public EmergencyNumberWarningDialog() {
        // NOT YET IMPLEMENTED
    }
}
