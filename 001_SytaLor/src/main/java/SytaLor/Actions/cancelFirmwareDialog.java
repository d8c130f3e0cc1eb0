package SytaLor.Actions;

import java.util.ResourceBundle;

/**
 * Message box (WarningMessagePopUp): the firmware load cannot be cancelled now (lower-case
 * name as written at ActionUpdateFirmwarePopUp.java:1316).
 */
public class cancelFirmwareDialog extends WarningMessagePopUp {

    public cancelFirmwareDialog() {
        // The title is passed as a key; the message is looked up here and passed already
        // translated.
        super("UpdateFW_WELVOTOR_FW_UPDATE",
                ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("UpdateFW_CannotCancel"));
    }
}
