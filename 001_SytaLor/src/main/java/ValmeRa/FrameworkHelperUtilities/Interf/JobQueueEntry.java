package ValmeRa.FrameworkHelperUtilities.Interf;

import java.util.Observer;

/**
 * Job run by a system's worker thread (CommandJob, FileJob, RegistrationJob implement it).
 */
public interface JobQueueEntry {

     void doJob() throws Exception;

     void addOberver(Observer observer);

     void removeObsever(Observer observer);
}
