package FrameworkThreadMgr.Implem;

import FrameworkThreadMgr.Interf.FrameworkThreadMgr_IF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Implementation of FrameworkThreadMgr_IF. Constructed by EvnoVel_2.java:197-206; its
 * constructor must not touch other managers.
 *
 * Starts named threads and keeps them so that shutdown() can interrupt those still running.
 */
public class FrameworkThreadMgr_2 implements FrameworkThreadMgr_IF {

    /** The threads created and not yet seen finished. */
    private final List<Thread> threads = new ArrayList<Thread>();

    private static Logger logger = Logger.getLogger(FrameworkThreadMgr_2.class.getName());

    public FrameworkThreadMgr_2() {
    }

    @Override
    public void initialize() {
    }

    @Override
    public void activate() {
    }

    /**
     * Interrupts every created thread still running.
     */
    @Override
    public synchronized void shutdown() {
        for (Thread thread : threads) {
            if (thread.isAlive()) {
                logger.info("Interrupting thread " + thread.getName());
                // interrupt() only sets the flag; a task that never checks it keeps running.
                thread.interrupt();
            }
        }
        // References to all threads are dropped, even those that ignore the interrupt, so a later
        // shutdown() no longer reaches them.
        threads.clear();
    }

    /**
     * Creates and starts a named thread running the task.
     * @param task </br>The task to run.
     * @param name </br>The thread name.
     * @return </br>The started thread.
     */
    @Override
    public synchronized Thread createDedicatedThread(Runnable task, String name) {
        // Finished threads are pruned on each creation, so the list holds only threads that may
        // still run.
        for (Iterator<Thread> it = threads.iterator(); it.hasNext();) {
            if (!it.next().isAlive()) {
                it.remove();
            }
        }
        Thread thread = new Thread(task, name);
        // The thread is tracked before it starts. Both methods hold this lock, so shutdown() never
        // sees a started thread it cannot interrupt.
        threads.add(thread);
        thread.start();
        return thread;
    }
}
