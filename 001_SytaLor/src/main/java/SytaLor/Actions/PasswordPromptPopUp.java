package SytaLor.Actions;

import ObvoLor.BaseDialog;

/**
 * Modal password entry; getButtonPressed() 0 = OK; getPasswordEntered().
 */
public class PasswordPromptPopUp extends BaseDialog {

    public PasswordPromptPopUp(int attemptOrSystemId) {
        // NOT YET IMPLEMENTED
    }

    public int getButtonPressed() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public String getPasswordEntered() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
