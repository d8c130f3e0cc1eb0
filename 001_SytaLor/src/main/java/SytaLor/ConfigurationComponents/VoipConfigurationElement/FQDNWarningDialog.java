package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import SytaLor.ConfigurationComponents.CommonPanels.MessageBoxDialog;

/**
 * Warning message box (MessageBoxDialog): dynamic WAN IP without FQDN.
 */
public class FQDNWarningDialog extends MessageBoxDialog {

    /** Creates new form FQDNWarningDialog */
    public FQDNWarningDialog() {
        // The title, icon and message key are fixed, so the dialog takes no arguments.
        super(WARNING_TITLE, WARNING_ICON, "WarningDialog_VoIP_DynamicIPNoFQDN");
    }
}
