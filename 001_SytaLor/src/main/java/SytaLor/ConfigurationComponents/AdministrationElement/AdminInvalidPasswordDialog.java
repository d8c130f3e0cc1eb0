package SytaLor.ConfigurationComponents.AdministrationElement;

import SytaLor.ConfigurationComponents.CommonPanels.MessageBoxDialog;

/**
 * Error message box (MessageBoxDialog): the password must have at least 4 digits.
 */
public class AdminInvalidPasswordDialog extends MessageBoxDialog {

    /** Creates new form AdminInvalidPasswordDialog */
    public AdminInvalidPasswordDialog() {
        // Error title and icon; the message comes from the key passed last.
        super(ERROR_TITLE, ERROR_ICON, "ErrorDialog_Admin_InvalidPassword");
    }
}
