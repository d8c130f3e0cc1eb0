package Utils;

import java.util.Locale;

/**
 * ResourceBundle wrapper; bundle name in '/' or '.' form; locale = LocaleManager locale
 * unless given.
 */
public class PropertiesUtils {

    public PropertiesUtils(String bundleName) {
        // NOT YET IMPLEMENTED
    }

    public PropertiesUtils(String bundleName, Locale locale) {
        // NOT YET IMPLEMENTED
    }

    public String getValueFromKey(String seed) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public String getKeyFromValue(String value) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void setLocale(Locale locale) {
        // NOT YET IMPLEMENTED
    }
}
