package ValmeRa.CommunicationAPI.Interf;

/**
 * Lifecycle of the communication library holder.
 */
public interface CommunicationAPI_IF {

     void initialize();

     void activate();

     void shutdown();
}
