package BootUp;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

//-----------------------------------------------------------------------------
/**
 * Application locale switch. setLocale(l) sets Locale.setDefault(l) first (143 direct
 * ResourceBundle.getBundle calls depend on it), then calls localeChanged(old,new) on every
 * listener synchronously on the calling thread.
 */
public class LocaleManager {
    //-------------------------------------------------------------------------
    //Variables.
    private final List<LocaleChangeListener> listeners =
            new CopyOnWriteArrayList<LocaleChangeListener>();
    /**
     * Guarded by this. It starts as the JVM default locale at the moment the manager is first
     * built.
     */
    private Locale locale;
    //-------------------------------------------------------------------------
    //Static Variables:
    private static LocaleManager instance;
    private static final Logger logger = Logger.getLogger(LocaleManager.class.getName());
    //-------------------------------------------------------------------------

    private LocaleManager() {
        locale = Locale.getDefault();
    }
    //-------------------------------------------------------------------------

    /**
     * @return the single locale manager of the application.
     */
    public static synchronized LocaleManager getInstance() {
        // getInstance is synchronized, so racing threads still create only one manager.
        if (instance == null) {
            instance = new LocaleManager();
        }
        return instance;
    }
    //-------------------------------------------------------------------------

    /**
     * Adds a listener told of every later locale change (once, however often it is added).
     *
     * @param listener the listener.
     */
    public void addLocaleChangeListener(LocaleChangeListener listener) {
        // Null is ignored, so the notification loop never meets a null listener.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    //-------------------------------------------------------------------------

    /**
     * @param listener the listener to forget.
     */
    public void removeLocaleChangeListener(LocaleChangeListener listener) {
        // Removing a listener that was never added, or null, changes nothing.
        listeners.remove(listener);
    }
    //-------------------------------------------------------------------------

    /**
     * Makes locale the application locale: the JVM default locale is set first, then every
     * listener is told, in the order they were added, on the calling thread.
     *
     * @param locale the new locale.
     */
    public void setLocale(Locale locale) {
        // A null locale is ignored: the default is unchanged and nothing is logged or notified.
        if (locale == null) {
            return;
        }
        Locale oldLocale;
        // The field and the JVM default are set under one lock, so two concurrent calls cannot
        // leave them holding different locales.
        synchronized (this) {
            oldLocale = this.locale;
            this.locale = locale;
            // The default is set before any listener runs, so bundles that listeners load without
            // naming a locale already resolve to the new one.
            Locale.setDefault(locale);
        }
        logger.info("Locale changed from " + oldLocale + " to " + locale);
        // This loop walks a snapshot, so listeners that add or remove themselves during
        // notification do not disturb it. Listeners are told even when the new locale equals the
        // old one. A listener that throws stops the ones after it.
        for (LocaleChangeListener listener : listeners) {
            listener.localeChanged(oldLocale, locale);
        }
    }
    //-------------------------------------------------------------------------

    /**
     * @return the application locale.
     */
    public synchronized Locale getLocale() {
        return locale;
    }
    //-------------------------------------------------------------------------
}
