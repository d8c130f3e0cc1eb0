package SytaLor.FrontPageElement;

import ObvoLor.BaseDialog;

/**
 * Modal choice among several auto-discovered connected systems; isValidSelect(),
 * getSelectedSystem().
 */
public class SelectSystemDialog extends BaseDialog {

    public SelectSystemDialog() {
        // NOT YET IMPLEMENTED
    }

    public boolean isValidSelect() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public Integer getSelectedSystem() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
