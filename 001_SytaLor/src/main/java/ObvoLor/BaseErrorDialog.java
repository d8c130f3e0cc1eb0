package ObvoLor;

import java.awt.Frame;
import javax.swing.ImageIcon;

/**
 * Error message box base (error icon, Close).
 * <p>
 * Sets the "ERROR_TITLE" title and the error icon of the window; the subclass lays out its
 * message and its Close button (NoAuthUserDialog, DuplicateAuthUserDialog).
 */
public class BaseErrorDialog extends BaseDialog {

    public BaseErrorDialog() {
        super();
        // The properties are already set by the BaseDialog constructor, so the title lookup works
        // here.
        setErrorLook();
    }

    public BaseErrorDialog(Frame owner) {
        super(owner);
        setErrorLook();
    }

    private void setErrorLook() {
        setTitle(properties.getValueFromKey("ERROR_TITLE"));
        setIconImage(new ImageIcon(BaseErrorDialog.class.getResource("/ImageResources/icons/error.png")).getImage());
    }
}
