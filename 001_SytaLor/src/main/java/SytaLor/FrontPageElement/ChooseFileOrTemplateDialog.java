package SytaLor.FrontPageElement;

import java.awt.Frame;
import ObvoLor.BaseDialog;

/**
 * Modal choice: open a configuration file (ActionOpenConfigFile) or start from the default
 * template (ActionOpenNewTemplate).
 */
public class ChooseFileOrTemplateDialog extends BaseDialog {

    public ChooseFileOrTemplateDialog(Frame owner, boolean modal) {
        // NOT YET IMPLEMENTED
    }
}
