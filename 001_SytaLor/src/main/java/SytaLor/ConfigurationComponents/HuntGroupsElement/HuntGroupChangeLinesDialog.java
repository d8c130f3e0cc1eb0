package SytaLor.ConfigurationComponents.HuntGroupsElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.OkCancelDialog;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;
import SytaLor.ConfigurationComponents.VoipConfigurationElement.VoIPLinesPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Edits the lines of a hunt group of the given type (phone lines, or VoIP lines hosting
 * VoIPLinesPanel).
 * <p>
 * huntGroupType is the hunt group's huntGroupType value: "SP_n" for the VoIP lines of a
 * service provider (the dialog hosts VoIPLinesPanel), else the comma list of its phone lines
 * ("CO_BOXb_POSl", possibly empty). For phone lines, one check box per active telephone
 * line ("number - line" as the hunt-group page shows it); OK writes the checked lines into
 * huntGroupType of the context's hunt group, the lines already in the group first and in
 * their order. OK then sends event 20001; Cancel writes nothing (OkCancelDialog).
 */
public class HuntGroupChangeLinesDialog extends OkCancelDialog {

    private final Integer resId;
    private final GenericElementServices_IF serviceIF;
    private final Collection<NameVal> context;
    private final List<String> currentLines = new ArrayList<String>();

    /** The VoIP lines panel, null for phone lines. */
    private VoIPLinesPanel voipLinesPanel;

    private final List<String> lineKeys = new ArrayList<String>();
    private final List<JCheckBox> lineCheckBoxes = new ArrayList<JCheckBox>();

    public HuntGroupChangeLinesDialog(Integer systemId, Collection<NameVal> context, GenericElementServices_IF services, String huntGroupType) {
        super("SetLineHuntGroupTitle");
        this.resId = systemId;
        this.serviceIF = services;
        this.context = context;
        Component content;
        // The "SP_" prefix selects the VoIP lines panel; any other value is read as the list of
        // phone lines.
        if (huntGroupType.startsWith("SP_")) {
            voipLinesPanel = new VoIPLinesPanel(systemId, services);
            content = voipLinesPanel;
        } else {
            // Pieces are trimmed, and empty ones are skipped. Example: " CO_BOX1_POS2 ,,
            // CO_BOX1_POS3" gives [CO_BOX1_POS2, CO_BOX1_POS3], and "" gives no line.
            for (String line : huntGroupType.split(",")) {
                if (line.trim().length() > 0) {
                    currentLines.add(line.trim());
                }
            }
            // currentLines is filled before the list is built, because each check box's initial
            // state is read from it.
            content = buildLineList();
        }
        addContent(content, 0);
        // Called last: completeDialog calls placeInitialValues, which needs voipLinesPanel already
        // set.
        completeDialog(1, 1);
    }

    private Component buildLineList() {
        JPanel listPanel = new JPanel(new GridLayout(0, 1));
        listPanel.setOpaque(false);
        // record[0] is the line's context (PSTNBoxId, PSTNId), and record[1] is its number or
        // null.
        for (Object[] record : TelephoneLinesHelper.getActiveOutgoingLines(resId, serviceIF)) {
            String boxId = null;
            String lineId = null;
            for (NameVal nv : (Collection<NameVal>) record[0]) {
                if (nv.getName().equals("PSTNBoxId")) {
                    boxId = nv.getValue();
                } else if (nv.getName().equals("PSTNId")) {
                    lineId = nv.getValue();
                }
            }
            String key = "CO_BOX" + boxId + "_POS" + lineId;
            String number = (record[1] == null) ? "" : record[1].toString();
            String text = properties.getValueFromKey(key);
            // Without a number, the text is shown alone.
            JCheckBox box = new JCheckBox(number.length() > 0 ? number + " - " + text : text, currentLines.contains(key));
            box.setOpaque(false);
            // lineKeys and lineCheckBoxes are parallel by index, and writeLines relies on that.
            lineKeys.add(key);
            lineCheckBoxes.add(box);
            listPanel.add(box);
        }
        JScrollPane scroll = new JScrollPane(listPanel);
        scroll.setPreferredSize(new Dimension(300, 200));
        scroll.getViewport().setOpaque(false);
        return scroll;
    }

    @Override
    protected void placeInitialValues() {
        // For phone lines there is nothing to do, since the check boxes were set when the list was
        // built.
        if (voipLinesPanel != null) {
            voipLinesPanel.placeInitialValues();
        }
    }

    @Override
    protected void doCancelProcessing() {
        if (voipLinesPanel != null) {
            voipLinesPanel.doCancelProcessing();
        }
    }

    @Override
    protected void applyUserChanges() {
        if (voipLinesPanel != null) {
            voipLinesPanel.applyUserChanges();
        } else {
            writeLines();
        }
        // Sent after either kind of write.
        sendGuiDataUpdate(resId, null);
    }

    /** Writes the checked lines into huntGroupType, the lines already in the group first. */
    private void writeLines() {
        List<String> lines = new ArrayList<String>();
        // The group's lines keep their order; a line is dropped only when it is offered and
        // unchecked.
        for (String line : currentLines) {
            int i = lineKeys.indexOf(line);
            if (i < 0 || lineCheckBoxes.get(i).isSelected()) {
                // a line of the group that is no longer active stays in it
                lines.add(line);
            }
        }
        // Newly checked lines follow in list order; the contains check stops a line already kept
        // from being added twice.
        for (int i = 0; i < lineKeys.size(); i++) {
            if (lineCheckBoxes.get(i).isSelected() && !lines.contains(lineKeys.get(i))) {
                lines.add(lineKeys.get(i));
            }
        }
        GuiDataBunch bunch = new GuiDataBunch();
        // Joined with "," and no spaces. With nothing checked and no inactive lines left, the
        // value is empty. Example: group "A,B" with B unchecked and C checked gives "A,C".
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "huntGroupType", String.join(",", lines), context));
        serviceIF.setData(bunch);
    }
}
