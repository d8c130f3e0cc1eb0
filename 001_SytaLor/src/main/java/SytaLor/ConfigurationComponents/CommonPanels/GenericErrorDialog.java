package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;

/**
 * Modal error with the Phoenix text of messageKey (an already built text is shown as is) and
 * Close; model: the present GenericInfoDialog with the error icon.
 */
public class GenericErrorDialog extends BaseDialog {

    public GenericErrorDialog(String messageKey) {
        // NOT YET IMPLEMENTED
    }
}
