/*
 * Checks JobQueue three ways: jobs come out in the order they were added, getJob blocks an idle
 * worker until a job arrives, and close releases a blocked worker with null and keeps handing out
 * null afterwards, even after another job is added.
 */
package ValmeRa.FrameworkHelperUtilities.Implem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import ValmeRa.FrameworkHelperUtilities.Interf.JobQueueEntry;

import java.util.Observer;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * JobQueue: the FIFO a system's worker thread takes its jobs from.
 */
public class JobQueueTest {

    /**
     * A stub entry with empty bodies; only its identity matters, checked with assertSame.
     */
    private static class Job implements JobQueueEntry {
        public void doJob() {
        }

        public void addOberver(Observer observer) {
        }

        public void removeObsever(Observer observer) {
        }
    }

    @Test
    public void jobsComeOutInTheOrderTheyWentIn() {
        JobQueue queue = new JobQueue();
        Job first = new Job();
        Job second = new Job();
        Job third = new Job();
        queue.addJob(first);
        queue.addJob(second);
        queue.addJob(third);

        assertSame(first, queue.getJob());
        assertSame(second, queue.getJob());
        assertSame(third, queue.getJob());
    }

    @Test
    public void getJobWaitsForTheNextJob() throws Exception {
        final JobQueue queue = new JobQueue();
        final AtomicReference<JobQueueEntry> taken = new AtomicReference<JobQueueEntry>();
        Thread worker = new Thread() {
            public void run() {
                taken.set(queue.getJob());
            }
        };
        worker.start();
        // Gives the worker time to block; the state WAITING shows getJob waits with no timeout.
        Thread.sleep(200);
        assertEquals(Thread.State.WAITING, worker.getState());

        Job job = new Job();
        queue.addJob(job);
        worker.join(5000);

        assertSame(job, taken.get());
    }

    @Test
    public void closeEndsAWaitingWorker() throws Exception {
        final JobQueue queue = new JobQueue();
        // Preset to a non-null job, so null after the join proves getJob returned null rather than
        // never returning.
        final AtomicReference<JobQueueEntry> taken = new AtomicReference<JobQueueEntry>(new Job());
        Thread worker = new Thread() {
            public void run() {
                taken.set(queue.getJob());
            }
        };
        worker.start();
        Thread.sleep(200);

        queue.close();
        worker.join(5000);

        assertFalse(worker.isAlive());
        assertNull(taken.get());
        // A job added after close is not handed out.
        queue.addJob(new Job());
        assertNull(queue.getJob());
    }
}
