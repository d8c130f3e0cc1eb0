package FrameworkDataMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObjList;

/**
 * Implementation of FrameworkDataMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 */
public class FrameworkDataMgr_2 implements FrameworkDataMgr.Interf.FrameworkDataMgr_IF {

    public FrameworkDataMgr_2() {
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

    public void dbAddResource(Integer systemId) {
        // NOT YET IMPLEMENTED
    }

    public void dbRemoveResource(Integer systemId) {
        // NOT YET IMPLEMENTED
    }

    public boolean dbCommitDataUpdates(Integer systemId) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public boolean dbCommitDataUpdatesToOther(Integer srcId, Integer tarId) {
        // NOT YET IMPLEMENTED
        return false;
    }

    public DatabaseStats dbRetrieveDatabaseStats(Integer systemId) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public DataBunch dbRetrieveDataChangeOnly(Integer systemId, DataEntry entry) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public void systemReload(Integer systemId, NameObjList params) throws Exception {
        // NOT YET IMPLEMENTED
    }
}
