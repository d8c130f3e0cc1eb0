package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseWarningDialog;

/**
 * Message box (BaseWarningDialog) clone of the present NoAuthUserDialog: dynamic WAN IP
 * without FQDN.
 */
public class FQDNWarningDialog extends BaseWarningDialog {

    public FQDNWarningDialog() {
        // NOT YET IMPLEMENTED
    }
}
