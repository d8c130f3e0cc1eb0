package Utils;

/**
 * getCurrentRegion()/getCurrentLanguage(): region and language of the application (install
 * setting regionLocale, current locale); never throw (start path,
 * AutoUpdateFile.java:42-43). getCountryCode(systemId): countryInfoCountryCode attribute of
 * the system (Integer.parseInt'ed by callers).
 */
public final class CountryUtils {

    public static String getCountryCode(Integer systemId) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public static String getCurrentLanguage() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public static String getCurrentRegion() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
