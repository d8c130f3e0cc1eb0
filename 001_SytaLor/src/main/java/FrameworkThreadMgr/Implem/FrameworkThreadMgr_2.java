package FrameworkThreadMgr.Implem;

/**
 * Implementation of FrameworkThreadMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 */
public class FrameworkThreadMgr_2 implements FrameworkThreadMgr.Interf.FrameworkThreadMgr_IF {

    public FrameworkThreadMgr_2() {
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

    public Thread createDedicatedThread(Runnable task, String name) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
