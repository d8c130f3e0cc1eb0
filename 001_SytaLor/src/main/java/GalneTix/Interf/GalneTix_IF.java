/*
 * Declares the operations a device-management controller offers: lifecycle calls, transfers of
 * files to and from a device chosen by an Integer id, observer registration and shutdown. Most
 * transfer methods report through a FileLoaderProgressIndication. Only downloadConfigFile declares
 * a checked exception.
 */
package GalneTix.Interf;

import java.util.Observer;

public interface GalneTix_IF {
    // Application Controller Methods
    public void initialize();
    public void activate();

    // Upload Methods
    public void uploadTFL(Integer deviceID, String tflSpec, FileLoaderProgressIndication pi);
    public void uploadBootBlock(Integer deviceID, String bootBlockSpec, FileLoaderProgressIndication pi);
    public void recoverUploadTFL(Integer deviceID, String tflSpec, FileLoaderProgressIndication pi);
    public void uploadConfigFile(Integer deviceID, String configFileSpec, FileLoaderProgressIndication pi);
    /**
     *
     * @param deviceID       deviceID of the device.
     * @param dstFileName    name of the destination file.
     * @param pi             a progress indicator
     * @throws Exception     generic exception
     */
    public void downloadConfigFile(Integer deviceID, String dstFileName, FileLoaderProgressIndication pi)
        throws Exception;


    public void uploadAutoAttendant(Integer deviceID, String directoryFilePath, int musicOnHold,
        FileLoaderProgressIndication pi);
    public void uploadMusicOnHold(Integer deviceID, String fileSpec, FileLoaderProgressIndication pi);
    public void uploadPersonalGreeting(Integer deviceID, String fileSpec, Object[] greetingData,
        FileLoaderProgressIndication pi);
    public void uploadPromptFile(Integer deviceID, String fileSpec, int promptType,
        FileLoaderProgressIndication pi);

    /**
     * Unlike the transfer methods, this takes no progress indicator.
     */
    public void createIPConfigFiles(Integer eid, String fqdn);

    // Observer Methods
    public void addObserver(Observer o);
    /**
     * Listeners use java.util.Observer, so they are notified through update(Observable, Object).
     */
    public void deleteObserver(Observer o);



    public void shutdown();
}
