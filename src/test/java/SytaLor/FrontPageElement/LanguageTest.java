package SytaLor.FrontPageElement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ValmeRa.ChildJvm;

import java.io.InputStream;
import java.util.Collections;
import java.util.Properties;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The console's languages: the French and Spanish bundles hold every key of the English one
 * with its placeholders, and the front page's language button switches the console to French
 * and keeps it at the next start (LanguageJobs, in fresh JVMs sharing a temporary working
 * directory; the console's update check goes to a closed loopback port).
 */
public class LanguageTest {

    /**
     * Two placeholder forms are recognised: {n} (n digits) and %name%. Each one found in the
     * English text must appear verbatim in the translation.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\d+\\}|%\\w+%");

    private static Properties bundle(String suffix) throws Exception {
        Properties texts = new Properties();
        // A missing bundle gives a null stream, and load fails on it, so the test fails here.
        try (InputStream in = LanguageTest.class.getResourceAsStream(
                "/TextResources/Internationalization/Phoenix" + suffix + ".properties")) {
            texts.load(in);
        }
        return texts;
    }

    @Test
    public void theThreeBundlesHoldTheSameKeys() throws Exception {
        Properties english = bundle("");
        for (String suffix : new String[] {"_fr", "_es"}) {
            Properties translated = bundle(suffix);
            // Sorted sets make a mismatch message list both key sets in order; the suffix names
            // the bundle at fault.
            assertEquals(suffix, new TreeSet<Object>(english.keySet()), new TreeSet<Object>(translated.keySet()));
            for (String key : english.stringPropertyNames()) {
                Matcher placeholder = PLACEHOLDER.matcher(english.getProperty(key));
                while (placeholder.find()) {
                    // The check is by contains, not by count: a placeholder used twice in English
                    // passes if the translation has it once.
                    assertTrue(suffix + " " + key + " lacks " + placeholder.group(),
                            translated.getProperty(key).contains(placeholder.group()));
                }
            }
        }
    }

    @Test
    public void francaisSwitchesTheMenusToFrenchAndIsKept() throws Exception {
        // frenchAfterRestart relies on the choice french saved in the shared working directory, so
        // the two names keep this order.
        ChildJvm.runJobs("language-jobs", 120, Collections.singletonList(ChildJvm.NO_UPDATE_CHECK), LanguageJobs.class,
                "french", "frenchAfterRestart");
    }
}
