/*
 * Shows and edits the incoming and outgoing line-reversal patterns of one resource and context
 * inside a dialog. The constructor builds the Swing layout, tags the content panel with a
 * help-file property and passes both combo boxes to LibraryHelper.makeInternational.
 * placeInitialValues reads both attributes through the service interface and selects the item
 * whose text matches each value's localized string. applyUserChanges maps each selected text back
 * to a key through the inherited properties and writes both attributes in one setData call.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.LibraryHelper;

import java.awt.Dimension;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * This is the panel inside the Line Reversal Dialog
 */
public class LineReversalPanel extends BasePanelForDialog {
    
    /**
     * resId, serviceIF and context are set once in the constructor and go into every GuiDataEntry
     * this panel reads or writes.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection <NameVal> context;
  
    
    /** Creates new form LineReversalPanel */
    public LineReversalPanel(Integer resId,GenericElementServices_IF serviceIF, Collection <NameVal> context) {
        this.resId=resId;
        this.serviceIF=serviceIF;
        this.context=context;
        initComponents();
        // Must come after initComponents, because contentPanel is only created there and is null
        // before it.
        contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TeleLine_LineReversal"));
        // Runs after initComponents so that both combo boxes already exist and hold their models.
        makeInternational();
    }
    
     
    /**
     * Builds a two-by-two grid of labels and combo boxes in jPanel1, nested inside the titled
     * contentPanel, which fills this panel.
     */
    private void initComponents() {
        contentPanel = new JPanel();
        jPanel1 = new JPanel();
        incomingPatternLabel = new JLabel();
        incomingPatternComboBox = new JComboBox<String>();
        outgoingPatternLabel = new JLabel();
        outgoingPatternComboBox = new JComboBox<String>();

        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        // getString on this bundle throws MissingResourceException if a label key is absent, so
        // the panel cannot be built without these keys.
        ResourceBundle uiLabels = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        contentPanel.setBorder(BorderFactory.createTitledBorder(uiLabels.getString("PSTN_lineReversalPanel_title")));
        contentPanel.setOpaque(false);
        contentPanel.setPreferredSize(new Dimension(400, 200));
        contentPanel.setLayout(new java.awt.GridBagLayout());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        incomingPatternLabel.setText(uiLabels.getString("PSTN_lineReversalPanel_Incoming_label"));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(incomingPatternLabel, gridBagConstraints);

        // The same four pattern keys are repeated for the outgoing combo below; a change to the
        // list must be made in both places.
        incomingPatternComboBox.setModel(new DefaultComboBoxModel<String>(new String [] {"IGNORE","SEIZURE_AND_RELEASE","SEIZURE_AND_ANSWER", "ANSWER_AND_RELEASE" }));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(incomingPatternComboBox, gridBagConstraints1);

        outgoingPatternLabel.setText(uiLabels.getString("PSTN_lineReversalPanel_Outgoing_label"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(outgoingPatternLabel, gridBagConstraints2);

        outgoingPatternComboBox.setModel(new DefaultComboBoxModel<String>(new String [] {"IGNORE","SEIZURE_AND_RELEASE","SEIZURE_AND_ANSWER", "ANSWER_AND_RELEASE" }));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(outgoingPatternComboBox, gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        // The weights give jPanel1 all spare space while it keeps its NORTHWEST anchor, so the
        // grid stays in the top-left corner of the titled border.
        contentPanel.add(jPanel1, gridBagConstraints4);

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        // fill BOTH stretches contentPanel and its border over the whole panel.
        add(contentPanel, gridBagConstraints5);

    }

    private void makeInternational(){
        LibraryHelper.makeInternational(incomingPatternComboBox,outgoingPatternComboBox);
    }

    @Override
    public void placeInitialValues() {
        GuiDataBunch requestData = new GuiDataBunch();
        // The incoming entry is added first and the outgoing entry second, and the reply below is
        // read by position 0 and 1, so this order must stay matched.
        requestData.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxIncomingReversalPattern", null, context));
        requestData.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxOutgoingReversalPattern", null, context));
        // now make a request to serviceIF
        GuiDataBunch data;
        // Unlike the calibration thread, there is no fallback here; serviceIF is used directly.
        data = serviceIF.retrieveData(requestData);

        String value;
        GuiDataEntry dataEntry = data.getEntryAt(0);
        value = dataEntry.getAttributeValue();
        // JComboBox.setSelectedItem leaves an uneditable combo's selection unchanged when the
        // localized text is not one of its items.
        incomingPatternComboBox.setSelectedItem(properties.getValueFromKey(value));
        dataEntry = data.getEntryAt(1);
        value = dataEntry.getAttributeValue();
        outgoingPatternComboBox.setSelectedItem(properties.getValueFromKey(value));
    }

    @Override
    public void applyUserChanges() {
        GuiDataBunch data = new GuiDataBunch();
        String key;
        String value; 
        value = (String) incomingPatternComboBox.getSelectedItem();
        // getKeyFromValue reverses the lookup used in placeInitialValues, so the shown text turns
        // back into the stored key before it is written.
        key = properties.getKeyFromValue(value);
        data.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxIncomingReversalPattern", key, context));
        value = (String) outgoingPatternComboBox.getSelectedItem();
        key = properties.getKeyFromValue(value);
        data.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxOutgoingReversalPattern", key, context));

        // Both pattern entries are sent together in one GuiDataBunch.
        serviceIF.setData(data);
    }
    
    private JPanel contentPanel;
    private JComboBox incomingPatternComboBox;
    private JLabel incomingPatternLabel;
    private JPanel jPanel1;
    private JComboBox outgoingPatternComboBox;
    private JLabel outgoingPatternLabel;
}
