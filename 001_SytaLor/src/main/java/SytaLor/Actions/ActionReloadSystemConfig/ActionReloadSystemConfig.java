/*
 * Asks the user to confirm, then asks the framework to reload the current system with both reload
 * parameters set to "TRUE". Without a current system id it shows nothing and only reports the
 * action done.
 */
package SytaLor.Actions.ActionReloadSystemConfig;

import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameObjList;
import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.CommonPanels.GenericConfirmationDialog;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JMenuItem;

/**
 * Confirm, then systemReload(systemId, {SYSTEM_RELOAD_FLUSH_CHANGES=TRUE,
 * SYSTEM_RELOAD_FORCED=TRUE}): the pending changes are dropped and the pages show the
 * configuration of the system again.
 */
public class ActionReloadSystemConfig extends BaseAction {

    public ActionReloadSystemConfig(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = fw.getSystemID();
        // With no system selected there is nothing to reload, so the confirmation is not shown.
        if (systemId != null) {
            GenericConfirmationDialog question = new GenericConfirmationDialog("RELOAD_CONFIRM");
            question.setVisible(true);
            // Declining skips the reload; actionDone still runs.
            if (question.isOK()) {
                try {
                    NameObjList reloadParms = new NameObjList();
                    reloadParms.addNameObj(new NameObj("SYSTEM_RELOAD_FLUSH_CHANGES", "TRUE"));
                    reloadParms.addNameObj(new NameObj("SYSTEM_RELOAD_FORCED", "TRUE"));
                    // The parameters are passed as name/value pairs, both with the value "TRUE".
                    fw.systemReload(systemId, reloadParms);
                } catch (Exception ex) {
                    // A failed reload is only logged; the user sees no message.
                    logger.log(Level.SEVERE, "ActionReloadSystemConfig: reload failed", ex);
                }
            }
        }
        // Reached on every path: no system, declined, reloaded or failed.
        actionDone();
    }
}
