package SytaLor.Actions;

import java.util.ArrayList;
import GalneTix.Interf.FileLoaderProgressIndication;
import ObvoLor.BaseDialog;

/**
 * Modal boot-block update progress (it is the FileLoaderProgressIndication given to
 * GalneTix.uploadBootBlock) followed by a reboot choice (RebootOptionsPanel);
 * setVisible(true) returns when done.
 */
public class DetectedBBUpdateRequired extends BaseDialog implements FileLoaderProgressIndication {

    public DetectedBBUpdateRequired(Integer systemId) {
        // NOT YET IMPLEMENTED
    }

    public boolean isError() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public int getRebootOption() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public void ProgressUpdate(long current, long total, String message) {
        // NOT YET IMPLEMENTED
    }

    public void notifyComplete() {
        // NOT YET IMPLEMENTED
    }

    public void notifyFail(String reason) {
        // NOT YET IMPLEMENTED
    }

    public void notifyFileComplete() {
        // NOT YET IMPLEMENTED
    }

    public void notifyWorkQueue(ArrayList<String> workItems) {
        // NOT YET IMPLEMENTED
    }

    public void notifyWorkItem(String workItem) {
        // NOT YET IMPLEMENTED
    }

    public void postLogEvent(String logText) {
        // NOT YET IMPLEMENTED
    }

    public boolean checkRead() {
        // NOT YET IMPLEMENTED
        return false;
    }
}
