package FrameworkDataDefaultsMgr.Implem;

/**
 * Implementation of FrameworkDataDefaultsMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 */
public class FrameworkDataDefaultsMgr_2 implements FrameworkDataDefaultsMgr.Interf.FrameworkDataDefaultsMgr_IF {

    public FrameworkDataDefaultsMgr_2() {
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
