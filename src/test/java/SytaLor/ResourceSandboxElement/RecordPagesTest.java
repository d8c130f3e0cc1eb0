package SytaLor.ResourceSandboxElement;

import ValmeRa.ChildJvm;

import java.util.Collections;

import org.junit.Test;

/**
 * The pages that edit one of several records against the simulated telephone system: each
 * job of RecordPagesJobs runs in a fresh JVM (on the display of the test) whose working
 * directory and simulator folder are temporary folders; the console's update check goes to
 * a closed loopback port. Each picks the page's second record, changes it, saves and reads
 * it back.
 */
public class RecordPagesTest {

    /**
     * The job name must equal the name of a static method without parameters declared in
     * RecordPagesJobs, because SimJobs.runJob looks the method up by that name.
     */
    private static void runJob(String job) throws Exception {
        // Each call gets a fresh temporary folder of its own, so no job sees the records another
        // job saved. The job must end with status 0 within 180 s.
        ChildJvm.runJobs("record-page-jobs", 180, Collections.singletonList(ChildJvm.NO_UPDATE_CHECK), RecordPagesJobs.class, job);
    }

    @Test
    public void telephoneLines() throws Exception {
        runJob("telephoneLines");
    }

    /** Also: once saved, the list shows the new label of the ring group without another record picked. */
    @Test
    public void ringGroups() throws Exception {
        runJob("ringGroups");
    }

    @Test
    public void voipNumbers() throws Exception {
        runJob("voipNumbers");
    }

    @Test
    public void callerIdRouting() throws Exception {
        runJob("callerIdRouting");
    }

    @Test
    public void huntGroups() throws Exception {
        runJob("huntGroups");
    }

    @Test
    public void callBack() throws Exception {
        runJob("callBack");
    }

    /** The Call back hunt-group access list shows a renamed hunt group by its new name. */
    @Test
    public void callBackHuntGroupName() throws Exception {
        runJob("callBackHuntGroupName");
    }

    /** A ring group shows inactive at once after Yes in the disable warning, and active once ticked again. */
    @Test
    public void ringGroupActivation() throws Exception {
        runJob("ringGroupActivation");
    }

    @Test
    public void remoteExtensions() throws Exception {
        runJob("remoteExtensions");
    }

    @Test
    public void generalMailboxes() throws Exception {
        runJob("generalMailboxes");
    }
}
