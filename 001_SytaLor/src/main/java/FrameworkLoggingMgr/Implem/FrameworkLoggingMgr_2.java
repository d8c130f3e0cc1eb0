package FrameworkLoggingMgr.Implem;

/**
 * Implementation of FrameworkLoggingMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 */
public class FrameworkLoggingMgr_2 implements FrameworkLoggingMgr.Interf.FrameworkLoggingMgr_IF {

    public FrameworkLoggingMgr_2() {
        // NOT YET IMPLEMENTED
    }

    public void initialize() {
        // NOT YET IMPLEMENTED
    }

    public void activate() {
        // NOT YET IMPLEMENTED
    }

    public void shutdown() {
        // NOT YET IMPLEMENTED
    }

    public void info(String msg) {
        // NOT YET IMPLEMENTED
    }

    public void minor(String msg) {
        // NOT YET IMPLEMENTED
    }
}
