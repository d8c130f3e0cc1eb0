/*
 * Builds a ToolPopUp with one table row per unit from ToolPopUp.units, plus label rows for the
 * system-wide IP settings. It then shows the dialog with a Close button and reports the action
 * done.
 */
package SytaLor.Actions;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;

/**
 * Units / network status dialog: the state (platformBoxOperState), IP address and MAC
 * address of each unit in service and the system's IP settings (SystemIpConfig*), as the
 * system reports them.
 */
public class ActionNetworkStatus extends BaseAction {

    public ActionNetworkStatus(JMenuItem source) {
        super(source);
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
        ToolPopUp dialog = new ToolPopUp("NETSTATUS_Title", "Help_About");
        List<String[]> rows = new ArrayList<String[]>();
        // Each row holds the unit's display text, its state, its IP address and its MAC address,
        // in the same order as the column headings below.
        for (String unit : ToolPopUp.units(systemId)) {
            rows.add(new String[] {properties.getValueFromKey("UNIT_" + unit),
                properties.getValueFromKey(ToolPopUp.value(systemId, "platformBoxOperState", "platformBoxId", unit)),
                ToolPopUp.value(systemId, "SystemIpConfigBoxIpAddress", "SystemIpConfigBoxId", unit),
                ToolPopUp.value(systemId, "SystemIpConfigBoxMacAddress", "SystemIpConfigBoxId", unit)});
        }
        dialog.addTable("NETSTATUS_Units", new String[] {"UNIT", "NETSTATUS_State", "NETSTATUS_IpAddress", "MAC_ADDRESS"}, rows);
        // The IP assignment value is likewise looked up as a text key, while the four settings
        // below are shown exactly as stored.
        dialog.addRow("NETSTATUS_IpAssignment",
            new JLabel(properties.getValueFromKey(ToolPopUp.value(systemId, "SystemIpConfigObtainIpInfo"))));
        // Pairs of row text key and system attribute, added to the dialog in this order.
        String[][] settings = {{"IP_Subnet", "SystemIpConfigSubnetMask"}, {"IP_Gateway", "SystemIpConfigDefaultGateway"},
                               {"IP_PrefDnsServer", "SystemIpConfigPreferredDNS"}, {"IP_AltDnsServer", "SystemIpConfigAlternateDNS"}};
        for (String[] setting : settings) {
            dialog.addRow(setting[0], new JLabel(ToolPopUp.value(systemId, setting[1])));
        }
        dialog.showDialog("Button_Close");
        actionDone();
    }
}
