/*
 * Dialog that edits an element's mode 3 holiday calendar: a set of selected dates, plus which of
 * two mode names the mode 3 cascade uses. On load, getData reads a country holiday catalogue from
 * an XML file into the country combo. It then fetches the element's stored cascade mode and date
 * list through serviceIF, marks those dates in the picker, restores the country used last,
 * highlights that country's holidays and offers to drop dates already past. Picker clicks are
 * mirrored into the selected-dates list by dateClicked, which caps it at 50 entries. OK writes
 * both values back through setData before disposing; Cancel disposes without writing anything.
 */
package SytaLor.ConfigurationComponents.SchedModeElement;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.UIPanels.PhoenixDate;
import ObteTo.UIPanels.PhoenixDatePicker;
import ObteTo.UIPanels.PhoenixDatePickerListener;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import ValmeRa.IPPhoneConfigController.Implem.IPPhoneConfigElement;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.DateTimeHelper;
import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;
import SytaLor.LibraryHelper;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Sets properties for 'Enable Mode' elements - namely the mode 3 calendar
 */
@SuppressWarnings("serial")
public class SchedModeSettings extends BaseDialog implements PhoenixDatePickerListener, PhoenixLoadableDataPanel, ListSelectionListener
{
    /**
     * Id of the element whose attributes are read in getData and written in setData; every
     * GuiDataEntry built here is keyed by it.
     */
    private Integer resId;

    /**
     * Service through which all element data is fetched and stored.
     */
    private GenericElementServices_IF serviceIF;

    private boolean stop;

    /**
     * Loader driving this dialog through the PhoenixLoadableDataPanel methods below; its
     * loadPanelData hook runs getData.
     */
    private PhoenixLoadablePanelController controller;

    /** Creates new form SchedModeSettings */
    public SchedModeSettings(Integer currentResId, GenericElementServices_IF serviceIF)
    {
	// The dialog's owner is the application's main frame.
	super(EvnoVel_2.getFwImplObj().getApplicationFrame());
	resId = currentResId;
	this.serviceIF = serviceIF;
	stop = false;
	// Builds every widget, so it must run before anything below touches a component.
	initComponents();
	makeInternational();
	// Make sure that the viewport is not covering the subpanel
	scroll.getViewport().setOpaque(false);
	// dateClicked, removeButtonActionPerformed and setValuesButtonActionPerformed all cast this
	// model to DefaultListModel, so it must be installed before any picker clicks or list events
	// can arrive.
	selectedHolidayList.setModel(new DefaultListModel<>());
	datePicker.addDateClickListener(this);
	selectedHolidayList.addListSelectionListener(this);
	// Listeners are attached before loadPanel, so dates selected while loading can pass through
	// dateClicked like user clicks.
	controller = new PhoenixLoadablePanelController(this);
	controller.loadPanel();
	centreDialogPosition();
	// Provide help for this dialog
	contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_EnableMode"));
    }

    /**
     * Inverse of createDate, reading fixed character positions. "MONTH03_DAY07_YEAR31" splits into
     * "MONTH03", "DAY07" and "YEAR31". Offsets 5-7, 3-5 and 4-6 then yield 3, 7 and "20"+"31" =
     * 2031. Any token that is too short or not numeric ends in the catch and returns null.
     */
    private PhoenixDate parseDate(String dateString)
    {
	try
	{
	    String[] split = dateString.split("_");
	    String month = split[0].substring(5, 7);
	    String day = split[1].substring(3, 5);
	    String year = "20" + split[2].substring(4, 6);
	    return new PhoenixDate(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
	}
	catch (Exception e)
	{
	    // A null result tells getData to skip the token instead of failing the whole load.
	    return null;
	}
    }

    /**
     * Builds the stored token for one date, each part zero-padded to two digits, with the year
     * taken relative to 2000. For example month 3, day 7 and year 2031 gives
     * "MONTH03_DAY07_YEAR31". The fixed layout is what lets parseDate read it back by offset.
     */
    private String createDate(PhoenixDate date)
    {
	StringBuffer dateString = new StringBuffer();
	String day = String.format("%02d", date.getDay());
	String month = String.format("%02d", date.getMonth());
	String year = String.format("%02d", date.getYear() - 2000);
	dateString.append("MONTH");
	dateString.append(month);
	dateString.append("_DAY");
	dateString.append(day);
	dateString.append("_YEAR");
	dateString.append(year);
	return dateString.toString();
    }

    /**
     * Writes the picker's selected dates and the cascade choice to the element in a single setData
     * call.
     */
    private void setData()
    {
	GuiDataBunch setBunch = new GuiDataBunch();
	// Holiday dates
	String dates = "";

	// Tokens are joined with commas in the order getSelectedDates returns them. With no dates
	// selected the stored value is left empty.
	for (PhoenixDate date : datePicker.getSelectedDates())
	{
	    if (dates.length() == 0)
	    {
		dates = createDate(date);
	    }
	    else
	    {
		dates += "," + createDate(date);
	    }
	}
	// The empty list passed here matches the one in the read request in getData.
	GuiDataEntry entry = new GuiDataEntry(resId, "modeMode3Dates", dates, new ArrayList<String>());
	setBunch.addGuiDataEntry(entry);
	// Mode 3 selection
	if (mode3ModeCombo.getSelectedIndex() == 0)
	{
	    entry = new GuiDataEntry(resId, "modeMode3Cascade", "MODENAME1", null);
	}
	else
	{
	    entry = new GuiDataEntry(resId, "modeMode3Cascade", "MODENAME2", null);
	}
	setBunch.addGuiDataEntry(entry);
        serviceIF.setData(setBunch);
    }

    private void makeInternational()
    {
	// Replaces the combo's items with translated text; getData selects by translated text for the
	// same reason.
	LibraryHelper.makeInternational(mode3ModeCombo);
    }

    /**
     * Loads everything the dialog shows. It runs in order: country catalogue, stored cascade mode,
     * stored dates, last country used, then the check for past dates. Countries fill the combo
     * after a leading "SELECT" prompt, so real countries start at index 1.
     */
    private void getData()
    {
	try
	{
	    countryCombo.addItem(properties.getValueFromKey("SELECT"));
	    // The file path is relative to the process working directory.
	    IPPhoneConfigElement countryData = IPPhoneConfigElement.readTree(new BufferedInputStream(new FileInputStream("ApplicationFiles/Settings/CountryHolidays.xml")));
	    IPPhoneConfigElement data;
	    // Countries are loaded only when the catalogue's version child equals "2". Any other
	    // version leaves just the prompt in the combo.
	    if (countryData.getChildByName("version").getValue().compareTo("2") == 0)
	    {
		for (IPPhoneConfigElement country : countryData.getChildByName("data").getChildren())
		{
		    data = country.getChildByName("countryNameKey");
		    String name = data.getValue();
		    CountryHolidays countryHolidays = new CountryHolidays(name);
		    for (IPPhoneConfigElement holiday : country.getChildByName("days").getChildren())
		    {
			data = holiday.getChildByName("name");
			String holidayName = data.getValue();
			// A holiday whose date fields are missing or not numeric is skipped on its own; the
			// rest of the country still loads.
			try
			{
			    countryHolidays.addHoliday(holidayName,
					    Integer.parseInt(holiday.getChildByName("date").getChildByName("year").getValue()),
					    Integer.parseInt(holiday.getChildByName("date").getChildByName("month").getValue()),
					    Integer.parseInt(holiday.getChildByName("date").getChildByName("day").getValue()));
			}
			catch (Exception e)
			{
			}
		    }
		    countryCombo.addItem(countryHolidays);
		}
	    }
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	    Logger.getLogger(SchedModeSettings.class.getName()).log(Level.SEVERE, null, e);
	}
	// Shows the prompt item first, which also leaves the populate button disabled.
	countryCombo.setSelectedIndex(0);
	GuiDataBunch getBunch = new GuiDataBunch();
	GuiDataEntry entry = new GuiDataEntry(resId, "modeCurrentMode", null, null);
	getBunch.addGuiDataEntry(entry);
	// Each read sends a bunch holding one keyed, valueless entry and picks the matching entry out
	// of the reply.
	getBunch = serviceIF.retrieveData(getBunch);
	entry = getBunch.findMatchingGuiDataEntry(entry);
	String currentMode = entry.getAttributeValue().substring(8, 9);
	getBunch = new GuiDataBunch();
	entry = new GuiDataEntry(resId, "modeMode3Cascade", null, null);
	getBunch.addGuiDataEntry(entry);
	getBunch = serviceIF.retrieveData(getBunch);
	entry = getBunch.findMatchingGuiDataEntry(entry);
	currentMode = entry.getAttributeValue();
	// The stored value is a mode key; selecting its translated text matches the combo items that
	// makeInternational produced.
	mode3ModeCombo.setSelectedItem(properties.getValueFromKey(currentMode));
	getBunch = new GuiDataBunch();
	entry = new GuiDataEntry(resId, "modeMode3Dates", null, new ArrayList<String>());
	getBunch.addGuiDataEntry(entry);
	getBunch = serviceIF.retrieveData(getBunch);
	// Every entry in the reply is scanned. Each value is split on commas, and each token is parsed
	// separately, so one bad token drops only that date.
	GuiDataEntry[] dayEntries = getBunch.getEntries();
	for (GuiDataEntry day : dayEntries)
	{
	    String[] split = day.getAttributeValue().split(",");

	    for (int i = 0; i < split.length; i++)
	    {
		PhoenixDate date = parseDate(split[i]);
		if (date != null)
		{
		    // Marking a date selected in the picker is how it reaches the selected-dates list,
		    // through the dateClicked listener registered in the constructor.
		    datePicker.setDateSelected(date);
		}
	    }
	}
	// Check for the user setting last selection
	EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
	// Reads the country key that setValuesButtonActionPerformed saves each time a country's
	// holidays are applied.
	DataEntry entryDesired = new DataEntry("userSettings/lastHolidaySelection");
	DataBunch selection = fw.getFwProjectMgr_IF().getUserSettings(entryDesired);
	String country = "";
	if (selection.findMatchingDataEntry(entryDesired) != null)
	{
	    country = selection.findMatchingDataEntry(entryDesired).getValue();
	}
	// Set the users country in the combobox
	CountryHolidays user = new CountryHolidays(country);
	countryCombo.setSelectedItem(user);
	// Applies the restored country's holiday highlights and names as if the populate button had
	// been pressed.
	setValuesButtonActionPerformed(null);
	// Runs last, so the check sees both the stored dates and the dates just restored.
	purgeStaleDates();
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
	// Remove is usable only while at least one list row is selected.
	removeButton.setEnabled(selectedHolidayList.getSelectedIndex() != -1);
    }

    // Variables declaration - do not modify                     
    private javax.swing.JPanel bottomPanel;

    private javax.swing.JPanel calendarPanel;

    private javax.swing.JButton cancelBut;

    private javax.swing.JPanel choosenHolidaysPanel;

    private javax.swing.JLabel commonText;

    private javax.swing.JPanel contentPanel;

    /**
     * Holds the "SELECT" prompt String at index 0, followed by CountryHolidays items.
     */
    private javax.swing.JComboBox countryCombo;

    private javax.swing.JPanel dataPanel;

    /**
     * Calendar widget whose selected dates are the source of truth for what setData saves.
     */
    private PhoenixDatePicker datePicker;

    private javax.swing.JPanel holidaySelectionPanel;

    private javax.swing.JLabel introtext;

    private javax.swing.JLabel jLabel1;

    private javax.swing.JComboBox mode3ModeCombo;

    private javax.swing.JLabel mode3ModeLabel;

    private javax.swing.JPanel modeSelectionPanel;

    private javax.swing.JButton okBut;

    private javax.swing.JButton removeButton;

    private javax.swing.JScrollPane scroll;

    /**
     * Mirror of the picker's selected dates, kept in step by dateClicked.
     */
    private javax.swing.JList selectedHolidayList;

    private javax.swing.JButton setValuesButton;

    private javax.swing.JLabel text;

    private javax.swing.JPanel textPanel;

    // End of variables declaration

    private void initComponents()
    {

	contentPanel = new javax.swing.JPanel();
	holidaySelectionPanel = new javax.swing.JPanel();
	dataPanel = new javax.swing.JPanel();
	choosenHolidaysPanel = new javax.swing.JPanel();
	scroll = new javax.swing.JScrollPane();
	selectedHolidayList = new javax.swing.JList();
	jLabel1 = new javax.swing.JLabel();
	removeButton = new javax.swing.JButton();
	calendarPanel = new javax.swing.JPanel();
	datePicker = new PhoenixDatePicker();
	commonText = new javax.swing.JLabel();
	countryCombo = new javax.swing.JComboBox();
	setValuesButton = new javax.swing.JButton();
	textPanel = new javax.swing.JPanel();
	text = new javax.swing.JLabel();
	modeSelectionPanel = new javax.swing.JPanel();
	mode3ModeLabel = new javax.swing.JLabel();
	mode3ModeCombo = new javax.swing.JComboBox();
	bottomPanel = new javax.swing.JPanel();
	okBut = new javax.swing.JButton();
	cancelBut = new javax.swing.JButton();
	introtext = new javax.swing.JLabel();

	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	// The title text is passed through MessageFormat with no arguments.
	setTitle(MessageFormat.format(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Holiday_Settings"), new Object[] {}));
	setResizable(false);

	contentPanel.setOpaque(false);
	contentPanel.setLayout(new java.awt.GridBagLayout());

	holidaySelectionPanel.setOpaque(false);
	// Fixed preferred sizes here and on the two child panels set the dialog's dimensions, since
	// the dialog is not resizable.
	holidaySelectionPanel.setPreferredSize(new java.awt.Dimension(600, 330));
	holidaySelectionPanel.setLayout(new java.awt.GridBagLayout());

	dataPanel.setOpaque(false);
	dataPanel.setLayout(new java.awt.GridBagLayout());

	ResourceBundle res = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
	choosenHolidaysPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(res.getString("Selected_Dates")));
	choosenHolidaysPanel.setName("NO_HELP");
	choosenHolidaysPanel.setOpaque(false);
	choosenHolidaysPanel.setPreferredSize(new java.awt.Dimension(300, 175));
	choosenHolidaysPanel.setLayout(new java.awt.GridBagLayout());

	scroll.setOpaque(false);

	scroll.setViewportView(selectedHolidayList);

	java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	choosenHolidaysPanel.add(scroll, gridBagConstraints);

	jLabel1.setText(res.getString("SELECT DAYS TEXT"));
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
	choosenHolidaysPanel.add(jLabel1, gridBagConstraints);

	ResourceBundle res1 = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
	removeButton.setText(res1.getString("REMOVE"));
	// Starts disabled; valueChanged enables it once a list row is selected.
	removeButton.setEnabled(false);
	removeButton.setOpaque(false);
	removeButton.addActionListener(new java.awt.event.ActionListener()
	{

	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
		removeButtonActionPerformed(evt);
	    }
	});

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 2;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
	choosenHolidaysPanel.add(removeButton, gridBagConstraints);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
	dataPanel.add(choosenHolidaysPanel, gridBagConstraints);

	calendarPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(res.getString("Calendar")));
	calendarPanel.setName("NO_HELP");
	calendarPanel.setOpaque(false);
	calendarPanel.setPreferredSize(new java.awt.Dimension(300, 175));
	calendarPanel.setLayout(new java.awt.GridBagLayout());

	datePicker.setName("NO_HELP");
	datePicker.setOpaque(false);
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 2;
	// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the picker spans the
	// rest of the calendar panel's row and column.
	gridBagConstraints.gridwidth = 0;
	gridBagConstraints.gridheight = 0;
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
	calendarPanel.add(datePicker, gridBagConstraints);

	commonText.setText(res.getString("POPULATE_CALENDAR_HOLIDAYS"));
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridwidth = 0;
	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 0);
	calendarPanel.add(commonText, gridBagConstraints);

	countryCombo.setPreferredSize(new java.awt.Dimension(150, 20));
	countryCombo.addItemListener(new java.awt.event.ItemListener()
	{

	    @Override
	    public void itemStateChanged(java.awt.event.ItemEvent evt)
	    {
		countryComboItemStateChanged(evt);
	    }
	});

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 1, 7);
	calendarPanel.add(countryCombo, gridBagConstraints);

	setValuesButton.setText(res.getString("Button_Populate"));
	// Stays disabled until countryComboItemStateChanged sees a real country, at index above 0,
	// selected.
	setValuesButton.setEnabled(false);
	setValuesButton.setOpaque(false);
	setValuesButton.addActionListener(new java.awt.event.ActionListener()
	{

	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
		setValuesButtonActionPerformed(evt);
	    }
	});

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
	calendarPanel.add(setValuesButton, gridBagConstraints);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridheight = 2;
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	dataPanel.add(calendarPanel, gridBagConstraints);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	holidaySelectionPanel.add(dataPanel, gridBagConstraints);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	contentPanel.add(holidaySelectionPanel, gridBagConstraints);

	textPanel.setOpaque(false);
	textPanel.setLayout(new java.awt.GridBagLayout());

	text.setText(res1.getString("SCHED_MODES_SETTINGS_TEXT2"));
	text.setVerticalAlignment(javax.swing.SwingConstants.TOP);
	text.setPreferredSize(new java.awt.Dimension(300, 70));
	text.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
	textPanel.add(text, gridBagConstraints);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 2;
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
	contentPanel.add(textPanel, gridBagConstraints);

	modeSelectionPanel.setOpaque(false);
	modeSelectionPanel.setLayout(new java.awt.GridBagLayout());

	mode3ModeLabel.setText(res1.getString("SCHED_MODE_SETTINGS_SELECTION_TEXT"));
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
	modeSelectionPanel.add(mode3ModeLabel, gridBagConstraints);

	// Raw keys in a fixed order; setData maps index 0 and 1 back to these keys, so the order
	// matters.
	mode3ModeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "MODENAME1", "MODENAME2" }));
	mode3ModeCombo.setPreferredSize(new java.awt.Dimension(150, 20));
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	modeSelectionPanel.add(mode3ModeCombo, gridBagConstraints);

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 3;
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
	gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 10);
	contentPanel.add(modeSelectionPanel, gridBagConstraints);

	bottomPanel.setOpaque(false);
	bottomPanel.setLayout(new java.awt.GridBagLayout());

	okBut.setText(res.getString("Button_OK"));
	okBut.setOpaque(false);
	okBut.addActionListener(new java.awt.event.ActionListener()
	{

	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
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

	cancelBut.setText(res.getString("Button_Cancel"));
	cancelBut.setOpaque(false);
	cancelBut.addActionListener(new java.awt.event.ActionListener()
	{

	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt)
	    {
		cancelButActionPerformed(evt);
	    }
	});

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
	gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	bottomPanel.add(cancelBut, gridBagConstraints);

	// contentPanel stacks, top to bottom: intro text, holiday panels, explanatory text, mode row,
	// then buttons in row 4.
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 4;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
	gridBagConstraints.insets = new java.awt.Insets(10, 10, 5, 10);
	contentPanel.add(bottomPanel, gridBagConstraints);

	introtext.setText(res.getString("SCHED_MODES_SETTINGS_TEXT1"));
	introtext.setPreferredSize(new java.awt.Dimension(600, 50));
	introtext.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 1.0;
	gridBagConstraints.insets = new java.awt.Insets(5, 10, 10, 5);
	contentPanel.add(introtext, gridBagConstraints);

	java.awt.GridBagConstraints mainConstraints = new java.awt.GridBagConstraints();
	mainConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
	getContentPane().add(contentPanel, mainConstraints);

	pack();
    }

    private void cancelButActionPerformed(java.awt.event.ActionEvent evt)
    {
	dispose();
    }

    private void okButActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Data is written before disposing, so a change made in the dialog is saved only by OK.
        setData();
	dispose();
    }

    /**
     * Applies the selected country's holidays: highlights their dates in the picker, saves the
     * country as the user's last choice, and relabels selected dates that fall on one of its
     * holidays. Also called from getData with a null event. While the prompt String is selected
     * the cast fails, and the empty catch ends the method with nothing changed.
     */
    private void setValuesButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
	try
	{
	    if (countryCombo.getSelectedIndex() != -1)
	    {
		List<CountryHolidays.Holiday> listOfCountryHolidays = ((CountryHolidays) countryCombo.getSelectedItem()).getHolidays();
		List<PhoenixDate> list = new ArrayList<>();

		// Old highlights are cleared first, so switching countries does not leave the previous
		// country's holidays marked.
		datePicker.removeHighlightedDates();

		for (CountryHolidays.Holiday holiday : listOfCountryHolidays)
		{
		    list.add(holiday.getDate());
		}

		datePicker.addHighlightedDates(list);
		String name = ((CountryHolidays) countryCombo.getSelectedItem()).toRawName();
		EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
		DataEntry entryDesired = new DataEntry("userSettings/lastHolidaySelection", name);
		fw.getFwProjectMgr_IF().setUserSetting(entryDesired);
		// The setting is saved as soon as it is set; it persists even if the dialog is then
		// cancelled.
		fw.getFwProjectMgr_IF().saveUserSettings();
		
		// Set the names for the selected dates if applicable
		for (int i = 0; i < ((DefaultListModel)selectedHolidayList.getModel()).size(); i++)
		{
		    PhoenixDate date = (PhoenixDate)((DefaultListModel)selectedHolidayList.getModel()).elementAt(i);
		    // Clearing first means a date that matches no holiday of the new country loses any
		    // earlier country's label.
		    date.setName(null);
			
		    for (CountryHolidays.Holiday holiday : listOfCountryHolidays)
		    {
			if (holiday.getDate().equals(date))
			{
			    date.setName(holiday.getName());
			    break;
			}
		    }
		    ((DefaultListModel)selectedHolidayList.getModel()).remove(i);
		    ((DefaultListModel)selectedHolidayList.getModel()).add(i, date);
		}
		selectedHolidayList.revalidate();
	    }
	}
	catch (Exception ex)
	{
	}
    }

    /**
     * Deselects every selected row's date in the picker. Rows are never removed from the model
     * directly here; the model changes only in dateClicked.
     */
    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
	int index = selectedHolidayList.getSelectedIndex();
	Object[] selected = selectedHolidayList.getSelectedValues();
	int size = selected.length;

	for (int i = 0; i < size; i++)
	{
	    PhoenixDate date = (PhoenixDate) selected[i];
	    datePicker.setDateNotSelected(date);
	}

	try
	{
	    // Moves the selection to the row above the first removed one, or keeps row 0. Any
	    // exception from an out-of-range index is ignored.
	    selectedHolidayList.setSelectedIndex(index == 0 ? index : index - 1);
	}
	catch (Exception e)
	{
	}

	// Returns focus to the list so the next selection can be made from the keyboard.
	selectedHolidayList.requestFocus();
    }

    private void countryComboItemStateChanged(java.awt.event.ItemEvent evt)
    {
	// Index 0 is the prompt, so only real countries enable populating.
	setValuesButton.setEnabled(countryCombo.getSelectedIndex() > 0);
    }

    /**
     * Listener for picker clicks; it keeps the list model equal to the picker's selected dates.
     */
    @Override
    public void dateClicked(PhoenixDate date)
    {
	DefaultListModel model = (DefaultListModel) selectedHolidayList.getModel();

	if (datePicker.isDateSelected(date))
	{

	    // With 50 rows already listed, the new selection is reverted in the picker so the two stay
	    // consistent.
	    if (model.getSize() >= 50)
	    {
		new GenericErrorDialog("MAX_HOLIDAYS_SELECTED_ERROR").setVisible(true);
		datePicker.setDateSelected(date, false);
	    }
	    else
	    {
		model.addElement(date);
	    }
	}
	else
	{
	    // Removal matches by PhoenixDate.equals, not by reference.
	    model.removeElement(date);
	}
    }

    /**
     * Finds selected dates earlier than the current date and lets the user choose which to drop.
     * Today is taken from the system clock reported by DateTimeHelper for the current system id,
     * falling back to the local clock when that returns null.
     */
    private void purgeStaleDates()
    {
	ArrayList<PhoenixDate> staleHolidays = new ArrayList<>();
	Calendar phoneTime = DateTimeHelper.getDateTime(EvnoVel_2.getFwImplObj().getSystemID());
	if (phoneTime == null)
	{
	    phoneTime = Calendar.getInstance();
	}
	PhoenixDate phoenixPhoneDate = PhoenixDate.getCurrentByCalendar(phoneTime);
	for (PhoenixDate date : datePicker.getSelectedDates())
	{            
	    if (date.isBefore(phoenixPhoneDate))
	    {
		staleHolidays.add(date);
	    }
	}
	// Returns early, so the warning dialog appears only when at least one past date exists.
	if (staleHolidays.isEmpty())
	{
	    return;
	}
	StaleHolidaysWarningDialog dlg = new StaleHolidaysWarningDialog(staleHolidays);
	dlg.setVisible(true);
	// getRemovedDates is read right after setVisible returns. Each date it lists is deselected in
	// the picker, which in turn removes it from the list.
	if (!dlg.getRemovedDates().isEmpty())
	{
	    for (PhoenixDate date : dlg.getRemovedDates())
	    {
		datePicker.setDateSelected(date, false);
	    }
	}
    }
    
    /*
     * Loadable Panel methods
     */
    @Override
    public void loadPanelData()
    {
        // The PhoenixLoadableDataPanel entry point for loading the data.
        getData();
    }

    @Override
    public void cancelLoading()
    {
        // Records the cancel request in stop.
        stop = true;
    }

    @Override
    public void clearTable()
    {
        
    }

    @Override
    public JPanel getMainPanel()
    {
        // The controller receives the panel holding the calendar and selection list as the main
        // panel.
        return holidaySelectionPanel;
    }

    @Override
    public JPanel getDataPanel()
    {
        return dataPanel;
    }

    @Override
    public void shutdown()
    {
        // Stops the picker and detaches this dialog from both event sources.
        datePicker.shutdown();
	datePicker.removeDateClickListener(this);
	selectedHolidayList.removeListSelectionListener(this);        
    }

    /**
     * One country's holiday list, shown in the country combo. name is the translated label that
     * toString returns for display; rawName is the untranslated key used for saving and for
     * equals.
     */
    public class CountryHolidays
    {
	ArrayList<Holiday> holidays;

	String name;
	String rawName;

	public CountryHolidays(String name)
	{
	    holidays = new ArrayList<>();
	    this.rawName = name;
	    // Keys without a translation are shown raw and printed to standard output.
	    String countryName = properties.getValueFromKey(name);
	    if (countryName != null)
	    {
		this.name = countryName;
	    }
	    else
	    {
		this.name = name;
		System.out.println(name);
	    }
	}

	public void addHoliday(String name, int year, int month, int day)
	{
	    // The holiday's name is stored on the PhoenixDate as well as on the Holiday.
	    PhoenixDate date = new PhoenixDate(year, month, day, name);
	    Holiday holiday = new Holiday(name, date);
	    holidays.add(holiday);
	}

	public List<Holiday> getHolidays()
	{
	    return holidays;
	}

	@Override
	public String toString()
	{
	    return name;
	}

	public String toRawName()
	{
	    return rawName;
	}

	/**
	 * Also matches a plain String equal to rawName. This lets JComboBox.setSelectedItem, which
	 * compares the requested object against each combo item, test against the "SELECT" prompt
	 * String without failing.
	 */
	@Override
	public boolean equals(Object obj)
	{
	    if (obj == null)
	    {
		return false;
	    }
	    else if (obj instanceof String)
	    {
		String comp = (String) obj;
		return comp.equals(this.rawName);
	    }
	    else if (obj instanceof CountryHolidays)
	    {
		CountryHolidays comp = (CountryHolidays) obj;
		return comp.rawName.equals(this.rawName);
	    }
	    return false;
	}

	@Override
	public int hashCode()
	{
	    int hash = 5;
	    hash = 83 * hash + (this.name != null ? this.name.hashCode() : 0);
	    return hash;
	}

	/**
	 * A named date belonging to one country; setValuesButtonActionPerformed uses its date for
	 * highlighting and matching, and its name for labelling.
	 */
	public class Holiday
	{
	    private String name;
	    private PhoenixDate date;

	    public Holiday(String name, PhoenixDate date)
	    {
		this.name = name;
		this.date = date;
	    }

	    public String getName()
	    {
		return name;
	    }

	    public PhoenixDate getDate()
	    {
		return date;
	    }
	}
    }
}
