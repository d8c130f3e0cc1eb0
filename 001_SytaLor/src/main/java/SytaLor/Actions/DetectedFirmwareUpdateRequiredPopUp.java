package SytaLor.Actions;

import ObvoLor.BaseWarningDialog;

/**
 * Modal message: the system firmware (version text) must be updated; Update/Cancel;
 * getButtonPressed() 0 = Update.
 */
public class DetectedFirmwareUpdateRequiredPopUp extends BaseWarningDialog {

    public DetectedFirmwareUpdateRequiredPopUp(String firmwareVersion) {
        // NOT YET IMPLEMENTED
    }

    public int getButtonPressed() {
        // NOT YET IMPLEMENTED
        return 0;
    }
}
