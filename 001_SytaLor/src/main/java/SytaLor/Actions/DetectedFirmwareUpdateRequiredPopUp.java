package SytaLor.Actions;

/**
 * Modal message: the system firmware (version text) must be updated; Update/Cancel;
 * getButtonPressed() 0 = Update.
 */
public class DetectedFirmwareUpdateRequiredPopUp extends DetectedFirmwarePopUp {

    public DetectedFirmwareUpdateRequiredPopUp(String firmwareVersion) {
        // This is the same as the recommended pop-up, but it uses the required-update text key.
        super("DETECTED_FW_UPDATE_REQUIRED_TEXT", firmwareVersion);
    }
}
