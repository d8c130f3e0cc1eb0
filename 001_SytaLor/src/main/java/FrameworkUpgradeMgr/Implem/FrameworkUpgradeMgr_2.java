package FrameworkUpgradeMgr.Implem;

/**
 * Implementation of FrameworkUpgradeMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 */
public class FrameworkUpgradeMgr_2 implements FrameworkUpgradeMgr.Interf.FrameworkUpgradeMgr_IF {

    public FrameworkUpgradeMgr_2() {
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
