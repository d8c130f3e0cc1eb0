package SytaLor.Actions.ActionOnlineHelp;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.EventTypes.Event;
import EvnoVel.Implem.EvnoVel_2;
import SytaLor.Actions.BaseAction;
import Utils.GUIUtils.HelpBorder;

/**
 * Opens the online help URL (install setting onlineHelpUrl) in the browser, as the panels'
 * help icon opens a page (HelpBorder.openHelp).
 */
public class ActionOnlineHelp extends BaseAction {

    public ActionOnlineHelp(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        DataEntry query = new DataEntry("installSettings/onlineHelpUrl");
        // The same query entry both requests the setting and picks it out of the answer.
        DataEntry url = EvnoVel_2.getFwImplObj().getInstallSettings(query).findMatchingDataEntry(query);
        // With the setting unset only a warning is logged and no page opens. actionDone still
        // runs.
        if (url == null) {
            logger.warning("No install setting onlineHelpUrl");
        } else {
            HelpBorder.openHelp(url.getValue());
        }
        actionDone();
    }
}
