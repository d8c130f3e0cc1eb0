package SytaLor.ConfigurationComponents.VoipNumbersElement;

import SytaLor.ConfigurationComponents.CommonPanels.MessageBoxDialog;

/**
 * Error message box (MessageBoxDialog) in the look of the present DuplicateAuthUserDialog
 * (no icon before the message, OK button): the VoIP number is already used.
 */
public class DuplicateNumberDialog extends MessageBoxDialog {

    /** Creates new form DuplicateNumberDialog */
    public DuplicateNumberDialog() {
        // The null icon argument gives a message with no leading icon, matching
        // DuplicateAuthUserDialog.
        super(ERROR_TITLE, ERROR_ICON, null, "ErrorDialog_VoIPNumber_Duplicate", "Button_OK", 356);
    }
}
