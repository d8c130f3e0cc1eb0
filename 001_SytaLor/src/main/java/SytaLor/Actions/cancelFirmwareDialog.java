package SytaLor.Actions;

import ObvoLor.BaseWarningDialog;

/**
 * Message box: the firmware load cannot be cancelled now (lower-case name as written at
 * ActionUpdateFirmwarePopUp.java:1316).
 */
public class cancelFirmwareDialog extends BaseWarningDialog {

    public cancelFirmwareDialog() {
        // NOT YET IMPLEMENTED
    }
}
