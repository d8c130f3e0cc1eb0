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

     /**
      * Pending changes are discarded without being sent.
      */
     void dbRemoveResource(Integer systemId);

     /**
      * Same as dbCommitDataUpdatesToOther with the system as both source and target.
      */
     boolean dbCommitDataUpdates(Integer systemId);

     /**
      * False leaves every pending change in place.
      */
     boolean dbCommitDataUpdatesToOther(Integer srcId, Integer tarId);

     DatabaseStats dbRetrieveDatabaseStats(Integer systemId);

     /**
      * Returns an empty bunch, not null, when the path has no pending change.
      */
     DataBunch dbRetrieveDataChangeOnly(Integer systemId, DataEntry entry);

     void systemReload(Integer systemId, NameObjList params) throws Exception;

     /**
      * Stores a change in the system's pending-change database; a change of a path
      * already pending replaces its value.
      * @param systemId </br>The system ID.
      * @param entry </br>The path and new value.
      */
     void dbUpdateData(Integer systemId, DataEntry entry);

     /**
      * Returns the pending change of a path.
      * @param systemId </br>The system ID.
      * @param entry </br>The path to look up.
      * @return </br>A copy of the pending entry, or null when the path has no pending change.
      */
     DataEntry dbRetrieveData(Integer systemId, DataEntry entry);
}
