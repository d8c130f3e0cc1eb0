/*
 * Dialog that shows and edits one system's clock settings: date, time, time zone, the automatic
 * daylight-saving flag and, for systems with IP connectivity, an NTP server address. The
 * constructor builds the Swing layout and fills the time-zone list. It then asks a
 * PhoenixLoadablePanelController to load, which calls back loadPanelData. That reads current
 * values through DateTimeHelper and three framework queries and pushes them into the pickers and
 * fields. OK and Apply gather every field into one GuiDataBunch of four entries and send it with a
 * single setData call; OK and Cancel then dispose, which stops the time picker.
 */
package SytaLor.Actions.ActionChangeDateTime;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UIPanels.PhoenixDate;
import ObteTo.UIPanels.PhoenixDatePicker;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;
import ObteTo.UIPanels.PhoenixTime;
import ObteTo.UIPanels.PhoenixTimePicker;
import ObteTo.UITypes.JHyperlink;

import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.DateTimeHelper;
import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import Utils.PropertiesUtils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Implements ItemListener to watch the time-zone combo. Implements PhoenixLoadableDataPanel so the
 * controller can drive loading through loadPanelData and cancelLoading and reach the panels
 * through the two getters.
 */
public class ActionChangeDateTimePopUp extends BaseDialog
        implements ItemListener, PhoenixLoadableDataPanel
{
    /**
     * Identifier of the system whose clock is read and written; it goes into every GuiDataEntry
     * and is passed to DateTimeHelper and PlatformElementHelper.
     */
    private Integer systemID;
    /**
     * Starts as the local machine's current time and is replaced in getData by the system's own
     * time; loadData then copies it into both pickers.
     */
    private Calendar dateTime;
    /**
     * Created with this dialog as the panel it drives, and triggered once from the constructor.
     */
    private PhoenixLoadablePanelController controller;
    /**
     * Set to true when the controller calls cancelLoading.
     */
    private boolean stopUpdate;

    private JPanel NTPLinkPanel;
    private JButton applyButton;
    private JCheckBox autoAdjustDST;
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JPanel dataPanel;
    private PhoenixDatePicker datePicker;
    private JPanel datePickerPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JButton loadNTPDefault;
    private JPanel mainPanel;
    private JTextField ntpField;
    private JPanel ntpInnerPanel;
    private JPanel ntpPanel;
    private JHyperlink ntpServerLink;
    private JPanel ntpServerPanel;
    private JButton okButton;
    private JPanel tabPanel1;
    private JTabbedPane tabs;
    private JPanel textPanel;
    private PhoenixTimePicker timePicker;
    private JPanel timePickerPanel;
    private JComboBox timeZoneCombo;
    private JPanel timeZonePanel;
    private JPanel topPanel;


    /**
     * Order matters here. initComponents must run before any widget is touched. The time-zone
     * combo must be filled before loading so getData can select the stored zone. The tab titles
     * are set by index 0 and 1 before the NTP tab may be removed, since after removal only index 0
     * would exist.
     */
    public ActionChangeDateTimePopUp(Integer pSystemID)
    {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.systemID = pSystemID;
        dateTime = Calendar.getInstance();
        controller = new PhoenixLoadablePanelController(this);
        stopUpdate = false;
        initComponents();
        datePicker.setSingleSelectionOnly(true);
        // Both tabs were added with placeholder titles. Index 0 is the date and time tab and index
        // 1 the NTP tab, so any reordering of the addTab calls in initComponents has to be matched
        // here.
        tabs.setTitleAt(0, properties.getValueFromKey("TIME_AND_DATE"));
        tabs.setTitleAt(1, properties.getValueFromKey("NTP_SERVER"));
        // Each TimeZoneLibrary entry is added as an object, so setSelectedItem in getData and
        // getSelectedItem in setValues work with those objects, not with display strings.
        TimeZoneLibrary aTimeZoneArray[] = TimeZoneLibrary.getTimeZones();
        for (int i = 0; i < aTimeZoneArray.length; ++i)
            timeZoneCombo.addItem(aTimeZoneArray[i]);

        // NTP settings only apply to systems reachable over IP
        if(!PlatformElementHelper.getInstance(pSystemID).isHasIPConnectivity())
            tabs.remove(ntpServerPanel);

        // Runs the load cycle that ends in loadPanelData, which fills the pickers, combo, checkbox
        // and NTP field with the system's values.
        controller.loadPanel();
        // Paired with the stop in dispose; Apply calls start again after writing.
        timePicker.start();
        // Attached only after loadPanel has been called, so a zone that getData selects during a
        // load that finishes inside loadPanel does not reach itemStateChanged.
        timeZoneCombo.addItemListener(this);

        // Default help keys for each area. setDateTimeHelpLink and setNTPHelpLink can later
        // replace the first and the last of these.
        topPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_SysTime"));
        timeZonePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_TimeZone"));
        ntpInnerPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_NTPServer"));
        // Called last, so the position is worked out from the size that pack gave at the end of
        // initComponents.
        centreDialogPosition();
    }

    /**
     * Also reached when the window is closed from its frame, because initComponents sets
     * DISPOSE_ON_CLOSE. The time picker started in the constructor or by Apply is therefore
     * stopped on every way out of the dialog.
     */
    public void dispose()
    {
        timePicker.stop();
        super.dispose();
    }

    /**
     * Second half of loadPanelData: pushes the Calendar read by getData into the date and time
     * pickers. Run before getData, it would show the local machine's time taken in the constructor
     * instead of the system's.
     */
    private void loadData()
    {
        datePicker.setDateSelected(PhoenixDate.getCurrentByCalendar(dateTime));
        timePicker.setTime(PhoenixTime.convertCalendar(dateTime));
    }

    /**
     * Replaces the date and time help entry set in the constructor. pKey is looked up in the
     * dialog's properties; its value, not the key, is stored.
     */
    public void setDateTimeHelpLink(String pKey)
    {
        topPanel.putClientProperty("HELP_FILE", properties.getValueFromKey(pKey));
    }

    /**
     * Replaces the NTP help entry. It is set on ntpInnerPanel even when the NTP tab has been
     * removed.
     */
    public void setNTPHelpLink(String pKey)
    {
        ntpInnerPanel.putClientProperty("HELP_FILE", properties.getValueFromKey(pKey));
    }

    /**
     * First half of loadPanelData. Fetches the system's date and time, then makes three separate
     * retrieveData round trips, one per attribute. Each uses a fresh bunch and an empty object
     * list, and the matching entry in each reply gives the stored string.
     */
    private void getData()
    {
        EvnoVel_2 fwobj = EvnoVel_2.getFwImplObj();

        dateTime = DateTimeHelper.getDateTime(systemID);

        ArrayList objectIDs = new ArrayList();
        GuiDataBunch guidatabunch = new GuiDataBunch();
        GuiDataEntry guidataentry = new GuiDataEntry(systemID, "SystemTimeTimeZone", null, objectIDs);
        guidatabunch.addGuiDataEntry(guidataentry);
        guidataentry = fwobj.retrieveData(guidatabunch).findMatchingGuiDataEntry(guidataentry);
        String timezone = guidataentry.getAttributeValue();
        // The stored zone string is mapped to a TimeZoneLibrary object, which the combo matches
        // against the items added in the constructor.
        timeZoneCombo.setSelectedItem(TimeZoneLibrary.getTimeZone(timezone));

        objectIDs = new ArrayList();
        guidatabunch = new GuiDataBunch();
        guidataentry = new GuiDataEntry(systemID, "SystemTimeAutoAdjust", null, objectIDs);
        guidatabunch.addGuiDataEntry(guidataentry);
        guidataentry = fwobj.retrieveData(guidatabunch).findMatchingGuiDataEntry(guidataentry);
        String time = guidataentry.getAttributeValue();
        // Only the exact string 1 ticks the box; 0 or any other value leaves it clear. setValues
        // writes back 1 or 0 to match.
        autoAdjustDST.setSelected(time.compareTo("1") == 0);

        objectIDs = new ArrayList();
        guidatabunch = new GuiDataBunch();
        guidataentry = new GuiDataEntry(systemID, "SystemTimeNtpServer", null, objectIDs);
        guidatabunch.addGuiDataEntry(guidataentry);
        guidataentry = fwobj.retrieveData(guidatabunch).findMatchingGuiDataEntry(guidataentry);
        String ntpServer = guidataentry.getAttributeValue();
        // Filled even when the NTP tab was removed, so setValues then sends the stored address
        // back unchanged.
        ntpField.setText(ntpServer);

    }

    /**
     * Builds the widget tree: a tabbed pane inside dataPanel inside mainPanel, and a button row
     * below it in the content pane. Tab 0 holds the date picker, time picker and time-zone panel;
     * tab 1 holds the NTP text, link and address row.
     */
    private void initComponents()
    {
        mainPanel = new JPanel();
        dataPanel = new JPanel();
        tabs = new JTabbedPane();
        tabPanel1 = new JPanel();
        topPanel = new JPanel();
        datePickerPanel = new JPanel();
        datePicker = new PhoenixDatePicker();
        timePickerPanel = new JPanel();
        timePicker = new PhoenixTimePicker();
        timeZonePanel = new JPanel();
        textPanel = new JPanel();
        autoAdjustDST = new JCheckBox();
        timeZoneCombo = new JComboBox();
        jLabel1 = new JLabel();
        ntpServerPanel = new JPanel();
        ntpInnerPanel = new JPanel();
        NTPLinkPanel = new JPanel();
        jLabel4 = new JLabel();
        ntpServerLink = new JHyperlink();
        ntpPanel = new JPanel();
        jLabel3 = new JLabel();
        ntpField = new JTextField();
        loadNTPDefault = new JButton();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        applyButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle resources = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        setTitle(resources.getString("DATE_TIME_PROPERTIES"));
        setResizable(false);
        mainPanel.setOpaque(false);
        // The preferred size of 575 by 450 is what pack at the end sizes the dialog around, and
        // setResizable(false) keeps it at that size.
        mainPanel.setPreferredSize(new Dimension(575, 450));
        mainPanel.setLayout(new java.awt.GridBagLayout());

        dataPanel.setOpaque(false);
        dataPanel.setLayout(new java.awt.GridBagLayout());

        tabPanel1.setOpaque(false);
        tabPanel1.setLayout(new java.awt.GridBagLayout());

        topPanel.setOpaque(false);
        topPanel.setLayout(new java.awt.GridBagLayout());

        datePickerPanel.setOpaque(false);
        datePickerPanel.setLayout(new java.awt.GridBagLayout());

        datePicker.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        datePicker.setName("NO_HELP");
        datePicker.setOpaque(false);
        // The date picker asks for 150 by 150 and, with fill BOTH and weights of 1.0, grows to
        // fill its wrapper panel.
        datePicker.setPreferredSize(new java.awt.Dimension(150, 150));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        datePickerPanel.add(datePicker, gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // The date column gets weight 0.5 against 1.0 for the time column at gridx 1. So of, say,
        // 90 spare pixels, 30 go to the date side and 60 to the time side.
        gridBagConstraints9.weightx = 0.5D;
        gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
        topPanel.add(datePickerPanel, gridBagConstraints9);

        timePickerPanel.setOpaque(false);
        timePickerPanel.setLayout(new java.awt.GridBagLayout());

        timePicker.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        timePicker.setName("NO_HELP");
        timePicker.setOpaque(false);
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        timePickerPanel.add(timePicker, gridBagConstraints4);

        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
        topPanel.add(timePickerPanel, gridBagConstraints10);

        // topPanel is row 0 of the first tab and stretches only horizontally; timeZonePanel on row
        // 1 has weighty 1.0 and takes the spare height.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        tabPanel1.add(topPanel, gridBagConstraints1);

        timeZonePanel.setOpaque(false);
        timeZonePanel.setLayout(new java.awt.GridBagLayout());

        textPanel.setMinimumSize(new java.awt.Dimension(300, 70));
        textPanel.setOpaque(false);
        textPanel.setPreferredSize(new java.awt.Dimension(450, 70));
        textPanel.setLayout(new java.awt.GridBagLayout());

        autoAdjustDST.setText(resources.getString("AUTOMATICALLY_CHANGE_DAYLIGHT_SAVINGS"));
        autoAdjustDST.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        autoAdjustDST.setMargin(new java.awt.Insets(0, 0, 0, 0));
        autoAdjustDST.setOpaque(false);
        autoAdjustDST.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        autoAdjustDST.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        // The checkbox sits on row 1 spanning both columns, under the label at column 0 and the
        // combo at column 1 of row 0.
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
        textPanel.add(autoAdjustDST, gridBagConstraints6);

        // The combo can shrink to 200 pixels wide but asks for 250, so long zone names are shown
        // at the preferred width when space allows.
        timeZoneCombo.setMinimumSize(new java.awt.Dimension(200, 18));
        timeZoneCombo.setPreferredSize(new java.awt.Dimension(250, 20));
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 0.5D;
        gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
        textPanel.add(timeZoneCombo, gridBagConstraints7);

        ResourceBundle resourcesPhoenix = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        jLabel1.setText(resourcesPhoenix.getString("CURRENT_TIMEZONE"));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(0, 5, 0, 0);
        textPanel.add(jLabel1, gridBagConstraints5);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 10, 10, 10);
        timeZonePanel.add(textPanel, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
        tabPanel1.add(timeZonePanel, gridBagConstraints11);

        // Placeholder title; the constructor renames this tab through index 0.
        tabs.addTab("tab3", tabPanel1);

        ntpServerPanel.setOpaque(false);
        ntpServerPanel.setLayout(new java.awt.GridBagLayout());

        ntpInnerPanel.setOpaque(false);
        ntpInnerPanel.setLayout(new java.awt.GridBagLayout());

        NTPLinkPanel.setOpaque(false);
        NTPLinkPanel.setLayout(new java.awt.GridBagLayout());

        jLabel4.setText(resources.getString("NTP_TEXT2"));
        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 0;
        gridBagConstraints19.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints19.weighty = 1.0;
        gridBagConstraints19.insets = new java.awt.Insets(5, 5, 5, 5);
        NTPLinkPanel.add(jLabel4, gridBagConstraints19);

        // The link shows the same text it opens.
        ntpServerLink.setText(resourcesPhoenix.getString("URL_NTP"));
        ntpServerLink.setUrl(resourcesPhoenix.getString("URL_NTP"));
        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.weighty = 1.0;
        NTPLinkPanel.add(ntpServerLink, gridBagConstraints20);

        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints16.insets = new java.awt.Insets(5, 10, 5, 10);
        ntpInnerPanel.add(NTPLinkPanel, gridBagConstraints16);

        ntpPanel.setOpaque(false);
        ntpPanel.setLayout(new java.awt.GridBagLayout());

        jLabel3.setText(resources.getString("NTP_SERVER_ADDRESS"));
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints18.insets = new java.awt.Insets(7, 5, 5, 5);
        ntpPanel.add(jLabel3, gridBagConstraints18);

        ntpField.setPreferredSize(new java.awt.Dimension(150, 20));
        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints17.insets = new java.awt.Insets(5, 5, 5, 5);
        ntpPanel.add(ntpField, gridBagConstraints17);

        // Pressing this button only fills the text field; see loadNTPDefaultActionPerformed.
        loadNTPDefault.setText(resourcesPhoenix.getString("NTP_SERVER_ADDRESS_DEFAULT"));
        loadNTPDefault.setOpaque(false);
        loadNTPDefault.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                loadNTPDefaultActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.weighty = 1.0;
        gridBagConstraints21.insets = new java.awt.Insets(5, 5, 5, 5);
        ntpPanel.add(loadNTPDefault, gridBagConstraints21);

        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 2;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.weighty = 1.0;
        gridBagConstraints14.insets = new java.awt.Insets(5, 10, 5, 10);
        ntpInnerPanel.add(ntpPanel, gridBagConstraints14);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel2.setText(resources.getString("NTP_TEXT1"));
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(jLabel2, gridBagConstraints15);

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(5, 10, 5, 10);
        ntpInnerPanel.add(jPanel1, gridBagConstraints8);

        java.awt.GridBagConstraints gridBagConstraints11x = new java.awt.GridBagConstraints();
        gridBagConstraints11x.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11x.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints11x.weightx = 1.0;
        gridBagConstraints11x.weighty = 1.0;
        gridBagConstraints11x.insets = new java.awt.Insets(10, 10, 10, 10);
        ntpServerPanel.add(ntpInnerPanel, gridBagConstraints11x);

        // Second tab, at index 1; the constructor renames it and removes it again for systems
        // without IP connectivity.
        tabs.addTab("tab3", ntpServerPanel);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        dataPanel.add(tabs, gridBagConstraints);

        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.weighty = 1.0;
        mainPanel.add(dataPanel, gridBagConstraints12);

        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        getContentPane().add(mainPanel, gridBagConstraints13);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new java.awt.GridBagLayout());

        okButton.setBackground(new java.awt.Color(0, 0, 0, 0));
        okButton.setText(resources.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        // OK takes all spare width and anchors north-east, which pushes it, Cancel and Apply
        // against the right edge in that order.
        java.awt.GridBagConstraints gridBagConstraints21x = new java.awt.GridBagConstraints();
        gridBagConstraints21x.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints21x.weightx = 1.0;
        gridBagConstraints21x.weighty = 1.0;
        gridBagConstraints21x.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(okButton, gridBagConstraints21x);

        cancelButton.setText(resources.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints22.weighty = 1.0;
        gridBagConstraints22.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints22);

        applyButton.setText(resources.getString("Button_Apply"));
        applyButton.setOpaque(false);
        applyButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                applyButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
        gridBagConstraints23.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints23.weighty = 1.0;
        gridBagConstraints23.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonPanel.add(applyButton, gridBagConstraints23);

        // The button row goes on row 1 of the content pane, below mainPanel.
        java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 1;
        gridBagConstraints24.fill = java.awt.GridBagConstraints.HORIZONTAL;
        getContentPane().add(buttonPanel, gridBagConstraints24);

        // Sizes the dialog from the preferred sizes set above, before the constructor centres it.
        pack();
    }

    /**
     * Writes every field, then closes; closing also stops the time picker through dispose.
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        setValues();
        dispose();
    }

    /**
     * Closes without writing, so all edits, including a default NTP address filled in by the
     * button, are dropped.
     */
    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        dispose();
    }

    /**
     * Writes every field but keeps the dialog open, then calls start on the time picker again.
     */
    private void applyButtonActionPerformed(ActionEvent evt)
    {
        setValues();
        timePicker.start();
    }

    /**
     * Only puts a fixed host name in the field; nothing reaches the system until OK or Apply.
     */
    private void loadNTPDefaultActionPerformed(ActionEvent evt)
    {
        ntpField.setText("clock.sjc.he.net");
    }

    /**
     * Builds one bunch with four entries (date and time, time zone, daylight-saving flag and NTP
     * server), all sharing the same empty object list, and sends them in a single setData call.
     */
    private void setValues()
    {
        EvnoVel_2 fwobj = EvnoVel_2.getFwImplObj();
        ArrayList objectIDs = new ArrayList();
        GuiDataBunch guidatabunch = new GuiDataBunch();
        PhoenixTime pheonixtime = timePicker.getTime();
        int ihour = pheonixtime.getHour();
        int imin = pheonixtime.getMinute();
        int isec = pheonixtime.getSecond();
        // Converts the picker's 24-hour value to 12-hour text with an AM or PM suffix. The suffix
        // is chosen before the hour is changed. Traced: 13:05:09 gives 1:05:09PM, 0:15:00 stays
        // 0:15:00AM, and 12:30:00 becomes 0:30:00PM because hour 12 is set to 0 rather than kept.
        String s = ihour < 12 ? "AM" : "PM";
        if (ihour == 12)
            ihour = 0;
        else
        if (ihour > 12)
            ihour -= 12;
        // The hour is not padded, while minutes and seconds are padded to two digits; 9:07:03
        // formats as 9:07:03AM.
        String time = String.format("%d:%02d:%02d%s", Integer.valueOf(ihour), Integer.valueOf(imin), Integer.valueOf(isec), s);
        // Takes the first selected date. The constructor limits the picker to one selection and
        // loadData selects one, so index 0 is the day shown as picked.
        PhoenixDate phoenixdate = (PhoenixDate)datePicker.getSelectedDates().get(0);
        // Pads day and month to two digits and subtracts 2000 from the year; day 5, month 9 and a
        // year of 2015 give DAY05_MONTH09_YEAR15.
        String date = String.format("DAY%02d_MONTH%02d_YEAR%02d", Integer.valueOf(phoenixdate.getDay()), Integer.valueOf(phoenixdate.getMonth()), Integer.valueOf(phoenixdate.getYear() - 2000));
        // Combined with the time above this gives, for example,
        // DAY05_MONTH09_YEAR15_TIME1:05:09PM. This local String is separate from the Calendar
        // field of the same name, which it leaves untouched.
        String dateTime = date + "_TIME" + time;
        GuiDataEntry guidataentry = new GuiDataEntry(systemID, "SystemTimeDateAndTime", dateTime, objectIDs);
        guidatabunch.addGuiDataEntry(guidataentry);

        TimeZoneLibrary timezone = (TimeZoneLibrary)timeZoneCombo.getSelectedItem();
        // Writes the zone's index; getData reads the stored value back through
        // TimeZoneLibrary.getTimeZone.
        guidataentry = new GuiDataEntry(systemID, "SystemTimeTimeZone", timezone.getIndex(), objectIDs);
        guidatabunch.addGuiDataEntry(guidataentry);
        guidataentry = new GuiDataEntry(systemID, "SystemTimeAutoAdjust", autoAdjustDST.isSelected() ? "1" : "0", objectIDs);
        guidatabunch.addGuiDataEntry(guidataentry);
        // Sent even when the NTP tab is hidden; it then carries the value that getData loaded.
        guidataentry = new GuiDataEntry(systemID, "SystemTimeNtpServer", ntpField.getText(), objectIDs);
        guidatabunch.addGuiDataEntry(guidataentry);
        fwobj.setData(guidatabunch);
    }

    @Override
    public void itemStateChanged(ItemEvent itemStateChanged)
    {
        // A combo selection change fires one event for the deselected old zone and one for the
        // newly selected zone; only the selection event is handled.
        if(itemStateChanged.getStateChange() != ItemEvent.SELECTED)
            return;

        // The constructor registers this listener only on the time-zone combo, and the source
        // check limits handling to it.
        if(itemStateChanged.getSource() == timeZoneCombo)
        {
            TimeZoneLibrary comboSelectedItem = (TimeZoneLibrary)itemStateChanged.getItem();
            PropertiesUtils propertiesutils = new PropertiesUtils("TextResources.Internationalization.Phoenix");
            String tips = "";
        }
    }

    /**
     * Called through the controller. getData must run first so that loadData has the system's
     * Calendar rather than the local one.
     */
    @Override
    public void loadPanelData()
    {
        getData();
        loadData();
    }

    /**
     * Records that the controller cancelled loading.
     */
    @Override
    public void cancelLoading()
    {
        stopUpdate = true;
    }

    /**
     * Handed to the controller as the whole panel it manages while loading.
     */
    @Override
    public Container getMainPanel()
    {
        return mainPanel;
    }

    /**
     * The tabbed area inside mainPanel, without the button row.
     */
    @Override
    public JPanel getDataPanel()
    {
        return dataPanel;
    }

    /**
     * The dialog holds no table, so there is nothing to clear.
     */
    @Override
    public void clearTable()
    {
    }
}
