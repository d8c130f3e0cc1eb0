package SytaLor.ConfigurationComponents.LocalExtensionElement;

import SytaLor.ConfigurationComponents.CommonPanels.MessageBoxDialog;

/**
 * Warning message box (MessageBoxDialog): warning about the chosen IP-phone location.
 */
public class LocationWarningDialog extends MessageBoxDialog {

    /** Creates new form LocationWarningDialog */
    public LocationWarningDialog() {
        // The message is the Phoenix text of WarningDialog_IPExtension_Location, with the warning
        // title and icon of MessageBoxDialog.
        super(WARNING_TITLE, WARNING_ICON, "WarningDialog_IPExtension_Location");
    }
}
