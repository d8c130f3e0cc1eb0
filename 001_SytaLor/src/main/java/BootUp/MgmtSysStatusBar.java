package BootUp;

import javax.swing.JToolBar;

/**
 * South tool bar with the connection-type label; EvnoVel_2.setSystemID
 * (EvnoVel_2.java:1086-1113) finds it among the content pane children by instanceof and sets
 * the label.
 */
public class MgmtSysStatusBar extends JToolBar {

    public MgmtSysStatusBar(String name) {
        // NOT YET IMPLEMENTED
    }

    public void setConnectionLabelText(String text) {
        // NOT YET IMPLEMENTED
    }

    public void setStatusText(String text) {
        // NOT YET IMPLEMENTED
    }

    public void shutdown() {
        // NOT YET IMPLEMENTED
    }
}
