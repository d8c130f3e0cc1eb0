package SytaLor.ConfigurationComponents.VoipNumbersElement;

import ObvoLor.BaseErrorDialog;

/**
 * Message box (BaseErrorDialog) clone of the present NoAuthUserDialog: no VoIP number
 * entered.
 */
public class NoVoipNumberDialog extends BaseErrorDialog {

    public NoVoipNumberDialog() {
        // NOT YET IMPLEMENTED
    }
}
