package SytaLor.Actions;

import java.util.ArrayList;
import ObvoLor.BaseWarningDialog;

/**
 * Modal list of saved changes that need a reboot, Yes/No; isOkPressed().
 */
public class RebootRequiredDialog extends BaseWarningDialog {

    public RebootRequiredDialog(ArrayList<String> changes) {
        // NOT YET IMPLEMENTED
    }

    public boolean isOkPressed() {
        // NOT YET IMPLEMENTED
        return false;
    }
}
