/*
 * Shows a modal dialog that reads the call logging (CDR) settings of one platform resource from
 * the framework, lets the user edit them, and writes them back when OK is pressed. The constructor
 * builds the widgets, removes the unit and email sections when the platform reports no IP
 * connectivity, then calls getData, which fills the fields. getData also fills boxState, which the
 * mode handlers read to enable only the units that are in service. Changing the mode combo box
 * goes through itemStateChanged and updatePanels to one of setDeactive, setRealTime or setFile.
 * saveData turns the widget state back into the same string formats that getData parses.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;
import SytaLor.LibraryHelper;

import Utils.GUIUtils.ComponentTitledBorder;
import Utils.PropertiesUtils;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;

/**
 * Class to display the CDR output functionality pop up.
 */
public class ActionCallLoggingOutputPopUp extends BaseDialog implements ItemListener {

    /**
     * Resource identifier. It is put on every GuiDataEntry sent to or read from the framework, and
     * it selects the PlatformElementHelper instance used for the connectivity check.
     */
    Integer resId;
    /**
     * Date model behind timeSpinner. getData replaces it, and only its time of day is read back in
     * saveData.
     */
    private SpinnerModel spinnerModel;
    /**
     * Operational state of each of the four units. Slot i holds the state of platformBoxId i+1, as
     * filled by getData; setRealTime and setFile compare each slot with "IN_SERVICE".
     */
    String boxState[];
    private JPanel bottomPanel;
    private JRadioButton box1Radio;
    private JRadioButton box2Radio;
    private JRadioButton box3Radio;
    private JRadioButton box4Radio;
    private ButtonGroup boxButtonGroup;
    private JPanel boxChoosePanel;
    private JPanel boxPanel;
    private JButton cancelBut;
    private JPanel daysOfWeekPanel;
    private JPanel emailDetailsPanel;
    private JCheckBox emailEnabled;
    private JTextField emailField;
    private JLabel emailLabel;
    private JPanel emailOutputPanel;
    private JCheckBox friday;
    private JLabel jLabel1;
    private JCheckBox monday;
    private JButton okBut;
    private JCheckBox saturday;
    private JComboBox selection;
    private JPanel selectionPanel;
    private JCheckBox sunday;
    private JCheckBox thursday;
    private JLabel timeLabel;
    private JSpinner timeSpinner;
    private JCheckBox tuesday;
    private JCheckBox wednesday;

    public ActionCallLoggingOutputPopUp(Integer resId) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        // Sized for exactly four units, matching the four radio buttons and the UNIT1 to UNIT4
        // suffixes.
        boxState = new String[4];
        this.resId = resId;
        // Holds the key/value lookup that updatePanels, getType_2 and getData use to move between
        // stored keys such as CDR_FILE and the text shown in the combo box.
        properties = new PropertiesUtils("TextResources/Internationalization/Phoenix");
        initComponents();

        // Without IP connectivity, the unit chooser, the email section and the file output mode
        // are all withdrawn, so only the deactivated and realtime choices remain.
        if (!PlatformElementHelper.getInstance(resId).isHasIPConnectivity()) {
            this.remove(boxPanel);
            this.remove(emailOutputPanel);
            // Runs before makeInternational, while the combo box still holds the raw key strings
            // set in initComponents. An equal String is enough for removeItem to find the entry.
            selection.removeItem(new String("CDR_FILE"));
        }

        // Comes before getData because getData selects the combo item by its looked-up display
        // value, not by its key.
        makeInternational();
        getData();
        // Brings the email detail widgets in line with the checkbox after getData has set its
        // checked state and updatePanels has set whether it is enabled.
        emailEnabledActionPerformed(null);

        // Registered only after getData, so the programmatic setSelectedItem there fires no
        // events; getData calls updatePanels itself instead.
        selection.addItemListener(this);

        // Rebuilds the panel's border from the emailEnabled checkbox and the border already on the
        // panel, so the checkbox appears in the border area rather than as a separate row.
        emailOutputPanel.setBorder(new ComponentTitledBorder(emailEnabled, emailOutputPanel, emailOutputPanel
                .getBorder()));

        centreDialogPosition();
        this.pack();

        boxPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Tools_CDR_Unit"));
        emailOutputPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Tools_CDR_Email"));

        // Initial focus goes to Cancel, so pressing the default key at once does not save.
        cancelBut.requestFocus();

    }

    /**
     * Method to perform combo box internalization
     */
    private void makeInternational() {
        // The selection checks in updatePanels and getType_2 compare the selected item with
        // properties values, so they rely on the combo box holding those values after this call.
        LibraryHelper.makeInternational(selection);
        this.validate();
    }

    /**
     * Get existing data for pop up, including the operational state of each box.
     */
    private void getData() {

        // The first query asks for the operational state of every unit of the resource. The null
        // context leaves the unit open, so one entry comes back per unit.
        GuiDataBunch searchBunch = new GuiDataBunch();
        GuiDataEntry dataEntry = new GuiDataEntry(resId, "platformBoxOperState", null, null);
        searchBunch.addGuiDataEntry(dataEntry);

        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        GuiDataBunch returnBunch = fw.retrieveData(searchBunch);

        for (GuiDataEntry entry : returnBunch.getEntries()) {
            ArrayList<NameVal> contexts = new ArrayList<NameVal>(entry.getContextCollection());
            // Finds the context pair whose NameVal equals one built from just the name
            // "platformBoxId". The entry is expected to carry that pair with a value from 1 to 4.
            int indexOfPlatform = contexts.indexOf(new NameVal("platformBoxId"));
            String value = contexts.get(indexOfPlatform).getValue();
            // Converts the 1-based unit id into an array slot. For example, platformBoxId "3"
            // stores its state in boxState[2].
            boxState[Integer.parseInt(value) - 1] = entry.getAttributeValue();
        }

        // The empty context is shared by all five system-wide settings, both in the query and in
        // the lookups after it.
        ArrayList<NameVal> context = new ArrayList<NameVal>();

        GuiDataBunch sBunch = new GuiDataBunch();

        GuiDataEntry type = new GuiDataEntry(resId, "SystemCallLoggingTypeLocation", null, context);
        sBunch.addGuiDataEntry(type);

        GuiDataEntry enabled = new GuiDataEntry(resId, "SystemCallLoggingEmailEnabled", null, context);
        sBunch.addGuiDataEntry(enabled);

        GuiDataEntry address = new GuiDataEntry(resId, "SystemCallLoggingEmailAddress", null, context);
        sBunch.addGuiDataEntry(address);

        GuiDataEntry time = new GuiDataEntry(resId, "SystemCallLoggingTimeToSend", null, context);
        sBunch.addGuiDataEntry(time);

        GuiDataEntry days = new GuiDataEntry(resId, "SystemCallLoggingDaysToSend", null, context);
        sBunch.addGuiDataEntry(days);

        // The second query fetches all five call logging settings in one round trip. Each is then
        // picked out of the reply with findMatchingGuiDataEntry, using a fresh entry with the same
        // resource, attribute name and context.
        GuiDataBunch bunch = fw.retrieveData(sBunch);

        GuiDataEntry datatype = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemCallLoggingTypeLocation", null,
                context));
        String typeValue = datatype.getAttributeValue();

        GuiDataEntry emailEnbld = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemCallLoggingEmailEnabled", null,
                context));
        String email = emailEnbld.getAttributeValue();

        GuiDataEntry addr = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemCallLoggingEmailAddress", null,
                context));
        String value = addr.getAttributeValue();

        GuiDataEntry timeToSend = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemCallLoggingTimeToSend", null,
                context));
        String timeValue = timeToSend.getAttributeValue();

        GuiDataEntry daysToSend = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemCallLoggingDaysToSend", null,
                context));
        String daysValue = daysToSend.getAttributeValue();

        // The stored time uses the 12-hour form written by saveData, "h:mm:ss AM" or "h:mm:ss PM".
        // Splitting on ':' leaves the seconds and the marker together in the third part, so index
        // 3 of that part is the 'A' or 'P'.
        if (timeValue != null) {
            String time1[] = timeValue.split(":");
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");

            Calendar cal = new GregorianCalendar();
            int hrs = Integer.parseInt(time1[0]);

            // Converts to the 24-hour value that Calendar.set expects. "7:05:09 PM" becomes hour
            // 19, "12:30:00 PM" stays 12, and "12:15:00 AM" becomes hour 0.
            if (time1[2].charAt(3) == 'P') {
                if (hrs < 12) {
                    //change to 24 hour clock
                    hrs += 12;
                }
            } else {
                //change 12 o clock to 0 
                if (hrs == 12) {
                    hrs = 0;
                }
            }
            // The year, month and day are set to zero because only the time of day is shown and
            // saved. The seconds are the first two characters of the third part, for example "09"
            // from "09 PM".
            cal.set(0, 0, 0, hrs, Integer.parseInt(time1[1]), Integer.parseInt(time1[2].substring(0, 2)));

            // No minimum or maximum is set, and the arrow keys step by one second. The editor
            // shows the same hh:mm:ss a pattern.
            spinnerModel = new SpinnerDateModel(cal.getTime(), null, null, Calendar.SECOND);
            timeSpinner.setModel(spinnerModel);
            timeSpinner.setEditor(new JSpinner.DateEditor(timeSpinner, sdf.toPattern()));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");

            Calendar cal = new GregorianCalendar();
            // With no stored time, the spinner starts at midnight, which it shows as 12:00:00 AM.
            cal.set(0, 0, 0, 0, 0, 0);

            spinnerModel = new SpinnerDateModel(cal.getTime(), null, null, Calendar.SECOND);
            timeSpinner.setModel(spinnerModel);
            timeSpinner.setEditor(new JSpinner.DateEditor(timeSpinner, sdf.toPattern()));
        }

        if (typeValue != null) {
            // A stored type such as "CDR_FILE_UNIT2" splits into "CDR", "FILE" and "UNIT2". The
            // first two parts rebuild the mode key for the combo box, and the third, if present,
            // picks the radio button. "CDR_DEACTIVATED" has only two parts, so no unit is chosen
            // and box1Radio keeps its default.
            String[] split = typeValue.split("_");
            selection.setSelectedItem(properties.getValueFromKey(split[0] + "_" + split[1]));
            // Runs before the radio selection so that the unit buttons are already enabled for the
            // chosen mode. It also needs boxState, which the first query has just filled.
            updatePanels();
            if (split.length > 2) {
                if (split[2].compareTo("UNIT1") == 0) {
                    box1Radio.setSelected(true);
                } else if (split[2].compareTo("UNIT2") == 0) {
                    box2Radio.setSelected(true);
                } else if (split[2].compareTo("UNIT3") == 0) {
                    box3Radio.setSelected(true);
                } else if (split[2].compareTo("UNIT4") == 0) {
                    box4Radio.setSelected(true);
                }

            }

        }

        if (email != null) {
            // The flag is stored as "1" for enabled. Any other value leaves the checkbox cleared.
            emailEnabled.setSelected(email.compareTo("1") == 0);

        }

        if (value != null) {
            emailField.setText(value);
        }

        if (daysValue != null) {
            // The days are a comma-separated list of upper-case English day names, as written by
            // saveData. For example, "MONDAY,FRIDAY" ticks two boxes. Unknown tokens are ignored,
            // and boxes are only ever ticked here because the dialog starts with all cleared.
            String[] split = daysValue.split(",");
            for (int i = 0; i < split.length; i++) {

                if (split[i].compareTo("MONDAY") == 0) {
                    monday.setSelected(true);
                } else if (split[i].compareTo("TUESDAY") == 0) {
                    tuesday.setSelected(true);
                } else if (split[i].compareTo("WEDNESDAY") == 0) {
                    wednesday.setSelected(true);
                } else if (split[i].compareTo("THURSDAY") == 0) {
                    thursday.setSelected(true);
                } else if (split[i].compareTo("FRIDAY") == 0) {
                    friday.setSelected(true);
                } else if (split[i].compareTo("SATURDAY") == 0) {
                    saturday.setSelected(true);
                } else if (split[i].compareTo("SUNDAY") == 0) {
                    sunday.setSelected(true);
                }
        }

        }

    }

    /**
     * Builds and lays out every widget. Every input except the mode combo box starts disabled, and
     * updatePanels and emailEnabledActionPerformed later decide what the user may edit. Labels
     * come from the same Phoenix resource bundle that properties reads.
     */
    private void initComponents() {
        emailEnabled = new JCheckBox();
        boxButtonGroup = new ButtonGroup();
        selectionPanel = new JPanel();
        selection = new JComboBox();
        boxPanel = new JPanel();
        jLabel1 = new JLabel();
        boxChoosePanel = new JPanel();
        box1Radio = new JRadioButton();
        box2Radio = new JRadioButton();
        box3Radio = new JRadioButton();
        box4Radio = new JRadioButton();
        emailOutputPanel = new JPanel();
        daysOfWeekPanel = new JPanel();
        monday = new JCheckBox();
        thursday = new JCheckBox();
        sunday = new JCheckBox();
        friday = new JCheckBox();
        wednesday = new JCheckBox();
        tuesday = new JCheckBox();
        saturday = new JCheckBox();
        emailDetailsPanel = new JPanel();
        emailLabel = new JLabel();
        emailField = new JTextField();
        timeLabel = new JLabel();
        timeSpinner = new JSpinner();
        bottomPanel = new JPanel();
        okBut = new JButton();
        cancelBut = new JButton();

        emailEnabled.setForeground(new java.awt.Color(0, 70, 213));
        java.util.ResourceBundle resources = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        emailEnabled.setText(resources.getString("EMAIL_LOG_FILE"));
        emailEnabled.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Starts disabled; only setFile enables it, so email options can be edited in the file
        // output mode alone.
        emailEnabled.setEnabled(false);
        emailEnabled.setMargin(new java.awt.Insets(0, 0, 0, 0));
        emailEnabled.setOpaque(false);
        emailEnabled.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                emailEnabledActionPerformed(evt);
            }
        });

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(resources.getString("CALL_LOGGING"));
        setResizable(false);

        selectionPanel.setOpaque(false);
        selectionPanel.setLayout(new java.awt.GridBagLayout());

        // The items are the raw keys here. The constructor may remove CDR_FILE before
        // makeInternational runs.
        selection.setModel(new javax.swing.DefaultComboBoxModel(new String[] {"CDR_DEACTIVATED", "CDR_REALTIME", "CDR_FILE"}));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        selectionPanel.add(selection, gridBagConstraints);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(selectionPanel, gridBagConstraints1);

        boxPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(resources.getString("SELECT_WELVOTOR_UNIT")));
        boxPanel.setOpaque(false);
        boxPanel.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(resources.getString("CHOOSE_CDR_TEXT"));
        jLabel1.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        boxPanel.add(jLabel1, gridBagConstraints);

        boxChoosePanel.setOpaque(false);
        boxChoosePanel.setLayout(new java.awt.GridBagLayout());

        // The four radio buttons share one ButtonGroup, so at most one unit is selected. box1Radio
        // starts selected, which gives getUnit a result even if the stored type names no unit.
        boxButtonGroup.add(box1Radio);
        box1Radio.setSelected(true);
        box1Radio.setText(resources.getString("LINE_APPEARANCE_BOX1"));
        box1Radio.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        box1Radio.setEnabled(false);
        box1Radio.setMargin(new java.awt.Insets(0, 0, 0, 0));
        box1Radio.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
        boxChoosePanel.add(box1Radio, gridBagConstraints);

        boxButtonGroup.add(box2Radio);
        box2Radio.setText(resources.getString("LINE_APPEARANCE_BOX2"));
        box2Radio.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        box2Radio.setEnabled(false);
        box2Radio.setMargin(new java.awt.Insets(0, 0, 0, 0));
        box2Radio.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
        boxChoosePanel.add(box2Radio, gridBagConstraints);

        boxButtonGroup.add(box3Radio);
         box3Radio.setText(resources.getString("LINE_APPEARANCE_BOX3"));
        box3Radio.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        box3Radio.setEnabled(false);
        box3Radio.setMargin(new java.awt.Insets(0, 0, 0, 0));
        box3Radio.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
        boxChoosePanel.add(box3Radio, gridBagConstraints);

        boxButtonGroup.add(box4Radio);
        box4Radio.setText(resources.getString("LINE_APPEARANCE_BOX4"));
        box4Radio.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        box4Radio.setEnabled(false);
        box4Radio.setMargin(new java.awt.Insets(0, 0, 0, 0));
        box4Radio.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
        boxChoosePanel.add(box4Radio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        boxPanel.add(boxChoosePanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(boxPanel, gridBagConstraints);

        emailOutputPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        emailOutputPanel.setOpaque(false);
        emailOutputPanel.setLayout(new java.awt.GridBagLayout());

        daysOfWeekPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(resources.getString("DAYS_TO_SEND")));
        daysOfWeekPanel.setEnabled(false);
        // The NO_HELP name marks this panel, unlike the unit and email panels, which the
        // constructor gives a HELP_FILE client property.
        daysOfWeekPanel.setName("NO_HELP"); // NOI18N
        daysOfWeekPanel.setOpaque(false);
        daysOfWeekPanel.setLayout(new java.awt.GridBagLayout());

        monday.setText(resources.getString("DayOfWeek_MONDAY"));
        monday.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        monday.setEnabled(false);
        monday.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The component name is the stored token for this day. saveData joins these names, and
        // getData matches the same strings, so the two must stay identical.
        monday.setName("MONDAY"); // NOI18N
        monday.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The days sit in two rows of the panel's grid: Monday to Thursday in row 4 across columns
        // 0 to 3, and Friday to Sunday in row 5 across columns 0 to 2.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        daysOfWeekPanel.add(monday, gridBagConstraints);

        thursday.setText(resources.getString("DayOfWeek_THURSDAY"));
        thursday.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        thursday.setEnabled(false);
        thursday.setMargin(new java.awt.Insets(0, 0, 0, 0));
        thursday.setName("THURSDAY"); // NOI18N
        thursday.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        daysOfWeekPanel.add(thursday, gridBagConstraints);

        sunday.setText(resources.getString("DayOfWeek_SUNDAY"));
        sunday.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sunday.setEnabled(false);
        sunday.setMargin(new java.awt.Insets(0, 0, 0, 0));
        sunday.setName("SUNDAY"); // NOI18N
        sunday.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        daysOfWeekPanel.add(sunday, gridBagConstraints);

        friday.setText(resources.getString("DayOfWeek_FRIDAY"));
        friday.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        friday.setEnabled(false);
        friday.setMargin(new java.awt.Insets(0, 0, 0, 0));
        friday.setName("FRIDAY"); // NOI18N
        friday.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        daysOfWeekPanel.add(friday, gridBagConstraints);

        wednesday.setText(resources.getString("DayOfWeek_WEDNESDAY"));
        wednesday.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        wednesday.setEnabled(false);
        wednesday.setMargin(new java.awt.Insets(0, 0, 0, 0));
        wednesday.setName("WEDNESDAY"); // NOI18N
        wednesday.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        daysOfWeekPanel.add(wednesday, gridBagConstraints);

        tuesday.setText(resources.getString("DayOfWeek_TUESDAY"));
        tuesday.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        tuesday.setEnabled(false);
        tuesday.setMargin(new java.awt.Insets(0, 0, 0, 0));
        tuesday.setName("TUESDAY"); // NOI18N
        tuesday.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        daysOfWeekPanel.add(tuesday, gridBagConstraints);

        saturday.setText(resources.getString("DayOfWeek_SATURDAY"));
        saturday.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        saturday.setEnabled(false);
        saturday.setMargin(new java.awt.Insets(0, 0, 0, 0));
        saturday.setName("SATURDAY"); // NOI18N
        saturday.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        daysOfWeekPanel.add(saturday, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        emailOutputPanel.add(daysOfWeekPanel, gridBagConstraints);

        emailDetailsPanel.setOpaque(false);
        emailDetailsPanel.setLayout(new java.awt.GridBagLayout());

        emailLabel.setText(resources.getString("EMAIL_ADDRESS"));
        emailLabel.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        emailDetailsPanel.add(emailLabel, gridBagConstraints);

        emailField.setEnabled(false);
        emailField.setMinimumSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        emailDetailsPanel.add(emailField, gridBagConstraints);

        timeLabel.setText(resources.getString("TIME_TO_SEND"));
        timeLabel.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        emailDetailsPanel.add(timeLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        emailDetailsPanel.add(timeSpinner, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        // Row 1 puts the address and time fields above the days panel, which sits in row 2 of the
        // same email panel.
        emailOutputPanel.add(emailDetailsPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        // The content pane stacks the mode selector, the unit panel in row 1, the email panel in
        // row 2 and the buttons in row 3.
        getContentPane().add(emailOutputPanel, gridBagConstraints);

        bottomPanel.setName("");
        bottomPanel.setOpaque(false);
        bottomPanel.setLayout(new java.awt.GridBagLayout());

        okBut.setText(resources.getString("Button_OK"));
        okBut.setOpaque(false);
        okBut.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        bottomPanel.add(okBut, gridBagConstraints);

        cancelBut.setText(resources.getString("Button_Cancel"));
        cancelBut.setOpaque(false);
        cancelBut.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        bottomPanel.add(cancelBut, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(bottomPanel, gridBagConstraints);

        // Sizes the dialog for the full layout. The constructor packs again after it may have
        // removed panels.
        pack();
    }

    private void emailEnabledActionPerformed(java.awt.event.ActionEvent evt) {
        // Both conditions are needed. When a mode disables the checkbox, the detail widgets grey
        // out even if it is still ticked, and that ticked state is still saved.
        boolean enabled = emailEnabled.isSelected() && emailEnabled.isEnabled();
        emailLabel.setEnabled(enabled);
        emailField.setEnabled(enabled);
        timeLabel.setEnabled(enabled);
        timeSpinner.setEnabled(enabled);
        monday.setEnabled(enabled);
        tuesday.setEnabled(enabled);
        wednesday.setEnabled(enabled);
        thursday.setEnabled(enabled);
        friday.setEnabled(enabled);
        saturday.setEnabled(enabled);
        sunday.setEnabled(enabled);
    }

    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Saves first, then closes. Cancel only disposes, so any edits are dropped.
     */
    private void okButActionPerformed(java.awt.event.ActionEvent evt) {
        saveData();
        dispose();

    }

    /**
     * Deactivated mode: no unit can be chosen and email is unavailable. The radio selection itself
     * is kept and is not saved, because getType_2 stores only the key for this mode.
     */
    private void setDeactive() {
        emailEnabled.setEnabled(false);
        // Must follow the checkbox change so that the detail widgets read the new disabled state.
        emailEnabledActionPerformed(null);

        box1Radio.setEnabled(false);
        box2Radio.setEnabled(false);
        box3Radio.setEnabled(false);
        box4Radio.setEnabled(false);

    }

    private void setRealTime() {
        emailEnabled.setEnabled(false);
        emailEnabledActionPerformed(null);
        //disable unit that is not in service
        box1Radio.setEnabled(boxState[0].equals("IN_SERVICE"));
        box2Radio.setEnabled(boxState[1].equals("IN_SERVICE"));
        box3Radio.setEnabled(boxState[2].equals("IN_SERVICE"));
        box4Radio.setEnabled(boxState[3].equals("IN_SERVICE"));

    }

    private void setFile() {
        // File mode is the only mode that enables the email checkbox. Whether the details become
        // editable then depends on the checkbox's ticked state.
        emailEnabled.setEnabled(true);
        emailEnabledActionPerformed(null);

        //disable unit that is not in service
        box1Radio.setEnabled(boxState[0].equals("IN_SERVICE"));
        box2Radio.setEnabled(boxState[1].equals("IN_SERVICE"));
        box3Radio.setEnabled(boxState[2].equals("IN_SERVICE"));
        box4Radio.setEnabled(boxState[3].equals("IN_SERVICE"));

    }

    /**
     * Maps the displayed item back to a mode by comparing it with the looked-up text of each key.
     * If the item matches none of them, no widget state changes.
     */
    private void updatePanels() {
        String item = (String) selection.getSelectedItem();

        if (item.compareTo(properties.getValueFromKey("CDR_DEACTIVATED")) == 0) {
            setDeactive();
        } else if (item.compareTo(properties.getValueFromKey("CDR_REALTIME")) == 0) {
            setRealTime();
        } else if (item.compareTo(properties.getValueFromKey("CDR_FILE")) == 0) {
            setFile();
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {

        // A JComboBox change fires a DESELECTED event for the old item and a SELECTED event for
        // the new one. Ignoring the first means the panels are updated once per change.
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }

        if (e.getSource() == selection) {
            updatePanels();
        }

    }

    
   /**
    * Builds five entries that mirror the ones read in getData, with the same attribute names and
    * empty context, and sends them to the framework in one setData call. Every value is written,
    * including the address and days when email is disabled.
    */
   private void saveData (){
      GuiDataBunch guiDataBunch = new GuiDataBunch();
      ArrayList<NameVal> context = new ArrayList<NameVal>();

      String typeOfCalls = getType_2();

      // The days are gathered in Monday-to-Sunday order, whatever order they were loaded in. For
      // example, Tuesday and Sunday ticked gives "TUESDAY,SUNDAY"; none ticked gives an empty
      // string.
      String day = "";

      //get the days selected
      JCheckBox boxes[] = new JCheckBox[]{monday, tuesday, wednesday, thursday, friday, saturday, sunday};
      for (JCheckBox box : boxes) {
         if (box.isSelected()) {
            if (day.length() == 0) {
               day = box.getName();
            } else {
               day = day + "," + box.getName();
            }
         }
          }

      Date date = (Date) timeSpinner.getValue();
      Calendar sCalendar = Calendar.getInstance();
      sCalendar.setTime(date);

      // Calendar.HOUR runs from 0 to 11, so it is turned into 12-hour clock form. For example,
      // 19:05:09 gives HOUR 7 and PM, and 00:15:00 gives 12 and AM.
      int hours12 = sCalendar.get(Calendar.HOUR);
      if (hours12 == 0) {
         hours12 = 12;
      }
      // Calendar.AM is 0, so any other value means PM.
      String AMorPm = (sCalendar.get(Calendar.AM_PM) == 0
              ? "AM"
              : "PM");

      // The hour is not zero-padded, but minutes and seconds are. 19:05:09 becomes "7:05:09 PM",
      // which getData can parse again because it reads the hour with parseInt and finds the marker
      // at index 3 of "09 PM".
      String time12 = String.format("%d:%02d:%02d %s", hours12, sCalendar.get(Calendar.MINUTE), sCalendar.get(Calendar.SECOND), AMorPm);


      GuiDataEntry type = new GuiDataEntry(resId, "SystemCallLoggingTypeLocation", typeOfCalls, context);
      guiDataBunch.addGuiDataEntry(type);

      GuiDataEntry email = new GuiDataEntry(resId, "SystemCallLoggingEmailEnabled", emailEnabled.isSelected()
                                             ? "1"
                                             : "0", context);
      guiDataBunch.addGuiDataEntry(email);

      GuiDataEntry address = new GuiDataEntry(resId, "SystemCallLoggingEmailAddress", emailField.getText(), context);
      guiDataBunch.addGuiDataEntry(address);

      GuiDataEntry cTime = new GuiDataEntry(resId, "SystemCallLoggingTimeToSend", time12, context);
      guiDataBunch.addGuiDataEntry(cTime);

      GuiDataEntry cDays = new GuiDataEntry(resId, "SystemCallLoggingDaysToSend", day, context);
      guiDataBunch.addGuiDataEntry(cDays);

      EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
      fw.setData(guiDataBunch);

   }

    /**
     * Turns the displayed mode back into its key with getKeyFromValue. Realtime and file modes get
     * the selected unit appended, for example "CDR_REALTIME_UNIT3", which is the form getData
     * splits on '_'. Deactivated is stored as the bare key. If the item matches no mode, null is
     * returned.
     */
    private String getType_2() {
        String type = properties.getKeyFromValue((String) selection.getSelectedItem());

        String item = (String) selection.getSelectedItem();

        if (item.compareTo(properties.getValueFromKey("CDR_DEACTIVATED")) == 0) {
            return type;
        } else if (item.compareTo(properties.getValueFromKey("CDR_REALTIME")) == 0) {

            return (type + "_" + getUnit());
        } else if (item.compareTo(properties.getValueFromKey("CDR_FILE")) == 0) {

            return (type + "_" + getUnit());
        }
        return null;
    }

    /**
     * Returns the suffix for whichever radio button is selected. The ButtonGroup allows at most
     * one, and box1Radio is selected from the start, so the final null is reached only if no
     * button in the group is selected.
     */
    private String getUnit() {
        if (box1Radio.isSelected()) {
            return "UNIT1";
        } else if (box2Radio.isSelected()) {
            return "UNIT2";
        } else if (box3Radio.isSelected()) {
            return "UNIT3";
        } else if (box4Radio.isSelected()) {
            return "UNIT4";
        }
        return null;
    }

}
