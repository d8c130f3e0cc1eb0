/*
 * Shows and keeps the hot-line action of a local extension. It uses a type combo box, a name combo
 * box that starts disabled, and a text field holding the action shadow, which is read from and
 * written to the generic-element service under attribute localExtHotLineAction. The constructor
 * builds the widgets, may add VOIPLOC, localizes the type list and then hands both combo boxes and
 * the text field to a CallHandlingListener. placeInitialValues loads the shadow and then snapshots
 * both selections on the event thread. doCancelProcessing compares the current selections with
 * that snapshot and writes the text back only when one differs, so placeInitialValues should run
 * before it.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.CommonPanels.CallHandlingListener;
import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;
import SytaLor.LibraryHelper;

import java.awt.GridBagConstraints;
import java.util.Collection;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JComboBox;

public class HotLineAccessPanel extends BasePanelForDialog {

    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;
    /**
     * Snapshot of the two combo selections, index 0 for the type and index 1 for the name, taken
     * by placeInitialValues; the array is final so the Runnable there can write its elements, and
     * both stay null until that Runnable has run.
     */
    private final Object[] initialActionValue;
    /**
     * Holds the single listener wired to the combo boxes and the text field; this class only
     * stores the reference.
     */
    private CallHandlingListener[] callHandlingObj;

    public HotLineAccessPanel (Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        initialActionValue = new Object[2];
        // The widgets must exist before the help property, the VOIPLOC item and the listener below
        // touch them.
        initComponents();
        // Here properties is the class-level member, not the ResourceBundle local of
        // initComponents, which is out of scope in this constructor.
        contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_LExtFax_HotLine"));
        // VOIPLOC is added before localizing, so the localizing helper receives the full item
        // list, and both happen before the listener is built, so it is given the final list.
        validateForVoIPSupport();
        makeInternational();
        // Maps the key NOTHING to NOACTION, the first entry of the type list; the listener
        // receives this map together with the attribute name.
        HashMap<String, String> noActionAdapterMapper = new HashMap<String, String>();
        noActionAdapterMapper.put("NOTHING", "NOACTION");
        callHandlingObj = new CallHandlingListener[] {
                new CallHandlingListener(resId, serviceIF, context, null, hotLineAccessResourceTypeComboBox,
                        hotLineAccessResourceNameComboBox, actionTextField, "localExtHotLineAction", noActionAdapterMapper)};
    }


    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        actionTextField = new javax.swing.JTextField();
        contentPanel = new javax.swing.JPanel();
        fitPanel = new javax.swing.JPanel();
        hotLineAccessInfoLabel = new javax.swing.JLabel();
        hotLineAccessChoiceLabel = new javax.swing.JLabel();
        hotLineAccessResourceTypeComboBox = new javax.swing.JComboBox();
        hotLineAccessResourceNameComboBox = new javax.swing.JComboBox();

        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        // This local ResourceBundle named properties shadows the class-level properties for the
        // rest of this method.
        ResourceBundle properties = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        contentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(properties.getString("Hot_Line_Access_title")));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        fitPanel.setOpaque(false);
        fitPanel.setLayout(new java.awt.GridBagLayout());

        hotLineAccessInfoLabel.setText(properties.getString("Hot_Line_Access_info_label"));
        hotLineAccessInfoLabel.setPreferredSize(new java.awt.Dimension(480, 60));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spanning REMAINDER puts the info label alone on row 0, above the choice label and the
        // two combo boxes in columns 0 to 2 of row 1.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        fitPanel.add(hotLineAccessInfoLabel, gridBagConstraints);

        hotLineAccessChoiceLabel.setText(properties.getString("Hot_Line_Access_choice_label"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        fitPanel.add(hotLineAccessChoiceLabel, gridBagConstraints);

        // Six base action types; validateForVoIPSupport may append VOIPLOC as a seventh.
        hotLineAccessResourceTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel(
                new String[] { "NOACTION", "VM", "LEXT", "REXT", "RG", "AA" }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        fitPanel.add(hotLineAccessResourceTypeComboBox, gridBagConstraints);

        // The name combo starts disabled; no code in this class enables it.
        hotLineAccessResourceNameComboBox.setEnabled(false);
        hotLineAccessResourceNameComboBox.setPreferredSize(new java.awt.Dimension(150, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        fitPanel.add(hotLineAccessResourceNameComboBox, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;

        contentPanel.add(fitPanel, gridBagConstraints);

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

    private void validateForVoIPSupport() {
        // Defaults to true, so VOIPLOC is offered also when no PlatformElementHelper exists for
        // resId. Only a helper reporting no VoIP module leaves it out. Example: a null helper
        // gives 7 type items, and a helper whose isHasVoipModule is false gives 6.
        boolean voipInMba = true;
        PlatformElementHelper platformElementHelper = PlatformElementHelper.getInstance(resId);
        if (platformElementHelper != null) {

            voipInMba = platformElementHelper.isHasVoipModule();
        }

        if (voipInMba) {
            hotLineAccessResourceTypeComboBox.addItem("VOIPLOC");
        }
    }

    /**
     * Makes test-strings internationally.
     */
    private void makeInternational() {
        LibraryHelper.makeInternational(hotLineAccessResourceTypeComboBox);
    }

    /**
     * Reads the action shadow for the current element and shows it in the text field.
     */
    private void updateTextShadow() {
        GuiDataBunch requestData = new GuiDataBunch();
        // The entry carries a null value as the request; the value comes back in the reply's entry
        // at index 0.
        GuiDataEntry tempEntry = new GuiDataEntry(resId, "localExtHotLineAction", null, context);
        requestData.addGuiDataEntry(tempEntry);

        GuiDataBunch DataFromGE = serviceIF.retrieveData(requestData);
        GuiDataEntry entry = DataFromGE.getEntryAt(0);
        String actionShadow = entry.getAttributeValue();
        actionTextField.setText(actionShadow);
    }

    public void placeInitialValues() {
        // Loads the shadow first, so the text field holds the stored value before the snapshot is
        // taken.
        updateTextShadow();
        //This invokeLater done once to set  the initialValue[0] and [1] for the comboboxs
        final JComboBox refActionComboBox = hotLineAccessResourceTypeComboBox;
        final JComboBox refActionInfoComboBox = hotLineAccessResourceNameComboBox;
        // invokeLater runs the snapshot after events already queued on the event dispatch thread,
        // so selection changes queued ahead of it are part of initialActionValue.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                initialActionValue[0] = refActionComboBox.getSelectedItem();
                initialActionValue[1] = refActionInfoComboBox.getSelectedItem();
            }
        });
    }

    /**
     * Refreshes the action shadow shown in the text field.
     */
    public void applyUserChanges() {
        // Only rereads the stored shadow into the text field; nothing is written to the service
        // here.
        updateTextShadow();
    }

    /**
    * If a change to Action was made, writes the action shadow back.
    */
    public void doCancelProcessing() {
        // The type combo must have a selection, since equals is called on it below.
        Object actionTypeValue = hotLineAccessResourceTypeComboBox.getSelectedItem();
        Object actionNameValue = hotLineAccessResourceNameComboBox.getSelectedItem();
        //Only when the Action comboboxes were changed.
        if (!actionTypeValue.equals(initialActionValue[0])
                || initialActionValue[1] == null && actionNameValue != null
                || initialActionValue[1] != null && !initialActionValue[1].equals(actionNameValue)) {
            // Sends the text field's current content back under the same attribute that
            // updateTextShadow reads.
            String actionShadow = actionTextField.getText();
            GuiDataBunch sentData = new GuiDataBunch();
            GuiDataEntry sentEntry = new GuiDataEntry(resId, "localExtHotLineAction", actionShadow, context);
            sentData.addGuiDataEntry(sentEntry);
            serviceIF.setData(sentData);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField actionTextField;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JPanel fitPanel;
    private javax.swing.JLabel hotLineAccessChoiceLabel;
    private javax.swing.JLabel hotLineAccessInfoLabel;
    private javax.swing.JComboBox hotLineAccessResourceNameComboBox;
    private javax.swing.JComboBox hotLineAccessResourceTypeComboBox;
    // End of variables declaration//GEN-END:variables

}
