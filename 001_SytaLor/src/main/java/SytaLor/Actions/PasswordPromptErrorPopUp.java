package SytaLor.Actions;

import ObvoLor.BaseErrorDialog;

/**
 * "Wrong password" message with Retry/Cancel; retryClicked().
 */
public class PasswordPromptErrorPopUp extends BaseErrorDialog {

    public PasswordPromptErrorPopUp() {
        // NOT YET IMPLEMENTED
    }

    public boolean retryClicked() {
        // NOT YET IMPLEMENTED
        return false;
    }
}
