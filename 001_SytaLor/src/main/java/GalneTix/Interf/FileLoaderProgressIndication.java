/*
 * Callbacks a file load reports to: LimitedInputStream sends byte counts and checks checkRead()
 * before each read, and the loaders post log lines and the TFL work queue.
 */
package GalneTix.Interf;

import java.util.ArrayList;

/**
 * Progress callback of file loads (implemented by ActionLoadAudioFilePopUp,
 * ActionUpdateFirmwarePopUp, DetectedBBUpdateRequired).
 */
public interface FileLoaderProgressIndication {

     /**
      * LimitedInputStream passes the bytes read so far, the stream's available size taken at its
      * creation, and its label; it skips the call when that size is zero.
      */
     void ProgressUpdate(long current, long total, String message);

     void notifyComplete();

     void notifyFail(String reason);

     void notifyFileComplete();

     void notifyWorkQueue(ArrayList<String> workItems);

     void notifyWorkItem(String workItem);

     void postLogEvent(String logText);

     /**
      * While this returns false, LimitedInputStream sleeps in 100 ms steps; after one minute of
      * pausing, the read throws IOException.
      */
     boolean checkRead();
}
