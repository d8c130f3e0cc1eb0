package FrameworkInstallMgr.Implem;

import FrameworkInstallMgr.Interf.FrameworkInstallMgr_IF;

/**
 * Implementation of FrameworkInstallMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 *
 * Install-time tasks: none are needed at run time, the lifecycle does nothing.
 */
public class FrameworkInstallMgr_2 implements FrameworkInstallMgr_IF {

    /**
     * Holds no state; the lifecycle methods do nothing, so they may be called in any order.
     */
    public FrameworkInstallMgr_2() {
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
}
