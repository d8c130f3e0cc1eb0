package SytaLor.Actions;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemPropertyChange;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Interf.TSAccessController_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Logger;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Holder of the clone-progress types of the firmware-update dialog
 * (ActionUpdateFirmwarePopUp refers to CloneUtils.X without import, so CloneUtils is a class
 * of this package with nested types).
 * <p>
 * Once the firmware is pushed to the unit the PC is connected to, that unit clones it to
 * the other units; each unit reports CLONING_STATUS_COMPLETED in
 * /db/platform/box[n]/cloningStatus when it holds the new firmware, which then runs after
 * the next reboot.
 */
public class CloneUtils {

    private static final Logger logger = Logger.getLogger(CloneUtils.class.getName());

    /** Longest time the units may take to clone the firmware. */
    public static final long CLONE_TIMEOUT_MILLIS = 15 * 60 * 1000;

    /** Longest time a system may take to reboot and answer again. */
    public static final long REBOOT_TIMEOUT_MILLIS = 5 * 60 * 1000;

    /**
     * {0} is filled by MessageFormat. A numeric box ID gets the locale's grouping, for example
     * 1234 becomes "1,234"; IDs below 1000 are unaffected.
     */
    private static final String CLONING_STATUS_PATH = "/db/platform/box[{0}]/cloningStatus";
    private static final String CLONING_STATUS_COMPLETED = "CLONING_STATUS_COMPLETED";

    /** Time between two reads of the cloning status, and between two steps of the bar. */
    private static final long POLL_MILLIS = 1000;
    private static final long BAR_STEP_MILLIS = 200;

    private CloneUtils() {
    }

    //-------------------------------------------------------------------------
    /**
     * Callbacks of CloneProgressBar.
     */
    public interface CloneProgressBarCallback {

         void ProgressUpdate(long fileProgress, long totalProgress, String label);

         void CloneTimeout();
    }

    //-------------------------------------------------------------------------
    /**
     * Callbacks of CloneThread; checkRead() is true while the firmware files are still
     * being pushed.
     */
    public interface CloneCheckUI {

         void cloneComplete();

         void cloneFailed();

         boolean checkRead();
    }

    //-------------------------------------------------------------------------
    /**
     * Animates the bar while the units clone (a value running from 0 to the maximum over
     * and over) and calls CloneTimeout() when CLONE_TIMEOUT_MILLIS passed;
     * stopActiveThread() ends it.
     */
    public static class CloneProgressBar implements Runnable {

        private final JProgressBar bar;
        private final CloneProgressBarCallback cb;
        private volatile boolean running = true;
        private volatile Thread thread;

        public CloneProgressBar(JProgressBar bar, CloneProgressBarCallback cb) {
            this.bar = bar;
            this.cb = cb;
        }

        public void run() {
            thread = Thread.currentThread();
            // The timeout counts from run(). At one step per 200 ms that is at most 4500 steps,
            // far from an int overflow of step.
            long end = System.currentTimeMillis() + CLONE_TIMEOUT_MILLIS;
            int step = 0;
            while (running) {
                if (System.currentTimeMillis() >= end) {
                    // running is cleared before the callback, so a stopActiveThread() call from
                    // CloneTimeout() finds the loop already ended.
                    running = false;
                    cb.CloneTimeout();
                    return;
                }
                // This sweeps in steps of 2 and wraps modulo the range. With 0..100 the range is
                // 101, giving 0, 2, …, 100, then 102 % 101 = 1, 3, …, so alternate sweeps cover
                // the odd values.
                final int value = bar.getMinimum() + (step++ * 2) % (bar.getMaximum() - bar.getMinimum() + 1);
                // setValue must run on the EDT. Checking running again drops steps queued before a
                // stop.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (running) {
                            bar.setValue(value);
                        }
                    }
                });
                try {
                    Thread.sleep(BAR_STEP_MILLIS);
                } catch (InterruptedException e) {
                    // stopActiveThread
                }
            }
        }

        public void stopActiveThread() {
            running = false;
            Thread t = thread;
            // When this is called from the bar thread itself (for example inside CloneTimeout()),
            // no interrupt is sent to it.
            if (t != null && t != Thread.currentThread()) {
                t.interrupt();
            }
        }
    }

    //-------------------------------------------------------------------------
    /**
     * Waits until the push is over (checkRead() false), then polls the cloning status of
     * every unit until all report CLONING_STATUS_COMPLETED (cloneComplete()), or the
     * status cannot be read or CLONE_TIMEOUT_MILLIS passed (cloneFailed()), each called on the
     * event thread; stop() ends it without a call.
     */
    public static class CloneThread implements Runnable {

        private final Integer systemID;
        private final CloneCheckUI ui;
        private volatile boolean running = true;
        private volatile Thread thread;

        public CloneThread(Integer systemID, CloneCheckUI ui) {
            this.systemID = systemID;
            this.ui = ui;
        }

        public void run() {
            thread = Thread.currentThread();
            // The deadline also covers the wait for the push, so a long push leaves less time for
            // cloning.
            long end = System.currentTimeMillis() + CLONE_TIMEOUT_MILLIS;
            // checkRead() is polled once per POLL_MILLIS until the push is over.
            while (running && ui.checkRead()) {
                pause();
            }
            while (running) {
                List<String> status = readCloningStatus();
                // A stop() during the read ends the thread with neither callback.
                if (!running) {
                    return;
                }
                // A single failed read fails the clone at once; there is no retry.
                if (status == null || System.currentTimeMillis() >= end) {
                    running = false;
                    logger.severe("CloneThread: the units of system " + systemID + " did not clone the firmware: "
                            + (status == null ? "the cloning status cannot be read" : "time out"));
                    SwingUtilities.invokeLater(ui::cloneFailed);
                    return;
                }
                // An empty status list, for example a system with no boxes, never counts as
                // complete and runs into the timeout.
                boolean completed = !status.isEmpty();
                for (String s : status) {
                    // One unit not reporting CLONING_STATUS_COMPLETED is enough to keep polling.
                    completed &= CLONING_STATUS_COMPLETED.equals(s);
                }
                if (completed) {
                    running = false;
                    SwingUtilities.invokeLater(ui::cloneComplete);
                    return;
                }
                pause();
            }
        }

        public void stop() {
            running = false;
            Thread t = thread;
            if (t != null && t != Thread.currentThread()) {
                t.interrupt();
            }
        }

        private void pause() {
            // An interrupt from stop() ends the sleep early; the caller's loop then sees running
            // false.
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                // stop
            }
        }

        /**
         * @return the cloning status of every unit, or null when it cannot be read
         */
        private List<String> readCloningStatus() {
            try {
                EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
                DataBunch request = new DataBunch();
                for (TSBox box : fw.getSystemProperties(systemID).getBoxes()) {
                    request.addDataEntry(new DataEntry(MessageFormat.format(CLONING_STATUS_PATH, box.getBoxID())));
                }
                List<NameObj> input = new ArrayList<NameObj>();
                // The request and its answer are found under the same name, the unformatted
                // CLONING_STATUS_PATH.
                input.add(new NameObj(CLONING_STATUS_PATH, request));
                Command command = new Command(systemID, "GET_DATA", input);
                TSAccessController_IF tsa = fw.getTSAccessController_IF();
                tsa.executeCommand(systemID, command);
                // A failed exchange or an answer without that output counts as unreadable.
                if (!command.getCommSuccessFlag() || command.getOutputByName(CLONING_STATUS_PATH) == null) {
                    return null;
                }
                List<String> status = new ArrayList<String>();
                for (DataEntry entry : ((DataBunch) command.getOutputByName(CLONING_STATUS_PATH).getObject()).getAllDataEntries()) {
                    status.add(entry.getValue());
                }
                return status;
            } catch (Exception e) {
                logger.severe("CloneThread: cannot read the cloning status of system " + systemID + ": " + e);
                return null;
            }
        }
    }

    //-------------------------------------------------------------------------
    /**
     * Waits for the reboot of a system: its connection is lost (CONNECTION_STATE 0), then
     * recovered (CONNECTION_STATE 1). It listens from its construction, so a reboot that
     * starts before run() is not missed; run() returns when the system is back, after
     * REBOOT_TIMEOUT_MILLIS or when stop() is called; isRebootComplete() tells which.
     */
    public static class RebootWaitThread implements Runnable {

        private final Integer systemID;
        private final Observer listener;
        /**
         * lost and complete are read and written only under this object's lock, the same lock
         * run() waits on.
         */
        private boolean lost = false;
        private boolean complete = false;
        private boolean stopped = false;

        public RebootWaitThread(Integer systemID) {
            this.systemID = systemID;
            listener = new Observer() {
                public void update(Observable o, Object arg) {
                    connectionState(arg);
                }
            };
            // The observer is registered here and removed at the end of run() or in stop(); an
            // instance that is neither run nor stopped stays registered.
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().addCommEventObserver(listener);
        }

        public void run() {
            long end = System.currentTimeMillis() + REBOOT_TIMEOUT_MILLIS;
            synchronized (this) {
                long left = REBOOT_TIMEOUT_MILLIS;
                // The loop absorbs spurious wakeups by recomputing the time left. The left > 0
                // test matters because wait(0) would wait without limit.
                while (!complete && !stopped && left > 0) {
                    try {
                        wait(left);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait; the result is whatever complete holds at
                        // that point.
                        break;
                    }
                    left = end - System.currentTimeMillis();
                }
            }
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().removeCommEventObserver(listener);
            if (!isRebootComplete()) {
                logger.severe("RebootWaitThread: system " + systemID + " did not reboot and come back");
            }
        }

        public void stop() {
            synchronized (this) {
                stopped = true;
                notifyAll();
            }
            EvnoVel_2.getFwImplObj().getTSAccessController_IF().removeCommEventObserver(listener);
        }

        /**
         * @return true when the system rebooted and is connected again
         */
        public synchronized boolean isRebootComplete() {
            return complete;
        }

        /**
         * This runs on the thread that sends the comm events, under the lock, so notifyAll() can
         * wake run().
         */
        private synchronized void connectionState(Object arg) {
            if (!(arg instanceof Event) || ((Event) arg).getMessageName() != 40003
                    || !(((Event) arg).getEventData() instanceof EventDataSystemPropertyChange)) {
                return;
            }
            EventDataSystemPropertyChange data = (EventDataSystemPropertyChange) ((Event) arg).getEventData();
            if (!systemID.equals(data.getResourceID())) {
                return;
            }
            Object state = data.getPropertyByName("CONNECTION_STATE");
            // A "1" counts only after a "0". A system that merely reports it is connected, before
            // going down, does not end the wait.
            if ("0".equals(state)) {
                lost = true;
            } else if ("1".equals(state) && lost) {
                complete = true;
                notifyAll();
            }
        }
    }
}
