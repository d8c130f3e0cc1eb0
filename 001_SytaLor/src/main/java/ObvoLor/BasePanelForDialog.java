package ObvoLor;

import javax.swing.JPanel;
import Utils.PropertiesUtils;

/**
 * Panel hosted in an OK/Cancel dialog: placeInitialValues() when opened, applyUserChanges()
 * on OK, doCancelProcessing() on Cancel.
 */
public abstract class BasePanelForDialog extends JPanel {

    protected PropertiesUtils properties;

    public BasePanelForDialog() {
        // NOT YET IMPLEMENTED
    }

    public abstract void placeInitialValues();

    public abstract void applyUserChanges();

    public void doCancelProcessing() {
        // NOT YET IMPLEMENTED
    }
}
