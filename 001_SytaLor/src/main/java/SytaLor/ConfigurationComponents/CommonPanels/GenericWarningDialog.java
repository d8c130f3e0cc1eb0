package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;

/**
 * Warning variant of GenericInfoDialog (assigned to JDialog by ActionOpenWelvoTor).
 */
public class GenericWarningDialog extends BaseDialog {

    public GenericWarningDialog(String messageKey) {
        // NOT YET IMPLEMENTED
    }
}
