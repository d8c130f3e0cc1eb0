package FrameworkProjectMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;

/**
 * Implementation of FrameworkProjectMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 */
public class FrameworkProjectMgr_2 implements FrameworkProjectMgr.Interf.FrameworkProjectMgr_IF {

    public FrameworkProjectMgr_2() {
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

    public boolean openUserSettings() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public DataBunch getUserSettings(DataEntry query) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public boolean setUserSetting(DataEntry entry) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public boolean saveUserSettings() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public boolean closeUserSettings() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public boolean openInstallSettings() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public DataBunch getInstallSettings(DataEntry query) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public boolean setInstallSetting(DataEntry entry) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public boolean closeInstallSettings() {
        // NOT YET IMPLEMENTED
        return false;
    }
}
