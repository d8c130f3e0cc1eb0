package SytaLor.Actions;

import ObvoLor.BaseDialog;

/**
 * Modal "waiting for the system to reboot" with Cancel; isAborted(); disposed from another
 * thread when the reboot starts (ActionOpenWelvoTor.java:303).
 */
public class WaitingForRebootDialog extends BaseDialog {

    public WaitingForRebootDialog() {
        // NOT YET IMPLEMENTED
    }

    public boolean isAborted() {
        // NOT YET IMPLEMENTED
        return false;
    }
}
