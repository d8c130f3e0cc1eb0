package FrameworkProjectMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.Elem;

import FrameworkProjectMgr.Interf.FrameworkProjectMgr_IF;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of FrameworkProjectMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 *
 * User settings ("userSettings/&lt;key&gt;") are read from and saved to
 * {@link #USER_SETTINGS_FILE} in the working directory; install settings
 * ("installSettings/&lt;key&gt;") are read from {@link #INSTALL_SETTINGS_FILE} and never
 * written. When a file is missing the defaults shipped on the class path are used.
 * The holiday calendars, which SchedModeSettings reads only from
 * {@link #COUNTRY_HOLIDAYS_FILE}, are copied there from their default at start when missing.
 */
public class FrameworkProjectMgr_2 implements FrameworkProjectMgr_IF {

    /** The user settings file, relative to the working directory. */
    public static final String USER_SETTINGS_FILE = "ApplicationFiles/Settings/userSettings.xml";
    /** The install settings file, relative to the working directory. */
    public static final String INSTALL_SETTINGS_FILE = "ApplicationFiles/Settings/installSettings.xml";
    /** The default user settings on the class path. */
    public static final String USER_SETTINGS_DEFAULTS = "Settings/userSettings.xml";
    /** The default install settings on the class path. */
    public static final String INSTALL_SETTINGS_DEFAULTS = "Settings/installSettings.xml";
    /** The holiday calendars of the scheduling page, relative to the working directory. */
    public static final String COUNTRY_HOLIDAYS_FILE = "ApplicationFiles/Settings/CountryHolidays.xml";
    /** The default holiday calendars on the class path. */
    public static final String COUNTRY_HOLIDAYS_DEFAULTS = "Settings/CountryHolidays.xml";

    /**
     * The relative paths are resolved against the working directory, so the process's working
     * directory decides which files are read and written.
     */
    private final SettingsStore userSettings =
            new SettingsStore("userSettings", new File(USER_SETTINGS_FILE), USER_SETTINGS_DEFAULTS);
    private final SettingsStore installSettings =
            new SettingsStore("installSettings", new File(INSTALL_SETTINGS_FILE), INSTALL_SETTINGS_DEFAULTS);

    private static Logger logger = Logger.getLogger(FrameworkProjectMgr_2.class.getName());

    public FrameworkProjectMgr_2() {
    }

    /**
     * Opens the user and install settings; installs the default holiday calendars.
     */
    @Override
    public void initialize() {
        // An open failure is only logged and returns false; the store stays open with an empty
        // root and initialize goes on.
        openUserSettings();
        openInstallSettings();
        // Copied only when missing; an existing file, even an edited one, is never replaced.
        installDefault(new File(COUNTRY_HOLIDAYS_FILE), COUNTRY_HOLIDAYS_DEFAULTS);
    }

    @Override
    public void activate() {
    }

    /**
     * Saves and closes the user settings, closes the install settings.
     */
    @Override
    public void shutdown() {
        // The user settings are saved before they are closed; the install settings are only
        // closed.
        closeUserSettings();
        closeInstallSettings();
    }

    @Override
    public boolean openUserSettings() {
        return userSettings.open();
    }

    /**
     * Reads a user setting.
     * @param query </br>The setting, e.g. "userSettings/locale".
     * @return </br>A bunch holding the setting with its value; empty when the setting is
     * not present.
     */
    @Override
    public DataBunch getUserSettings(DataEntry query) {
        return getSettings(userSettings, query);
    }

    /**
     * Changes a user setting (kept in memory until saveUserSettings or closeUserSettings).
     * @param entry </br>The setting and its new value, e.g. "userSettings/locale" = "fr".
     */
    @Override
    public boolean setUserSetting(DataEntry entry) {
        // Example: "userSettings/locale" gives the names {"userSettings", "locale"}. Missing
        // elements are created; false when the store is closed or the first name is not the root.
        return userSettings.setValue(getNames(entry), entry.getValue());
    }

    @Override
    public boolean saveUserSettings() {
        return userSettings.save();
    }

    /**
     * Saves and closes the user settings.
     */
    @Override
    public boolean closeUserSettings() {
        // Closed already: nothing is saved, so a second shutdown does nothing.
        if (!userSettings.isOpen()) {
            return false;
        }
        // Saved first because close discards the document; the result reports the save, not the
        // close.
        boolean saved = userSettings.save();
        userSettings.close();
        return saved;
    }

    @Override
    public boolean openInstallSettings() {
        return installSettings.open();
    }

    /**
     * Reads an install setting.
     * @param query </br>The setting, e.g. "installSettings/regionLocale".
     * @return </br>A bunch holding the setting with its value; empty when the setting is
     * not present.
     */
    @Override
    public DataBunch getInstallSettings(DataEntry query) {
        return getSettings(installSettings, query);
    }

    /**
     * The install settings are read-only.
     * @return </br>false.
     */
    @Override
    public boolean setInstallSetting(DataEntry entry) {
        logger.warning("The install settings are read-only: " + entry.toString(true));
        return false;
    }

    @Override
    public boolean closeInstallSettings() {
        if (!installSettings.isOpen()) {
            return false;
        }
        installSettings.close();
        return true;
    }

    // ====================================================
    // Internal methods
    // ====================================================
    /** Copies the class-path resource to the working-directory file when the file is missing. */
    private static void installDefault(File file, String defaultResource) {
        if (file.exists()) {
            return;
        }
        try (InputStream in = FrameworkProjectMgr_2.class.getClassLoader().getResourceAsStream(defaultResource)) {
            if (in == null) {
                logger.warning("No default " + defaultResource + " on the class path");
                return;
            }
            // The absolute form gives a bare relative file name a parent directory.
            File directory = file.getAbsoluteFile().getParentFile();
            if (directory != null) {
                directory.mkdirs();
            }
            // Fails when the file appeared in the meantime; that is logged like any other
            // IOException.
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot install " + file, e);
        }
    }

    private static DataBunch getSettings(SettingsStore store, DataEntry query) {
        DataBunch answer = new DataBunch();
        String value = store.getValue(getNames(query));
        if (value != null) {
            // The query is cloned and left unchanged; the answer holds its path with the stored
            // value.
            DataEntry entry = query.clone();
            entry.setValue(value);
            answer.addDataEntry(entry);
        }
        return answer;
    }

    private static String[] getNames(DataEntry entry) {
        Elem[] elems = entry.getAllElems();
        // Only the node names count; attributes of the elements are ignored.
        String[] names = new String[elems.length];
        for (int i = 0; i < elems.length; i++) {
            names[i] = elems[i].getNodeName();
        }
        return names;
    }
}
