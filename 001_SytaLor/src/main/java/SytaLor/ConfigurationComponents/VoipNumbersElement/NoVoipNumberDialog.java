package SytaLor.ConfigurationComponents.VoipNumbersElement;

import SytaLor.ConfigurationComponents.CommonPanels.MessageBoxDialog;

/**
 * Error message box (MessageBoxDialog): no VoIP number entered.
 */
public class NoVoipNumberDialog extends MessageBoxDialog {

    /** Creates new form NoVoipNumberDialog */
    public NoVoipNumberDialog() {
        // This three-argument form passes only a title, an icon and a message key.
        super(ERROR_TITLE, ERROR_ICON, "ErrorDialog_VoIPNumber_NoNumber");
    }
}
