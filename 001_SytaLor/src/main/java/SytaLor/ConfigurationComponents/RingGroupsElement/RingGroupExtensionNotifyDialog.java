package SytaLor.ConfigurationComponents.RingGroupsElement;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.AttributeSettingsDialog;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Choose ring-group members among extensions (keys LEXT_BOXi_POSj, names, current ring
 * list); writes ringGroupExtension.
 * <p>
 * One check box per extension (its name), checked when its key is in the ring list. OK
 * writes the checked keys, comma separated in the order of the extensions, into
 * ringGroupExtension of the context's ring group and sends event 20001 so that the page
 * shows the new list; Cancel writes nothing (AttributeSettingsDialog).
 */
public class RingGroupExtensionNotifyDialog extends AttributeSettingsDialog {

    private final List<String> keys;
    private final List<JCheckBox> checkBoxes = new ArrayList<JCheckBox>();

    public RingGroupExtensionNotifyDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context, Collection<String> extensionKeys, Collection<String> extensionNames, Collection<String> ringList) {
        super("RingGroup_ExtensionToRing", systemId, services, context);
        // The keys are copied into a list so that keys, names and check boxes pair by index: the
        // i-th box always stands for the i-th key.
        this.keys = new ArrayList<String>(extensionKeys);
        List<String> names = new ArrayList<String>(extensionNames);
        JPanel listPanel = new JPanel(new GridLayout(0, 1));
        listPanel.setOpaque(false);
        for (int i = 0; i < keys.size(); i++) {
            // When there are fewer names than keys, the key itself labels the box. Names beyond
            // the key count are ignored.
            JCheckBox box = new JCheckBox(i < names.size() ? names.get(i) : keys.get(i), ringList.contains(keys.get(i)));
            box.setOpaque(false);
            checkBoxes.add(box);
            listPanel.add(box);
        }
        JScrollPane scroll = new JScrollPane(listPanel);
        scroll.setPreferredSize(new Dimension(300, 250));
        scroll.getViewport().setOpaque(false);
        scroll.getVerticalScrollBar().setUnitIncrement(10);

        addContent(scroll, 0);
        completeDialog(1, 1);
    }

    /** Nothing to read: the check boxes show the ring list given to the constructor. */
    @Override
    protected void placeInitialValues() {
    }

    @Override
    protected void applyUserChanges() {
        // Example: keys A, B, C with A and C checked give "A,C". With nothing checked the empty
        // string is still written.
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (checkBoxes.get(i).isSelected()) {
                // The comma goes only between keys, never at the start or end.
                if (value.length() > 0) {
                    value.append(',');
                }
                value.append(keys.get(i));
            }
        }
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(entry("ringGroupExtension", value.toString()));
        store(bunch);
    }
}
