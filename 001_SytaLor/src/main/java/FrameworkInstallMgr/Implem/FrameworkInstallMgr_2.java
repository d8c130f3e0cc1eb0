package FrameworkInstallMgr.Implem;

/**
 * Implementation of FrameworkInstallMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 */
public class FrameworkInstallMgr_2 implements FrameworkInstallMgr.Interf.FrameworkInstallMgr_IF {

    public FrameworkInstallMgr_2() {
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
}
