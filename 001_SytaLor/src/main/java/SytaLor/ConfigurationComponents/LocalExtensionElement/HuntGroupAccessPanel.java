/*
 * Lets the user pick the direct-access hunt group of a local extension, or none, and stores the
 * choice under attribute localExtDirectAccessHG through the generic-element service. The combo box
 * is filled from element 1 of each Object[] in huntGroupKeys, and that same element is what gets
 * stored, so combo index i lines up with the i-th key in the collection's iteration order. A
 * checkbox chooses between a hunt group and the value HG_NONE and enables or disables the combo
 * box through a change listener. placeInitialValues reads the stored value into checkbox and
 * combo; applyUserChanges writes the current choice back.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.LibraryHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

/**
 * Panel for choosing the direct-access hunt group of a local extension.
 */
public class HuntGroupAccessPanel extends BasePanelForDialog {

    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;
    /**
     * Each element is an Object[] whose index 1 is both the combo text and the stored value. Each
     * method copies the collection into a fresh ArrayList and indexes by position, so its
     * iteration order must stay the same between filling the combo and later lookups.
     */
    private Collection<Object[]> huntGroupKeys;

    /**
     * Constructor for the class.
     */
    public HuntGroupAccessPanel (Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context,
            Collection<Object[]> huntGroupKeys) {

        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        this.huntGroupKeys = huntGroupKeys;

        // Widgets are built before the combo is filled, and filling comes before localizing so the
        // helper receives the full item list.
        initComponents();
        putHuntGroupKeysInModel();
        makeInternational();
        contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_LExtFax_DLA"));
    }

    /**
     * Performs initialization of components.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        contentPanel = new javax.swing.JPanel();
        accessNoteLabel = new javax.swing.JLabel();
        accessPanel = new javax.swing.JPanel();
        directLineCombo = new javax.swing.JComboBox();
        directLineCheckB = new javax.swing.JCheckBox();

        setLayout(new java.awt.GridBagLayout());

        // This local ResourceBundle shadows the class-level properties used in the constructor,
        // for the rest of this method.
        ResourceBundle properties = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        contentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(properties.getString("HuntGroupAccess_DirectAccessPanel_title")));
        contentPanel.setOpaque(false);
        contentPanel.setPreferredSize(new java.awt.Dimension(500, 120));
        contentPanel.setLayout(new java.awt.GridBagLayout());

        accessNoteLabel.setText(properties.getString("HuntGroupAccess_DirectAccess_note"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 5);
        contentPanel.add(accessNoteLabel, gridBagConstraints);

        accessPanel.setOpaque(false);
        accessPanel.setPreferredSize(new java.awt.Dimension(350, 50));
        accessPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        accessPanel.add(directLineCombo, gridBagConstraints);

        // Checked by default and set before the listener is attached, so this initial state causes
        // no listener call; the combo is enabled by default.
        directLineCheckB.setSelected(true);
        directLineCheckB.setText(properties.getString("HuntGroupAccess_DirectAccess_useCheckB"));
        directLineCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        directLineCheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        directLineCheckB.setOpaque(false);
        directLineCheckB.setRequestFocusEnabled(false);
        // A ChangeListener also fires on button model changes such as press or rollover, but the
        // handler only copies isSelected to the combo, so extra calls leave the same state.
        directLineCheckB.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                stateChanged_directLineCheckB(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        accessPanel.add(directLineCheckB, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;

        contentPanel.add(accessPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(contentPanel, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * Enables/disables the combo,
     * which represents the hunt groups, depending on
     * the state of the checkbutton.
     */
    private void stateChanged_directLineCheckB(javax.swing.event.ChangeEvent evt) {
        boolean useDirectLine = directLineCheckB.isSelected();
        directLineCombo.setEnabled(useDirectLine);
    }

    /**
     * Constructs the model by adding values to the model.
     */
    private void putHuntGroupKeysInModel() {
        // Adds element 1 of each key in iteration order; the combo holds those objects themselves,
        // not copies of a label.
        ArrayList<Object[]> huntGroupKeysAsArrayList = new ArrayList<Object[]>(huntGroupKeys);
        for (int i = 0; i < huntGroupKeysAsArrayList.size(); i++) {
            Object[] huntGroupKey = (Object[]) huntGroupKeysAsArrayList.get(i);
            directLineCombo.addItem(huntGroupKey[1]);
        }
    }

    /**
    * Makes test-strings internationally.
    */
    private void makeInternational() {
        LibraryHelper.makeInternational(accessPanel, directLineCombo);
    }

    /**
     * Stores the chosen direct-access hunt group.
     */
    public void applyUserChanges() {
        String LOC = null;
        GuiDataBunch requestData = new GuiDataBunch();
        GuiDataEntry tempEntry = null;
        // Checked: the key at the combo's selected index supplies element 1, cast to String, so a
        // selection is needed and index 1 must hold a String. Unchecked: HG_NONE is stored
        // instead. Example: with keys k0 and k1, k1[1] = HG2 and index 1 selected, HG2 is stored.
        if (directLineCheckB.isSelected()) { // Case: a direct-access-hg is to be used
            ArrayList<Object[]> huntGroupKeysAsArrayList = new ArrayList<Object[]>(huntGroupKeys);
            int selectedItemIndex = directLineCombo.getSelectedIndex();
            LOC = (String) ((Object[]) huntGroupKeysAsArrayList.get(selectedItemIndex))[1];
        } else { // Case: no direct-access-hg is to be used
            LOC = "HG_NONE";
        }
        tempEntry = new GuiDataEntry(resId, "localExtDirectAccessHG", LOC, context);
        requestData.addGuiDataEntry(tempEntry);
        // Writes one entry; nothing is read back here.
        serviceIF.setData(requestData);
    }

    /**
     * Loads the stored direct-access hunt group into the panel.
     */
    public void placeInitialValues() {
        GuiDataBunch requestData = new GuiDataBunch();
        GuiDataEntry tempEntry = new GuiDataEntry(resId, "localExtDirectAccessHG", null, context);
        requestData.addGuiDataEntry(tempEntry);
        // The reply's first entry carries the stored value, which must not be null since equals is
        // called on it below.
        GuiDataBunch replyData = serviceIF.retrieveData(requestData);
        GuiDataEntry recievedEntry = replyData.getEntryAt(0);
        String shadowValue = recievedEntry.getAttributeValue();
        int itemIndex = 0;
        if (shadowValue.equals("HG_NONE")) {
            // Unchecking fires the change listener, which then disables the combo.
            directLineCheckB.setSelected(false);
        } else {
            // Checking re-enables the combo through the listener, in case an earlier load had
            // disabled it.
            directLineCheckB.setSelected(true);
            ArrayList<Object[]> huntGroupKeysAsArrayList = new ArrayList<Object[]>(huntGroupKeys);
            // Looks for the key whose element 1 equals the stored value. With no match itemIndex
            // stays 0, so the first hunt group is shown. Example: values HG1 and HG2 with stored
            // HG2 give index 1, and stored HG9 gives index 0.
            for (int i = 0; i < huntGroupKeysAsArrayList.size(); i++) {
                Object[] huntGroupKey = (Object[]) huntGroupKeysAsArrayList.get(i);
                if (shadowValue.equals(huntGroupKey[1])) {
                    itemIndex = i;
                    break;
                }
            }
            directLineCombo.setSelectedIndex(itemIndex);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel accessNoteLabel;
    private javax.swing.JPanel accessPanel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JCheckBox directLineCheckB;
    private javax.swing.JComboBox directLineCombo;
    // End of variables declaration//GEN-END:variables

}
