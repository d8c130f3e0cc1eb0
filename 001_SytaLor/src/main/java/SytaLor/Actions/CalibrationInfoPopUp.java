package SytaLor.Actions;

import ObvoLor.BaseWarningDialog;

/**
 * "Check line calibration" reminder with don't-show-again, clone of HandSetOrderPopUp;
 * getCalibrationNotification() reads the user setting.
 */
public class CalibrationInfoPopUp extends BaseWarningDialog {

    public CalibrationInfoPopUp() {
        // NOT YET IMPLEMENTED
    }

    public static boolean getCalibrationNotification() {
        // NOT YET IMPLEMENTED
        return false;
    }
}
