package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseErrorDialog;

/**
 * Message box (BaseErrorDialog) clone of the present NoAuthUserDialog: no resource of the
 * chosen type is available (message key given).
 */
public class CallHandlingNoResourceDialog extends BaseErrorDialog {

    public CallHandlingNoResourceDialog(String messageKey) {
        // NOT YET IMPLEMENTED
    }
}
