package BootUp;

import javax.swing.JPanel;
import GenericElement.Interf.GenericElement_IF;

/**
 * Centre panel of the main frame (GridBagLayout, not opaque). Its constructor builds the
 * first front page (same sequence as ActionCloseConfigEditor.java:162-183); it remembers the
 * displayed top element.
 */
public class MgmtSysContentBar extends JPanel {

    public MgmtSysContentBar() {
        // NOT YET IMPLEMENTED
    }

    public void setContentGenericElement(GenericElement_IF element) {
        // NOT YET IMPLEMENTED
    }

    public GenericElement_IF getContentGenericElement() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public boolean isShutdownAllowed() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public void shutdown() {
        // NOT YET IMPLEMENTED
    }
}
