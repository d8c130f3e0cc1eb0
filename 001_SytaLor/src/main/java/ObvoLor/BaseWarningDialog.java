package ObvoLor;

import java.awt.Frame;

/**
 * Warning message box base (warning icon); GenericWarningDontShowDialog overrides
 * setVisible.
 */
public class BaseWarningDialog extends BaseDialog {

    public BaseWarningDialog() {
        // NOT YET IMPLEMENTED
    }

    public BaseWarningDialog(Frame owner, boolean modal) {
        // NOT YET IMPLEMENTED
    }
}
