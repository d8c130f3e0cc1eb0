package SytaLor.Actions;

import ObvoLor.BaseWarningDialog;

/**
 * Modal message: the system firmware (version text) should be updated; Update/Cancel;
 * getButtonPressed() 0 = Update.
 */
public class DetectedFirmwareUpdateRecommenededPopUp extends BaseWarningDialog {

    public DetectedFirmwareUpdateRecommenededPopUp(String firmwareVersion) {
        // NOT YET IMPLEMENTED
    }

    public int getButtonPressed() {
        // NOT YET IMPLEMENTED
        return 0;
    }
}
