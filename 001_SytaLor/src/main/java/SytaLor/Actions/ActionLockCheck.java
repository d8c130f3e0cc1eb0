package SytaLor.Actions;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemPropertyChange;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionOpenWelvoTor.ActionOpenWelvoTor;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;

/**
 * Watches the lock of the connected system (40003 CONNECTION_STATE); when the lock expired
 * while there are pending edits shows ActionLockExpiredConfigChanged; disableCheck(systemId)
 * stops watching before an intended unlock.
 * <p>
 * A system is watched from its 30004 (opened in the editor) until disableCheck. A reboot
 * clears the lock of the system: when a watched system reconnects (CONNECTION_STATE "1"
 * after "0") the lock is taken again and, if edits are pending, ActionLockExpiredConfigChanged
 * lets the user reload or combine them. This runs on a thread of its own.
 */
public class ActionLockCheck extends BaseAction {

    /**
     * Static so the static disableCheck reaches every instance. Synchronized because the relock
     * thread reads it while events add and remove ids.
     */
    private static final Set<Integer> watchedSystems = Collections.synchronizedSet(new HashSet<Integer>());
    /** Watched systems whose connection was lost and not yet recovered. */
    private final Set<Integer> lostSystems = Collections.synchronizedSet(new HashSet<Integer>());

    public ActionLockCheck(JComponent source) {
        super(source);
    }

    /**
     * Stops watching the lock of the system (called before it is unlocked on purpose).
     */
    public static void disableCheck(Integer systemId) {
        watchedSystems.remove(systemId);
    }

    public void handleEvent(Event event) {
        // Events without data or without a resource id are ignored; the resource id is taken as
        // the system id.
        if (event.getEventData() == null || event.getEventData().getResourceID() == null) {
            return;
        }
        final Integer systemId = event.getEventData().getResourceID();
        if (event.getMessageName() == 30004) {
            watchedSystems.add(systemId);
            // Opening the system again starts it as connected, so an earlier "0" cannot trigger a
            // relock.
            lostSystems.remove(systemId);
        } else if (event.getMessageName() == 40003 && event.getEventData() instanceof EventDataSystemPropertyChange
                && watchedSystems.contains(systemId)) {
            Object state = ((EventDataSystemPropertyChange) event.getEventData()).getPropertyByName("CONNECTION_STATE");
            if ("0".equals(state)) {
                lostSystems.add(systemId);
            } else if ("1".equals(state) && lostSystems.remove(systemId)) {
                // Own thread, so event handling does not wait for the lock call or the dialog.
                new Thread("ActionLockCheck") {
                    @Override
                    public void run() {
                        relock(systemId);
                    }
                }.start();
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
    }

    private void relock(Integer systemId) {
        String lockStatus = ActionOpenWelvoTor.attemptLockingWelvotor(systemId);
        if (!"LOCK_OPERATION_SUCCEEDED".equals(lockStatus)) {
            logger.severe("ActionLockCheck: the lock of system " + systemId + " could not be taken again: " + lockStatus);
        }
        // Checked again after the lock call: a disableCheck in the meantime means the unlock was
        // intended and no dialog is shown. The dialog is also shown when the relock failed, as
        // long as the item count is not zero.
        if (watchedSystems.contains(systemId)
                && EvnoVel_2.getFwImplObj().dbRetrieveDatabaseStats(systemId).getDataItemsCount() != 0) {
            new ActionLockExpiredConfigChanged().setVisible(true);
        }
    }
}
