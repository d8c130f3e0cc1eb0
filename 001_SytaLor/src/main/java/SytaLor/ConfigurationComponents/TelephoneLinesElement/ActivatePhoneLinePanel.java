/*
 * Builds the configuration panel for one telephone line. The panel holds an activation checkbox
 * drawn in the panel's border, a main number field and two alternate number fields, a carrier
 * choice, a calibration button and a line-detected indicator. Three widgets that are never laid
 * out (activateCheckBShadow, SPShadow, detectedField) are registered in fillRegistrationTable
 * together with the number fields and the alternate checkboxes. Their visible counterparts
 * (activateCheckBView, SPCombo, detectedValue) are kept in step by item, action, property and
 * document listeners, several of which detach a listener before writing to the partner widget so
 * that changes do not bounce back. Unchecking the visible activation box does not deactivate the
 * line directly: it opens a DisableResourcePopUp carrying a PSTNBoxDistActive "0" request, and the
 * shadow's state then decides what both boxes show.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.DisableResourcePopUp;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ActivatePhoneLinePanel extends BaseUIPanel implements ActionListener, ItemListener,PropertyChangeListener{

   /**
    * Resource id used for the carrier lookup, for the isComm check that enables the calibrate
    * button, and as the target of the disable request's GuiDataEntry.
    */
   private Integer resId;
   private GenericElementServices_IF serviceIF;
   /**
    * Name/value pairs that are copied and extended with PSTNBoxDistId "1" when the disable request
    * is built; the collection must be non-null by then, because the ArrayList copy constructor
    * throws on null.
    */
   private Collection<NameVal> context;   

   /**
    * Order matters here: the widgets are built first, then the border and help properties, the
    * input filters, the carrier list and the registration, and the listeners come last.
    */
   public ActivatePhoneLinePanel(            
            Integer resId, 
            GenericElementServices_IF serviceIF, 
            Collection<NameVal> context)
   {
      this.resId = resId;
      this.serviceIF = serviceIF;
      this.context = context;      
      
      // initComponents must run first, since every widget field is null until it does and each
      // line below dereferences them.
      initComponents();
      // The enabled state starts from EvnoVel_2's isComm result for resId; any later item change
      // on the shadow checkbox overwrites it with the line's active flag.
      calibrateButton.setEnabled(EvnoVel_2.getFwImplObj().isComm(resId));
      // Wraps the empty titled border that initComponents gave contentPanel in a
      // ComponentTitledBorder built from the view checkbox, so that box is drawn in the border
      // rather than placed in a layout; the shadow checkbox is never placed on screen at all.
      this.contentPanel.setBorder(new ComponentTitledBorder(this.activateCheckBView, this.contentPanel, this.contentPanel.getBorder()));
      
      // Each of the three sections gets its own HELP_FILE client property, read by key from the
      // inherited properties object.
      contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TeleLine_Activate"));
      configItems.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TeleLine_PhoneNo"));
      supportPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TeleLine_LineOptim"));
      
      
      // All three number fields get the same filter with the argument 24; the filter objects are
      // not kept in fields.
      new LimitedDigitTextComponentFilter(this.mainNumField,24);
      new LimitedDigitTextComponentFilter(this.altNum1Field,24);
      new LimitedDigitTextComponentFilter(this.altNum2Field,24);
      
      
      
      // The carriers arrive as one comma-separated string from the country info for resId. For
      // example, "X,Y" splits into two entries, and both are added to SPCombo in order. A string
      // without a comma, including the empty string (which split turns into one empty element),
      // gives length 1 and hides the panel instead.
      String[] carriers = CountryInfoHelper.getCountryInfo(resId).getSupportedCarriers().split(",");
      // the service provider choice is only shown when there is more than one carrier
      if (carriers.length>1){
         for (int ii=0; ii< carriers.length; ii++)
         SPCombo.addItem(carriers[ii]);
      }
      else serviceProviderPanel.setVisible(false);
      // Registration runs once the carriers are in SPCombo and before any of the listeners below
      // is attached.
      fillRegistrationTable();
      
      //certain components influence the behavior of others, this code enforces the interdependence
      activateCheckBView.addItemListener(this);
      activateCheckBShadow.addItemListener(this);
      activateCheckBView.addActionListener(this);
      SPShadow.addItemListener(this); 
      // SPCombo's action listener is attached only after the addItem calls. Adding the first item
      // to an empty combo selects it and fires an action event, so attaching the listener earlier
      // would copy that index into SPShadow during setup.
      SPCombo.addActionListener(this); 
      
      //insure that the mirrored checkbox items have always the same label
      //this property Changelistener does exactly that
      activateCheckBShadow.addPropertyChangeListener(this);
      
      // Feeds the registered detectedField into the visible detectedValue label. detectedField's
      // initial text was set in initComponents before this listener existed, so detectedValue
      // keeps its LINE_DETECTED_NO text until the document changes.
      detectedField.getDocument().addDocumentListener(new DocChangeListener(detectedField));
      
      calibrateButton.setEnabled(EvnoVel_2.getFwImplObj().isComm(resId));

   }
   
   /**
    * Exposes the first alternate-number checkbox, which is registered under PSTNBoxDistId "2"; the
    * second one, returned below, is registered under "3".
    */
   public JCheckBox getDR1CheckBox() {
      return this.altNum1CheckB;
   }   
   public JCheckBox getDR2CheckBox() {
      return this.altNum2CheckB;
   }


   /** This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents() {
      // Creates every widget and lays them out. The shadow checkbox, SPShadow, detectedField and
      // disableWarningPanel are configured here but are never added to this panel's hierarchy.
      activateCheckBView = new JCheckBox();
      detectedField = new JTextField();
      activateCheckBShadow = new JCheckBox();
      disableWarningPanel = new JPanel();
      jLabel1 = new JLabel();
      jLabel2 = new JLabel();
      SPShadow = new JComboBox<>();
      contentPanel = new JPanel();
      configItems = new JPanel();
      jPanel1 = new JPanel();
      mainNumLabel = new JLabel();
      mainNumField = new JTextField();
      altNum1CheckB = new JCheckBox();
      altNum1Field = new JTextField();
      altNum2CheckB = new JCheckBox();
      altNum2Field = new JTextField();
      supportPanel = new JPanel();
      calibrationLabel = new JLabel();
      calibrateButton = new JButton();
      detectedPanel = new JPanel();
      detetectLabel = new JLabel();
      detectedValue = new JLabel();
      serviceProviderPanel = new JPanel();
      jLabel3 = new JLabel();
      SPCombo = new JComboBox<>();

      activateCheckBView.setForeground(new Color(0, 70, 213));
      // Both activation boxes start selected so that they agree from the outset; the dependent
      // fields keep Swing's default enabled state until the shadow box changes.
      activateCheckBView.setSelected(true);
      ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
      activateCheckBView.setText(bundle.getString("PSTN_ActivateLine")); // NOI18N
      activateCheckBView.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      activateCheckBView.setMargin(new Insets(0, 0, 0, 0));
      activateCheckBView.setOpaque(false);

      // This text is set before the constructor attaches the document listener, so it never
      // reaches detectedValue.
      detectedField.setText("jTextField1");

      activateCheckBShadow.setForeground(new Color(0, 70, 213));
      activateCheckBShadow.setSelected(true);
      ResourceBundle bundle1 = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix"); // NOI18N
      activateCheckBShadow.setText(bundle1.getString("PSTN_ActivateLine")); // NOI18N
      activateCheckBShadow.setBorder(null);
      activateCheckBShadow.setOpaque(false);

      // disableWarningPanel holds the two warning labels and is only handed to
      // DisableResourcePopUp as that popup's body.
      disableWarningPanel.setOpaque(false);
      disableWarningPanel.setPreferredSize(new Dimension(350, 150));
      disableWarningPanel.setLayout(new GridBagLayout());

      jLabel1.setText(bundle.getString("TELEPHONE_DISABLE_PANEL_TEXT")); // NOI18N
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.insets = new Insets(5, 10, 5, 10);
      disableWarningPanel.add(jLabel1, gridBagConstraints1);

      jLabel2.setText(bundle.getString("TELEPHONE_DISABLE_PANEL_TEXT2")); // NOI18N
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.weighty = 1.0;
      gridBagConstraints2.insets = new Insets(5, 10, 15, 10);
      disableWarningPanel.add(jLabel2, gridBagConstraints2);

      // SPShadow holds 16 fixed entries and is synchronised with SPCombo purely by selected index,
      // so SPCombo's entry i corresponds to SPShadow's entry i.
      SPShadow.setModel(new DefaultComboBoxModel<>(new String[] { "CARRIER_INDEX1", "CARRIER_INDEX2", "CARRIER_INDEX3", "CARRIER_INDEX4", "CARRIER_INDEX5", "CARRIER_INDEX6", "CARRIER_INDEX7", "CARRIER_INDEX8", "CARRIER_INDEX9", "CARRIER_INDEX10", "CARRIER_INDEX11", "CARRIER_INDEX12", "CARRIER_INDEX13", "CARRIER_INDEX14", "CARRIER_INDEX15", "CARRIER_INDEX16" }));

      this.setOpaque(false);
      this.setLayout(new GridBagLayout());

      // An empty titled border is set here because the constructor later wraps
      // contentPanel.getBorder() inside the ComponentTitledBorder.
      contentPanel.setBorder(BorderFactory.createTitledBorder(""));
      contentPanel.setOpaque(false);
      contentPanel.setLayout(new GridBagLayout());

      configItems.setBorder(BorderFactory.createTitledBorder(bundle.getString("PSTN_PhoneNumbers_title"))); // NOI18N
      configItems.setOpaque(false);
      configItems.setPreferredSize(new Dimension(225, 110));
      configItems.setLayout(new GridBagLayout());

      jPanel1.setOpaque(false);
      jPanel1.setLayout(new GridBagLayout());

      // jPanel1 is a two-column grid. Column 0 holds the main-number label and the two alternate
      // checkboxes in rows 0 to 2, and column 1 holds the matching text fields.
      mainNumLabel.setText(bundle.getString("PSTN_MainNumber_Colon")); // NOI18N
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.anchor = GridBagConstraints.EAST;
      gridBagConstraints3.insets = new Insets(3, 5, 3, 0);
      jPanel1.add(mainNumLabel, gridBagConstraints3);

      mainNumField.setColumns(13);
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridx = 1;
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.weightx = 1.0;
      gridBagConstraints4.insets = new Insets(3, 5, 3, 5);
      jPanel1.add(mainNumField, gridBagConstraints4);

      altNum1CheckB.setSelected(true);
      altNum1CheckB.setText(bundle.getString("PSTN_DistinctiveRing1_Colon")); // NOI18N
      altNum1CheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      altNum1CheckB.setMargin(new Insets(0, 0, 0, 0));
      altNum1CheckB.setOpaque(false);
      altNum1CheckB.setRequestFocusEnabled(false);
      // A ChangeListener fires on every model change, such as rollover, arming or pressing, and
      // not only on selection, so the handler simply re-reads isSelected each time.
      altNum1CheckB.addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent evt) {
            altNum1CheckB_stateChanged(evt);
         }
      });
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 1;
      gridBagConstraints5.anchor = GridBagConstraints.EAST;
      gridBagConstraints5.insets = new Insets(3, 5, 3, 0);
      jPanel1.add(altNum1CheckB, gridBagConstraints5);

      altNum1Field.setColumns(13);
      GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
      gridBagConstraints6.gridx = 1;
      gridBagConstraints6.gridy = 1;
      gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints6.anchor = GridBagConstraints.WEST;
      gridBagConstraints6.weightx = 1.0;
      gridBagConstraints6.insets = new Insets(3, 5, 3, 5);
      jPanel1.add(altNum1Field, gridBagConstraints6);

      altNum2CheckB.setSelected(true);
      altNum2CheckB.setText(bundle.getString("PSTN_DistinctiveRing2_Colon")); // NOI18N
      altNum2CheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      altNum2CheckB.setMargin(new Insets(0, 0, 0, 0));
      altNum2CheckB.setOpaque(false);
      altNum2CheckB.setRequestFocusEnabled(false);
      altNum2CheckB.addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent evt) {
            altNum2CheckB_stateChanged(evt);
         }
      });
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 2;
      gridBagConstraints7.anchor = GridBagConstraints.EAST;
      gridBagConstraints7.insets = new Insets(3, 5, 1, 0);
      jPanel1.add(altNum2CheckB, gridBagConstraints7);

      altNum2Field.setColumns(13);
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridy = 2;
      gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.weightx = 1.0;
      gridBagConstraints8.insets = new Insets(3, 5, 1, 5);
      jPanel1.add(altNum2Field, gridBagConstraints8);

      GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
      gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints9.weightx = 1.0;
      gridBagConstraints9.weighty = 1.0;
      gridBagConstraints9.insets = new Insets(0, 5, 0, 5);
      configItems.add(jPanel1, gridBagConstraints9);

      // Cells of contentPanel's grid: serviceProviderPanel sits at (0,0), detectedPanel at (1,0),
      // configItems at (0,1) and supportPanel at (1,1).
      GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
      gridBagConstraints10.gridx = 0;
      gridBagConstraints10.gridy = 1;
      gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints10.weightx = 0.5;
      gridBagConstraints10.weighty = 1.0;
      gridBagConstraints10.insets = new Insets(5, 5, 0, 5);
      contentPanel.add(configItems, gridBagConstraints10);

      supportPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("PSTN_LineOptimization_title"))); // NOI18N
      supportPanel.setOpaque(false);
      supportPanel.setLayout(new GridBagLayout());

      calibrationLabel.setText(bundle.getString("PSTN_CalibrationInfo")); // NOI18N
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 0;
      gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.weightx = 1.0;
      gridBagConstraints11.insets = new Insets(4, 5, 5, 5);
      supportPanel.add(calibrationLabel, gridBagConstraints11);

      calibrateButton.setText(bundle.getString("Button_Calibrate")); // NOI18N
      calibrateButton.setOpaque(false);
      calibrateButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            calibrateButtonActionPerformed(evt);
         }
      });
      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.gridx = 0;
      gridBagConstraints12.gridy = 1;
      gridBagConstraints12.anchor = GridBagConstraints.NORTH;
      gridBagConstraints12.weighty = 1.0;
      gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
      supportPanel.add(calibrateButton, gridBagConstraints12);

      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.gridx = 1;
      gridBagConstraints13.gridy = 1;
      gridBagConstraints13.fill = GridBagConstraints.BOTH;
      gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints13.weightx = 0.5;
      gridBagConstraints13.weighty = 1.0;
      gridBagConstraints13.insets = new Insets(5, 5, 0, 5);
      contentPanel.add(supportPanel, gridBagConstraints13);

      detectedPanel.setOpaque(false);
      detectedPanel.setLayout(new GridBagLayout());

      detetectLabel.setText(bundle.getString("LINE_DETECTED_AT_INIT_LABEL")); // NOI18N
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.insets = new Insets(0, 5, 5, 0);
      detectedPanel.add(detetectLabel, gridBagConstraints14);

      // The label starts with the LINE_DETECTED_NO bundle text; afterwards DocChangeListener
      // switches it between the LINE_DETECTED_YES and LINE_DETECTED_NO property values.
      detectedValue.setText(bundle.getString("LINE_DETECTED_NO")); // NOI18N
      GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
      gridBagConstraints15.anchor = GridBagConstraints.WEST;
      gridBagConstraints15.weightx = 1.0;
      gridBagConstraints15.insets = new Insets(0, 5, 5, 5);
      detectedPanel.add(detectedValue, gridBagConstraints15);

      GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
      gridBagConstraints16.gridx = 1;
      gridBagConstraints16.gridy = 0;
      gridBagConstraints16.anchor = GridBagConstraints.EAST;
      gridBagConstraints16.insets = new Insets(0, 5, 0, 10);
      contentPanel.add(detectedPanel, gridBagConstraints16);

      serviceProviderPanel.setOpaque(false);
      serviceProviderPanel.setLayout(new GridBagLayout());

      jLabel3.setText(bundle1.getString("TelephoneLines_ServiceProvider")); // NOI18N
      GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
      gridBagConstraints17.insets = new Insets(0, 10, 0, 5);
      serviceProviderPanel.add(jLabel3, gridBagConstraints17);

      SPCombo.setPreferredSize(new Dimension(80, 20));
      GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
      gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints18.anchor = GridBagConstraints.WEST;
      gridBagConstraints18.weightx = 1.0;
      gridBagConstraints18.insets = new Insets(0, 5, 0, 9);
      serviceProviderPanel.add(SPCombo, gridBagConstraints18);

      GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridx = 0;
      gridBagConstraints19.gridy = 0;
      gridBagConstraints19.fill = GridBagConstraints.BOTH;
      contentPanel.add(serviceProviderPanel, gridBagConstraints19);

      GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
      gridBagConstraints20.gridx = 0;
      gridBagConstraints20.gridy = 0;
      gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints20.anchor = GridBagConstraints.NORTHWEST;
      gridBagConstraints20.weightx = 1.0;
      gridBagConstraints20.weighty = 1.0;
      this.add(contentPanel, gridBagConstraints20);
   }

    /**
     * Opens a new CalibrateLinesWarningPopUp on each press; nothing else on this panel changes.
     */
    private void calibrateButtonActionPerformed(ActionEvent evt) {
        CalibrateLinesWarningPopUp cWarningPopup = new CalibrateLinesWarningPopUp();
        cWarningPopup.setVisible(true);    
}

    /**
     * Makes the second alternate field follow its own checkbox only; the line's active state is
     * not consulted here, whereas itemStateChanged_activateCheckBShadow requires both conditions.
     */
    private void altNum2CheckB_stateChanged(ChangeEvent evt) {
       boolean active = altNum2CheckB.isSelected();
       this.altNum2Field.setEnabled(active);
    }

    /**
     * The same rule applies to the first alternate field.
     */
    private void altNum1CheckB_stateChanged(ChangeEvent evt) {
       boolean active = this.altNum1CheckB.isSelected();
       this.altNum1Field.setEnabled(active);
    }


   //implementing the itemlistener
   public void itemStateChanged(ItemEvent itemEvent) { 

      // Routes item events from the three widgets that the constructor registered with this
      // listener; events from any other source are ignored.
      Object source = itemEvent.getSource();
      if (source == this.activateCheckBView) {
         itemStateChanged_activateCheckBView(itemEvent);
      }
      else if (source == this.activateCheckBShadow) {
         itemStateChanged_activateCheckBShadow(itemEvent);
      }
      else if (source == this.SPShadow) {
         itemStateChanged_SPShadow(itemEvent);
      }
   } 

   /**
    * A combo selection change fires DESELECTED for the old item and SELECTED for the new one, so
    * returning on DESELECTED makes the copy into SPCombo happen once, with the new index.
    */
   private void itemStateChanged_SPShadow(ItemEvent itemEvent){
      if (itemEvent.getStateChange() == ItemEvent.DESELECTED) return;
      // SPCombo's action listener is removed while its index is set, so that actionPerformed does
      // not write the same index straight back into SPShadow.
      this.SPCombo.removeActionListener(this);
      this.SPCombo.setSelectedIndex(this.SPShadow.getSelectedIndex());
      this.SPCombo.addActionListener(this);
   }

   /**
    * Only unchecking is handled here; checking the view box is left to actionPerformed, which
    * copies the view's state into the shadow. Swing delivers a click's item event before its
    * action event, so this method has already reset the view to the shadow's value by the time
    * actionPerformed runs, and that copy then changes nothing. An uncheck therefore never clears
    * the shadow directly.
    */
   private void itemStateChanged_activateCheckBView(ItemEvent itemEvent){
      if (!this.activateCheckBView.isSelected()){
         
         //if the activateCheckBShadow is still activated then disable the telephone line
         if (activateCheckBShadow.isSelected()){
            // if this line is going to be disabled, then the speed dial numbers 
            // linked to that line will automatically be disabled as well
            // an warning message will be displayed to that purpose
            GuiDataBunch guiDataBunch = new GuiDataBunch();
            //we need to find only the speed dial associated with this telephone line
            //so we make the following context
            Collection<NameVal> alteredContext = new ArrayList(context);
            // The copied list leaves the caller's context untouched, and this pair narrows the
            // request to PSTNBoxDistId "1", the same value fillRegistrationTable pairs with the
            // shadow checkbox and mainNumField.
            NameVal aNameVal = new NameVal("PSTNBoxDistId", "1");
            alteredContext.add(aNameVal);

            // A single entry asks for PSTNBoxDistActive "0" on resId under that narrowed context;
            // it is handed to the popup, which shows disableWarningPanel as its body.
            guiDataBunch.addGuiDataEntry(new GuiDataEntry (resId, "PSTNBoxDistActive", "0", alteredContext));
            DisableResourcePopUp dPopUp = new DisableResourcePopUp (properties.getValueFromKey("DISABLE_TELEPHONE_NUMBER_TITLE"), this.disableWarningPanel, guiDataBunch);
            dPopUp.setVisible(true);
         }
   
         // Resynchronises the view with whatever the shadow holds at this point, with the view's
         // item listener detached so that this handler is not re-entered. If the shadow is still
         // selected, the view snaps back to checked; if it was already cleared, the popup was
         // skipped and the view stays unchecked.
         boolean active = activateCheckBShadow.isSelected();
         activateCheckBView.removeItemListener(this);
         activateCheckBView.setSelected(active);
         activateCheckBView.addItemListener(this);
      }
   }

   private void itemStateChanged_activateCheckBShadow(ItemEvent itemEv){
      // The shadow is the registered widget and drives everything else. Its state is pushed to the
      // view with the view's item listener detached, so changes that come from the shadow never
      // trigger the disable popup.
      boolean active = this.activateCheckBShadow.isSelected();
      activateCheckBView.removeItemListener(this);
      activateCheckBView.setSelected(active);
      activateCheckBView.addItemListener(this);
      
      this.mainNumField.setEnabled(active);
      this.mainNumLabel.setEnabled(active);
      
      this.altNum1CheckB.setEnabled(active);
      this.altNum2CheckB.setEnabled(active);
      
      // An alternate field is enabled only when the line is active and its own checkbox is
      // selected. For example, active=true with altNum1CheckB cleared leaves altNum1Field
      // disabled, while active=false disables both fields whatever the checkboxes say.
      this.altNum1Field.setEnabled(active && this.altNum1CheckB.isSelected());
      this.altNum2Field.setEnabled(active && altNum2CheckB.isSelected());
      
      this.calibrationLabel.setEnabled(active);
      // This overrides the isComm-based state that the constructor set.
      this.calibrateButton.setEnabled(active);
   }

   //implementing the actionListener
   public void actionPerformed(ActionEvent actionEvent) {

      // A click on the view box is copied into the shadow, which fires the shadow's item listener
      // and runs the enabling logic. A choice in SPCombo is copied by index into SPShadow, with
      // SPShadow's item listener detached so that itemStateChanged_SPShadow does not echo the
      // index back.
      Object source = actionEvent.getSource();
      if (source == this.activateCheckBView) {
         boolean active = this.activateCheckBView.isSelected();
         this.activateCheckBShadow.setSelected(active);
      }
      else if (source == this.SPCombo) {
         this.SPShadow.removeItemListener(this);
         this.SPShadow.setSelectedIndex(this.SPCombo.getSelectedIndex());
         this.SPShadow.addItemListener(this);
      }
   }

   //implementing the property ChangeListener
   public void propertyChange (PropertyChangeEvent evt){
      //if there has been a property change in the checkbox by default
      //then make sure the linked checkbox follows the same label
      this.activateCheckBView.setText(activateCheckBShadow.getText());
   }

   /**
    * Registers eight widget/controller pairings through the inherited addRegistrationEntry. The
    * PSTNBoxDistId values tie each activation widget to its number field: "1" binds the shadow
    * checkbox and mainNumField, "2" binds altNum1CheckB and altNum1Field, and "3" binds
    * altNum2CheckB and altNum2Field. activateCheckBView, SPCombo and detectedValue are not
    * registered and are reached only through the listeners.
    */
   protected void fillRegistrationTable() {

      addRegistrationEntry(
            new WidgetControllerInfo (1, // widget type
            new ControllerDefinition[] { //controllers to monitor the widget
                  new ControllerDefinition ("PSTNId"),
                  new ControllerDefinition ("PSTNBoxId")},
            new ControllerDefinition[] { // controller to send the value
                  new ControllerDefinition ("PSTNBoxDistId", "1", true, false, null),  
                  new ControllerDefinition ("PSTNBoxDistActive", false, false, null)},        
            new WidgetInfo(this.activateCheckBShadow)));

      // detectedField is paired with PSTNBoxIsConnected; DocChangeListener turns a text of exactly
      // "1" into the yes label.
      addRegistrationEntry(
            new WidgetControllerInfo (8, // widget type
            new ControllerDefinition[] { //controllers to monitor the widget
                  new ControllerDefinition ("PSTNId"),
                  new ControllerDefinition ("PSTNBoxId")},
            new ControllerDefinition[] { // controller to send the value
                  new ControllerDefinition ("PSTNBoxIsConnected", false, false, null)},
            new WidgetInfo(this.detectedField)));

      // SPShadow is paired with PSTNBoxCarrierIndex, so the index chosen in SPCombo reaches that
      // controller only through the mirroring in actionPerformed.
      addRegistrationEntry(
            new WidgetControllerInfo (2, // widget type
            new ControllerDefinition[] { //controllers to monitor the widget
                  new ControllerDefinition ("PSTNId"),
                  new ControllerDefinition ("PSTNBoxId")},
            new ControllerDefinition[] { // controller to send the value
                  new ControllerDefinition ("PSTNBoxCarrierIndex", false, false, null)},
            new WidgetInfo(this.SPShadow)));
      addRegistrationEntry(
            new WidgetControllerInfo (1, // widget type
            new ControllerDefinition[] { //controllers to monitor the widget
                  new ControllerDefinition ("PSTNId"),
                  new ControllerDefinition ("PSTNBoxId")},
            new ControllerDefinition[] { // controller to send the value
                  new ControllerDefinition ("PSTNBoxDistId", "2", true, false, null),  
                  new ControllerDefinition ("PSTNBoxDistActive", false, false, null)},        
            new WidgetInfo(this.altNum1CheckB)));
      addRegistrationEntry(
            new WidgetControllerInfo (1, // widget type
            new ControllerDefinition[] { //controllers to monitor the widget
                  new ControllerDefinition ("PSTNId"),
                  new ControllerDefinition ("PSTNBoxId")},
            new ControllerDefinition[] { // controller to send the value
                  new ControllerDefinition ("PSTNBoxDistId", "3", true, false, null),  
                  new ControllerDefinition ("PSTNBoxDistActive", false, false, null)},        
            new WidgetInfo(this.altNum2CheckB)));

      addRegistrationEntry(
            new WidgetControllerInfo (8, // widget type
            new ControllerDefinition[] { //controllers to monitor the widget
                  new ControllerDefinition ("PSTNId"),
                  new ControllerDefinition ("PSTNBoxId")},
            new ControllerDefinition[] { // controller to send the value
                  new ControllerDefinition ("PSTNBoxDistId", "1", true, false, null),  
                  new ControllerDefinition ("PSTNBoxDistNumber", false, false, null)},        
            new WidgetInfo(this.mainNumField)));
      addRegistrationEntry(
            new WidgetControllerInfo (8, // widget type
            new ControllerDefinition[] { //controllers to monitor the widget
                  new ControllerDefinition ("PSTNId"),
                  new ControllerDefinition ("PSTNBoxId")},
            new ControllerDefinition[] { // controller to send the value
                  new ControllerDefinition ("PSTNBoxDistId", "2", true, false, null),  
                  new ControllerDefinition ("PSTNBoxDistNumber", false, false, null)},        
            new WidgetInfo(this.altNum1Field)));
      addRegistrationEntry(
            new WidgetControllerInfo (8, // widget type
            new ControllerDefinition[] { //controllers to monitor the widget
                  new ControllerDefinition ("PSTNId"),
                  new ControllerDefinition ("PSTNBoxId")},
            new ControllerDefinition[] { // controller to send the value
                  new ControllerDefinition ("PSTNBoxDistId", "3", true, false, null),  
                  new ControllerDefinition ("PSTNBoxDistNumber", false, false, null)},        
            new WidgetInfo(this.altNum2Field)));

   }
   
   /**
    * Removes each of the six listeners that the constructor attached with this panel as the
    * listener; the DocChangeListener and the anonymous change and action listeners from
    * initComponents stay attached.
    */
   public void shutdown(){
      this.activateCheckBView.removeItemListener(this);
      this.activateCheckBShadow.removeItemListener(this);
      this.activateCheckBView.removeActionListener(this);
      this.SPShadow.removeItemListener(this); 
      this.SPCombo.removeActionListener(this);  
      this.activateCheckBShadow.removePropertyChangeListener(this);
   }

    /**
     * Drawn in contentPanel's border and not registered; its state always follows
     * activateCheckBShadow.
     */
    private JCheckBox activateCheckBView;
    /**
     * Registered with PSTNBoxDistActive under id "1" and never placed on screen; its state drives
     * all the enabling logic.
     */
    private JCheckBox activateCheckBShadow;
    private JCheckBox altNum1CheckB;
    private JTextField altNum1Field;
    private JCheckBox altNum2CheckB;
    private JTextField altNum2Field;
    private JButton calibrateButton;
    private JLabel calibrationLabel;
    private JPanel configItems;
    private JPanel contentPanel;
    /**
     * Visible carrier list, filled from the country info and mirrored by index onto SPShadow.
     */
    private JComboBox<String> SPCombo;
    private JComboBox<String> SPShadow;
    /**
     * Registered but never displayed; its text decides what detectedValue shows.
     */
    private JTextField detectedField;
    private JPanel detectedPanel;
    private JLabel detectedValue;
    private JLabel detetectLabel;
    private JPanel disableWarningPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JTextField mainNumField;
    private JLabel mainNumLabel;
    private JPanel serviceProviderPanel;
    private JPanel supportPanel;

    /**
     * Document listener bound to one component; all three callbacks, including attribute changes,
     * recompute the label from the field's full text.
     */
    public class DocChangeListener implements DocumentListener {
         Component c;

         public DocChangeListener(Component c) {
             this.c = c;
         }

         public void insertUpdate(DocumentEvent e) { docChange(e);}
         public void removeUpdate(DocumentEvent e) { docChange(e);}
         public void changedUpdate(DocumentEvent e){ docChange(e); }

         private void docChange(DocumentEvent e){
             // The constructor creates this listener only with detectedField, so this check passes
             // for that instance.
             if (c.equals(detectedField)){               
               // Only an exact match counts: "1" shows the LINE_DETECTED_YES text, while anything
               // else, such as "0", "" or " 1", shows LINE_DETECTED_NO.
               if (detectedField.getText().compareTo("1")==0){
                  detectedValue.setText(properties.getValueFromKey("LINE_DETECTED_YES"));
               }
               else detectedValue.setText(properties.getValueFromKey("LINE_DETECTED_NO"));
             }
         }              
    }

}
