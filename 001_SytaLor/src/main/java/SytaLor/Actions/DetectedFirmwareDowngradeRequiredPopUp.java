package SytaLor.Actions;

import ObvoLor.BaseWarningDialog;

/**
 * Modal message: the system firmware (version text) must be downgraded; Update/Cancel;
 * getButtonPressed() 0 = Update.
 */
public class DetectedFirmwareDowngradeRequiredPopUp extends BaseWarningDialog {

    public DetectedFirmwareDowngradeRequiredPopUp(String firmwareVersion) {
        // NOT YET IMPLEMENTED
    }

    public int getButtonPressed() {
        // NOT YET IMPLEMENTED
        return 0;
    }
}
