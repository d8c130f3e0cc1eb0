package SytaLor.ConfigurationComponents.PlatformElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import com.welvotor.comm.api.TSCountryInformation;

/**
 * Region (String, e.g. "NA" from firmwareRegion) and TSCountryInformation of the system's
 * country (countryInfoCountryCode, fallback 1).
 */
public class CountryInfoHelper {

    private static final String COUNTRY_CODE = "countryInfoCountryCode";

    /** Country used when the system gives no usable country code (North America). */
    private static final int DEFAULT_COUNTRY = 1;

    /**
     * @param systemId the system
     * @return the firmware region of the system's units without its "FW_" tag (e.g. "NA"), as
     *         the system properties hold it; null when the system has no properties
     */
    public static String getRegion(Integer systemId) {
        TSProperties properties = EvnoVel_2.getFwImplObj().getSystemProperties(systemId);
        // A system without properties gives a null region, so callers must allow null.
        return (properties == null) ? null : properties.getRegion();
    }

    /**
     * @param systemId the system
     * @return the country information of the system's country code (countryInfoCountryCode);
     *         country 1 when the code is missing or not a number
     */
    public static TSCountryInformation getCountryInfo(Integer systemId) {
        GuiDataEntry request = new GuiDataEntry(systemId, COUNTRY_CODE, null, null);
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(request);
        // The request goes through the framework object, so only a system id is needed.
        GuiDataEntry answer = EvnoVel_2.getFwImplObj().retrieveData(bunch).findMatchingGuiDataEntry(request);
        try {
            // A null answer or value throws NullPointerException, and a non-number throws
            // NumberFormatException; both fall back to country 1. Blanks are trimmed, so " 44 "
            // reads as 44. An exception from getCountrySpecificInfo also falls back.
            return EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(answer.getAttributeValue().trim()));
        } catch (Exception e) {
            // no answer or no number: same fallback as the pages reading the code themselves
            return EvnoVel_2.getCountrySpecificInfo(DEFAULT_COUNTRY);
        }
    }
}
