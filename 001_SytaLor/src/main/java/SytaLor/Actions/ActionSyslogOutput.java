package SytaLor.Actions;

import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

/**
 * Syslog output settings dialog: whether the system sends its syslog messages, and the
 * address and port of the server it sends them to (SystemSyslog*). Like Call logging output,
 * OK keeps the changed settings as pending changes, saved with File > Save.
 */
public class ActionSyslogOutput extends BaseAction {

    private static final String[] ATTRIBUTES = {"SystemSyslogEnabled", "SystemSyslogServerAddress", "SystemSyslogServerPort"};

    public ActionSyslogOutput(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
        String[] values = new String[ATTRIBUTES.length];
        for (int i = 0; i < values.length; i++) {
            // The values read before the dialog is shown are the baseline that decides what counts
            // as changed on OK.
            values[i] = ToolPopUp.value(systemId, ATTRIBUTES[i]);
        }
        ToolPopUp dialog = new ToolPopUp("SYSLOG_Title", "Help_Tools_Syslog");
        // Only "1" shows as checked. Any other stored value shows unchecked.
        JCheckBox enabledCheckBox = dialog.addRow(null, new JCheckBox(properties.getValueFromKey("SYSLOG_Enabled"), values[0].equals("1")));
        JTextField serverTextField = dialog.addRow("SYSLOG_Server", new JTextField(values[1], 20));
        JTextField portTextField = dialog.addRow("SYSLOG_Port", new JTextField(5));
        // Limits the port field to numbers from 1 to 65535.
        new LimitedValueNumberTextComponentFilter(portTextField, 1, 65535);
        portTextField.setText(values[2]); // once filtered: the filter drops the text it finds
        if (dialog.showDialog("Button_OK", "Button_Cancel") == 0) {
            // Same order as ATTRIBUTES, so newValues[i] is compared with values[i].
            String[] newValues = {enabledCheckBox.isSelected() ? "1" : "0", serverTextField.getText(), portTextField.getText()};
            GuiDataBunch changes = new GuiDataBunch();
            for (int i = 0; i < newValues.length; i++) {
                // Only the settings that differ are sent, and OK with nothing changed sends
                // nothing.
                if (!newValues[i].equals(values[i])) {
                    changes.addGuiDataEntry(new GuiDataEntry(systemId, ATTRIBUTES[i], newValues[i], null));
                }
            }
            if (changes.size() > 0) {
                EvnoVel_2.getFwImplObj().setData(changes);
            }
        }
        actionDone();
    }
}
