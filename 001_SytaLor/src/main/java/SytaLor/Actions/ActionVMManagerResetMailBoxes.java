/*
 * Menu job gated by a confirmation; the command goes to whichever system the framework reports as
 * current when OK is given.
 */
package SytaLor.Actions;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericConfirmationDialog;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Asks for confirmation, then sends the system's command that resets (erases) all its
 * mailboxes (VMPrefsResetMailboxesCommand).
 */
public class ActionVMManagerResetMailBoxes extends BaseAction {

    public ActionVMManagerResetMailBoxes(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        GenericConfirmationDialog dialog = new GenericConfirmationDialog("VM_RESET_MAILBOXES_CONFIRM");
        dialog.setVisible(true);
        if (dialog.isOK()) {
            // The system id is read only after confirmation, so it is the system current at that
            // moment.
            Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
            GuiDataBunch bunch = new GuiDataBunch();
            // One entry with an empty value and no context is the whole request.
            bunch.addGuiDataEntry(new GuiDataEntry(systemId, "VMPrefsResetMailboxesCommand", "", null));
            EvnoVel_2.getFwImplObj().executeSystemCommand(systemId, bunch);
        }
        // Reached after OK or cancel, re-enabling the menu item.
        actionDone();
    }
}
