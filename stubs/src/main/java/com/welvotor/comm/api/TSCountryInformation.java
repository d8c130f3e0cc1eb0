// Stand-in for the maker's closed communication library (com.welvotor.comm.api): the
// telephone systems it talks to are simulated inside the program's own JVM
// (com.welvotor.comm.api.sim, ARCHITECTURE.md §7.5). Not the maker's code.
package com.welvotor.comm.api;

//-----------------------------------------------------------------------------
/**
 * Country data of the telephone systems, keyed by the country code the system
 * stores ({@code /db/countryInfo/countryCode}, the international dialling code).
 * Unknown codes fall back to 1 (North America). The name is used as the key
 * {@code COUNTRY_<name>}; the lists are comma separated.
 */
public class TSCountryInformation {
    // code, name, default time-zone index, line reversal, hunt group 9,
    // emergency numbers, DTMF on / off durations (ms), supported carriers
    private static final Object[][] COUNTRIES = {
        {1, "NORTH_AMERICA", 35, false, 9, "911", "100,200,300", "100,200,300", "GENERIC"},
        {33, "FRANCE", 105, true, 0, "112,15,17,18", "100,200,300", "100,200,300", "GENERIC,FRANCE_TELECOM"},
        {44, "UNITED_KINGDOM", 85, true, 0, "999,112", "100,200,300", "100,200,300", "GENERIC,BT"},
    };

    private final Object[] row;

    public TSCountryInformation(int countryId) {
        Object[] found = COUNTRIES[0];
        for (Object[] r : COUNTRIES) {
            if ((Integer) r[0] == countryId) {
                found = r;
            }
        }
        row = found;
    }

    public String getCountryName() { return (String) row[1]; }
    public int getCountrynDefTimeZoneIndex() { return (Integer) row[2]; }
    public boolean getCountryIsLineReversalActive() { return (Boolean) row[3]; }
    public int getCountryHuntGroup9() { return (Integer) row[4]; }
    public String getCountryEmergenceNum() { return (String) row[5]; }
    public String getCountryDTMF_ON() { return (String) row[6]; }
    public String getCountryDTMF_OFF() { return (String) row[7]; }
    public String getSupportedCarriers() { return (String) row[8]; }
}
