package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;

/**
 * Yes/No question with the Phoenix text of messageKey; isOK() true for Yes. Written on the
 * model of the present GenericInfoDialog (not the 002 com.welvotor.mls dialog).
 */
public class GenericConfirmationDialog extends BaseDialog {

    public GenericConfirmationDialog(String messageKey) {
        // NOT YET IMPLEMENTED
    }

    public boolean isOK() {
        // NOT YET IMPLEMENTED
        return false;
    }
}
