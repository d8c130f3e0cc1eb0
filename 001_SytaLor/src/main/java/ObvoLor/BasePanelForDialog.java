package ObvoLor;

import javax.swing.JPanel;
import Utils.PropertiesUtils;

/**
 * Panel hosted in an OK/Cancel dialog: placeInitialValues() when opened, applyUserChanges()
 * on OK, doCancelProcessing() on Cancel.
 */
public abstract class BasePanelForDialog extends JPanel {

    /** Phoenix texts; set before the subclass constructor body runs. */
    protected PropertiesUtils properties;

    public BasePanelForDialog() {
        // Set before the subclass constructor body and its field initializers run.
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
    }

    /** Fills the widgets when the dialog opens. */
    public abstract void placeInitialValues();

    /** Writes the user's changes (OK). */
    public abstract void applyUserChanges();

    /** Cancel: nothing was written, so nothing to undo unless a subclass says otherwise. */
    public void doCancelProcessing() {
    }
}
