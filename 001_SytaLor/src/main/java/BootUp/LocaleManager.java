package BootUp;

import java.util.Locale;

/**
 * Application locale switch. setLocale(l) sets Locale.setDefault(l) first (143 direct
 * ResourceBundle.getBundle calls depend on it), then calls localeChanged(old,new) on every
 * listener synchronously on the calling thread.
 */
public class LocaleManager {

    public static LocaleManager getInstance() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void addLocaleChangeListener(LocaleChangeListener listener) {
        // NOT YET IMPLEMENTED
    }

    public void removeLocaleChangeListener(LocaleChangeListener listener) {
        // NOT YET IMPLEMENTED
    }

    public void setLocale(Locale locale) {
        // NOT YET IMPLEMENTED
    }

    public Locale getLocale() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
