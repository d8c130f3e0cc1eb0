package SytaLor.ConfigurationComponents.RingGroupsElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventGuiDataUpdate;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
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
 * shows the new list; Cancel writes nothing.
 */
public class RingGroupExtensionNotifyDialog extends BaseDialog {

    private final Integer resId;
    private final GenericElementServices_IF serviceIF;
    private final Collection<NameVal> context;

    private final List<String> keys;
    private final List<JCheckBox> checkBoxes = new ArrayList<JCheckBox>();

    public RingGroupExtensionNotifyDialog(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context, Collection<String> extensionKeys, Collection<String> extensionNames, Collection<String> ringList) {
        super();
        this.resId = systemId;
        this.serviceIF = services;
        this.context = context;
        this.keys = new ArrayList<String>(extensionKeys);
        List<String> names = new ArrayList<String>(extensionNames);
        for (int i = 0; i < keys.size(); i++) {
            JCheckBox box = new JCheckBox(i < names.size() ? names.get(i) : keys.get(i), ringList.contains(keys.get(i)));
            box.setOpaque(false);
            checkBoxes.add(box);
        }
        setTitle(properties.getValueFromKey("RingGroup_ExtensionToRing"));
        setResizable(false);
        initComponents();
        pack();
        centreDialogPosition();
    }

    private void initComponents() {
        JPanel listPanel = new JPanel(new GridLayout(0, 1));
        listPanel.setOpaque(false);
        for (JCheckBox box : checkBoxes) {
            listPanel.add(box);
        }
        JScrollPane scroll = new JScrollPane(listPanel);
        scroll.setPreferredSize(new Dimension(300, 250));
        scroll.getViewport().setOpaque(false);
        scroll.getVerticalScrollBar().setUnitIncrement(10);

        JButton okButton = new JButton(properties.getValueFromKey("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                applyUserChanges();
                dispose();
            }
        });
        JButton cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(scroll, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        getRootPane().setDefaultButton(okButton);
    }

    private void applyUserChanges() {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (checkBoxes.get(i).isSelected()) {
                if (value.length() > 0) {
                    value.append(',');
                }
                value.append(keys.get(i));
            }
        }
        GuiDataEntry entry = new GuiDataEntry(resId, "ringGroupExtension", value.toString(), context);
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(entry);
        serviceIF.setData(bunch);
        EvnoVel_2.getFwImplObj().sendEvent(new Event(20001, new EventGuiDataUpdate(resId, entry), false));
    }
}
