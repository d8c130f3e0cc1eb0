package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseErrorDialog;

/**
 * Message box (BaseErrorDialog) clone of the present NoAuthUserDialog: the ring list is
 * longer than the total number of rings.
 */
public class LineCallHandlingShutdownDialog extends BaseErrorDialog {

    public LineCallHandlingShutdownDialog() {
        // NOT YET IMPLEMENTED
    }
}
