package SytaLor.ConfigurationComponents.LocalExtensionElement;

import SytaLor.ConfigurationComponents.CommonPanels.MessageBoxDialog;

/**
 * Warning message box (MessageBoxDialog): warning about choosing the RTX-3080 handset.
 */
public class RTX3080WarningDialog extends MessageBoxDialog {

    /** Creates new form RTX3080WarningDialog */
    public RTX3080WarningDialog() {
        // The message is the Phoenix text of WarningDialog_IPExtension_RTX3080, with the warning
        // title and icon of MessageBoxDialog.
        super(WARNING_TITLE, WARNING_ICON, "WarningDialog_IPExtension_RTX3080");
    }
}
