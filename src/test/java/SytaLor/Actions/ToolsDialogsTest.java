package SytaLor.Actions;

import ValmeRa.ChildJvm;

import java.util.Collections;

import org.junit.Test;

/**
 * The Tools dialogs that change the system (reset mailboxes, delete a mailbox password,
 * syslog output): each job of ToolsDialogsJobs runs in a fresh JVM (on the display of the
 * test) whose working directory and simulator folder are temporary folders; the console's
 * update check goes to a closed loopback port.
 */
public class ToolsDialogsTest {

    /**
     * One job per call; each gets a fresh simulator folder, so every job starts from the seed's
     * mailboxes and settings.
     */
    private static void runJob(String job) throws Exception {
        ChildJvm.runJobs("tools-dialogs-jobs", 120, Collections.singletonList(ChildJvm.NO_UPDATE_CHECK), ToolsDialogsJobs.class, job);
    }

    @Test
    public void resetMailboxesEmptiesThem() throws Exception {
        runJob("resetMailboxes");
    }

    @Test
    public void deletePasswordClearsTheMailboxPassword() throws Exception {
        runJob("deletePassword");
    }

    @Test
    public void syslogSettingsAreSaved() throws Exception {
        runJob("syslogSaved");
    }
}
