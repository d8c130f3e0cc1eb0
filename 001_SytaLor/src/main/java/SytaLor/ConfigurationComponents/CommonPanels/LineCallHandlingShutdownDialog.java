package SytaLor.ConfigurationComponents.CommonPanels;

/**
 * Error message box (MessageBoxDialog): the ring list is longer than the total number of
 * rings.
 */
public class LineCallHandlingShutdownDialog extends MessageBoxDialog {

    /** Creates new form LineCallHandlingShutdownDialog */
    public LineCallHandlingShutdownDialog() {
        // The message is fixed, with the error title, error icon and a Close button.
        super(ERROR_TITLE, ERROR_ICON, "ErrorDialog_CallHandling_RingListTooLong");
    }
}
