package Utils;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import EvnoVel.Implem.EvnoVel_2;
import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

/**
 * getCurrentRegion()/getCurrentLanguage(): region and language of the application (install
 * setting regionLocale, current locale); never throw (start path,
 * AutoUpdateFile.java:42-43). getCountryCode(systemId): countryInfoCountryCode attribute of
 * the system (Integer.parseInt'ed by callers).
 */
public final class CountryUtils {

    private static final Logger logger = Logger.getLogger(CountryUtils.class.getName());

    private CountryUtils() {
    }

    /** @return the countryInfoCountryCode value of the system, null when it has none */
    public static String getCountryCode(Integer systemId) {
        // The query carries no context. The answer is found by matching this same entry.
        GuiDataEntry query = new GuiDataEntry(systemId, "countryInfoCountryCode", null, null);
        GuiDataBunch request = new GuiDataBunch();
        request.addGuiDataEntry(query);
        // Unlike getCurrentRegion, a failure of retrieveData is not caught here and reaches the
        // caller.
        GuiDataEntry answer = EvnoVel_2.getFwImplObj().retrieveData(request).findMatchingGuiDataEntry(query);
        return (answer == null) ? null : answer.getAttributeValue();
    }

    /** @return the language code of the current locale, e.g. "en" */
    public static String getCurrentLanguage() {
        // Follows the JVM default locale, so it changes whenever that default is set.
        return Locale.getDefault().getLanguage();
    }

    /** @return the install setting regionLocale, "" when it cannot be read */
    public static String getCurrentRegion() {
        // Every RuntimeException is caught, so a missing or unreadable setting never stops
        // startup.
        try {
            DataEntry query = new DataEntry("installSettings/regionLocale");
            DataBunch answer = EvnoVel_2.getFwImplObj().getInstallSettings(query);
            DataEntry result = answer.findMatchingDataEntry(query);
            if (result != null && result.getValue() != null) {
                return result.getValue();
            }
            logger.fine("No install setting regionLocale");
        } catch (RuntimeException e) {
            logger.log(Level.FINE, "Install setting regionLocale cannot be read", e);
        }
        return "";
    }
}
