package FrameworkDataDefaultsMgr.Implem;

import FrameworkDataDefaultsMgr.Interf.FrameworkDataDefaultsMgr_IF;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of FrameworkDataDefaultsMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 *
 * The factory defaults are read from the class path resource {@link #DEFAULTS_RESOURCE}
 * (<code>attribute=value</code>).
 */
public class FrameworkDataDefaultsMgr_2 implements FrameworkDataDefaultsMgr_IF {

    /** The class path resource holding the factory defaults. */
    public static final String DEFAULTS_RESOURCE = "FrameworkMetadata/defaults.properties";

    /** The factory default per GUI attribute. */
    private final Properties defaults = new Properties();

    private static Logger logger = Logger.getLogger(FrameworkDataDefaultsMgr_2.class.getName());

    public FrameworkDataDefaultsMgr_2() {
    }

    /**
     * Loads the factory defaults.
     */
    @Override
    public synchronized void initialize() {
        defaults.clear();
        InputStream in = FrameworkDataDefaultsMgr_2.class.getClassLoader().getResourceAsStream(DEFAULTS_RESOURCE);
        if (in == null) {
            logger.warning("Factory defaults not found on the class path: " + DEFAULTS_RESOURCE);
            return;
        }
        try {
            defaults.load(in);
            in.close();
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Reading " + DEFAULTS_RESOURCE, ex);
        }
    }

    @Override
    public void activate() {
    }

    @Override
    public void shutdown() {
    }

    @Override
    public synchronized String retrieveDefaultValue(String guiAttributeName) {
        return defaults.getProperty(guiAttributeName);
    }
}
