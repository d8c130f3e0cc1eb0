package SytaLor.ConfigurationComponents.VoipNumbersElement;

import ObvoLor.BaseErrorDialog;

/**
 * Message box (BaseErrorDialog) clone of the present DuplicateAuthUserDialog: the VoIP
 * number is already used.
 */
public class DuplicateNumberDialog extends BaseErrorDialog {

    public DuplicateNumberDialog() {
        // NOT YET IMPLEMENTED
    }
}
