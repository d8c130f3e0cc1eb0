package SytaLor.Actions.ActionSetConfigToDefault;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventGuiDataUpdate;

import BootUp.MgmtSysMain;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.CommonPanels.GenericConfirmationDialog;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Confirm, then reset every attribute to its default (setToDefault).
 * <p>
 * Every attribute with a factory default (FrameworkDataDefaultsMgr_IF, the values of the
 * default template), in all its instances, gets its default as a pending change; the page
 * shown then shows the new values at once (event 20001, as Restore page defaults sends it),
 * and the window title the system name.
 */
public class ActionSetConfigToDefault extends BaseAction {

    public ActionSetConfigToDefault(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        Integer systemId = fw.getSystemID();
        // With no current system nothing is asked and the action just ends.
        if (systemId != null) {
            GenericConfirmationDialog question = new GenericConfirmationDialog("ALL_DEFAULTS_CONFIRM");
            question.setVisible(true);
            if (question.isOK()) {
                GuiDataBunch attributes = new GuiDataBunch();
                // There is one entry per attribute with a factory default and no instance given,
                // so setToDefault covers all its instances.
                for (String name : fw.getFwDataDefaultsMgr_IF().retrieveDefaultAttributes()) {
                    attributes.addGuiDataEntry(new GuiDataEntry(systemId, name, null, null));
                }
                fw.setToDefault(attributes);
                // The event carries only the first entry, which makes the shown page show the new
                // values. An empty list sends nothing.
                if (attributes.size() > 0) {
                    fw.sendEvent(new Event(20001, new EventGuiDataUpdate(systemId, attributes.getEntries()[0]), false));
                }
                // The title is refreshed, since the system name itself may have been reset.
                MgmtSysMain.getMainFrame().updateTitle(systemId);
            }
        }
        actionDone();
    }
}
