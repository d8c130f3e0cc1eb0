package SytaLor.ConfigurationComponents.AdministrationElement;

import ObvoLor.BaseErrorDialog;

/**
 * Message box (BaseErrorDialog) clone of the present NoAuthUserDialog: the password must
 * have at least 4 digits.
 */
public class AdminInvalidPasswordDialog extends BaseErrorDialog {

    public AdminInvalidPasswordDialog() {
        // NOT YET IMPLEMENTED
    }
}
