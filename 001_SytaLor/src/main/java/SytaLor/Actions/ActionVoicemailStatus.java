package SytaLor.Actions;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import Utils.PropertiesUtils;
import Utils.VMActivationValue;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * Mailbox status dialog with the given help key: for each unit in service its new and total
 * voicemail messages (memoryStatsBoxVoicemailStats*), and the mailboxes in use with their
 * labels.
 */
public class ActionVoicemailStatus extends BaseAction {

    /** The mailbox kinds, as prefixes of their attributes, and the Phoenix key of each name. */
    private static final String[][] MAILBOX_KINDS = {{"localVM", "LEXT"}, {"remoteVM", "REXT"}, {"generalVM", "VM"}};

    private final String helpKey;

    public ActionVoicemailStatus(JMenuItem source, String helpKey) {
        super(source);
        this.helpKey = helpKey;
    }

    /** The button stays enabled: its panel keeps this action for every click. */
    public ActionVoicemailStatus(JButton source, String helpKey) {
        super((JComponent) null);
        this.helpKey = helpKey;
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        Integer systemId = EvnoVel_2.getFwImplObj().getSystemID();
        ToolPopUp dialog = new ToolPopUp("VMSTATUS_Title", helpKey);
        addMessagesTable(dialog, systemId);
        List<String[]> rows = new ArrayList<String[]>();
        for (String[] mailbox : mailboxesInUse(systemId)) {
            // Row: the unit's text (key UNIT_ plus the unit), the shown mailbox name, and the
            // label.
            rows.add(new String[] {properties.getValueFromKey("UNIT_" + mailbox[2]), mailbox[3], mailbox[4]});
        }
        dialog.addTable("VMSTATUS_Mailboxes", new String[] {"UNIT", "VMSTATUS_Mailbox", "VMSTATUS_Label"}, rows);
        dialog.showDialog("Button_Close");
        actionDone();
    }

    /**
     * Adds the table of the new and total voicemail messages of each unit in service.
     */
    static void addMessagesTable(ToolPopUp dialog, Integer systemId) {
        // Static, so it loads its own Phoenix texts instead of using the instance's.
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        List<String[]> rows = new ArrayList<String[]>();
        // One row per unit in service. With no units the table is empty.
        for (String unit : ToolPopUp.units(systemId)) {
            rows.add(new String[] {properties.getValueFromKey("UNIT_" + unit),
                ToolPopUp.value(systemId, "memoryStatsBoxVoicemailStatsMessageNumNew", "memoryStatsBoxId", unit),
                ToolPopUp.value(systemId, "memoryStatsBoxVoicemailStatsMessageNumTotal", "memoryStatsBoxId", unit)});
        }
        dialog.addTable("VMSTATUS_Messages", new String[] {"UNIT", "VMSTATUS_New", "VMSTATUS_Total"}, rows);
    }

    /**
     * The mailboxes in use (activation type VM or ANN) of the units in service, in unit, kind
     * and position order.
     * @return for each {kind (attribute prefix), position, unit, kind and position as shown
     *         (e.g. "Local extension 3"), label}
     */
    static List<String[]> mailboxesInUse(Integer systemId) {
        PropertiesUtils properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        List<String[]> mailboxes = new ArrayList<String[]>();
        for (String unit : ToolPopUp.units(systemId)) {
            for (String[] kind : MAILBOX_KINDS) {
                GuiDataBunch request = new GuiDataBunch();
                // Both are asked with the unit only, and each answer carries its own Id context,
                // read below.
                request.addGuiDataEntry(new GuiDataEntry(systemId, kind[0] + "ActivationType", null, ToolPopUp.context(kind[0] + "BoxId", unit)));
                request.addGuiDataEntry(new GuiDataEntry(systemId, kind[0] + "Label", null, ToolPopUp.context(kind[0] + "BoxId", unit)));
                // One retrieval per unit and kind: with 2 units this makes 6 requests.
                GuiDataBunch answers = EvnoVel_2.getFwImplObj().retrieveData(request);
                for (GuiDataEntry activation : answers.getEntries()) {
                    // The answers hold Label entries too. Only enabled activation entries make
                    // rows.
                    if (activation.getAttributeName().equals(kind[0] + "ActivationType")
                        && new VMActivationValue(activation.getAttributeValue()).isVmEnabled()) {
                        String id = activation.getContextValue(kind[0] + "Id");
                        // The label is matched on the activation's full context, so it belongs to
                        // the same mailbox. A missing label gives "".
                        GuiDataEntry label = answers.findMatchingGuiDataEntryRespectingContext(
                            new GuiDataEntry(systemId, kind[0] + "Label", null, activation.getContextCollection()));
                        // Order follows the units, then MAILBOX_KINDS, then the answers.
                        mailboxes.add(new String[] {kind[0], id, unit, properties.getValueFromKey(kind[1]) + " " + id,
                                                    (label == null) ? "" : label.getAttributeValue()});
                    }
                }
            }
        }
        return mailboxes;
    }
}
