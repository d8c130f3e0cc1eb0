package FrameworkUpgradeMgr.Implem;

import FrameworkUpgradeMgr.Interf.FrameworkUpgradeMgr_IF;

/**
 * Implementation of FrameworkUpgradeMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 *
 * Configuration-file format upgrades are done by ActionFileUpgrade; the lifecycle does nothing.
 */
public class FrameworkUpgradeMgr_2 implements FrameworkUpgradeMgr_IF {

    /**
     * Must not call other managers; they may not exist yet when this is constructed.
     */
    public FrameworkUpgradeMgr_2() {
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
