package ObvoLor;

import java.awt.Frame;

/**
 * Error message box base (error icon, Close).
 */
public class BaseErrorDialog extends BaseDialog {

    public BaseErrorDialog() {
        // NOT YET IMPLEMENTED
    }

    public BaseErrorDialog(Frame owner) {
        // NOT YET IMPLEMENTED
    }
}
