package SytaLor.Actions.ActionSetConfigToDefault;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventGuiDataUpdate;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;
import SytaLor.ConfigurationComponents.CommonPanels.GenericConfirmationDialog;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Confirm, then reset every attribute to its default (setToDefault).
 * <p>
 * Every attribute with a factory default (FrameworkDataDefaultsMgr_IF, the values of the
 * default template), in all its instances, gets its default as a pending change; the pages
 * then show the new values (event 20001).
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
        if (systemId != null) {
            GenericConfirmationDialog question = new GenericConfirmationDialog("ALL_DEFAULTS_CONFIRM");
            question.setVisible(true);
            if (question.isOK()) {
                GuiDataBunch attributes = new GuiDataBunch();
                for (String name : fw.getFwDataDefaultsMgr_IF().retrieveDefaultAttributes()) {
                    attributes.addGuiDataEntry(new GuiDataEntry(systemId, name, null, null));
                }
                fw.setToDefault(attributes);
                for (GuiDataEntry entry : attributes.getEntries()) {
                    fw.sendEvent(new Event(20001, new EventGuiDataUpdate(systemId, entry), false));
                }
            }
        }
        actionDone();
    }
}
