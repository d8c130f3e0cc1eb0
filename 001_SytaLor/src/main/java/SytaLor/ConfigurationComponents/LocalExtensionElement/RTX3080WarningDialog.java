package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseWarningDialog;

/**
 * Message box (BaseWarningDialog) clone of the present NoAuthUserDialog: warning about
 * choosing the RTX-3080 handset.
 */
public class RTX3080WarningDialog extends BaseWarningDialog {

    public RTX3080WarningDialog() {
        // NOT YET IMPLEMENTED
    }
}
