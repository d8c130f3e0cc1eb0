package SytaLor.Actions.ActionFileUpgrade;

import java.awt.event.ActionEvent;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import ObteTo.EventTypes.Event;
import SytaLor.Actions.BaseAction;

/**
 * Upgrades an old configuration file in place through FrameworkUpgradeMgr;
 * fileUpgradeSuccessful() false stops the open.
 */
public class ActionFileUpgrade extends BaseAction {

    public ActionFileUpgrade(JMenuItem source, String filePath) {
        super((JComponent) null);
        // NOT YET IMPLEMENTED
    }

    public boolean fileUpgradeSuccessful() {
        // NOT YET IMPLEMENTED
        return false;
    }

    public void handleEvent(Event event) {
        // NOT YET IMPLEMENTED
    }

    public void actionPerformed(ActionEvent e) {
        // NOT YET IMPLEMENTED
    }
}
