/*
 * A modal dialog that shows the system's current date, time and time zone, and lets the user
 * choose a new date, time, time zone and daylight-saving setting. The constructor builds the Swing
 * layout, puts today's local date in the date picker, starts the ticking time picker and calendar
 * label, then calls getData to read the system's time-zone index and auto-adjust flag from the
 * EvnoVel_2 framework object. On OK, setValues sends three commands in one GuiDataBunch through
 * executeSystemCommand, then writes the time zone and DST flag back through setData. shutdown
 * stops the two components the constructor started.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UIPanels.PhoenixDate;
import ObteTo.UIPanels.PhoenixTime;

import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.DateTimeHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class TimeNotSyncDialog extends BaseDialog {

  // CTR
  public TimeNotSyncDialog() {
    // The owner frame is the framework singleton's application frame, so the dialog is tied to the
    // main window.
    super(EvnoVel_2.getFwImplObj().getApplicationFrame());

    // Must run before everything below, because it creates every component field the later calls
    // use.
    initComponents();

    // Gives the single-selection date picker one selected date, taken from this computer's clock,
    // before the user acts; setValues reads the first selected date.
    this.phoenixDatePicker1.addDateSelected(PhoenixDate.getCurrentByCalendar(Calendar.getInstance()));
    // Starting the picker here is paired with stopping it in shutdown; the same pairing holds for
    // jCalendarLabel1 on the next line.
    this.phoenixTimePicker1.start();

    this.jCalendarLabel1.start();
    this.cancelButton.requestFocus();
    
    // The help key is looked up through the inherited properties object and stored on datePanel
    // under the client property "HELP_FILE".
    this.datePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_SysTime"));
    
    // Centring comes after initComponents has called pack, so the dialog's final size is known;
    // getData then fills the labels, the combo and the checkbox.
    centreDialogPosition();
    getData();
  }

  @Override
  public void shutdown() {
    // Stops only what the constructor started; neither button handler calls this method, as both
    // just dispose.
    phoenixTimePicker1.stop();
    jCalendarLabel1.stop();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel1 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    jPanel2 = new javax.swing.JPanel();
    jLabel2 = new javax.swing.JLabel();
    jCalendarLabel1 = new ObteTo.UITypes.JCalendarLabel();
    jLabel4 = new javax.swing.JLabel();
    tzLabel = new javax.swing.JLabel();
    datePanel = new javax.swing.JPanel();
    phoenixTimePicker1 = new ObteTo.UIPanels.PhoenixTimePicker();
    phoenixDatePicker1 = new ObteTo.UIPanels.PhoenixDatePicker();
    timeZoneCombo = new javax.swing.JComboBox<>();
    autoAdjustDST = new javax.swing.JCheckBox();
    timeZoneLabel = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    jPanel4 = new javax.swing.JPanel();
    okButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // ResourceBundle.getBundle throws MissingResourceException if the bundle cannot be found, and
    // getString does the same for any absent key, so every text key below must exist.
    java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix"); // NOI18N
    setTitle(bundle.getString("DATE_TIME_INCORRECT")); // NOI18N
    setResizable(false);

    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new java.awt.Dimension(300, 100));
    jPanel1.setLayout(new java.awt.GridBagLayout());

    jLabel1.setText(bundle.getString("TIME_OUT_OF_SYNC_TEXT")); // NOI18N
    jLabel1.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
    jPanel1.add(jLabel1, gridBagConstraints);

    jPanel2.setOpaque(false);
    jPanel2.setLayout(new java.awt.GridBagLayout());

    // Font style 1 is Font.BOLD, at 11 points; jLabel3 uses the same style as a second heading.
    jLabel2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
    jLabel2.setText(bundle.getString("CURRENT_TIME_AND_DATE_LABEL")); // NOI18N
    java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints1.weighty = 1.0;
    gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
    jPanel2.add(jLabel2, gridBagConstraints1);

    java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
    gridBagConstraints2.gridx = 1;
    gridBagConstraints2.gridy = 0;
    gridBagConstraints2.gridwidth = 2;
    gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.weighty = 1.0;
    gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
    // The live calendar label spans columns 1 and 2 of row 0, to the right of the bold heading.
    jPanel2.add(jCalendarLabel1, gridBagConstraints2);

    jLabel4.setText(bundle.getString("CURRENT_TIMEZONE")); // NOI18N
    java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
    gridBagConstraints3.gridx = 1;
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
    // Row 1 holds the label and tzLabel, which getData fills with the system's current zone, not
    // the zone chosen in the combo.
    jPanel2.add(jLabel4, gridBagConstraints3);

    java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
    gridBagConstraints4.gridx = 2;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
    jPanel2.add(tzLabel, gridBagConstraints4);

    java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 1;
    gridBagConstraints5.anchor = java.awt.GridBagConstraints.SOUTHWEST;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.weighty = 1.0;
    // jPanel2 sits in row 1 of jPanel1, under the out-of-sync message.
    jPanel1.add(jPanel2, gridBagConstraints5);

    java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
    gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
    gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
    // With no gridx or gridy set, the constraints are RELATIVE; as the first child of the content
    // pane, jPanel1 takes row 0. The other content-pane rows are 1 for the heading, 2 for
    // datePanel and 3 for the buttons.
    getContentPane().add(jPanel1, gridBagConstraints6);

    datePanel.setOpaque(false);
    datePanel.setPreferredSize(new java.awt.Dimension(550, 400));
    datePanel.setLayout(new java.awt.GridBagLayout());

    phoenixTimePicker1.setOpaque(false);
    java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
    gridBagConstraints7.gridx = 2;
    gridBagConstraints7.gridy = 0;
    gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints7.weighty = 1.0;
    gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
    // The time picker takes column 2 of row 0, beside the date picker, which spans columns 0 and
    // 1.
    datePanel.add(phoenixTimePicker1, gridBagConstraints7);

    phoenixDatePicker1.setOpaque(false);
    phoenixDatePicker1.setSingleSelectionOnly(true);
    java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 0;
    gridBagConstraints8.gridwidth = 2;
    gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints8.weightx = 1.0;
    gridBagConstraints8.weighty = 1.0;
    gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
    datePanel.add(phoenixDatePicker1, gridBagConstraints8);

    java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
    gridBagConstraints9.gridx = 1;
    gridBagConstraints9.gridy = 1;
    gridBagConstraints9.gridwidth = 2;
    gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
    // The combo spans columns 1 and 2 of row 1, to the right of timeZoneLabel in column 0.
    datePanel.add(timeZoneCombo, gridBagConstraints9);

    autoAdjustDST.setText(bundle.getString("AUTOMATICALLY_CHANGE_DAYLIGHT_SAVINGS")); // NOI18N
    autoAdjustDST.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    autoAdjustDST.setMargin(new java.awt.Insets(0, 0, 0, 0));
    autoAdjustDST.setOpaque(false);
    autoAdjustDST.setVerticalAlignment(javax.swing.SwingConstants.TOP);
    autoAdjustDST.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
    java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 2;
    gridBagConstraints10.gridwidth = 3;
    gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints10.weightx = 1.0;
    gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
    // The DST checkbox takes all three columns of row 2.
    datePanel.add(autoAdjustDST, gridBagConstraints10);

    timeZoneLabel.setText(bundle.getString("CURRENT_TIMEZONE")); // NOI18N
    java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
    gridBagConstraints11.gridx = 0;
    gridBagConstraints11.gridy = 1;
    gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints11.weighty = 1.0;
    gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
    datePanel.add(timeZoneLabel, gridBagConstraints11);

    java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
    gridBagConstraints12.gridx = 0;
    gridBagConstraints12.gridy = 2;
    gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints12.weightx = 1.0;
    gridBagConstraints12.weighty = 1.0;
    gridBagConstraints12.insets = new java.awt.Insets(5, 5, 5, 5);
    getContentPane().add(datePanel, gridBagConstraints12);

    jLabel3.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
    jLabel3.setText(bundle.getString("NEW_DATE_AND_TIME_LABEL")); // NOI18N
    java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
    gridBagConstraints13.gridx = 0;
    gridBagConstraints13.gridy = 1;
    gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints13.insets = new java.awt.Insets(5, 10, 5, 10);
    // The heading has wider left and right insets (10) than the other cells (5).
    getContentPane().add(jLabel3, gridBagConstraints13);

    jPanel4.setOpaque(false);
    jPanel4.setLayout(new java.awt.GridBagLayout());

    okButton.setText(bundle.getString("Button_OK")); // NOI18N
    okButton.setOpaque(false);
    // Each button forwards to a private handler below.
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    });
    java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
    gridBagConstraints14.insets = new java.awt.Insets(5, 5, 5, 5);
    jPanel4.add(okButton, gridBagConstraints14);

    cancelButton.setText(bundle.getString("Button_Cancel")); // NOI18N
    cancelButton.setOpaque(false);
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });
    java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
    gridBagConstraints15.insets = new java.awt.Insets(5, 5, 5, 5);
    jPanel4.add(cancelButton, gridBagConstraints15);

    java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
    gridBagConstraints16.gridx = 0;
    gridBagConstraints16.gridy = 3;
    gridBagConstraints16.anchor = java.awt.GridBagConstraints.NORTHEAST;
    // NORTHEAST anchoring keeps the OK and Cancel bar at the right edge of row 3.
    getContentPane().add(jPanel4, gridBagConstraints16);

    // pack sizes the dialog from the preferred sizes, including 300x100 for jPanel1 and 550x400
    // for datePanel.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
    // Cancel closes without sending anything to the system.
    this.dispose();
  }//GEN-LAST:event_cancelButtonActionPerformed

  private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
    // The values are sent on the event thread before the dialog closes, so the window stays open
    // until both framework calls return.
    setValues();
    this.dispose();
  }//GEN-LAST:event_okButtonActionPerformed

  //
  // Sends the chosen date, time, time zone and DST setting to the system.
  //
  private void setValues() {
    EvnoVel_2 libraryElem = EvnoVel_2.getFwImplObj();
    Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();
    //
    // Create a collection that is used throughout the entry creation.
    //
    ArrayList collectionSsids = new ArrayList();
    //
    // Need to build the date, time and time zone (TZ screen)    
    PhoenixTime currentTime = this.phoenixTimePicker1.getTime();
    // The picker's hour is read as 0-23 and turned into 12-hour form. For example, 15:07:09
    // becomes "03:07:09 PM", 12:30:00 stays "12:30:00 PM", and 00:05:00 stays "00:05:00 AM",
    // because hour 0 is not changed to 12.
    int hour = currentTime.getHour();
    String ampm = hour >= 12 ? "PM" : "AM";

    // This branch keeps 12 out of the subtraction; it leaves the value as it is.
    if (hour == 12) {
      hour = 12;
    } else if (hour > 12) {
      hour -= 12;
    }

    String time = String.format("%02d:%02d:%02d %s", hour, currentTime.getMinute(), currentTime.getSecond(), ampm);

    //
    // A single date is chosen for setting
    //
    PhoenixDate date = ((PhoenixDate) phoenixDatePicker1.getSelectedDates().get(0));
    String activeDate = String.format("DAY%02d_MONTH%02d_YEAR%02d",
            date.getDay(), date.getMonth(), date.getYear() - 2000);
    String dateChosen = activeDate + "_TIME" + time;
    //
    // 1. Set the new Auto adjust DST value.
    // 2. Set the index associated with the TZ selected
    // 3. Set the new time
    //         
    GuiDataBunch collectedData0 = new GuiDataBunch();
    //
    // Set auto adjust value
    //
    collectedData0.addGuiDataEntry(new GuiDataEntry(systemID, "setAutoAdjustCommand",
            autoAdjustDST.isSelected() ? "1" : "0", collectionSsids));
    //
    // Set the TZ (index) value
    //
    collectedData0.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeSetTimeZoneCommand",
            ((TimeZoneLibrary) timeZoneCombo.getSelectedItem()).getIndex(), collectionSsids));
    //
    // Set new time
    //
    collectedData0.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeSetDateAndTimeCommand", dateChosen,
            collectionSsids));

    // All three commands go in one call, in the order they were added to the bunch: DST flag, then
    // zone, then date and time.
    libraryElem.executeSystemCommand(systemID, collectedData0);
    //
    //  Be sure to update the eform with these values (right away).
    //
    GuiDataBunch collectedData1 = new GuiDataBunch();

    // These are the same two attributes getData reads; the date and time have no matching entry,
    // because getData reads them through DateTimeHelper.
    collectedData1.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeTimeZone",
            ((TimeZoneLibrary) timeZoneCombo.getSelectedItem()).getIndex(), collectionSsids));

    collectedData1.addGuiDataEntry(new GuiDataEntry(systemID, "SystemTimeAutoAdjust",
            autoAdjustDST.isSelected() ? "1" : "0", collectionSsids));

    libraryElem.setData(collectedData1);
  }

  //
  // Loads the current date, time, time zone and DST setting from the system.
  //
  private void getData() {
    EvnoVel_2 libraryElem = EvnoVel_2.getFwImplObj();
    Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();

    GuiDataBunch collectedData0 = new GuiDataBunch();
    //
    // Get the TZ attribute.
    //
    GuiDataEntry timeDataEntry = new GuiDataEntry(systemID, "SystemTimeTimeZone", null, null);
    collectedData0.addGuiDataEntry(timeDataEntry);
    // The displayed date and time come from DateTimeHelper, separately from the attribute query.
    Calendar cal = DateTimeHelper.getDateTime(systemID);

    collectedData0 = libraryElem.retrieveData(collectedData0);
    jCalendarLabel1.update(cal);

    timeDataEntry = collectedData0.findMatchingGuiDataEntry(timeDataEntry);

    String initialeTimeIndex = timeDataEntry.getAttributeValue();
    // An index that TimeZoneLibrary does not recognise gives null, and both tzLabel and the
    // %timeZone% text below then show an empty name.
    TimeZoneLibrary currentTimeZone = TimeZoneLibrary.getTimeZone(initialeTimeIndex);
    String displayString = currentTimeZone == null ? "" : currentTimeZone.toString();
    tzLabel.setText(displayString);

    TimeZoneLibrary[] timeZones = TimeZoneLibrary.getTimeZones();

    // The combo is filled in library order; JComboBox selects the first item added while nothing
    // is selected.
    for (int i = 0; i < timeZones.length; ++i) {
      timeZoneCombo.addItem(timeZones[i]);
    }

    java.util.TimeZone computerTimeZone = java.util.TimeZone.getDefault();

    // The preselection follows this computer's default zone, not the system's current zone shown
    // in tzLabel.
    timeZoneCombo.setSelectedItem(TimeZoneLibrary.getTimeZone(computerTimeZone));
    // The template is split on '%', and any part equal to "timeZone" is replaced by the system
    // zone's name. For example, "Zone: %timeZone%" splits into "Zone: " and "timeZone" and becomes
    // "Zone: " plus the name. Every '%' is dropped, and other parts are kept as they are.
    String[] currentTimeZoneParts = properties.getValueFromKey("CURRENT_TIMEZONE").split("%");
    String timeZoneString = "";

    for (int i = 0; i < currentTimeZoneParts.length; i++) {
      if (currentTimeZoneParts[i].compareTo("timeZone") == 0) {
        currentTimeZoneParts[i] = currentTimeZone == null ? "" : currentTimeZone.getName();
      }

      timeZoneString += currentTimeZoneParts[i];
    }

    //Need to replace %timeZone% with TImeZone
    timeZoneLabel.setText(timeZoneString);
    //
    // Auto adjust time
    //
    collectedData0 = new GuiDataBunch();
    // This second query passes a new list where the first passed null.
    timeDataEntry = new GuiDataEntry(systemID, "SystemTimeAutoAdjust", null, new ArrayList());
    collectedData0.addGuiDataEntry(timeDataEntry);
    collectedData0 = libraryElem.retrieveData(collectedData0);

    timeDataEntry = collectedData0.findMatchingGuiDataEntry(timeDataEntry);
    // Only the exact value "1" checks the box; any other value leaves it clear.
    autoAdjustDST.setSelected(timeDataEntry.getAttributeValue().compareTo("1") == 0);
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JCheckBox autoAdjustDST;
  private javax.swing.JButton cancelButton;
  private javax.swing.JPanel datePanel;
  /**
   * The constructor starts it, getData sets it to the system time, and shutdown stops it.
   */
  private ObteTo.UITypes.JCalendarLabel jCalendarLabel1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JButton okButton;
  /**
   * It is set to single selection in initComponents; setValues reads only its first selected date.
   */
  private ObteTo.UIPanels.PhoenixDatePicker phoenixDatePicker1;
  private ObteTo.UIPanels.PhoenixTimePicker phoenixTimePicker1;
  /**
   * Typed to TimeZoneLibrary, which setValues relies on when it casts the selected item.
   */
  private javax.swing.JComboBox<ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary> timeZoneCombo;
  private javax.swing.JLabel timeZoneLabel;
  /**
   * Shows the system's current zone as read by getData; nothing later updates it.
   */
  private javax.swing.JLabel tzLabel;
  // End of variables declaration//GEN-END:variables
}
