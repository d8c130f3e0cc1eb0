package SytaLor.ConfigurationComponents.IPConfigurationElement;

/**
 * isDHCPEnabled(systemId) from SystemIpConfigObtainIpInfo; a show-once counter for the
 * dynamic-IP warning.
 */
public class IPConfigurationHelper {

    public static boolean isDHCPEnabled(Integer systemId) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public static int getDynamicIPWarningCounter() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public static void incrementDynamicIPWarningCounter() {
        // NOT YET IMPLEMENTED
    }
}
