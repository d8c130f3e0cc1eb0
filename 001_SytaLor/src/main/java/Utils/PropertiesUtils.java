package Utils;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Logger;

/**
 * ResourceBundle wrapper; bundle name in '/' or '.' form; locale = LocaleManager locale
 * unless given.
 * <p>
 * Without a locale of its own (constructor or setLocale) the bundle is looked up at each
 * call in the default locale, which LocaleManager.setLocale sets first: long-lived
 * instances follow a locale change.
 */
public class PropertiesUtils {

    private static final Logger logger = Logger.getLogger(PropertiesUtils.class.getName());

    /** "bundle:key" of the keys already reported missing: each is logged once. */
    private static final Set<String> reported = Collections.synchronizedSet(new HashSet<String>());

    /**
     * With no fallback, the default locale is never tried in place of the requested one.
     */
    private static final ResourceBundle.Control NO_FALLBACK =
        ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT);

    private final String bundleName;

    /** Locale given by the caller; null means the current default locale. */
    private volatile Locale locale;

    public PropertiesUtils(String bundleName) {
        this(bundleName, null);
    }

    public PropertiesUtils(String bundleName, Locale locale) {
        // Slash form becomes dot form, e.g. "a/b/Texts" becomes "a.b.Texts". The reported keys
        // also use the dotted name.
        this.bundleName = bundleName.replace('/', '.');
        this.locale = locale;
    }

    /**
     * @param seed the key
     * @return the text of the key; the key itself when the bundle has no such key (logged
     *         once), so the result is null only for a null key
     */
    public String getValueFromKey(String seed) {
        if (seed == null) {
            return null;
        }
        // The bundle is looked up on every call, relying on ResourceBundle's own cache. This lets
        // a change of the default locale apply at once.
        ResourceBundle bundle = getBundle();
        if (bundle != null) {
            try {
                return bundle.getString(seed);
            } catch (MissingResourceException e) {
                // reported below
            }
        }
        // add() is true only the first time, so each missing key is logged once per bundle for the
        // life of the program.
        if (reported.add(bundleName + ":" + seed)) {
            logger.warning("No text for key \"" + seed + "\" in bundle " + bundleName + "; the key is used");
        }
        return seed;
    }

    /**
     * @param value a text of the bundle in the current locale
     * @return the key whose text equals value (the value itself when it is such a key, else
     *         the first such key in alphabetical order); the value itself when no key matches
     */
    public String getKeyFromValue(String value) {
        ResourceBundle bundle = getBundle();
        if (bundle == null || value == null) {
            return value;
        }
        String found = null;
        // getKeys() includes the keys of parent bundles, so every call scans all of them.
        for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements();) {
            String key = keys.nextElement();
            if (value.equals(bundle.getString(key))) {
                // A key whose text is the key itself wins at once.
                if (key.equals(value)) {
                    return key;
                }
                // Otherwise the smallest key wins, so the result does not depend on enumeration
                // order. Example: keys B and A, both with text "Yes", give A.
                if (found == null || key.compareTo(found) < 0) {
                    found = key;
                }
            }
        }
        return (found != null) ? found : value;
    }

    /** Uses this locale from now on (null: the current default locale). */
    public void setLocale(Locale locale) {
        // The field is volatile, so the next lookup on any thread sees the new locale.
        this.locale = locale;
    }

    private ResourceBundle getBundle() {
        Locale current = (locale != null) ? locale : Locale.getDefault();
        try {
            // no fallback to the default locale: a locale given by the caller falls back to the base bundle
            return ResourceBundle.getBundle(bundleName, current, NO_FALLBACK);
        } catch (MissingResourceException e) {
            // A missing bundle is logged once; callers then get the keys back as texts.
            if (reported.add(bundleName)) {
                logger.warning("Bundle " + bundleName + " not found; keys are used as texts");
            }
            return null;
        }
    }
}
