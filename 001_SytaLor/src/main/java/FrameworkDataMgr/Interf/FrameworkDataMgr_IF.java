package FrameworkDataMgr.Interf;

import FrameworkDataMgr.Implem.DatabaseStats;
import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObjList;

/**
 * Per-system in-memory database of uncommitted changes (ordered path → DataEntry); commit =
 * SET_DATA to TSAccessController then clear; dbRetrieveDatabaseStats counts pending items.
 */
public interface FrameworkDataMgr_IF {

     void initialize();

     void activate();

     void shutdown();

     void dbAddResource(Integer systemId);

     void dbRemoveResource(Integer systemId);

     boolean dbCommitDataUpdates(Integer systemId);

     boolean dbCommitDataUpdatesToOther(Integer srcId, Integer tarId);

     DatabaseStats dbRetrieveDatabaseStats(Integer systemId);

     DataBunch dbRetrieveDataChangeOnly(Integer systemId, DataEntry entry);

     void systemReload(Integer systemId, NameObjList params) throws Exception;
}
