package ObvoLor;

import java.awt.Frame;
import javax.swing.ImageIcon;

/**
 * Warning message box base (warning icon); GenericWarningDontShowDialog overrides
 * setVisible.
 * <p>
 * Sets the "WARNING" title and the warning icon of the window; the subclass lays out its
 * message and buttons, and may set its own title.
 */
public class BaseWarningDialog extends BaseDialog {

    /**
     * The warning title and icon are set after super() in both constructors, so they replace
     * whatever the base dialog set; a subclass can still set its own title afterwards.
     */
    public BaseWarningDialog() {
        super();
        setWarningLook();
    }

    public BaseWarningDialog(Frame owner, boolean modal) {
        super(owner, modal);
        setWarningLook();
    }

    private void setWarningLook() {
        setTitle(properties.getValueFromKey("WARNING"));
        setIconImage(new ImageIcon(BaseWarningDialog.class.getResource("/ImageResources/icons/exclamation.png")).getImage());
    }
}
