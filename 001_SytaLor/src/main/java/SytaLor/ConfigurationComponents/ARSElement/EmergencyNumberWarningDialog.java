package SytaLor.ConfigurationComponents.ARSElement;

import SytaLor.ConfigurationComponents.CommonPanels.MessageBoxDialog;

/**
 * Warning message box (MessageBoxDialog): the ARS entry matches an emergency number.
 */
public class EmergencyNumberWarningDialog extends MessageBoxDialog {

    /** Creates new form EmergencyNumberWarningDialog */
    public EmergencyNumberWarningDialog() {
        // Warning title and icon; the message comes from the key
        // WarningDialog_ARS_EmergencyNumber.
        super(WARNING_TITLE, WARNING_ICON, "WarningDialog_ARS_EmergencyNumber");
    }
}
