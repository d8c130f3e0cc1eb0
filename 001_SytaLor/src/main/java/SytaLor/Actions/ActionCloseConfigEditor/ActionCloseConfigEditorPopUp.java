package SytaLor.Actions.ActionCloseConfigEditor;

import java.awt.Frame;
import ObvoLor.BaseDialog;

/**
 * Modal Save / Don't save / Cancel question when closing or exiting with pending changes.
 */
public class ActionCloseConfigEditorPopUp extends BaseDialog {

    public ActionCloseConfigEditorPopUp(Frame owner) {
        // NOT YET IMPLEMENTED
    }

    public ActionState getAction() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public enum ActionState { ACTION_SAVE, ACTION_DONT_SAVE, ACTION_UNKNOWN }
}
