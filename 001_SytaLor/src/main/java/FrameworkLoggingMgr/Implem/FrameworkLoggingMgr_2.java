package FrameworkLoggingMgr.Implem;

import FrameworkLoggingMgr.Interf.FrameworkLoggingMgr_IF;

import java.util.logging.Logger;

/**
 * Implementation of FrameworkLoggingMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 *
 * Writes to the java.util.logging logger of this class: info at INFO, minor at FINE.
 */
public class FrameworkLoggingMgr_2 implements FrameworkLoggingMgr_IF {

    private static Logger logger = Logger.getLogger(FrameworkLoggingMgr_2.class.getName());

    public FrameworkLoggingMgr_2() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void activate() {
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void info(String msg) {
        logger.info(msg);
    }

    @Override
    public void minor(String msg) {
        // FINE is below the default INFO threshold of java.util.logging, so minor messages appear
        // only when this logger's level is lowered.
        logger.fine(msg);
    }
}
