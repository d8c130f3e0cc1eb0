package SytaLor.ConfigurationComponents.PlatformElement;

/**
 * Capabilities of the system's units (hardware version, networkEnabled, VoIP trunks): IP
 * connectivity, e-mail notifications, VoIP module; first box id; number of lines of a box.
 * getInstance may return null (callers null-check).
 */
public class PlatformElementHelper {

    public static PlatformElementHelper getInstance(Integer systemId) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public boolean isHasIPConnectivity() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public boolean isHasEmailNotifications() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public boolean isHasVoipModule() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public static String getFirstBoxId(Integer systemId) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public static int getNumberOfLines(Integer systemId, String boxId) {
        // NOT YET IMPLEMENTED
        return 0;
    }
}
