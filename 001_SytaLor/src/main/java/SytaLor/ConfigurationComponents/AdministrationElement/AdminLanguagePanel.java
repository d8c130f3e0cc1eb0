/*
 * Shows the loaded language slots and lets the user choose the default language. Two combo boxes
 * hold the same list in the same order. The shadow box holds the raw slot values and is the widget
 * registered for languagesDefaultLanguage, while the visible box shows display names looked up
 * from properties. itemStateChanged keeps their selected indices equal. When the framework reports
 * the system as a file, the panel only disables its widgets and loads nothing. Otherwise getData
 * fills both boxes and the loaded list, then getSelectedIndex selects the stored default. The edit
 * button repeats both steps after the pop-up is shown.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JLabel;

public class AdminLanguagePanel extends BaseUIPanel implements ItemListener{
    /**
     * Supplies the global context (for the resource id) and the data services used by getData and
     * getSelectedIndex. It is set after initComponents, which does not use it.
     */
    private BaseElement_2 baseElement;
    // Variables declaration - do not modify                     
    private javax.swing.JLabel defaultLanguageLabel;
    /**
     * Must keep the same items in the same order as defaultSelectedLanguageShadow, because the two
     * boxes are synced by index.
     */
    private javax.swing.JComboBox defaultSelectedLanguage;
    /**
     * Never added to a container. It holds the raw slot values that the registration entry binds
     * to languagesDefaultLanguage.
     */
    private javax.swing.JComboBox defaultSelectedLanguageShadow;
    private javax.swing.JButton editButton;
    private javax.swing.JLabel languageLoadedLabel;
    private javax.swing.JPanel languagesLoadedPanel;
    private javax.swing.JPanel loadedLanguagesPanel;
    // End of variables declaration                   
    
    /**
     * Creates new form AdminLanguagePanel
     */
    public AdminLanguagePanel(BaseElement_2 po) {
        initComponents();
        this.baseElement = po;
        // In this branch no listeners are attached, no data is read, nothing is registered and no
        // help file is set.
        if (EvnoVel_2.getFwImplObj().isFile(EvnoVel_2.getFwImplObj().getSystemID())) {
          languageLoadedLabel.setEnabled(false);
          defaultSelectedLanguage.setEnabled(false);
          defaultLanguageLabel.setEnabled(false);
          editButton.setEnabled(false);
        } else {
          // Attached before getData, which removes these listeners and adds them back around its
          // rebuild.
          defaultSelectedLanguageShadow.addItemListener(this);
          defaultSelectedLanguage.addItemListener(this);
          // Must run before getSelectedIndex, because selection by value needs the boxes already
          // filled.
          getData();
          getSelectedIndex();
          fillRegistrationTable();
          this.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Admin_Lang"));
        }
    }
    
    private void initComponents() {

        defaultSelectedLanguageShadow = new javax.swing.JComboBox();
        editButton = new javax.swing.JButton();
        defaultLanguageLabel = new javax.swing.JLabel();
        defaultSelectedLanguage = new javax.swing.JComboBox();
        loadedLanguagesPanel = new javax.swing.JPanel();
        languageLoadedLabel = new javax.swing.JLabel();
        languagesLoadedPanel = new javax.swing.JPanel();
                       
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix"); // NOI18N
        this.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("LANGUAGE")));
        this.setName("promptLanguage"); // NOI18N
        this.setOpaque(false);
        this.setLayout(new java.awt.GridBagLayout());

        editButton.setText(bundle.getString("Button_Edit")); // NOI18N
        editButton.setOpaque(false);
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        add(editButton, gridBagConstraints);
        defaultLanguageLabel.setText(bundle.getString("Default_Language_Text")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints_1 = new java.awt.GridBagConstraints();
        gridBagConstraints_1.gridx = 0;
        gridBagConstraints_1.gridy = 1;
        gridBagConstraints_1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_1.weighty = 1.0D;
        gridBagConstraints_1.insets = new java.awt.Insets(8, 5, 4, 5);
        add(defaultLanguageLabel, gridBagConstraints_1);
        java.awt.GridBagConstraints gridBagConstraints_2 = new java.awt.GridBagConstraints();
        gridBagConstraints_2.gridx = 1;
        gridBagConstraints_2.gridy = 1;
        // A gridwidth of 0 is REMAINDER, so the visible combo box takes the rest of row 1.
        gridBagConstraints_2.gridwidth = 0;
        gridBagConstraints_2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_2.weightx = 1.0D;
        gridBagConstraints_2.weighty = 1.0D;
        gridBagConstraints_2.insets = new java.awt.Insets(5, 2, 5, 5);
        add(defaultSelectedLanguage, gridBagConstraints_2);
        loadedLanguagesPanel.setOpaque(false);
        loadedLanguagesPanel.setLayout(new java.awt.GridBagLayout());

        languageLoadedLabel.setText(bundle.getString("Languages_Loaded_Text")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints_3 = new java.awt.GridBagConstraints();
        gridBagConstraints_3.gridx = 0;
        gridBagConstraints_3.gridy = 0;
        gridBagConstraints_3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_3.weighty = 1.0D;
        gridBagConstraints_3.insets = new java.awt.Insets(5, 5, 5, 2);
        loadedLanguagesPanel.add(languageLoadedLabel, gridBagConstraints_3);
        languagesLoadedPanel.setOpaque(false);
        languagesLoadedPanel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints_4 = new java.awt.GridBagConstraints();
        gridBagConstraints_4.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints_4.weightx = 1.0D;
        gridBagConstraints_4.weighty = 1.0D;
        gridBagConstraints_4.insets = new java.awt.Insets(5, 5, 5, 5);
        loadedLanguagesPanel.add(languagesLoadedPanel, gridBagConstraints_4);
        java.awt.GridBagConstraints gridBagConstraints_5 = new java.awt.GridBagConstraints();
        gridBagConstraints_5.gridx = 0;
        gridBagConstraints_5.gridy = 0;
        gridBagConstraints_5.gridwidth = 2;
        gridBagConstraints_5.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(loadedLanguagesPanel, gridBagConstraints_5);
    }                                         

    private void editButtonActionPerformed(java.awt.event.ActionEvent evt) {                                           
        
        AdminLanguagePopUp subDialog=new AdminLanguagePopUp(baseElement);
        subDialog.setVisible(true);
        // Runs after setVisible returns, so the boxes and loaded list reflect any slot changes
        // made in the pop-up.
        getData();
        getSelectedIndex();
    }
    
    
     /**
      * Rebuilds both combo boxes and the loaded language labels from the slot values. Listeners
      * are detached during the rebuild so that clearing and refilling do not fire syncing or
      * action events.
      */
     private synchronized void getData(){
        // get the global context from the base element
        ArrayList<NameVal> globalCtx = new ArrayList<NameVal>(baseElement.getGlobalContextCollection());
        // Get the resource id.
        Integer resId = Integer.parseInt(globalCtx.get(globalCtx.indexOf(new NameVal("resId"))).getValue());
        
        // removing item listeners
        defaultSelectedLanguage.removeItemListener(this);
        // Removing the listener first stops removeAllItems and the later addItem calls from firing
        // itemStateChanged while the two boxes have different lengths.
        defaultSelectedLanguage.removeAllItems();
        
        // Keeps whatever action listeners are on the shadow box so the exact same listeners can be
        // restored at the end.
        ActionListener[] gl = defaultSelectedLanguageShadow.getActionListeners();
        for ( ActionListener l:gl) {
            defaultSelectedLanguageShadow.removeActionListener(l);
        }
        defaultSelectedLanguageShadow.removeItemListener(this);
        defaultSelectedLanguageShadow.removeAllItems();

        // get the data
        GuiDataBunch data = new GuiDataBunch();
        // Only one entry is requested, but each entry in the returned bunch is treated as one
        // slot.
        data.addGuiDataEntry(new GuiDataEntry(resId, "languagesLanguageSlotsLanguage", null, null));
        data = baseElement.getGenericElementServicesIf().retrieveData(data);



        // The grid row for the next label; it moves on only for slots that are not empty.
        int y = 0;

        // the loaded language slots
        GuiDataEntry values[] = data.getEntries();

        // clean the UI
        languagesLoadedPanel.removeAll();
        languagesLoadedPanel.revalidate();

        for(GuiDataEntry g:values) {
            // Empty slots are skipped for both boxes and the panel, so the indices stay aligned.
            // For example, slots A, PROMPT_EMPTY, B give two items in each box and labels in rows
            // 0 and 1.
            if (g.getAttributeValue().compareTo("PROMPT_EMPTY") != 0) {
                defaultSelectedLanguageShadow.addItem(g.getAttributeValue());

                String sLng;
                try {
                    // Try to resolve the language using real language names
                    sLng = properties.getValueFromKey(g.getAttributeValue());
                    if (sLng == null) { // No luck
                        sLng = g.getAttributeValue();
                    }
                } catch (Exception localException) {
                    // Fall back to the raw value
                    sLng = g.getAttributeValue();
                }

                // The matching shadow item was added in the same loop pass, which keeps both boxes
                // at equal indices.
                defaultSelectedLanguage.addItem(sLng);
                // Add the loaded language to the panel
                GridBagConstraints c = new GridBagConstraints();
                c.anchor = GridBagConstraints.NORTHWEST;
                c.gridx = 0;
                c.gridy = y++;
                JLabel loadedLabel = new JLabel(sLng);
                languagesLoadedPanel.add(loadedLabel, c);
            }
        }
        languagesLoadedPanel.revalidate();

        // put the listeners back
        defaultSelectedLanguageShadow.addItemListener(this);
        defaultSelectedLanguage.addItemListener(this);
        // Restores the saved listeners in their original order.
        for ( ActionListener l:gl) {
            defaultSelectedLanguageShadow.addActionListener(l);
        }
    }
    
     /**
     * This method fills the controller - widget registration table in the
     * EvnoVel.
     */

    @Override
    protected void fillRegistrationTable() {

        // Widget registration for  default language combo box.
        this.addRegistrationEntry(
                new WidgetControllerInfo(
                2, new ControllerDefinition[]{},
                new ControllerDefinition[]{
                    new ControllerDefinition("languagesDefaultLanguage", false, false, null)
                },
                new WidgetInfo(defaultSelectedLanguageShadow)
                ));
    }
    
    @Override
    public synchronized void itemStateChanged(ItemEvent event) {
        // Only SELECTED events are used. The DESELECTED event that comes with each change is
        // ignored.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            // keep both combo boxes in step without re-triggering this listener
            if (event.getSource() == defaultSelectedLanguageShadow) {
                // Detaching the target's listener first stops it from echoing the change back to
                // the source box.
                defaultSelectedLanguage.removeItemListener(this);
                defaultSelectedLanguage.setSelectedIndex(defaultSelectedLanguageShadow.getSelectedIndex());
                defaultSelectedLanguage.addItemListener(this);
                
            } else if  (event.getSource() == defaultSelectedLanguage) {
                defaultSelectedLanguageShadow.removeItemListener(this);
                defaultSelectedLanguageShadow.setSelectedIndex(defaultSelectedLanguage.getSelectedIndex());
                defaultSelectedLanguageShadow.addItemListener(this);
            }
        }
    }
    
    /**
     * Selects the stored default language in the shadow box by its raw value. If that value is not
     * in the list, it resets the visible box to the first entry instead.
     */
    private synchronized void getSelectedIndex() {
        // get the global context from the base element
        ArrayList<NameVal> globalCtx = new ArrayList<NameVal>(baseElement.getGlobalContextCollection());

        // Get the resource id.
        Integer resId = Integer.parseInt(globalCtx.get(globalCtx.indexOf(new NameVal("resId"))).getValue());

        // Get the default language in the select list.
        GuiDataBunch data = new GuiDataBunch();
        GuiDataEntry getDataEntry;
        getDataEntry = new GuiDataEntry(resId, "languagesDefaultLanguage", null, null);
        data.addGuiDataEntry(getDataEntry);
        data = baseElement.getGenericElementServicesIf().retrieveData(data);
        // Matched against the request entry so that the stored default language value is read.
        getDataEntry = data.findMatchingGuiDataEntry(getDataEntry);


        // Select what is set in the GuiData.
        defaultSelectedLanguageShadow.setSelectedItem(getDataEntry.getAttributeValue());
        Object od = defaultSelectedLanguageShadow.getSelectedItem();
        // Null here means the list is empty.
        if (null == od) {
          // Nothing is selected.
          return;
        }
        if (!od.equals(getDataEntry.getAttributeValue())) {
          // The stored value is not in the list; reset the selection to the first entry
          defaultSelectedLanguage.setSelectedIndex(-1);
          // Clearing to -1 first makes selecting 0 a real change, so a SELECTED event fires and
          // the listener moves the shadow box to index 0. For example, with items A and B and a
          // stored value of C, both boxes end on A.
          defaultSelectedLanguage.setSelectedIndex(0);

        }
    }
    @Override
    public void shutdown() {
        // Detaches this panel from both boxes before the base class shuts down.
        defaultSelectedLanguageShadow.removeItemListener(this);
        defaultSelectedLanguage.removeItemListener(this);
        super.shutdown(); 
   }
}
