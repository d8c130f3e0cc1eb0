/*
 * Builds a Swing panel for one day's mode schedule: either one mode runs continuously, or up to
 * four timed switch slots each choose a mode, with slots 3 and 4 carrying their own activation
 * check box. Two combo boxes that never enter the layout hold the stored values (a "0"/"1"
 * continuous-run flag and the continuous-run mode). The visible radio buttons and the visible mode
 * combo copy selections to and from those hidden boxes by index, so values loaded into the hidden
 * boxes appear on screen and user choices flow back. Picking a radio button also enables one side
 * of the form and disables the other. The constructor builds the widgets before the
 * internationalization call and the registration table, both of which take widget references. A
 * separate check box shows or hides the whole content panel, and its listener is removed again in
 * shutdown.
 */
package SytaLor.ConfigurationComponents.SchedModeElement;

import ObvoLor.BaseUIPanel;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import SytaLor.LibraryHelper;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

/**
 * Panel that manages the mode selection from a schedule that is either a continuous run or which switching mode at predefined time
 */
public class DailyModePanel extends BaseUIPanel implements ItemListener {
   /**
    * Visible mode picker for continuous run. It starts disabled because the switch-mode radio
    * button is the initial choice, and its selected index is mirrored into dbContRunModeComboBox.
    */
   private JComboBox contRunModeComboBox;
   /**
    * Titled container holding both radio rows and the slot grid. Its visibility follows
    * useModeSwitchingCheckB through itemStateChanged.
    */
   private JPanel contentPanel;
   /**
    * Grid of the four switch slots. Column 1 holds the slot panels in rows 0 to 3, and column 0
    * holds activation check boxes only in rows 2 and 3.
    */
   private JPanel modeTimePanel;
   /**
    * Slot panels 1 to 4 each pair an "At" time spinner with a "run" mode combo inside an etched
    * border. Only slot 1 sets a preferred size.
    */
   private JPanel switchPanel1;
   private JPanel switchAtPanel1;
   private JLabel switchAtLabel1;
   private JSpinner switchTimeSpinner1;
   private JPanel switchRunModePanel1;
   private JLabel switchRunLabel1;
   private JComboBox switchModeCombo1;
   private JPanel switchPanel2;
   private JPanel switchAtPanel2;
   private JLabel switchAtLabel2;
   private JSpinner switchTimeSpinner2;
   private JPanel switchRunModePanel2;
   private JLabel switchRunLabel2;
   private JComboBox switchModeCombo2;
   /**
    * Activation box for slot 3, registered against the SwitchTimesActive field with slot id "3".
    * Slots 1 and 2 have no such box.
    */
   private JCheckBox activate3CheckB;
   private JPanel switchPanel3;
   private JPanel switchAtPanel3;
   private JLabel switchAtLabel3;
   private JSpinner switchTimeSpinner3;
   private JPanel switchRunModePanel3;
   private JLabel switchRunLabel3;
   private JComboBox switchModeCombo3;
   /**
    * Activation box for slot 4, registered the same way as slot 3 but with slot id "4".
    */
   private JCheckBox activate4CheckB;
   private JPanel switchPanel4;
   private JPanel switchAtPanel4;
   private JLabel switchAtLabel4;
   private JSpinner switchTimeSpinner4;
   private JPanel switchRunModePanel4;
   private JLabel switchRunLabel4;
   private JComboBox switchModeCombo4;
   /**
    * Keeps the two radio buttons mutually exclusive, so selecting one deselects the other and
    * produces the DESELECTED event that radioB_itemStateChanged skips.
    */
   private ButtonGroup radioButtonGroup;
   /**
    * Stored continuous-run flag: item "1" (index 1) means continuous run and "0" (index 0) means
    * switching by time. It is never added to a container; it exists for its registration entry and
    * is kept in step with the radio buttons.
    */
   private JComboBox dbContRunComboBox;
   /**
    * Hidden counterpart of contRunModeComboBox that carries the registered continuous-run mode.
    * The two are linked only by index, so their item lists must keep the same length and order.
    */
   private JComboBox dbContRunModeComboBox;
   /**
    * Shows or hides contentPanel. This panel does not add it to any container itself, and it
    * starts selected so the content is visible until its state changes.
    */
   private JCheckBox useModeSwitchingCheckB;
   /**
    * Selecting this button writes index 1 into dbContRunComboBox and enables only
    * contRunModeComboBox.
    */
   private JRadioButton contRunRadioB;
   /**
    * Initially selected button; selecting it writes index 0 into dbContRunComboBox and enables the
    * slot widgets.
    */
   private JRadioButton switchModeRadioB;

   /**
    * Create new instance
    */
   public DailyModePanel() {
      // Must run first: every later step reads widget fields that are null until this call creates
      // them.
      initComponents();
      // Runs after the widgets exist and before registration. It receives the content panel and
      // the visible combos but not the hidden ones.
      makeInternational();
      // Each entry wraps a widget in a WidgetInfo, so the widgets must already be built here.
      fillRegistrationTable();
      // Attached only after initComponents has already set the box selected, so that initial
      // setSelected triggers no visibility change. The matching removal is in shutdown.
      useModeSwitchingCheckB.addItemListener(this);
   }

   /**
    * Creates every widget first, then configures and lays them out with GridBagLayout. The two db
    * combo boxes and useModeSwitchingCheckB are configured but never added to a container, so they
    * stay out of sight.
    */
   private void initComponents() {// GEN-BEGIN:initComponents
      radioButtonGroup = new javax.swing.ButtonGroup();
      dbContRunComboBox = new javax.swing.JComboBox<>();
      dbContRunModeComboBox = new javax.swing.JComboBox<>();
      useModeSwitchingCheckB = new javax.swing.JCheckBox();
      contentPanel = new javax.swing.JPanel();
      contRunRadioB = new javax.swing.JRadioButton();
      contRunModeComboBox = new javax.swing.JComboBox<>();
      switchModeRadioB = new javax.swing.JRadioButton();
      modeTimePanel = new javax.swing.JPanel();
      switchPanel1 = new javax.swing.JPanel();
      switchAtPanel1 = new javax.swing.JPanel();
      switchAtLabel1 = new javax.swing.JLabel();
      switchTimeSpinner1 = new javax.swing.JSpinner();
      switchRunModePanel1 = new javax.swing.JPanel();
      switchRunLabel1 = new javax.swing.JLabel();
      switchModeCombo1 = new javax.swing.JComboBox<>();
      switchPanel2 = new javax.swing.JPanel();
      switchAtPanel2 = new javax.swing.JPanel();
      switchAtLabel2 = new javax.swing.JLabel();
      switchTimeSpinner2 = new javax.swing.JSpinner();
      switchRunModePanel2 = new javax.swing.JPanel();
      switchRunLabel2 = new javax.swing.JLabel();
      switchModeCombo2 = new javax.swing.JComboBox<>();
      activate3CheckB = new javax.swing.JCheckBox();
      switchPanel3 = new javax.swing.JPanel();
      switchAtPanel3 = new javax.swing.JPanel();
      switchAtLabel3 = new javax.swing.JLabel();
      switchTimeSpinner3 = new javax.swing.JSpinner();
      switchRunModePanel3 = new javax.swing.JPanel();
      switchRunLabel3 = new javax.swing.JLabel();
      switchModeCombo3 = new javax.swing.JComboBox<>();
      activate4CheckB = new javax.swing.JCheckBox();
      switchPanel4 = new javax.swing.JPanel();
      switchAtPanel4 = new javax.swing.JPanel();
      switchAtLabel4 = new javax.swing.JLabel();
      switchTimeSpinner4 = new javax.swing.JSpinner();
      switchRunModePanel4 = new javax.swing.JPanel();
      switchRunLabel4 = new javax.swing.JLabel();
      switchModeCombo4 = new javax.swing.JComboBox<>();

      // The default model selects its first item, so index 0 ("0") is selected from the start,
      // which matches switchModeRadioB being the initial choice.
      dbContRunComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"0", "1"}));
      // Changes to the stored flag, such as a loaded value, are pushed into the radio buttons.
      dbContRunComboBox.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            dbContRunComboBox_itemStateChanged(evt);
         }
      });

      dbContRunModeComboBox.setModel(
         new javax.swing.DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2"}));
      // Mode values placed in the hidden combo are copied into the visible continuous-run combo by
      // index.
      dbContRunModeComboBox.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            dbContRunModeComboBox_itemStateChanged(evt);
         }
      });

      useModeSwitchingCheckB.setSelected(true);
      // Only the check box label is read from the bundle here; the other labels are literal text.
      // getBundle throws MissingResourceException if the bundle is absent, and getString does the
      // same for a missing key.
      java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle(
         "TextResources/Internationalization/Phoenix");
      useModeSwitchingCheckB.setText(bundle.getString("MODESWITCH_label"));
      useModeSwitchingCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      useModeSwitchingCheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
      // Transparent so the parent's background shows through; the nested panels below are made
      // transparent the same way.
      setOpaque(false);
      setLayout(new java.awt.GridBagLayout());

      contentPanel.setBorder(
         javax.swing.BorderFactory.createTitledBorder(""));
      contentPanel.setName("NO_HELP");
      contentPanel.setOpaque(false);
      contentPanel.setLayout(new java.awt.GridBagLayout());

      // The button joins the group before either button is selected, so the group enforces a
      // single selection from the start.
      radioButtonGroup.add(contRunRadioB);
      contRunRadioB.setText("Continuously run");
      contRunRadioB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      contRunRadioB.setMargin(new java.awt.Insets(0, 0, 0, 0));
      contRunRadioB.setOpaque(false);
      contRunRadioB.setRequestFocusEnabled(false);
      // Both radio buttons share one handler, which tells them apart by the event source.
      contRunRadioB.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            radioB_itemStateChanged(evt);
         }
      });

      java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
      contentPanel.add(contRunRadioB, gridBagConstraints1);

      contRunModeComboBox.setModel(
         new javax.swing.DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2"}));
      // Disabled to match the initial switch-mode choice. switchModeRadioB is selected below
      // before its listener is attached, so the enabling logic never runs at startup.
      contRunModeComboBox.setEnabled(false);
      contRunModeComboBox.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            contRunModeComboBox_itemStateChanged(evt);
         }
      });

      java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.ipadx = 5;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
      contentPanel.add(contRunModeComboBox, gridBagConstraints2);

      radioButtonGroup.add(switchModeRadioB);
      // Selected before the listener is added, so no event runs. The disabled continuous-run combo
      // and index 0 of the stored flag already match this state.
      switchModeRadioB.setSelected(true);
      switchModeRadioB.setText("Switch Modes depending upon time :");
      switchModeRadioB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      switchModeRadioB.setMargin(new java.awt.Insets(0, 0, 0, 0));
      switchModeRadioB.setOpaque(false);
      switchModeRadioB.setRequestFocusEnabled(false);
      switchModeRadioB.addItemListener(new java.awt.event.ItemListener() {
         public void itemStateChanged(java.awt.event.ItemEvent evt) {
            radioB_itemStateChanged(evt);
         }
      });

      java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
      gridBagConstraints3.gridx = 0;
      gridBagConstraints3.gridy = 1;
      // Spans columns 0 and 1, the same width as the first row's button and combo together.
      gridBagConstraints3.gridwidth = 2;
      gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
      contentPanel.add(switchModeRadioB, gridBagConstraints3);

      modeTimePanel.setOpaque(false);
      modeTimePanel.setLayout(new java.awt.GridBagLayout());

      switchPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
      switchPanel1.setOpaque(false);
      // Only slot 1 fixes a preferred size of 150 by 40; the other slot panels take their size
      // from their contents.
      switchPanel1.setPreferredSize(new java.awt.Dimension(150, 40));
      switchPanel1.setLayout(new java.awt.GridBagLayout());

      switchAtPanel1.setOpaque(false);
      switchAtPanel1.setLayout(new java.awt.GridBagLayout());

      switchAtLabel1.setText("At");
      java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
      gridBagConstraints4.gridx = 0;
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
      switchAtPanel1.add(switchAtLabel1, gridBagConstraints4);

      java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
      gridBagConstraints5.gridx = 1;
      gridBagConstraints5.gridy = 0;
      // The spinner stretches across the leftover width (weightx 1) while the "At" label keeps its
      // natural size.
      gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints5.weightx = 1.0;
      gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
      switchAtPanel1.add(switchTimeSpinner1, gridBagConstraints5);

      java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
      gridBagConstraints6.gridx = 0;
      gridBagConstraints6.gridy = 0;
      gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints6.weightx = 1.0;
      // The right inset of 2 here and the left inset of 2 on the mode half below leave a 4-pixel
      // gap between time and mode.
      gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 2);
      switchPanel1.add(switchAtPanel1, gridBagConstraints6);

      switchRunModePanel1.setOpaque(false);
      switchRunModePanel1.setLayout(new java.awt.GridBagLayout());

      switchRunLabel1.setText("run ");
      java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.gridy = 0;
      gridBagConstraints7.anchor = java.awt.GridBagConstraints.EAST;
      switchRunModePanel1.add(switchRunLabel1, gridBagConstraints7);

      switchModeCombo1.setModel(
         new javax.swing.DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2"}));
      java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridy = 0;
      gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints8.weightx = 1.0;
      gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
      switchRunModePanel1.add(switchModeCombo1, gridBagConstraints8);

      java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
      gridBagConstraints9.gridx = 1;
      gridBagConstraints9.gridy = 0;
      gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints9.weightx = 1.0;
      gridBagConstraints9.insets = new java.awt.Insets(5, 2, 5, 5);
      switchPanel1.add(switchRunModePanel1, gridBagConstraints9);

      // Slot 1 goes to row 0, column 1. Column 0 stays empty in rows 0 and 1 because only slots 3
      // and 4 have an activation box.
      java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
      gridBagConstraints10.gridx = 1;
      gridBagConstraints10.gridy = 0;
      gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints10.weightx = 1.0;
      gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
      modeTimePanel.add(switchPanel1, gridBagConstraints10);

      switchPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
      switchPanel2.setOpaque(false);
      switchPanel2.setLayout(new java.awt.GridBagLayout());

      switchAtPanel2.setOpaque(false);
      switchAtPanel2.setLayout(new java.awt.GridBagLayout());

      switchAtLabel2.setText("At");
      java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 0;
      gridBagConstraints11.anchor = java.awt.GridBagConstraints.EAST;
      switchAtPanel2.add(switchAtLabel2, gridBagConstraints11);

      java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
      gridBagConstraints12.gridx = 1;
      gridBagConstraints12.gridy = 0;
      gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints12.weightx = 1.0;
      gridBagConstraints12.insets = new java.awt.Insets(5, 5, 5, 5);
      switchAtPanel2.add(switchTimeSpinner2, gridBagConstraints12);

      java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
      gridBagConstraints13.gridx = 0;
      gridBagConstraints13.gridy = 0;
      gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints13.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints13.weightx = 1.0;
      gridBagConstraints13.insets = new java.awt.Insets(5, 5, 5, 2);
      switchPanel2.add(switchAtPanel2, gridBagConstraints13);

      switchRunModePanel2.setOpaque(false);
      switchRunModePanel2.setLayout(new java.awt.GridBagLayout());

      switchRunLabel2.setText("run ");
      java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
      gridBagConstraints14.gridx = 0;
      gridBagConstraints14.gridy = 0;
      gridBagConstraints14.anchor = java.awt.GridBagConstraints.EAST;
      switchRunModePanel2.add(switchRunLabel2, gridBagConstraints14);

      switchModeCombo2.setModel(
         new javax.swing.DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2"}));
      java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
      gridBagConstraints15.gridx = 1;
      gridBagConstraints15.gridy = 0;
      gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints15.weightx = 1.0;
      gridBagConstraints15.insets = new java.awt.Insets(5, 5, 5, 5);
      switchRunModePanel2.add(switchModeCombo2, gridBagConstraints15);

      java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
      gridBagConstraints16.gridx = 1;
      gridBagConstraints16.gridy = 0;
      gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints16.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints16.weightx = 1.0;
      gridBagConstraints16.insets = new java.awt.Insets(5, 2, 5, 5);
      switchPanel2.add(switchRunModePanel2, gridBagConstraints16);

      java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
      // Slot 2 takes row 1. Unlike slot 1, it sets no weightx, so slot 1's weight alone decides
      // how extra width goes to column 1.
      gridBagConstraints17.gridx = 1;
      gridBagConstraints17.gridy = 1;
      gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints17.insets = new java.awt.Insets(5, 5, 5, 5);
      modeTimePanel.add(switchPanel2, gridBagConstraints17);

      // No text is set. The box sits in column 0, row 2, beside slot 3.
      activate3CheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      activate3CheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
      activate3CheckB.setRequestFocusEnabled(false);
      java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
      gridBagConstraints18.gridx = 0;
      gridBagConstraints18.gridy = 2;
      modeTimePanel.add(activate3CheckB, gridBagConstraints18);

      switchPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
      switchPanel3.setOpaque(false);
      switchPanel3.setLayout(new java.awt.GridBagLayout());

      switchAtPanel3.setOpaque(false);
      switchAtPanel3.setLayout(new java.awt.GridBagLayout());

      switchAtLabel3.setText("At");
      java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
      gridBagConstraints19.gridx = 0;
      gridBagConstraints19.gridy = 0;
      gridBagConstraints19.anchor = java.awt.GridBagConstraints.EAST;
      switchAtPanel3.add(switchAtLabel3, gridBagConstraints19);

      java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
      gridBagConstraints20.gridx = 1;
      gridBagConstraints20.gridy = 0;
      gridBagConstraints20.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints20.weightx = 1.0;
      gridBagConstraints20.insets = new java.awt.Insets(5, 5, 5, 5);
      switchAtPanel3.add(switchTimeSpinner3, gridBagConstraints20);

      java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
      gridBagConstraints21.gridx = 0;
      gridBagConstraints21.gridy = 0;
      gridBagConstraints21.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints21.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints21.weightx = 1.0;
      gridBagConstraints21.insets = new java.awt.Insets(5, 5, 5, 2);
      switchPanel3.add(switchAtPanel3, gridBagConstraints21);

      switchRunModePanel3.setOpaque(false);
      switchRunModePanel3.setLayout(new java.awt.GridBagLayout());

      switchRunLabel3.setText("run ");
      java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
      gridBagConstraints22.gridx = 0;
      gridBagConstraints22.gridy = 0;
      gridBagConstraints22.anchor = java.awt.GridBagConstraints.EAST;
      switchRunModePanel3.add(switchRunLabel3, gridBagConstraints22);

      switchModeCombo3.setModel(
         new javax.swing.DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2"}));
      java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
      gridBagConstraints23.gridx = 1;
      gridBagConstraints23.gridy = 0;
      gridBagConstraints23.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints23.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints23.weightx = 1.0;
      gridBagConstraints23.insets = new java.awt.Insets(5, 5, 5, 5);
      switchRunModePanel3.add(switchModeCombo3, gridBagConstraints23);

      java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
      gridBagConstraints24.gridx = 1;
      gridBagConstraints24.gridy = 0;
      gridBagConstraints24.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints24.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints24.weightx = 1.0;
      gridBagConstraints24.insets = new java.awt.Insets(5, 2, 5, 5);
      switchPanel3.add(switchRunModePanel3, gridBagConstraints24);

      java.awt.GridBagConstraints gridBagConstraints25 = new java.awt.GridBagConstraints();
      gridBagConstraints25.gridx = 1;
      gridBagConstraints25.gridy = 2;
      gridBagConstraints25.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints25.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints25.insets = new java.awt.Insets(5, 5, 5, 5);
      modeTimePanel.add(switchPanel3, gridBagConstraints25);

      // Placed in column 0, row 3, beside slot 4, mirroring slot 3's box.
      activate4CheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      activate4CheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
      activate4CheckB.setRequestFocusEnabled(false);
      java.awt.GridBagConstraints gridBagConstraints26 = new java.awt.GridBagConstraints();
      gridBagConstraints26.gridx = 0;
      gridBagConstraints26.gridy = 3;
      modeTimePanel.add(activate4CheckB, gridBagConstraints26);

      switchPanel4.setBorder(javax.swing.BorderFactory.createEtchedBorder());
      switchPanel4.setOpaque(false);
      switchPanel4.setLayout(new java.awt.GridBagLayout());

      switchAtPanel4.setOpaque(false);
      switchAtPanel4.setLayout(new java.awt.GridBagLayout());

      switchAtLabel4.setText("At");
      java.awt.GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
      gridBagConstraints27.gridx = 0;
      gridBagConstraints27.gridy = 0;
      gridBagConstraints27.anchor = java.awt.GridBagConstraints.EAST;
      switchAtPanel4.add(switchAtLabel4, gridBagConstraints27);

      java.awt.GridBagConstraints gridBagConstraints28 = new java.awt.GridBagConstraints();
      gridBagConstraints28.gridx = 1;
      gridBagConstraints28.gridy = 0;
      gridBagConstraints28.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints28.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints28.weightx = 1.0;
      gridBagConstraints28.insets = new java.awt.Insets(5, 5, 5, 5);
      switchAtPanel4.add(switchTimeSpinner4, gridBagConstraints28);

      java.awt.GridBagConstraints gridBagConstraints29 = new java.awt.GridBagConstraints();
      gridBagConstraints29.gridx = 0;
      gridBagConstraints29.gridy = 0;
      gridBagConstraints29.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints29.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints29.weightx = 1.0;
      gridBagConstraints29.insets = new java.awt.Insets(5, 5, 5, 2);
      switchPanel4.add(switchAtPanel4, gridBagConstraints29);

      switchRunModePanel4.setOpaque(false);
      switchRunModePanel4.setLayout(new java.awt.GridBagLayout());

      switchRunLabel4.setText("run ");
      java.awt.GridBagConstraints gridBagConstraints30 = new java.awt.GridBagConstraints();
      gridBagConstraints30.gridx = 0;
      gridBagConstraints30.gridy = 0;
      gridBagConstraints30.anchor = java.awt.GridBagConstraints.EAST;
      switchRunModePanel4.add(switchRunLabel4, gridBagConstraints30);

      switchModeCombo4.setModel(
         new javax.swing.DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2"}));
      java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
      gridBagConstraints31.gridx = 1;
      gridBagConstraints31.gridy = 0;
      gridBagConstraints31.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints31.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints31.weightx = 1.0;
      gridBagConstraints31.insets = new java.awt.Insets(5, 5, 5, 5);
      switchRunModePanel4.add(switchModeCombo4, gridBagConstraints31);

      java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
      gridBagConstraints32.gridx = 1;
      gridBagConstraints32.gridy = 0;
      gridBagConstraints32.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints32.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints32.weightx = 1.0;
      gridBagConstraints32.insets = new java.awt.Insets(5, 2, 5, 5);
      switchPanel4.add(switchRunModePanel4, gridBagConstraints32);

      java.awt.GridBagConstraints gridBagConstraints33 = new java.awt.GridBagConstraints();
      gridBagConstraints33.gridx = 1;
      gridBagConstraints33.gridy = 3;
      gridBagConstraints33.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints33.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints33.insets = new java.awt.Insets(5, 5, 5, 5);
      modeTimePanel.add(switchPanel4, gridBagConstraints33);

      // The slot grid sits in row 2 under both radio rows. It spans both columns and takes all
      // extra space in contentPanel (weights 1).
      java.awt.GridBagConstraints gridBagConstraints34 = new java.awt.GridBagConstraints();
      gridBagConstraints34.gridx = 0;
      gridBagConstraints34.gridy = 2;
      gridBagConstraints34.gridwidth = 2;
      gridBagConstraints34.weightx = 1.0;
      gridBagConstraints34.weighty = 1.0;
      gridBagConstraints34.insets = new java.awt.Insets(5, 5, 5, 5);
      contentPanel.add(modeTimePanel, gridBagConstraints34);

      // contentPanel fills the whole panel (fill BOTH, weights 1) and is the only child this panel
      // adds to itself.
      java.awt.GridBagConstraints gridBagConstraints35 = new java.awt.GridBagConstraints();
      gridBagConstraints35.gridx = 0;
      gridBagConstraints35.gridy = 0;
      gridBagConstraints35.fill = java.awt.GridBagConstraints.BOTH;
      gridBagConstraints35.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints35.weightx = 1.0;
      gridBagConstraints35.weighty = 1.0;
      gridBagConstraints35.insets = new java.awt.Insets(5, 5, 5, 5);
      add(contentPanel, gridBagConstraints35);

   }// GEN-END:initComponents

   /**
    * Copies a user choice in the visible continuous-run combo into the hidden one by index.
    * DESELECTED events for the item being left are ignored, so only the new choice is copied. The
    * hidden combo's handler then writes the same index back, which stops there because selecting
    * the already-selected item raises no new event. If the hidden combo had fewer items,
    * setSelectedIndex would throw IllegalArgumentException.
    */
   private void contRunModeComboBox_itemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_contRunModeComboBox_itemStateChanged
      if (evt.getStateChange() != ItemEvent.SELECTED) {
         return;
      }
      int index = contRunModeComboBox.getSelectedIndex();
      dbContRunModeComboBox.setSelectedIndex(index);
   }// GEN-LAST:event_contRunModeComboBox_itemStateChanged

   /**
    * Inverse of the visible combo's handler, so a value placed in the hidden combo appears on
    * screen. For example, setting the hidden index to 1 selects MODENAME2 in the visible combo,
    * whose handler writes 1 back and stops.
    */
   private void dbContRunModeComboBox_itemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_dbContRunModeComboBox_itemStateChanged
      if (evt.getStateChange() != ItemEvent.SELECTED) {
         return;
      }
      int index = dbContRunModeComboBox.getSelectedIndex();
      contRunModeComboBox.setSelectedIndex(index);
   }// GEN-LAST:event_dbContRunModeComboBox_itemStateChanged

   /**
    * Handles both radio buttons and acts only on SELECTED events. The button losing its selection
    * also fires DESELECTED, which is skipped. It stores 1 for continuous run or 0 for switching,
    * then enables the continuous-run combo and disables every slot widget, or the reverse.
    */
   private void radioB_itemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_radioB_itemStateChanged
      if (evt.getStateChange() != ItemEvent.SELECTED) {
         return;
      }
      JRadioButton source = (JRadioButton) evt.getSource();
      // Example: clicking contRunRadioB stores index 1. The flag's handler then calls
      // setSelected(true) on contRunRadioB, which is already selected, so no further event
      // follows.
      dbContRunComboBox.setSelectedIndex(source == contRunRadioB ? 1 : 0);
      // Read from the button state rather than the event source; after a SELECTED event from
      // either button both give the same answer.
      boolean run = contRunRadioB.isSelected();
      contRunModeComboBox.setEnabled(run);
      switchAtLabel1.setEnabled(!run);
      switchTimeSpinner1.setEnabled(!run);
      switchRunLabel1.setEnabled(!run);
      switchModeCombo1.setEnabled(!run);
      switchAtLabel2.setEnabled(!run);
      switchTimeSpinner2.setEnabled(!run);
      switchRunLabel2.setEnabled(!run);
      switchModeCombo2.setEnabled(!run);
      // The activation boxes for slots 3 and 4 are disabled together with the slot widgets while
      // continuous run is chosen.
      activate3CheckB.setEnabled(!run);
      switchAtLabel3.setEnabled(!run);
      switchTimeSpinner3.setEnabled(!run);
      switchRunLabel3.setEnabled(!run);
      switchModeCombo3.setEnabled(!run);
      activate4CheckB.setEnabled(!run);
      switchAtLabel4.setEnabled(!run);
      switchTimeSpinner4.setEnabled(!run);
      switchRunLabel4.setEnabled(!run);
      switchModeCombo4.setEnabled(!run);

   }// GEN-LAST:event_radioB_itemStateChanged

   /**
    * Moves the stored flag into the radio buttons: 1 selects continuous run and 0 selects
    * switching. Inside a ButtonGroup, setSelected(false) on a grouped button changes nothing, so
    * the call with true does the switch and the group clears the other button. That selection
    * fires radioB_itemStateChanged, which writes the same index back and updates the enabled
    * widgets without looping.
    */
   private void dbContRunComboBox_itemStateChanged(java.awt.event.ItemEvent evt) {// GEN-FIRST:event_dbContRunComboBox_itemStateChanged
      if (evt.getStateChange() != ItemEvent.SELECTED) {
         return;
      }
      int index = dbContRunComboBox.getSelectedIndex();
      contRunRadioB.setSelected(index == 1);
      switchModeRadioB.setSelected(index == 0);
   }// GEN-LAST:event_dbContRunComboBox_itemStateChanged

   /**
    * Passes the content panel and the five visible mode combos to LibraryHelper.makeInternational.
    * The hidden combos and useModeSwitchingCheckB are not included; the check box label already
    * comes from the resource bundle in initComponents.
    */
   private void makeInternational() {
      LibraryHelper.makeInternational(contentPanel, contRunModeComboBox, switchModeCombo1, switchModeCombo2,
         switchModeCombo3, switchModeCombo4);
   }

   // Controller types: 1 = check box, 2 = combo box, 11 = time spinner
   @Override
   protected void fillRegistrationTable() {
      // This is the only entry with null as its second argument; every later entry passes a
      // modeDayOfWeekId definition there.
      addRegistrationEntry(new WidgetControllerInfo(1, null,
         new ControllerDefinition[]{new ControllerDefinition("modeUseAutoModeSwitching", false, false, null)},
         new WidgetInfo(useModeSwitchingCheckB)));

      // The hidden combos are registered instead of the radio buttons and the visible combo.
      // Stored values reach the visible controls only through the index-mirroring handlers.
      addRegistrationEntry(new WidgetControllerInfo(2,
         new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")},
         new ControllerDefinition[]{
            new ControllerDefinition("modeDayOfWeekContinuousRun", false, false, null)},
         new WidgetInfo(dbContRunComboBox)));
      addRegistrationEntry(new WidgetControllerInfo(2,
         new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")},
         new ControllerDefinition[]{
            new ControllerDefinition("modeDayOfWeekContinuousRunMode", false, false, null)},
         new WidgetInfo(dbContRunModeComboBox)));

      // Slot entries share the same field names and differ only in the modeDayOfWeekSwitchTimesId
      // literal, "1" to "4". A new slot would need new widgets and entries carrying its own
      // literal.
      addRegistrationEntry(new WidgetControllerInfo(11,
         new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, new ControllerDefinition[]{
         new ControllerDefinition("modeDayOfWeekSwitchTimesId", "1", true, false, null),
         new ControllerDefinition("modeDayOfWeekSwitchTimesTime", false, false, null)},
         new WidgetInfo(switchTimeSpinner1)));
      addRegistrationEntry(new WidgetControllerInfo(2,
         new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, new ControllerDefinition[]{
         new ControllerDefinition("modeDayOfWeekSwitchTimesId", "1", true, false, null),
         new ControllerDefinition("modeDayOfWeekSwitchTimesMode", false, false, null)},
         new WidgetInfo(switchModeCombo1)));

      addRegistrationEntry(new WidgetControllerInfo(11,
         new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, new ControllerDefinition[]{
         new ControllerDefinition("modeDayOfWeekSwitchTimesId", "2", true, false, null),
         new ControllerDefinition("modeDayOfWeekSwitchTimesTime", false, false, null)},
         new WidgetInfo(switchTimeSpinner2)));
      addRegistrationEntry(new WidgetControllerInfo(2,
         new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, new ControllerDefinition[]{
         new ControllerDefinition("modeDayOfWeekSwitchTimesId", "2", true, false, null),
         new ControllerDefinition("modeDayOfWeekSwitchTimesMode", false, false, null)},
         new WidgetInfo(switchModeCombo2)));

      // Slots 3 and 4 register a third field, Active, through their check boxes; slots 1 and 2
      // register only time and mode.
      addRegistrationEntry(new WidgetControllerInfo(1,
         new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, new ControllerDefinition[]{
         new ControllerDefinition("modeDayOfWeekSwitchTimesId", "3", true, false, null),
         new ControllerDefinition("modeDayOfWeekSwitchTimesActive", false, false, null)},
         new WidgetInfo(activate3CheckB)));
      addRegistrationEntry(new WidgetControllerInfo(11,
         new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, new ControllerDefinition[]{
         new ControllerDefinition("modeDayOfWeekSwitchTimesId", "3", true, false, null),
         new ControllerDefinition("modeDayOfWeekSwitchTimesTime", false, false, null)},
         new WidgetInfo(switchTimeSpinner3)));
      addRegistrationEntry(new WidgetControllerInfo(2,
         new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, new ControllerDefinition[]{
         new ControllerDefinition("modeDayOfWeekSwitchTimesId", "3", true, false, null),
         new ControllerDefinition("modeDayOfWeekSwitchTimesMode", false, false, null)},
         new WidgetInfo(switchModeCombo3)));

      // Same three fields as slot 3, with id "4". This completes thirteen entries in total.
      addRegistrationEntry(new WidgetControllerInfo(1,
         new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, new ControllerDefinition[]{
         new ControllerDefinition("modeDayOfWeekSwitchTimesId", "4", true, false, null),
         new ControllerDefinition("modeDayOfWeekSwitchTimesActive", false, false, null)},
         new WidgetInfo(activate4CheckB)));
      addRegistrationEntry(new WidgetControllerInfo(11,
         new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, new ControllerDefinition[]{
         new ControllerDefinition("modeDayOfWeekSwitchTimesId", "4", true, false, null),
         new ControllerDefinition("modeDayOfWeekSwitchTimesTime", false, false, null)},
         new WidgetInfo(switchTimeSpinner4)));
      addRegistrationEntry(new WidgetControllerInfo(2,
         new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, new ControllerDefinition[]{
         new ControllerDefinition("modeDayOfWeekSwitchTimesId", "4", true, false, null),
         new ControllerDefinition("modeDayOfWeekSwitchTimesMode", false, false, null)},
         new WidgetInfo(switchModeCombo4)));
   }

   /**
    * Attached only to useModeSwitchingCheckB in the constructor, and the source check ignores
    * events from any other component. For example, unchecking the box hides both radio rows and
    * all slots; checking it again shows them with their earlier values, since hiding changes no
    * widget state.
    */
   @Override
   public void itemStateChanged(ItemEvent evt) {
      if (evt.getSource() == useModeSwitchingCheckB) {
         contentPanel.setVisible(useModeSwitchingCheckB.isSelected());
      }
   }

   /**
    * Detaches the listener the constructor added before the base class shuts down, so the check
    * box no longer holds a reference to this panel.
    */
   @Override
   public void shutdown() {
      useModeSwitchingCheckB.removeItemListener(this);
      super.shutdown();
   }
}
