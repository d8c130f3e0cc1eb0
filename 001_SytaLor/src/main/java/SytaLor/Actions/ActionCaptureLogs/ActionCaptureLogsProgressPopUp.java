package SytaLor.Actions.ActionCaptureLogs;

import java.awt.Frame;
import ObvoLor.BaseDialog;

/**
 * Modal indeterminate "please wait" dialog while logs are zipped; setLabel text,
 * closeDialog() disposes from another thread.
 */
public class ActionCaptureLogsProgressPopUp extends BaseDialog {

    public ActionCaptureLogsProgressPopUp(Frame owner) {
        // NOT YET IMPLEMENTED
    }

    public void setLabel(String text) {
        // NOT YET IMPLEMENTED
    }

    public void closeDialog() {
        // NOT YET IMPLEMENTED
    }
}
