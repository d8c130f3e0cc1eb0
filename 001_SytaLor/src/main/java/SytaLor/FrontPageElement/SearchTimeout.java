package SytaLor.FrontPageElement;

import java.util.logging.Logger;

//-----------------------------------------------------------------------------
/**
 * Thread: after startDelay seconds calls callback.searchStart(), then waits up to timeout
 * seconds and calls searchTimeout() unless stopASAP() was called.
 */
public class SearchTimeout extends Thread {
    //-------------------------------------------------------------------------
    //Variables.
    private final SearchTimeoutCallback callback;
    private final long startDelayMillis;
    private final long timeoutMillis;
    /**
     * The field is volatile, so a flag set by another thread is seen by this thread's loop.
     */
    private volatile boolean stopped = false;
    //-------------------------------------------------------------------------
    //Static Variables:
    private static final Logger logger = Logger.getLogger(SearchTimeout.class.getName());
    //-------------------------------------------------------------------------

    /**
     * Constructor; the search starts with start().
     *
     * @param callback told when the search starts and when it timed out.
     * @param startDelaySeconds seconds before searchStart().
     * @param timeoutSeconds seconds after searchStart() before searchTimeout().
     */
    public SearchTimeout(SearchTimeoutCallback callback, int startDelaySeconds, int timeoutSeconds) {
        super("SearchTimeout");
        // As a daemon, this thread never keeps the JVM alive at exit.
        setDaemon(true);
        this.callback = callback;
        // The 1000L makes the multiplication long; for example, 3,000,000 s gives 3,000,000,000
        // ms, which overflows int but fits in long.
        this.startDelayMillis = startDelaySeconds * 1000L;
        this.timeoutMillis = timeoutSeconds * 1000L;
    }
    //-------------------------------------------------------------------------

    @Override
    public void run() {
        // Stopped during the start delay means neither callback is called.
        if (!pause(startDelayMillis)) {
            return;
        }
        callback.searchStart();
        // Stopped after searchStart means searchTimeout is not called.
        if (!pause(timeoutMillis)) {
            return;
        }
        logger.info("Search timed out after " + (timeoutMillis / 1000) + " s");
        callback.searchTimeout();
    }
    //-------------------------------------------------------------------------

    /**
     * Ends the search: no callback is called after this one returns, unless it is already
     * running. Does not wait for the thread (may be called from the callbacks themselves).
     */
    public void stopASAP() {
        stopped = true;
        // From a callback this thread is not sleeping, so the flag alone ends the next pause and
        // no interrupt status is left set.
        if (Thread.currentThread() != this) {
            interrupt();
        }
    }
    //-------------------------------------------------------------------------

    /**
     * @return true when the time passed without stopASAP().
     */
    private boolean pause(long millis) {
        // The deadline is fixed up front, so an early wake-up sleeps only the rest of the time;
        // for example, woken after 2 s of 5, it sleeps about 3 s more. A zero or negative time
        // returns at once.
        long end = System.currentTimeMillis() + millis;
        long left = millis;
        while (!stopped && left > 0) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                // stopASAP() or an interruption: the loop condition tells
            }
            left = end - System.currentTimeMillis();
        }
        // The stopped flag decides the result, even if the time ran out at the same moment.
        return !stopped;
    }
    //-------------------------------------------------------------------------
}
