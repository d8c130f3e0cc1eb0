/*
 * Builds a Swing panel that shows system information (application version, last configuration
 * change, connection type, country, clock, current mode, voicemail counts and in-service hardware)
 * and fills it with data queried through the service interface. initComponents lays out two cards
 * in a CardLayout: commCard for a system where isComm reports true for the system ID, and fileCard
 * for any other system, each with its own copies of the version, network, connection-type and
 * country labels. loadPanelData reads the system properties into prop, and then getData shows one
 * card and runs the fetch methods that fill it. The stop flag, raised by cancelLoading and
 * shutdown, lets several fetches skip their label updates once loading is cancelled. The
 * hyperlinks are dispatched through actionPerformed to action classes, and two text fields that
 * are never placed in the layout trigger a clock or config-time refresh through DocChangeListener
 * whenever their text changes.
 */
package SytaLor.ConfigurationComponents.AboutElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.JCalendarLabel;
import ObteTo.UITypes.JHyperlink;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionChangeDateTime.ActionChangeDateTime;
import SytaLor.Actions.ActionChangeMode;
import SytaLor.Actions.ActionNetworkStatus;
import SytaLor.Actions.ActionVoicemailStatus;
import SytaLor.ConfigurationComponents.CommonPanels.DateTimeHelper;

import com.welvotor.comm.api.TSCountryInformation;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Acts as the ActionListener for the five hyperlinks and as the PhoenixLoadableDataPanel that
 * supplies the load and cancel callbacks and exposes the main and data panels.
 */
public class AboutMainPanel
  extends BaseUIPanel
  implements ActionListener, PhoenixLoadableDataPanel {
  /**
   * Resource identifier carried by each GuiDataEntry this panel builds, and passed to the
   * framework for per-resource lookups.
   */
  private Integer resId;
  private GenericElementServices_IF serviceIF;
  /**
   * Only cancelLoading sets it, to true. fetchMode, fetchVM, the clock runner and the sequential
   * branch of getData check it so that they leave labels alone after cancellation.
   */
  private boolean stop;
  /**
   * System properties loaded in loadPanelData. On fileCard, fetchConnectionType reads
   * CONNECTION_TYPE from it, so it must be loaded before getData runs.
   */
  private TSProperties prop;
  /**
   * Keeps each document listener keyed by its text field, so that shutdown can detach exactly the
   * listener that the constructor attached.
   */
  private HashMap<JTextField, DocChangeListener> docListener;
  private JLabel ApplicationVersion_field;
  private JLabel ApplicationVersion_field1;
  private JLabel ApplicationVersion_label;
  private JLabel ApplicationVersion_label1;
  private JLabel CurrentMode_field;
  private JLabel VoiceMailMessages_field;
  private JPanel cardPanel;
  private JPanel connectedSystemCard;
  private JLabel connectionTypeField;
  private JLabel connectionTypeField1;
  private JLabel connectionTypeLabel;
  private JLabel connectionTypeLabel1;
  private JPanel contentPanel;
  private JLabel countryField;
  private JLabel countryField1;
  private JLabel countryLabel;
  private JLabel countryLabel1;
  private JHyperlink currentModeLink;
  private JPanel dataPanel;
  private JPanel fileSystemCard;
  private JPanel iconPanel;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  /**
   * Shows the last configuration change. fetchConfigTime stops it and turns seconds off before
   * loading the parsed value.
   */
  private JCalendarLabel lastConfigChange_calendarLabel;
  private JLabel lastConfigChange_label;
  private JLabel mainIcon;
  private JLabel myWelvotorNetwork_field;
  private JLabel myWelvotorNetwork_field1;
  private JHyperlink myWelvotorNetwork_link;
  private JHyperlink myWelvotorNetwork_link1;
  /**
   * Not placed in the layout. It is registered against SystemLastConfigChangeTime, and any change
   * to its text makes fetchConfigTime run again.
   */
  private JTextField saveTimeTextField;
  private JPanel systemInfoPanel;
  private JHyperlink systemTimeLink;
  /**
   * Clock for the system time. fetchTime stops it, loads a calendar and then starts it again.
   */
  private JCalendarLabel timeDate;
  /**
   * Not placed in the layout. It is registered against SystemTimeDateAndTime, and any change to
   * its text makes fetchTime run again.
   */
  private JTextField timeTextField;
  private JHyperlink voicemailLink;

  /**
   * The order matters here. Widgets must exist before registration and listener wiring, and
   * makeInternational must run after initComponents has set the default English icon so that a
   * matching locale can replace it. Loading is started last, once all widgets and listeners are in
   * place.
   */
  public AboutMainPanel(Integer resId, GenericElementServices_IF serviceIF) {
    this.resId = resId;
    this.serviceIF = serviceIF;
    this.docListener = new HashMap<>();
    initComponents();
    // Uses timeTextField and saveTimeTextField, so it has to follow initComponents.
    fillRegistrationTable();
    this.systemTimeLink.addActionListener(this);
    this.voicemailLink.addActionListener(this);
    this.myWelvotorNetwork_link.addActionListener(this);
    this.myWelvotorNetwork_link1.addActionListener(this);
    this.currentModeLink.addActionListener(this);
    // Each text field gets its own listener, stored in docListener so that shutdown can remove it
    // later.
    DocChangeListener docChangeListener1 = new DocChangeListener(this.saveTimeTextField);
    this.docListener.put(this.saveTimeTextField, docChangeListener1);
    this.saveTimeTextField.getDocument().addDocumentListener(docChangeListener1);
    DocChangeListener docChangeListener2 = new DocChangeListener(this.timeTextField);
    this.docListener.put(this.timeTextField, docChangeListener2);
    this.timeTextField.getDocument().addDocumentListener(docChangeListener2);
    makeInternational();
    // Tags the titled information panel with the help value that the inherited properties lookup
    // returns for Help_About. getMainPanel returns this same panel.
    this.systemInfoPanel.putClientProperty("HELP_FILE", this.properties.getValueFromKey("Help_About"));
    (new PhoenixLoadablePanelController(this)).loadPanel();
  }

  /**
   * On commCard, asks the framework for the connection type of resId; on fileCard, reads
   * CONNECTION_TYPE from prop. Either key is translated through properties before it is displayed.
   */
  private void fetchConnectionType() {
    if (EvnoVel_2.getFwImplObj().isComm(EvnoVel_2.getFwImplObj().getSystemID())) {
      String connectionType = EvnoVel_2.getFwImplObj().getSystemConnectionType(this.resId);
      this.connectionTypeField.setText(this.properties.getValueFromKey(connectionType));
    } else {
      this.connectionTypeField1.setText(this.properties.getValueFromKey((String)this.prop.getProperty("CONNECTION_TYPE")));
    }
  }

  /**
   * Queries countryInfoCountryCode and looks up country information by its integer value. The
   * label shows the translated COUNTRY_ name when one exists and the raw country name otherwise.
   * Which card's label is written depends on isComm for resId, whereas the other fetches test the
   * system ID.
   */
  private void fetchCountry() {
    TSCountryInformation countryInformation;
    GuiDataBunch guiDataBunch = new GuiDataBunch();
    guiDataBunch.addGuiDataEntry(new GuiDataEntry(this.resId, "countryInfoCountryCode", null, null));
    String countryCode = this.serviceIF.retrieveData(guiDataBunch).findMatchingGuiDataEntry(new GuiDataEntry(this.resId, "countryInfoCountryCode", null, null)).getAttributeValue();

    try {
      // Any exception here, including NumberFormatException from a non-numeric code such as "abc",
      // falls through to the country information for code 1.
      countryInformation = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(countryCode));
    } catch (Exception exception) {
      countryInformation = EvnoVel_2.getCountrySpecificInfo(1);
    }
    // The translation key is COUNTRY_ followed by the country name. A null or empty translation
    // makes the branches below show the untranslated name instead.
    String countryName = this.properties.getValueFromKey("COUNTRY_" + countryInformation.getCountryName());
    if (EvnoVel_2.getFwImplObj().isComm(this.resId)) {
      if (countryName != null && countryName.length() != 0) {
        this.countryField.setText(countryName);
      } else {
        this.countryField.setText(countryInformation.getCountryName());
      }
    }
    else if (countryName != null && countryName.length() != 0) {
      this.countryField1.setText(countryName);
    } else {
      this.countryField1.setText(countryInformation.getCountryName());
    }
  }

  /**
   * Compares the default locale with each entry using Locale.equals, which checks language and
   * country together. For example, en_US, plain fr and plain es match, but fr_FR or es_MX do not,
   * so those locales keep the English icon set in initComponents.
   */
  private void makeInternational() {
    Locale locale = Locale.getDefault();
    for (Object[] localeIcon : new Object[][]{
        { new Locale("en", "US"), new ImageIcon(getClass().getResource("/ImageResources/Backgrounds/welcome-to--welvotorEn.png")) },
        { new Locale("fr"), new ImageIcon(getClass().getResource("/ImageResources/Backgrounds/welcome-to--welvotorFr.png")) },
        { new Locale("es"), new ImageIcon(getClass().getResource("/ImageResources/Backgrounds/welcome-to--welvotorSp.png")) }
      }) { Locale iconLocale = (Locale)localeIcon[0];

      if (iconLocale.equals(locale)) {
        this.mainIcon.setIcon((ImageIcon)localeIcon[1]);

        // Stops at the first match, so only one icon is ever applied.
        break;
      }  }

  }

  /**
   * The version text is the package specification version, a dot, and the implementation version,
   * both read from the jar manifest. For example, spec 4.2 and impl 117 give 4.2.117. If the
   * manifest lacks these attributes, both values are null and the text reads null.null.
   */
  private void fetchVersion() {
    Package packageObj = getClass().getPackage();
    if (EvnoVel_2.getFwImplObj().isComm(EvnoVel_2.getFwImplObj().getSystemID())) {
      this.ApplicationVersion_field.setText(packageObj.getSpecificationVersion() + "." + packageObj.getImplementationVersion());
    } else {
      this.ApplicationVersion_field1.setText(packageObj.getSpecificationVersion() + "." + packageObj.getImplementationVersion());
    }
  }

  /**
   * Reads modeCurrentMode and translates it for display. For MODENAME1 to MODENAME3 it also
   * queries modeInfoName with a modeInfoId context of 1, 2 or 3 to get a custom name. Any
   * exception along the way replaces the text with the translated ERROR key.
   */
  private void fetchMode() {
    String display;
    try {
      GuiDataBunch guiDataBunch = new GuiDataBunch();
      guiDataBunch.addGuiDataEntry(new GuiDataEntry(this.resId, "modeCurrentMode", null, null));
      guiDataBunch = this.serviceIF.retrieveData(guiDataBunch);
      String modeName = guiDataBunch.findMatchingGuiDataEntry(new GuiDataEntry(this.resId, "modeCurrentMode", null, null)).getAttributeValue();
      display = this.properties.getValueFromKey(modeName);
      GuiDataEntry guiDataEntry = null;
      // Any other mode name leaves guiDataEntry null, so only the translated name is shown.
      if (modeName.equals("MODENAME1")) {

        // A fresh bunch is used so that the custom-name query does not resend the modeCurrentMode
        // request.
        guiDataBunch = new GuiDataBunch();
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(new NameVal("modeInfoId", "1"));
        guiDataEntry = new GuiDataEntry(this.resId, "modeInfoName", null, arrayList);
      } else if (modeName.equals("MODENAME2")) {

        guiDataBunch = new GuiDataBunch();
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(new NameVal("modeInfoId", "2"));
        guiDataEntry = new GuiDataEntry(this.resId, "modeInfoName", null, arrayList);
      } else if (modeName.equals("MODENAME3")) {

        guiDataBunch = new GuiDataBunch();
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(new NameVal("modeInfoId", "3"));
        guiDataEntry = new GuiDataEntry(this.resId, "modeInfoName", null, arrayList);
      }
      if (guiDataEntry != null) {

        guiDataBunch.addGuiDataEntry(guiDataEntry);
        String customName = this.serviceIF.retrieveData(guiDataBunch).findMatchingGuiDataEntry(guiDataEntry).getAttributeValue();

        // Appends the custom name only when it is non-empty and differs from the translated text.
        // For example, a translated "Day" with custom "Office" shows "Day - Office", while custom
        // "Day" shows just "Day".
        if (customName.length() > 0 && !customName.equals(display)) {

          display = display + " - " + customName;
        }
      }
    } catch (Exception exception) {
      display = this.properties.getValueFromKey("ERROR");
    }
    // Leaves the label untouched if loading was cancelled while the queries ran. This method is
    // also called on the event thread after a mode change.
    if (!this.stop) {
      this.CurrentMode_field.setText(display);
    }
  }

  /**
   * For each platformBoxHardwareVer entry, queries platformBoxOperState with that entry's context.
   * It keeps only boxes reported IN_SERVICE whose hardware value is not HW_NONE. Kept boxes are
   * joined with ", ", and each box shows its two underscore-separated parts with a space between
   * them. For example, A_1 and B_2 give "A 1, B 2".
   */
  private void fetchNetwork() {
    String network = "";
    GuiDataBunch guiDataBunch = new GuiDataBunch();
    guiDataBunch.addGuiDataEntry(new GuiDataEntry(this.resId, "platformBoxHardwareVer", null, null));
    for (GuiDataEntry guiDataEntry : this.serviceIF.retrieveData(guiDataBunch).getEntries()) {

      GuiDataBunch stateBunch = new GuiDataBunch();
      GuiDataEntry stateEntry;
      try {
        stateBunch.addGuiDataEntry(new GuiDataEntry(this.resId, "platformBoxOperState", null, guiDataEntry.getContextCollection()));
        stateEntry = this.serviceIF.retrieveData(stateBunch).findMatchingGuiDataEntry(new GuiDataEntry(this.resId, "platformBoxOperState", null, guiDataEntry.getContextCollection()));
      }
      catch (Exception exception) {
        // A failing state query skips just this box, not the whole list.
        continue;
      }
      if (stateEntry != null && stateEntry.getAttributeValue().equals("IN_SERVICE")) {
        // Any exception while reading or splitting the hardware value drops only this box.
        try { if (guiDataEntry.getAttributeValue().compareTo("HW_NONE") != 0) {

            String[] hardwareParts = guiDataEntry.getAttributeValue().split("_");
            // Exactly two parts are required. A value like X_Y_Z splits into three parts and is
            // ignored.
            if (hardwareParts.length == 2)
            {
              if (network.length() == 0) {

                network = network + hardwareParts[0] + " " + hardwareParts[1];
              } else {

                network = network + ", " + hardwareParts[0] + " " + hardwareParts[1];
              }  }
          }
        } catch (Exception exception) {} }


    }
    // Writes to the label on whichever card getData showed. The text is empty when no box
    // qualifies.
    if (EvnoVel_2.getFwImplObj().isComm(EvnoVel_2.getFwImplObj().getSystemID())) {
      this.myWelvotorNetwork_field.setText(network);
    } else {
      this.myWelvotorNetwork_field1.setText(network);
    }
  }

  /**
   * Sums the new and total voicemail counts over every box whose platformBoxOperState is
   * IN_SERVICE, using the box's platformBoxId value as memoryStatsBoxId. Empty values add nothing.
   * An exception for one box abandons that box's remaining counts but keeps whatever was already
   * added. An exception in the outer box query leaves both sums at zero.
   */
  private void fetchVM() {
    int newMessages = 0;
    int totalMessages = 0;
    try {
      GuiDataBunch guiDataBunch = new GuiDataBunch();
      guiDataBunch.addGuiDataEntry(new GuiDataEntry(this.resId, "platformBoxOperState", null, null));
      GuiDataEntry[] boxEntries = this.serviceIF.retrieveData(guiDataBunch).getEntries();
      for (GuiDataEntry guiDataEntry : boxEntries) {

        if (guiDataEntry != null && guiDataEntry.getAttributeValue().equals("IN_SERVICE")) {

          try
          {
            ArrayList contextList = new ArrayList<>(guiDataEntry.getContextCollection());
            // Finds the platformBoxId pair by calling indexOf with a NameVal built from the name
            // alone. If no pair is found, get(-1) throws and the inner catch skips the box.
            String boxId = ((NameVal)contextList.get(contextList.indexOf(new NameVal("platformBoxId")))).getValue();

            ArrayList statsContext = new ArrayList<>();
            statsContext.add(new NameVal("memoryStatsBoxId", boxId));
            guiDataBunch = new GuiDataBunch();
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(this.resId, "memoryStatsBoxVoicemailStatsMessageNumNew", null, statsContext));

            for (GuiDataEntry statsEntry : this.serviceIF.retrieveData(guiDataBunch).getEntries()) {

              String value = statsEntry.getAttributeValue();
              if (!value.isEmpty()) {
                newMessages += Integer.parseInt(value);
              }
            }
            // Returns before the total query, and without touching the label, when loading was
            // cancelled.
            if (this.stop) {
              return;
            }

            guiDataBunch = new GuiDataBunch();
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(this.resId, "memoryStatsBoxVoicemailStatsMessageNumTotal", null, statsContext));

            for (GuiDataEntry statsEntry : this
              .serviceIF.retrieveData(guiDataBunch).getEntries()) {

              if (!statsEntry.getAttributeValue().isEmpty()) {
                totalMessages += Integer.parseInt(statsEntry.getAttributeValue());
              }
            }
          } catch (Exception exception) {} }
      }
    } catch (Exception exception) {}
    // Splitting on % alternates literal text and placeholder names. For example, "New %newMsgs% of
    // %TotalMsgs%" splits into "New ", "newMsgs", " of " and "TotalMsgs", and with 3 new and 10
    // total messages it yields "New 3 of 10".
    String text = "";
    // The template holds %newMsgs% and %TotalMsgs% placeholders
    for (String part : this.properties.getValueFromKey("About_VM_Field").split("%")) {

      if (part.compareTo("newMsgs") == 0) {
        part = ""+newMessages;
      } else if (part.compareTo("TotalMsgs") == 0) {
        part = ""+totalMessages;
      }
      text = text + part;
    }
    // A cancellation that happens while the template is being built also leaves the label
    // unchanged.
    if (this.stop) {
      return;
    }
    this.VoiceMailMessages_field.setText(text);
  }

  /**
   * Loads prop first because fetchConnectionType on fileCard reads it. getData then blocks until
   * every fetch has finished.
   */
  @Override
  public void loadPanelData() {
    this.prop = EvnoVel_2.getFwImplObj().getSystemProperties(this.resId);
    getData();
  }

  /**
   * Only raises the flag. Running fetch threads are not interrupted; they finish their current
   * query, and some of them then skip their label update.
   */
  @Override
  public void cancelLoading() {
    this.stop = true;
  }

  @Override
  public void clearTable() {}

  /**
   * Returns the titled information panel that carries the HELP_FILE client property.
   */
  @Override
  public Container getMainPanel() {
    return this.systemInfoPanel;
  }

  @Override
  public JPanel getDataPanel() {
    return this.dataPanel;
  }

  @Override
  public void validate() {
    super.validate();
  }

  /**
   * Shows commCard when isComm is true for the system ID and fetches eight values in parallel, one
   * thread per fetch. Otherwise it shows fileCard and runs four fetches one after another,
   * checking stop before each one.
   */
  private void getData() {
    if (EvnoVel_2.getFwImplObj().isComm(EvnoVel_2.getFwImplObj().getSystemID())) {
      ((CardLayout)this.cardPanel.getLayout()).show(this.cardPanel, "commCard");
      // Collecting the threads first lets all of them start before any is joined. Starting and
      // joining inside a single loop would make the fetches run one at a time.
      Vector<Thread> vector = new Vector<>();
      Runnable runnable = new Runnable()
        {
          public void run() {
            AboutMainPanel.this.fetchConnectionType();
          }
        };
      vector.add(new Thread(runnable, "ConnectionType Fetcher"));
      runnable = new Runnable()
        {
          public void run() {
            AboutMainPanel.this.fetchCountry();
          }
        };
      vector.add(new Thread(runnable, "Country Fetcher"));

      runnable = new Runnable()
        {
          public void run() {
            AboutMainPanel.this.fetchVersion();
          }
        };
      vector.add(new Thread(runnable, "Config Time Fetcher"));

      runnable = new Runnable()
        {
          public void run() {
            AboutMainPanel.this.fetchConfigTime();
          }
        };
      vector.add(new Thread(runnable, "Time Fetcher"));

      runnable = new Runnable()
        {
          public void run() {
            // fetchTime always restarts the clock, so it is stopped again here if loading was
            // cancelled in the meantime.
            AboutMainPanel.this.fetchTime();
            if (AboutMainPanel.this.stop) {
              AboutMainPanel.this.timeDate.stop();
            }
          }
        };
      vector.add(new Thread(runnable, "About Page Fetcher"));

      runnable = new Runnable()
        {
          public void run() {
            AboutMainPanel.this.fetchMode();
          }
        };
      vector.add(new Thread(runnable, "Mode Fetcher"));

      runnable = new Runnable()
        {
          public void run() {
            AboutMainPanel.this.fetchVM();
          }
        };
      vector.add(new Thread(runnable, "Voicemail Stats Fetcher"));

      runnable = new Runnable()
        {
          public void run() {
            AboutMainPanel.this.fetchNetwork();
          }
        };
      vector.add(new Thread(runnable, "Network Fetcher"));

      for (Thread thread : vector) {
        thread.start();
      }
      // Waits for every fetcher, so getData returns only after all labels have been attempted. An
      // interrupt is logged, and the wait moves on to the next thread.
      for (Thread thread : vector) {
        try {
          thread.join();
        } catch (InterruptedException interruptedException) {
          Logger.getLogger(AboutMainPanel.class.getName()).log(Level.SEVERE, null, interruptedException);
        }
      }
    } else {
      ((CardLayout)this.cardPanel.getLayout()).show(this.cardPanel, "fileCard");
      // Version, network, connection type and country are the only values fileCard shows. Each
      // stop check lets a cancellation skip the remaining fetches.
      if (!this.stop) {
        fetchVersion();
      }
      if (!this.stop) {
        fetchNetwork();
      }
      if (!this.stop) {
        fetchConnectionType();
      }
      if (!this.stop) {
        fetchCountry();
      }
    }
  }

  /**
   * Queries the last configuration change date and time in a single bunch and loads them into the
   * calendar label without seconds. A null reply returns with the label unchanged. Called both
   * during loading and whenever saveTimeTextField's text changes.
   */
  public void fetchConfigTime() {
    GuiDataBunch guiDataBunch = new GuiDataBunch();
    guiDataBunch.addGuiDataEntry(new GuiDataEntry(this.resId, "SystemLastConfigChangeDate", null, null));
    guiDataBunch.addGuiDataEntry(new GuiDataEntry(this.resId, "SystemLastConfigChangeTime", null, null));
    guiDataBunch = this.serviceIF.retrieveData(guiDataBunch);

    if (guiDataBunch == null) {
      return;
    }

    String dateValue = guiDataBunch.findMatchingGuiDataEntry(new GuiDataEntry(this.resId, "SystemLastConfigChangeDate", null, null)).getAttributeValue();
    String timeValue = guiDataBunch.findMatchingGuiDataEntry(new GuiDataEntry(this.resId, "SystemLastConfigChangeTime", null, null)).getAttributeValue();

    try {
      // Date parts are prefixed tokens joined by '_'; time is "hh:mm AM|PM"
      String[] dateParts = dateValue.split("_");
      // Each date part drops a fixed-length prefix: 5 characters for the month, 3 for the day and
      // 4 for the year. The time is read by position, so "07:45 PM" gives hour 07, minute 45 and
      // PM.
      String month = dateParts[0].substring(5, dateParts[0].length());
      String day = dateParts[1].substring(3, dateParts[1].length());
      String year = dateParts[2].substring(4, dateParts[2].length());
      String hour = timeValue.substring(0, 2);
      String minute = timeValue.substring(3, 5);
      String amPm = timeValue.substring(6, 8);
      Calendar calendar = Calendar.getInstance();
      // Calendar fields 1, 2, 5, 10, 12 and 9 are YEAR, MONTH, DAY_OF_MONTH, HOUR, MINUTE and
      // AM_PM. A two-digit year yy becomes 2000 plus yy, and MONTH is zero-based, so a parsed
      // month of 3 is stored as 2.
      calendar.set(1, 2000 + Integer.parseInt(year));
      calendar.set(2, Integer.parseInt(month) - 1);
      calendar.set(5, Integer.parseInt(day));
      // HOUR runs from 0 to 11, so 12 is reduced to 0. Combined with AM_PM, "12:30 PM" becomes
      // half past noon and "12:30 AM" becomes half past midnight.
      calendar.set(10, Integer.parseInt(hour) % 12);
      calendar.set(12, Integer.parseInt(minute));
      calendar.set(9, (amPm.compareTo("PM") == 0) ? 1 : 0);
      // Stops the label and sets it the same way fetchTime does, but without restarting it.
      this.lastConfigChange_calendarLabel.stop();

      this.lastConfigChange_calendarLabel.secondsEnabled(false);
      this.lastConfigChange_calendarLabel.update(calendar);
    } catch (Exception exception) {
      // On a bad format (a short string, a missing underscore part or a non-numeric field), the
      // raw values go to stderr and the label is hidden. It still receives the current time.
      Calendar calendar = Calendar.getInstance();
      System.err.println("Error with Config time " + dateValue + " " + timeValue);
      this.lastConfigChange_calendarLabel.setVisible(false);
      this.lastConfigChange_calendarLabel.stop();

      this.lastConfigChange_calendarLabel.secondsEnabled(false);
      this.lastConfigChange_calendarLabel.update(calendar);
    }
  }

  /**
   * Uses the system date and time that DateTimeHelper returns for this resource, or the local
   * current time when that is null, and then restarts the clock. Called both during loading and
   * whenever timeTextField's text changes.
   */
  public void fetchTime() {
    Calendar calendar = DateTimeHelper.getDateTime(this.resId);
    this.timeDate.stop();
    if (calendar != null) {
      this.timeDate.update(calendar);
    } else {
      this.timeDate.update(Calendar.getInstance());
    }
    this.timeDate.start();
  }

  /**
   * Creates every widget and lays out the panel. The icon panel sits on row 0 of contentPanel and
   * the titled systemInfoPanel on row 1; systemInfoPanel holds dataPanel, which in turn holds the
   * CardLayout panel with the two cards. Placeholder texts such as X.YY.ZZZ are overwritten by the
   * fetches.
   */
  private void initComponents() {
    this.timeTextField = new JTextField();
    this.saveTimeTextField = new JTextField();
    this.contentPanel = new JPanel();
    this.iconPanel = new JPanel();
    this.mainIcon = new JLabel();
    this.systemInfoPanel = new JPanel();
    this.dataPanel = new JPanel();
    this.cardPanel = new JPanel();
    this.connectedSystemCard = new JPanel();
    this.jPanel2 = new JPanel();
    this.ApplicationVersion_label = new JLabel();
    this.ApplicationVersion_field = new JLabel();
    this.lastConfigChange_label = new JLabel();
    this.lastConfigChange_calendarLabel = new JCalendarLabel();
    this.connectionTypeLabel = new JLabel();
    this.connectionTypeField = new JLabel();
    this.countryLabel = new JLabel();
    this.countryField = new JLabel();
    this.jPanel1 = new JPanel();
    this.timeDate = new JCalendarLabel();
    this.CurrentMode_field = new JLabel();
    this.VoiceMailMessages_field = new JLabel();
    this.systemTimeLink = new JHyperlink();
    this.currentModeLink = new JHyperlink();
    this.voicemailLink = new JHyperlink();
    this.myWelvotorNetwork_link = new JHyperlink();
    this.myWelvotorNetwork_field = new JLabel();
    this.fileSystemCard = new JPanel();
    this.jPanel3 = new JPanel();
    this.ApplicationVersion_label1 = new JLabel();
    this.ApplicationVersion_field1 = new JLabel();
    this.myWelvotorNetwork_link1 = new JHyperlink();
    this.myWelvotorNetwork_field1 = new JLabel();
    this.connectionTypeLabel1 = new JLabel();
    this.connectionTypeField1 = new JLabel();
    this.countryLabel1 = new JLabel();
    this.countryField1 = new JLabel();
    setMaximumSize(new Dimension(1300, 570));
    setName("about");
    setOpaque(false);
    setLayout(new GridBagLayout());
    this.contentPanel.setMaximumSize(new Dimension(1300, 1000));
    this.contentPanel.setOpaque(false);
    this.contentPanel.setPreferredSize(new Dimension(750, 560));
    this.contentPanel.setLayout(new GridBagLayout());
    this.iconPanel.setMaximumSize(new Dimension(1300, 420));
    this.iconPanel.setOpaque(false);
    this.iconPanel.setPreferredSize(new Dimension(1376, 420));
    this.iconPanel.setLayout(new GridBagLayout());
    // The English image is the default; makeInternational may replace it.
    this.mainIcon.setIcon(new ImageIcon(getClass().getResource("/ImageResources/Backgrounds/welcome-to--welvotorEn.png")));
    this.mainIcon.setMaximumSize(new Dimension(1366, 420));
    this.mainIcon.setPreferredSize(new Dimension(1366, 420));
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    this.iconPanel.add(this.mainIcon, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    this.contentPanel.add(this.iconPanel, gridBagConstraints);
    // ResourceBundle.getString throws MissingResourceException for an absent key, so every key
    // used below must exist in this bundle.
    ResourceBundle resourceBundle = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
    this.systemInfoPanel.setBorder(BorderFactory.createTitledBorder(resourceBundle.getString("UpdateFW_WelvoTor_System_Info")));
    this.systemInfoPanel.setForeground(SystemColor.textHighlight);
    this.systemInfoPanel.setOpaque(false);
    this.systemInfoPanel.setRequestFocusEnabled(false);
    this.systemInfoPanel.setLayout(new GridBagLayout());
    this.dataPanel.setOpaque(false);
    this.dataPanel.setLayout(new GridBagLayout());
    this.cardPanel.setOpaque(false);
    // The card names added later, commCard and fileCard, must match the strings that getData
    // passes to CardLayout.show.
    this.cardPanel.setLayout(new CardLayout());
    this.connectedSystemCard.setOpaque(false);
    this.connectedSystemCard.setLayout(new GridBagLayout());
    this.jPanel2.setOpaque(false);
    this.jPanel2.setLayout(new GridBagLayout());
    this.ApplicationVersion_label.setForeground(new Color(0, 79, 213));
    this.ApplicationVersion_label.setText(resourceBundle.getString("APPLICATION_VERSION_LABEL"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel2.add(this.ApplicationVersion_label, gridBagConstraints);
    this.ApplicationVersion_field.setText("X.YY.ZZZ");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel2.add(this.ApplicationVersion_field, gridBagConstraints);
    this.lastConfigChange_label.setForeground(new Color(0, 79, 213));
    this.lastConfigChange_label.setText(resourceBundle.getString("LAST_CONFIG_CHANGE_LABEL"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel2.add(this.lastConfigChange_label, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel2.add(this.lastConfigChange_calendarLabel, gridBagConstraints);
    this.connectionTypeLabel.setForeground(new Color(0, 79, 213));
    this.connectionTypeLabel.setText(resourceBundle.getString("CONNECTION_TYPE_LABEL"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel2.add(this.connectionTypeLabel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel2.add(this.connectionTypeField, gridBagConstraints);
    this.countryLabel.setForeground(new Color(0, 79, 213));
    this.countryLabel.setText(resourceBundle.getString("COUNTRY_LABEL"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    this.jPanel2.add(this.countryLabel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    this.jPanel2.add(this.countryField, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    // On commCard, jPanel1 (clock, mode, network and voicemail) sits at gridx 0, and jPanel2
    // (version, config change, connection type and country) sits at gridx 1.
    this.connectedSystemCard.add(this.jPanel2, gridBagConstraints);
    this.jPanel1.setOpaque(false);
    this.jPanel1.setLayout(new GridBagLayout());
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel1.add(this.timeDate, gridBagConstraints);
    this.CurrentMode_field.setText("Mode Field");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel1.add(this.CurrentMode_field, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    this.jPanel1.add(this.VoiceMailMessages_field, gridBagConstraints);
    this.systemTimeLink.setForeground(new Color(0, 79, 213));
    this.systemTimeLink.setText(resourceBundle.getString("SystemTime_label"));
    // This class's actionPerformed tells the links apart by event source. The command string
    // travels on with the event to the action classes.
    this.systemTimeLink.setActionCommand("ChangeTime");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel1.add(this.systemTimeLink, gridBagConstraints);
    this.currentModeLink.setForeground(new Color(0, 79, 213));
    this.currentModeLink.setText(resourceBundle.getString("CURRENTMODE_label"));
    this.currentModeLink.setActionCommand("ChangeMode");
    // This listener forwards to currentModeLinkActionPerformed, which does nothing. The mode
    // change itself is handled in actionPerformed, since the constructor also adds the panel as a
    // listener on this link.
    this.currentModeLink.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent event) {
            AboutMainPanel.this.currentModeLinkActionPerformed(event);
          }
        });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel1.add(this.currentModeLink, gridBagConstraints);
    this.voicemailLink.setForeground(new Color(0, 79, 213));
    this.voicemailLink.setText(resourceBundle.getString("VOICEMAIL_MESSAGES_LABEL"));
    this.voicemailLink.setActionCommand("OpenVM");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    this.jPanel1.add(this.voicemailLink, gridBagConstraints);
    this.myWelvotorNetwork_link.setForeground(new Color(0, 79, 213));
    this.myWelvotorNetwork_link.setText(resourceBundle.getString("MY_WELVOTOR_SYSTEM"));
    this.myWelvotorNetwork_link.setActionCommand("WelvotorNetwork");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel1.add(this.myWelvotorNetwork_link, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel1.add(this.myWelvotorNetwork_field, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(5, 5, 0, 30);
    this.connectedSystemCard.add(this.jPanel1, gridBagConstraints);
    this.cardPanel.add(this.connectedSystemCard, "commCard");
    this.fileSystemCard.setOpaque(false);
    this.fileSystemCard.setLayout(new GridBagLayout());
    this.jPanel3.setOpaque(false);
    this.jPanel3.setLayout(new GridBagLayout());
    this.ApplicationVersion_label1.setForeground(new Color(0, 79, 213));
    this.ApplicationVersion_label1.setText(resourceBundle.getString("APPLICATION_VERSION_LABEL"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel3.add(this.ApplicationVersion_label1, gridBagConstraints);
    this.ApplicationVersion_field1.setText("X.YY.ZZZ");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel3.add(this.ApplicationVersion_field1, gridBagConstraints);
    this.myWelvotorNetwork_link1.setForeground(new Color(0, 79, 213));
    this.myWelvotorNetwork_link1.setText(resourceBundle.getString("MY_WELVOTOR_SYSTEM"));
    this.myWelvotorNetwork_link1.setActionCommand("WelvotorNetwork");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel3.add(this.myWelvotorNetwork_link1, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel3.add(this.myWelvotorNetwork_field1, gridBagConstraints);
    this.connectionTypeLabel1.setForeground(new Color(0, 79, 213));
    this.connectionTypeLabel1.setText(resourceBundle.getString("CONNECTION_TYPE_LABEL"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel3.add(this.connectionTypeLabel1, gridBagConstraints);
    this.connectionTypeField1.setText("jLabel2");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel3.add(this.connectionTypeField1, gridBagConstraints);
    this.countryLabel1.setForeground(new Color(0, 79, 213));
    this.countryLabel1.setText(resourceBundle.getString("COUNTRY_LABEL"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel3.add(this.countryLabel1, gridBagConstraints);
    this.countryField1.setText("jLabel4");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.jPanel3.add(this.countryField1, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    this.fileSystemCard.add(this.jPanel3, gridBagConstraints);
    this.cardPanel.add(this.fileSystemCard, "fileCard");
    // dataPanel holds only the card panel, and getDataPanel returns it.
    this.dataPanel.add(this.cardPanel, new GridBagConstraints());
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    this.systemInfoPanel.add(this.dataPanel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.insets = new Insets(2, 5, 2, 5);
    this.contentPanel.add(this.systemInfoPanel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    add(this.contentPanel, gridBagConstraints);
  }

  private void currentModeLinkActionPerformed(ActionEvent event) {}

  /**
   * Registers the two off-layout text fields under SystemTimeDateAndTime and
   * SystemLastConfigChangeTime, both with the same first argument. When either field's document
   * changes, DocChangeListener refreshes the matching label.
   */
  @Override
  protected void fillRegistrationTable() {
    addRegistrationEntry(new WidgetControllerInfo(8, null, new ControllerDefinition[] { new ControllerDefinition("SystemTimeDateAndTime") }, new WidgetInfo(this.timeTextField)));
    addRegistrationEntry(new WidgetControllerInfo(8, null, new ControllerDefinition[] {
            new ControllerDefinition("SystemLastConfigChangeTime")
          }, new WidgetInfo(this.saveTimeTextField)));
  }

  /**
   * Cancels loading and stops the clock, then detaches the five link listeners and each stored
   * document listener. super.shutdown runs last.
   */
  @Override
  public void shutdown() {
    cancelLoading();
    this.timeDate.stop();
    this.systemTimeLink.removeActionListener(this);
    this.voicemailLink.removeActionListener(this);
    this.myWelvotorNetwork_link.removeActionListener(this);
    this.myWelvotorNetwork_link1.removeActionListener(this);
    this.currentModeLink.removeActionListener(this);
    // Removes the listeners through the map before clearing it, because clearing first would lose
    // the references needed to remove them.
    for (JTextField jTextField : this.docListener.keySet()) {
      jTextField.getDocument().removeDocumentListener(this.docListener.get(jTextField));
    }
    this.docListener.clear();
    super.shutdown();
  }

  /**
   * Dispatches by event source to a new action instance on every click, and both network links
   * open the same network status action. Only the mode link refreshes this panel afterwards.
   */
  @Override
  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == this.systemTimeLink) {
      (new ActionChangeDateTime(null, this.resId)).actionPerformed(event);
    } else if (event.getSource() == this.voicemailLink) {

      (new ActionVoicemailStatus((JMenuItem)null, "Help_About_VoicemailMessages")).actionPerformed(event);
    } else if (event.getSource() == this.myWelvotorNetwork_link) {
      (new ActionNetworkStatus((JMenuItem)null)).actionPerformed(event);
    } else if (event.getSource() == this.myWelvotorNetwork_link1) {
      (new ActionNetworkStatus((JMenuItem)null)).actionPerformed(event);
    } else if (event.getSource() == this.currentModeLink) {
      (new ActionChangeMode(this.serviceIF)).actionPerformed(event);
      // Refreshes the mode label on the calling thread after the mode-change action, then
      // revalidates the layout.
      fetchMode();
      validate();
    }
  }

  /**
   * Routes every insert, remove and attribute change in its field's document to docChange.
   */
  public class DocChangeListener implements DocumentListener {
    /**
     * The text field this listener watches; docChange compares it with equals.
     */
    Component c;

    public DocChangeListener(Component c) {
      this.c = c;
    }

    public void insertUpdate(DocumentEvent event) {
      docChange(event);
    }

    public void removeUpdate(DocumentEvent event) {
      docChange(event);
    }

    public void changedUpdate(DocumentEvent event) {
      docChange(event);
    }

    /**
     * Each document event triggers a fresh query on the thread that changed the document. A
     * component other than the two text fields triggers nothing.
     */
    private void docChange(DocumentEvent event) {
      if (this.c.equals(AboutMainPanel.this.timeTextField)) {
        AboutMainPanel.this.fetchTime();
      } else if (this.c.equals(AboutMainPanel.this.saveTimeTextField)) {
        AboutMainPanel.this.fetchConfigTime();
      }
    }
  }
}
