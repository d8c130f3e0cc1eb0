package SytaLor.Actions;

/**
 * Modal message: the system firmware (version text) must be downgraded; Update/Cancel;
 * getButtonPressed() 0 = Update.
 */
public class DetectedFirmwareDowngradeRequiredPopUp extends DetectedFirmwarePopUp {

    public DetectedFirmwareDowngradeRequiredPopUp(String firmwareVersion) {
        // The key's {0} is replaced by firmwareVersion.
        super("DETECTED_FW_DOWNGRADE_REQUIRED_TEXT", firmwareVersion);
    }
}
