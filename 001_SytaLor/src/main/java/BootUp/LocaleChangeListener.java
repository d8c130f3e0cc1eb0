package BootUp;

import java.util.Locale;

/**
 * Locale observer (front page, menu bar).
 */
public interface LocaleChangeListener {

     /**
      * Runs on the thread that called setLocale, after the JVM default locale has already become
      * newLocale.
      */
     void localeChanged(Locale oldLocale, Locale newLocale);
}
