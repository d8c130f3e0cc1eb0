package ObvoLor;

import java.awt.Frame;
import javax.swing.JDialog;
import Utils.PropertiesUtils;

/**
 * Base dialog: Phoenix texts, modal by default (callers read results right after
 * setVisible(true)), centring on the main frame, shutdown() hook called when disposed.
 */
public class BaseDialog extends JDialog {

    protected PropertiesUtils properties;

    public BaseDialog() {
        // NOT YET IMPLEMENTED
    }

    public BaseDialog(Frame owner) {
        // NOT YET IMPLEMENTED
    }

    public BaseDialog(Frame owner, boolean modal) {
        // NOT YET IMPLEMENTED
    }

    public void centreDialogPosition() {
        // NOT YET IMPLEMENTED
    }

    public void shutdown() {
        // NOT YET IMPLEMENTED
    }
}
