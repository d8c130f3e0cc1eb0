/*
 * Menu job: lists the current system's mailboxes in use, and after OK, a selection and a
 * confirmation, sends one command clearing the chosen mailbox's password.
 */
package SytaLor.Actions;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericConfirmationDialog;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;

/**
 * Choose a mailbox in use (by its label), confirm, and the system's command clears its
 * password (&lt;kind&gt;DeletePasswordCommand).
 */
public class ActionVMManagerDeletePassword extends BaseAction {

    public ActionVMManagerDeletePassword(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
        // Rows are {kind prefix, position, unit, shown name, label}; combo items are added in the
        // same order, so a selected index picks its row.
        List<String[]> mailboxes = ActionVoicemailStatus.mailboxesInUse(systemId);
        ToolPopUp dialog = new ToolPopUp("DELETE_PASSWORD", "Help_VMPrefer_Management");
        JComboBox mailboxComboBox = dialog.addRow("MAILBOX_NAME_LABEL", new JComboBox());
        for (String[] mailbox : mailboxes) {
            // the label, or the kind and position of a mailbox without label
            mailboxComboBox.addItem(mailbox[4].length() > 0 ? mailbox[4] : mailbox[3]);
        }
        // With no mailbox in use the combo is empty, its selected index is -1, and nothing is
        // sent.
        if (dialog.showDialog("Button_OK", "Button_Cancel") == 0 && mailboxComboBox.getSelectedIndex() >= 0) {
            String[] mailbox = mailboxes.get(mailboxComboBox.getSelectedIndex());
            GenericConfirmationDialog confirmation = new GenericConfirmationDialog("VM_DELETE_PASSWORD_CONFIRM");
            confirmation.setVisible(true);
            if (confirmation.isOK()) {
                GuiDataBunch bunch = new GuiDataBunch();
                // Names come from the kind prefix: a row {"remoteVM", "2", unit, ...} gives
                // remoteVMDeletePasswordCommand with remoteVMId 2 and remoteVMBoxId set to the
                // unit.
                bunch.addGuiDataEntry(new GuiDataEntry(systemId, mailbox[0] + "DeletePasswordCommand", "",
                    ToolPopUp.context(mailbox[0] + "Id", mailbox[1], mailbox[0] + "BoxId", mailbox[2])));
                EvnoVel_2.getFwImplObj().executeSystemCommand(systemId, bunch);
            }
        }
        // Runs on every path, cancel included, re-enabling the menu item.
        actionDone();
    }
}
