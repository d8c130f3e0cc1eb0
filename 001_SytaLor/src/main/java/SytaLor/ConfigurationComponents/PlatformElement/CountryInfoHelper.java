package SytaLor.ConfigurationComponents.PlatformElement;

import com.welvotor.comm.api.TSCountryInformation;

/**
 * Region (String, e.g. "NA" from firmwareRegion) and TSCountryInformation of the system's
 * country (countryInfoCountryCode, fallback 1).
 */
public class CountryInfoHelper {

    public static String getRegion(Integer systemId) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public static TSCountryInformation getCountryInfo(Integer systemId) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
