package SytaLor.Actions;

/**
 * Modal message: the system firmware (version text) should be updated; Update/Cancel;
 * getButtonPressed() 0 = Update.
 */
public class DetectedFirmwareUpdateRecommenededPopUp extends DetectedFirmwarePopUp {

    public DetectedFirmwareUpdateRecommenededPopUp(String firmwareVersion) {
        // Only the text key differs from the required pop-up. The version goes to
        // DetectedFirmwarePopUp unchanged.
        super("DETECTED_FW_UPDATE_RECOMMENDED_TEXT", firmwareVersion);
    }
}
