package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseWarningDialog;

/**
 * Message box (BaseWarningDialog) clone of the present NoAuthUserDialog: warning about the
 * chosen IP-phone location.
 */
public class LocationWarningDialog extends BaseWarningDialog {

    public LocationWarningDialog() {
        // NOT YET IMPLEMENTED
    }
}
