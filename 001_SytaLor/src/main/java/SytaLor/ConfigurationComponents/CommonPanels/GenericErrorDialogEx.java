package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;

/**
 * GenericErrorDialog with a detail line appended (second constructor).
 */
public class GenericErrorDialogEx extends BaseDialog {

    public GenericErrorDialogEx(String messageKey) {
        // NOT YET IMPLEMENTED
    }

    public GenericErrorDialogEx(String messageKey, String detail) {
        // NOT YET IMPLEMENTED
    }
}
