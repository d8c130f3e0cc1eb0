/*
 * Lets the user assign each line-appearance key of the context's extension either to None or to
 * one resource. The constructor only sets the texts and the help property.
 * loadLineAppearanceData() then gathers the resources and the key assignments, builds one combo
 * per key and shows the dialog. OK turns each combo back into a stored value and, when checkKeys
 * rejects the whole set, writes nothing. Otherwise it writes only the keys whose value differs
 * from what was read. Cancel just disposes.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.WelvotorLineAppearanceKeyAssignment;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.WelvotorLineAppearanceResource;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.WelvotorLineAppearanceUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Generic line-appearance key assignment for phones without a Welvotor dialog
 * (LineAppearanceDialogFactory); loadLineAppearanceData() loads then shows.
 * <p>
 * One row per line-appearance key of the extension of the context
 * (localExtLineAppearanceKeyValue): None or one of the resources the Welvotor dialogs
 * offer (active lines, enabled VoIP numbers, extensions with a mailbox, active speed
 * dials), stored under the resource's key name. OK writes the keys that changed (pending
 * changes) unless two keys hold the same resource; Cancel writes nothing.
 */
public class LineAppearanceDialog extends BaseDialog implements LineAppearanceLoadableIF {

    private final Integer resId;
    private final GenericElementServices_IF serviceIF;
    private final Collection<NameVal> context;

    private final JPanel keysPanel = new JPanel(new GridBagLayout());
    /**
     * One combo per entry of keys, at the same index; okButtonActionPerformed pairs them by
     * position, so both lists must grow together.
     */
    private final List<JComboBox> keyCombos = new ArrayList<JComboBox>();
    /**
     * Null until loadLineAppearanceData() runs; the OK button that reads it is only created by
     * that same call.
     */
    private List<WelvotorLineAppearanceKeyAssignment> keys;
    /**
     * Text of the first item of every combo, meaning no resource; OK stores "" for it.
     */
    private String noneText;

    public LineAppearanceDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context) {
        super();
        this.resId = systemId;
        this.serviceIF = services;
        this.context = context;
        noneText = properties.getValueFromKey("LA_NONE");
        setTitle(properties.getValueFromKey("LINE_APPEARANCE_TITLE"));
        keysPanel.setOpaque(false);
        keysPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_LExtFax_DLA"));
    }

    /**
     * Reads the keys of the extension and the resources, lays out one row per key, then
     * shows the dialog (modal).
     */
    public void loadLineAppearanceData() {
        // Every combo lists the resources in this order: PSTN lines, VoIP numbers, extensions,
        // then speed dials.
        List<WelvotorLineAppearanceResource> resources = new ArrayList<WelvotorLineAppearanceResource>();
        resources.addAll(WelvotorLineAppearanceUtilities.getValidPstnLines(resId, serviceIF));
        resources.addAll(WelvotorLineAppearanceUtilities.getValidVoIPNumbers(resId, serviceIF));
        resources.addAll(WelvotorLineAppearanceUtilities.getValidExtensions(resId, serviceIF));
        resources.addAll(WelvotorLineAppearanceUtilities.getValidSpeedDialEntries(resId, serviceIF));
        keys = WelvotorLineAppearanceUtilities.getKeyAssignments(resId, serviceIF, context);

        // Row 0 holds the two column headings, so key i goes on row i + 1.
        addCell(keysPanel, new JLabel(properties.getValueFromKey("LINE_APPEARANCE_KEY_INDEX")), 0, 0);
        addCell(keysPanel, new JLabel(properties.getValueFromKey("LINE_APPEARANCE_RESOURCE")), 1, 0);
        for (int i = 0; i < keys.size(); i++) {
            JComboBox combo = new JComboBox();
            // None is added first, so it stays the selection when no resource matches the stored
            // value.
            combo.addItem(noneText);
            // The stored key value goes through getResourceFromLA before comparing, and the match
            // relies on WelvotorLineAppearanceResource.equals accepting that value; if several
            // resources match, the last one stays selected.
            String stored = WelvotorLineAppearanceUtilities.getResourceFromLA(keys.get(i).getValue());
            for (WelvotorLineAppearanceResource resource : resources) {
                combo.addItem(resource);
                if (resource.equals(stored)) {
                    combo.setSelectedItem(resource);
                }
            }
            keyCombos.add(combo);
            // keyId gives "" when the key's context has no localExtLineAppearanceKeyId, leaving
            // the label as just ":".
            addCell(keysPanel, new JLabel(keyId(keys.get(i)) + ":"), 0, i + 1);
            addCell(keysPanel, combo, 1, i + 1);
        }

        JScrollPane scrollPane = new JScrollPane(keysPanel);
        scrollPane.setPreferredSize(new Dimension(420, 400));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(scrollPane, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        getContentPane().add(createButtons(), gridBagConstraints);
        pack();
        centreDialogPosition();
        // Last step, so the dialog opens with every row laid out and packed.
        setVisible(true);
    }

    //--------------------------------------------------------------------------------
    /** OK: checks that no resource is on two keys, then writes the keys that changed. */
    private void okButtonActionPerformed() {
        // all holds every key for the duplicate check, and changed holds only the keys to write;
        // both share the same entry objects.
        GuiDataBunch all = new GuiDataBunch();
        GuiDataBunch changed = new GuiDataBunch();
        for (int i = 0; i < keys.size(); i++) {
            Object selected = keyCombos.get(i).getSelectedItem();
            // None, or any item that is not a resource, becomes "", the value written for an empty
            // key.
            String value = (selected instanceof WelvotorLineAppearanceResource)
                ? ((WelvotorLineAppearanceResource) selected).getKeyName() : "";
            GuiDataEntry entry = new GuiDataEntry(resId, "localExtLineAppearanceKeyValue", value, keys.get(i).getContext());
            all.addGuiDataEntry(entry);
            // Example: a key read as "" and left on None gives "" and is not written; moving it to
            // a resource whose key name differs from the read value puts it in changed.
            if (!value.equals(keys.get(i).getValue())) {
                changed.addGuiDataEntry(entry);
            }
        }
        // On a duplicate, the error dialog shows and this dialog stays open with nothing written.
        if (!WelvotorLineAppearanceUtilities.checkKeys(all)) {
            new GenericErrorDialog("Duplicate_Key_Title").setVisible(true);
            return;
        }
        // No setData call is made when nothing changed.
        if (changed.size() > 0) {
            serviceIF.setData(changed);
        }
        dispose();
    }

    private JPanel createButtons() {
        JButton okButton = new JButton(properties.getValueFromKey("Button_OK"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed();
            }
        });
        JButton cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Cancel disposes without writing anything.
                dispose();
            }
        });
        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        // OK is the default button, so Enter runs the same check and write.
        getRootPane().setDefaultButton(okButton);
        return buttonPanel;
    }

    private static String keyId(WelvotorLineAppearanceKeyAssignment key) {
        for (NameVal nameVal : key.getContext()) {
            if ("localExtLineAppearanceKeyId".equals(nameVal.getName())) {
                return nameVal.getValue();
            }
        }
        return "";
    }

    private static void addCell(JPanel panel, Component component, int x, int y) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x;
        gridBagConstraints.gridy = y;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // weightx equals the column index: 0 for the label column and 1 for the combo column, so
        // only the combos take extra width and fill it horizontally.
        gridBagConstraints.fill = (x == 0) ? GridBagConstraints.NONE : GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = x;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        panel.add(component, gridBagConstraints);
    }
}
