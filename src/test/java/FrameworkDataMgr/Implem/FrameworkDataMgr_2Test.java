/*
 * Drives a FrameworkDataMgr_2 directly, with no system behind it, under two resource ids, and
 * checks the store through dbRetrieveDatabaseStats, dbRetrieveData and dbRetrieveDataChangeOnly.
 * Each test builds its own manager, so no state passes between tests.
 */
package FrameworkDataMgr.Implem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameObjList;

import org.junit.Test;

/**
 * The pending-change database of a system: changes of the same path merge, the statistics
 * count the pending paths, a reload with SYSTEM_RELOAD_FLUSH_CHANGES or a disconnect
 * discards them. (Committing them to a system: EvnoVel_2SimulatedSystemTest.)
 */
public class FrameworkDataMgr_2Test {

    /**
     * Two ids keep the per-system split visible: OTHER never receives a change.
     */
    private static final Integer SYSTEM = 42;
    private static final Integer OTHER = 43;

    @Test
    public void changesOfTheSamePathMergeAndKeepTheirOrder() {
        FrameworkDataMgr_2 dataMgr = new FrameworkDataMgr_2();
        dataMgr.dbAddResource(SYSTEM);
        dataMgr.dbUpdateData(SYSTEM, new DataEntry("/db/System/name", "A"));
        dataMgr.dbUpdateData(SYSTEM, new DataEntry("/db/localExt[1]/box[1]/firstName", "Ann"));
        // The path without its leading slash still merges with "/db/System/name": the count stays
        // 2 and the first entry keeps its position with the new value "B".
        dataMgr.dbUpdateData(SYSTEM, new DataEntry("db/System/name", "B"));

        DatabaseStats stats = dataMgr.dbRetrieveDatabaseStats(SYSTEM);
        assertEquals(2, stats.getDataItemsCount());
        assertEquals("/db/System/name", stats.getDataEntry(0).toString(false));
        assertEquals("B", stats.getDataEntry(0).getValue());
        assertEquals("Ann", dataMgr.dbRetrieveData(SYSTEM, new DataEntry("/db/localExt[1]/box[1]/firstName")).getValue());
        // Another instance index of the same attribute has no pending entry, so the answer is
        // null.
        assertNull(dataMgr.dbRetrieveData(SYSTEM, new DataEntry("/db/localExt[2]/box[1]/firstName")));
    }

    @Test
    public void pendingChangesArePerSystemAndCopied() {
        FrameworkDataMgr_2 dataMgr = new FrameworkDataMgr_2();
        DataEntry change = new DataEntry("/db/System/name", "A");
        // No dbAddResource call here: updating works for a system never added.
        dataMgr.dbUpdateData(SYSTEM, change);
        // Changing the caller's entry after the update must leave the stored value at "A".
        change.setValue("changed afterwards");

        assertEquals("A", dataMgr.dbRetrieveData(SYSTEM, new DataEntry("/db/System/name")).getValue());
        assertNull(dataMgr.dbRetrieveData(OTHER, new DataEntry("/db/System/name")));
        assertEquals(0, dataMgr.dbRetrieveDatabaseStats(OTHER).getDataItemsCount());
    }

    @Test
    public void changeOnlyAnswersThePendingEntryOrNothing() {
        FrameworkDataMgr_2 dataMgr = new FrameworkDataMgr_2();
        dataMgr.dbUpdateData(SYSTEM, new DataEntry("/db/System/name", "A"));

        // The probe's own value "old" is ignored and the pending "A" comes back; an unchanged path
        // or another system gives an empty bunch, not null.
        DataBunch changed = dataMgr.dbRetrieveDataChangeOnly(SYSTEM, new DataEntry("db/System/name", "old"));
        assertEquals(1, changed.size());
        assertEquals("A", changed.getDataEntry(0).getValue());
        assertEquals(0, dataMgr.dbRetrieveDataChangeOnly(SYSTEM, new DataEntry("/db/System/password")).size());
        assertEquals(0, dataMgr.dbRetrieveDataChangeOnly(OTHER, new DataEntry("/db/System/name")).size());
    }

    @Test
    public void reloadFlushesOnlyWhenAsked() throws Exception {
        FrameworkDataMgr_2 dataMgr = new FrameworkDataMgr_2();
        dataMgr.dbUpdateData(SYSTEM, new DataEntry("/db/System/name", "A"));

        NameObjList forced = new NameObjList();
        forced.addNameObj(new NameObj("SYSTEM_RELOAD_FORCED", "TRUE"));
        // SYSTEM_RELOAD_FORCED alone keeps the pending item; only the flush flag below empties the
        // store.
        dataMgr.systemReload(SYSTEM, forced);
        assertEquals(1, dataMgr.dbRetrieveDatabaseStats(SYSTEM).getDataItemsCount());

        NameObjList flush = new NameObjList();
        flush.addNameObj(new NameObj("SYSTEM_RELOAD_FLUSH_CHANGES", "TRUE"));
        dataMgr.systemReload(SYSTEM, flush);
        assertEquals(0, dataMgr.dbRetrieveDatabaseStats(SYSTEM).getDataItemsCount());
    }

    @Test
    public void removingTheResourceDiscardsItsChanges() {
        FrameworkDataMgr_2 dataMgr = new FrameworkDataMgr_2();
        dataMgr.dbAddResource(SYSTEM);
        dataMgr.dbUpdateData(SYSTEM, new DataEntry("/db/System/name", "A"));
        // Adding the same resource a second time keeps its pending change.
        dataMgr.dbAddResource(SYSTEM);
        assertEquals(1, dataMgr.dbRetrieveDatabaseStats(SYSTEM).getDataItemsCount());

        dataMgr.dbRemoveResource(SYSTEM);
        assertEquals(0, dataMgr.dbRetrieveDatabaseStats(SYSTEM).getDataItemsCount());
    }

    @Test
    public void nothingPendingCommitsWithoutAskingTheSystem() {
        // With nothing pending and the resource never added, the commit reports true.
        assertEquals(true, new FrameworkDataMgr_2().dbCommitDataUpdates(SYSTEM));
    }
}
