package ValmeRa.FrameworkHelperUtilities.Implem;

import ValmeRa.FrameworkHelperUtilities.Interf.JobQueueEntry;

import java.util.LinkedList;

/**
 * Blocking FIFO of jobs for one PhoenixTSSystem worker; getJob() blocks and returns null
 * once closed (ends the worker).
 */
public class JobQueue {

    /** Jobs waiting, oldest first. */
    private final LinkedList<JobQueueEntry> jobs = new LinkedList<JobQueueEntry>();
    /** Set by close(): getJob() answers null from then on. */
    private boolean closed = false;

    public JobQueue() {
    }

    /**
     * Queues a job behind the ones already waiting and wakes the worker.
     */
    public synchronized void addJob(JobQueueEntry job) {
        jobs.addLast(job);
        notifyAll();
    }

    /**
     * Waits for the next job.
     * @return the oldest waiting job, or null once the queue is closed
     *         (or the waiting thread is interrupted)
     */
    public synchronized JobQueueEntry getJob() {
        while (!closed && jobs.isEmpty()) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
        if (closed) {
            return null;
        }
        return jobs.removeFirst();
    }

    /**
     * Closes the queue: waiting jobs are dropped and the worker's getJob() returns null.
     */
    public synchronized void close() {
        closed = true;
        jobs.clear();
        notifyAll();
    }
}
