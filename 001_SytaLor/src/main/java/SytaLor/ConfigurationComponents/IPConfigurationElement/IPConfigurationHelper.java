package SytaLor.ConfigurationComponents.IPConfigurationElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

/**
 * isDHCPEnabled(systemId) from SystemIpConfigObtainIpInfo; a show-once counter for the
 * dynamic-IP warning.
 */
public class IPConfigurationHelper {

    private static final String OBTAIN_IP_INFO = "SystemIpConfigObtainIpInfo";

    /** Value of SystemIpConfigObtainIpInfo when the system takes its address by DHCP (IPSettingsPanel). */
    private static final String DHCP = "AUTO";

    /** How many times the dynamic-IP warning was asked for since the program started. */
    private static int dynamicIPWarningCounter = 0;

    /** @return true when the system obtains its IP address automatically (DHCP) */
    public static boolean isDHCPEnabled(Integer systemId) {
        GuiDataEntry request = new GuiDataEntry(systemId, OBTAIN_IP_INFO, null, null);
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(request);
        // The request goes through the framework object rather than an element's services, so a
        // system id is enough. No answer, a null value, or any value other than "AUTO" (compared
        // with case) counts as not DHCP.
        GuiDataEntry answer = EvnoVel_2.getFwImplObj().retrieveData(bunch).findMatchingGuiDataEntry(request);
        return answer != null && DHCP.equals(answer.getAttributeValue());
    }

    /** @return 0 until incrementDynamicIPWarningCounter() is first called */
    public static synchronized int getDynamicIPWarningCounter() {
        return dynamicIPWarningCounter;
    }

    /**
     * Synchronized together with the getter so that counts from several threads are not lost. This
     * class never resets the counter.
     */
    public static synchronized void incrementDynamicIPWarningCounter() {
        dynamicIPWarningCounter++;
    }
}
