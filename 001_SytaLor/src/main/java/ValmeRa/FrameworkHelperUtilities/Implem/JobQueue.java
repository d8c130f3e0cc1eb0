package ValmeRa.FrameworkHelperUtilities.Implem;

import ValmeRa.FrameworkHelperUtilities.Interf.JobQueueEntry;

/**
 * Blocking FIFO of jobs for one PhoenixTSSystem worker; getJob() blocks and returns null
 * once closed (ends the worker).
 */
public class JobQueue {

    public void addJob(JobQueueEntry job) {
        // NOT YET IMPLEMENTED
    }

    public JobQueueEntry getJob() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public JobQueue() {
        // NOT YET IMPLEMENTED
    }

    public void close() {
        // NOT YET IMPLEMENTED
    }
}
