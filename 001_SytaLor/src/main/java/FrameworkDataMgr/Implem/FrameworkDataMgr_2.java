package FrameworkDataMgr.Implem;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.Commands.Command;

import FrameworkDataMgr.Interf.FrameworkDataMgr_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of FrameworkDataMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 *
 * Keeps one pending-change database per system: the device paths (DataEntry.toString(false))
 * of the changes in the order they were first made, each with its latest value.
 */
public class FrameworkDataMgr_2 implements FrameworkDataMgr_IF {

    /** The reload parameter that discards the pending changes. */
    public static final String SYSTEM_RELOAD_FLUSH_CHANGES = "SYSTEM_RELOAD_FLUSH_CHANGES";

    /** The pending changes per system ID. */
    private final Map<Integer, LinkedHashMap<String, DataEntry>> pendingChanges =
            new HashMap<Integer, LinkedHashMap<String, DataEntry>>();

    private static Logger logger = Logger.getLogger(FrameworkDataMgr_2.class.getName());

    public FrameworkDataMgr_2() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void activate() {
    }

    @Override
    public synchronized void shutdown() {
        // Drops the pending changes of every system without sending them.
        pendingChanges.clear();
    }

    /**
     * Opens an empty pending-change database for the system (kept if already open).
     * @param systemId </br>The system ID.
     */
    @Override
    public synchronized void dbAddResource(Integer systemId) {
        // Get-or-create: changes already pending for the system are kept.
        getPendingChanges(systemId);
    }

    /**
     * Discards the pending-change database of the system.
     * @param systemId </br>The system ID.
     */
    @Override
    public synchronized void dbRemoveResource(Integer systemId) {
        // Unsent changes are lost; a later dbUpdateData opens a new, empty database.
        pendingChanges.remove(systemId);
    }

    /**
     * Sends the pending changes of the system to the system (SET_DATA) and clears them
     * when the system accepted them.
     * @param systemId </br>The system ID.
     * @return </br>True when nothing was pending or every change was accepted.
     */
    @Override
    public boolean dbCommitDataUpdates(Integer systemId) {
        return dbCommitDataUpdatesToOther(systemId, systemId);
    }

    /**
     * Sends the pending changes of the source system to the target system (SET_DATA) and
     * clears them when the target accepted them.
     * @param srcId </br>The system whose pending changes are sent.
     * @param tarId </br>The system that receives them.
     * @return </br>True when nothing was pending or every change was accepted.
     */
    @Override
    public boolean dbCommitDataUpdatesToOther(Integer srcId, Integer tarId) {
        // Copies are taken under the lock and SET_DATA is sent outside it, so edits can go on
        // during the round trip and do not alter what is sent.
        DataBunch changes = new DataBunch();
        synchronized (this) {
            LinkedHashMap<String, DataEntry> pending = pendingChanges.get(srcId);
            if (pending != null) {
                for (DataEntry entry : pending.values()) {
                    changes.addDataEntry(entry.clone());
                }
            }
        }
        // No database or no pending change: nothing is sent and the commit counts as done.
        if (changes.size() == 0) {
            return true;
        }

        List<NameObj> input = new ArrayList<NameObj>();
        input.add(new NameObj("DATA_BUNCH", changes));
        Command command = new Command(tarId, "SET_DATA", input);
        try {
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().executeCommand(tarId, command);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "dbCommitDataUpdates: SET_DATA failed for " + tarId, ex);
            // On an exception nothing is removed; every change stays pending for a retry.
            return false;
        }
        // A partial acceptance counts as failure: the whole bunch stays pending, accepted changes
        // included.
        if (!command.getCommSuccessFlag()) {
            logger.severe("dbCommitDataUpdates: the system " + tarId + " refused some changes");
            return false;
        }

        synchronized (this) {
            // Looked up again: dbRemoveResource may have dropped the database meanwhile, and then
            // there is nothing to clear.
            LinkedHashMap<String, DataEntry> pending = pendingChanges.get(srcId);
            for (int i = 0; pending != null && i < changes.size(); i++) {
                DataEntry sent = changes.getDataEntry(i);
                // keep the changes made while the commit was running
                DataEntry current = pending.get(sent.toString(false));
                // Example: "5" was sent, then the path was changed to "7" during the commit; "7"
                // differs from "5", so the newer change stays pending. Objects.equals also matches
                // two null values.
                if (current != null && Objects.equals(current.getValue(), sent.getValue())) {
                    pending.remove(sent.toString(false));
                }
            }
        }
        // Counts the changes sent, not the ones removed.
        logger.info("dbCommitDataUpdates: " + changes.size() + " changes sent to " + tarId);
        return true;
    }

    /**
     * Returns the pending changes of the system.
     * @param systemId </br>The system ID.
     * @return </br>A DatabaseStats holding copies of the pending entries.
     */
    @Override
    public synchronized DatabaseStats dbRetrieveDatabaseStats(Integer systemId) {
        DatabaseStats stats = new DatabaseStats();
        LinkedHashMap<String, DataEntry> pending = pendingChanges.get(systemId);
        if (pending != null) {
            for (DataEntry entry : pending.values()) {
                stats.addDataEntry(entry.clone());
            }
        }
        return stats;
    }

    /**
     * Returns the pending change of a path, if any.
     * @param systemId </br>The system ID.
     * @param entry </br>The path to look up.
     * @return </br>A bunch holding the pending entry, empty when the path has no pending change.
     */
    @Override
    public synchronized DataBunch dbRetrieveDataChangeOnly(Integer systemId, DataEntry entry) {
        DataBunch bunch = new DataBunch();
        // The nested synchronized call is allowed because Java monitors are reentrant; the entry
        // added is already a copy.
        DataEntry pending = dbRetrieveData(systemId, entry);
        if (pending != null) {
            bunch.addDataEntry(pending);
        }
        return bunch;
    }

    /**
     * Reloads the system: with the parameter SYSTEM_RELOAD_FLUSH_CHANGES the pending changes
     * are discarded.
     * @param systemId </br>The system ID.
     * @param params </br>The reload parameters (may be null).
     */
    @Override
    public synchronized void systemReload(Integer systemId, NameObjList params) throws Exception {
        // Without the flag, or with null params, the pending changes are left as they are.
        if (params != null && params.getNameObjByName(SYSTEM_RELOAD_FLUSH_CHANGES) != null) {
            LinkedHashMap<String, DataEntry> pending = pendingChanges.get(systemId);
            if (pending != null) {
                logger.info("systemReload: " + pending.size() + " pending changes discarded for " + systemId);
                // Clearing keeps the database open, unlike dbRemoveResource.
                pending.clear();
            }
        }
    }

    @Override
    public synchronized void dbUpdateData(Integer systemId, DataEntry entry) {
        // Stores a copy, so later changes to the caller's entry do not reach the database.
        // Replacing an existing key keeps its first-made position with the new value.
        getPendingChanges(systemId).put(entry.toString(false), entry.clone());
    }

    @Override
    public synchronized DataEntry dbRetrieveData(Integer systemId, DataEntry entry) {
        LinkedHashMap<String, DataEntry> pending = pendingChanges.get(systemId);
        // Looking up does not create a database for an unknown system.
        if (pending == null) {
            return null;
        }
        DataEntry found = pending.get(entry.toString(false));
        // A copy, so the caller cannot change the pending entry.
        return (found == null ? null : found.clone());
    }

    // ====================================================
    // Internal methods
    // ====================================================
    private LinkedHashMap<String, DataEntry> getPendingChanges(Integer systemId) {
        LinkedHashMap<String, DataEntry> pending = pendingChanges.get(systemId);
        if (pending == null) {
            pending = new LinkedHashMap<String, DataEntry>();
            pendingChanges.put(systemId, pending);
        }
        return pending;
    }
}
