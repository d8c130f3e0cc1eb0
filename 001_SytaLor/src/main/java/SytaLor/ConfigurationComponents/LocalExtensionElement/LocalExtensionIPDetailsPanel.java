/*
 * Builds and drives a Swing panel of IP-extension settings whose values reach the data layer
 * through "shadow" widgets. Most shadow widgets are never added to the layout;
 * fillRegistrationTable binds them, plus macAddressField and phoneTypeIP, to named attributes. The
 * constructor creates the widgets, loads VoIP trunk data, translates combo entries, fills time
 * zones, registers the bindings and only then attaches listeners. When the data layer writes a
 * shadow widget, item and document listeners copy its value into the visible widget, and
 * updateInfo recomputes which controls are enabled or visible. User edits on visible widgets are
 * copied back with the opposite listener detached, so the mirror does not bounce.
 * isShutdownAllowed validates the MAC address and handset ID before shutdown detaches the
 * listeners.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.MACAddressTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.JHyperlink;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import ValmeRa.FrameworkHelperUtilities.Implem.TimeZoneLibrary;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.GeneralLineAppearance.LineAppearanceLoadableIF;
import SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.LineAppearanceDialogFactory;
import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;

import Utils.VMActivationValue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class LocalExtensionIPDetailsPanel extends BaseUIPanel implements
		ItemListener, ActionListener, DocumentListener {

	/**
	 * Resource id passed into every GuiDataEntry, region lookup, helper call and dialog that this
	 * panel creates.
	 */
	private Integer resId;
	private GenericElementServices_IF serviceIF;
	/**
	 * Name/value pairs searched by name for "localExtId" and "localExtBoxId", and handed to the
	 * dialogs opened from this panel.
	 */
	private Collection<NameVal> globalUIContext;
	/**
	 * Phone type key from properties.getKeyFromValue on phoneTypeIP's shown text; recomputed on
	 * extType and phoneTypeIP changes and read by every helper check.
	 */
	private String type;
	/**
	 * Trunk data fetched once in the constructor and only read afterwards, by getLocations in
	 * contextChangedLocation.
	 */
	private GuiDataBunch voipBunch;
	/**
	 * Attribute value of SystemTimeTimeZone; when a location is chosen that is not LOC_EXTERNAL,
	 * actionPerformed resets the visible time zone to it.
	 */
	private String tsTimeZoneId;
	/**
	 * Its items are never translated, so its selection stays one of the literal keys that
	 * isValidMacAddress, isValidHandsetID and VMActivationValue read.
	 */
	private javax.swing.JComboBox activationTypeComboBox;
	private javax.swing.JComboBox extType;
	/**
	 * Registered shadow of the handset ID; handsetComboBoxView is its visible twin, and each
	 * listener copies one into the other.
	 */
	private javax.swing.JComboBox handsetComboBoxShadow;
	private javax.swing.JComboBox handsetComboBoxView;
	private javax.swing.JLabel handsetLabel;
	/**
	 * Holds the hotline action text; only "HUP" or "NOTHING" leave the line appearance button
	 * eligible, and any change here reruns updateInfo.
	 */
	private javax.swing.JTextField hotlineShadow;
	private javax.swing.JPanel ipExtensionCompactPanel;
	private javax.swing.JButton ipLineAppearance;
	private javax.swing.JComboBox location;
	private javax.swing.JLabel locationLabel;
	private javax.swing.JComboBox locationShadowComboBox;
	/**
	 * Both registered with the data layer and shown in the layout, unlike the other text shadows.
	 */
	private javax.swing.JTextField macAddressField;
	private javax.swing.JLabel macAddressLabel;
	private javax.swing.JButton macAssignmentButton;
	private javax.swing.JTextField passwordField;
	private javax.swing.JLabel passwordLabel;
	private javax.swing.JComboBox phoneTypeIP;
	private javax.swing.JTextField phoneUrlField;
	private javax.swing.JLabel phoneUrlLabel;
	private JHyperlink phoneUrlLink;
	private javax.swing.JLabel regField;
	private javax.swing.JTextField regFieldShadow;
	private javax.swing.JLabel regLabel;
	/**
	 * Visible time zone list of TimeZoneLibrary objects, kept index-aligned with
	 * timeZoneShadowComboBox, which holds their index values.
	 */
	private javax.swing.JComboBox timeZone;
	private javax.swing.JLabel timeZoneLabel;
	private javax.swing.JComboBox timeZoneShadowComboBox;
	private javax.swing.JTextField userNameField;
	private javax.swing.JLabel userNameLabel;

	public LocalExtensionIPDetailsPanel(Integer resId,
			GenericElementServices_IF serviceIF,
			Collection<NameVal> globalUIContext) {
		this.serviceIF = serviceIF;
		this.globalUIContext = globalUIContext;
		this.resId = resId;
		// Widgets must exist before anything below reads or fills them.
		initComponents();
		voipBunch = new GuiDataBunch();
		voipBunch.addGuiDataEntry(new GuiDataEntry(resId,
				"platformBoxVoIPTrunks", null, null));
		// retrieveData returns the filled bunch, which replaces the request object.
		voipBunch = EvnoVel_2.getFwImplObj().retrieveData(voipBunch);
		// Runs before the listeners are attached, so the item removals and additions it makes fire
		// nothing in this panel.
		makeInternational();
		fillTimeZones();

		// BEFORE registration, some events need to be disabled
		fillRegistrationTable();

		// get the type to save each time GUI changed
		type = properties.getKeyFromValue((String) phoneTypeIP
				.getSelectedItem());

		// listener for changes:
		extType.addItemListener(this);
		phoneTypeIP.addItemListener(this);
		locationShadowComboBox.addItemListener(this);
		location.addActionListener(this);
		timeZoneShadowComboBox.addItemListener(this);
		timeZone.addActionListener(this);
		activationTypeComboBox.addItemListener(this);
		handsetComboBoxView.addActionListener(this);
		handsetComboBoxShadow.addItemListener(this);
		regFieldShadow.getDocument().addDocumentListener(
				new DocChangeListener(regFieldShadow));
		phoneUrlField.getDocument().addDocumentListener(
				new DocChangeListener(phoneUrlField));
		macAddressField.getDocument().addDocumentListener(
				new DocChangeListener(macAddressField));
		// Unlike the other text fields, hotlineShadow gets the panel's own DocumentListener, which
		// calls updateInfo on every insert, removal or change.
		hotlineShadow.getDocument().addDocumentListener(this);

		putClientProperty("HELP_FILE", properties
				.getValueFromKey("Help_LExtFax_IPExt"));
		// Stays hidden until updateInfo sees extType showing the translated IPEXT value.
		setVisible(false);
		GuiDataBunch bunch = new GuiDataBunch();
		GuiDataEntry entry = new GuiDataEntry(EvnoVel_2
				.getFwImplObj().getSystemID(), "SystemTimeTimeZone", null, null);
		bunch.addGuiDataEntry(entry);
		// One lookup by system id; the matching entry's attribute value is kept as the system time
		// zone id.
		tsTimeZoneId = EvnoVel_2.getFwImplObj().retrieveData(bunch)
				.findMatchingGuiDataEntry(entry).getAttributeValue();

	}

	private void initComponents() {
		extType = new javax.swing.JComboBox();
		phoneTypeIP = new javax.swing.JComboBox();
		locationShadowComboBox = new javax.swing.JComboBox();
		timeZoneShadowComboBox = new javax.swing.JComboBox();
		phoneUrlField = new javax.swing.JTextField();
		regFieldShadow = new javax.swing.JTextField();
		activationTypeComboBox = new javax.swing.JComboBox();
		hotlineShadow = new javax.swing.JTextField();
		handsetComboBoxShadow = new javax.swing.JComboBox();
		ipExtensionCompactPanel = new javax.swing.JPanel();
		locationLabel = new javax.swing.JLabel();
		location = new javax.swing.JComboBox();
		timeZoneLabel = new javax.swing.JLabel();
		timeZone = new javax.swing.JComboBox();
		regLabel = new javax.swing.JLabel();
		regField = new javax.swing.JLabel();
		phoneUrlLabel = new javax.swing.JLabel();
		phoneUrlLink = new JHyperlink();
		userNameLabel = new javax.swing.JLabel();
		userNameField = new javax.swing.JTextField();
		passwordLabel = new javax.swing.JLabel();
		passwordField = new javax.swing.JTextField();
		macAddressLabel = new javax.swing.JLabel();
		macAddressField = new javax.swing.JTextField();
		macAssignmentButton = new javax.swing.JButton();
		ipLineAppearance = new javax.swing.JButton();
		handsetLabel = new javax.swing.JLabel();
		handsetComboBoxView = new javax.swing.JComboBox();

		// shadow widgets
		extType.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
				"REGULAREXT", "IPEXT" }));
		extType.setEnabled(false);

		// Filled from LocalExtensionHelper.IP_PHONES; makeInternational later swaps each entry for
		// its translated text.
		phoneTypeIP.setModel(new javax.swing.DefaultComboBoxModel(
				LocalExtensionHelper.IP_PHONES));
		phoneTypeIP.setPreferredSize(new java.awt.Dimension(20, 20));
		// Three location keys translated by makeInternational; the visible location list may hold
		// fewer entries, which itemStateChanged handles.
		locationShadowComboBox.setModel(new javax.swing.DefaultComboBoxModel(
				new String[] { "LOC_INTERNAL", "LOC_EXTERNAL", "LOC_BOTH" }));

		phoneUrlField.setColumns(13);
		phoneUrlField.setEditable(false);
		phoneUrlField.setText("N/A");
		phoneUrlField.setEnabled(false);
		// "0" shows REGISTERED_NO; DocChangeListener switches to REGISTERED_YES only for exactly
		// "1".
		regFieldShadow.setText("0");

		// The leading " " item is not LEXT_DISABLED_VMTYPE_DISABLED, so with it selected both
		// validity checks go on to examine the fields.
		activationTypeComboBox
				.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
						" ", "LEXT_DISABLED_VMTYPE_DISABLED",
						"LEXT_ENABLED_VMTYPE_DISABLED",
						"LEXT_ENABLED_VMTYPE_VM", "LEXT_ENABLED_VMTYPE_ANN" }));

		// This text is neither "HUP" nor "NOTHING", so until the data layer writes a hotline
		// action, the line appearance button stays disabled.
		hotlineShadow.setText("jTextField1");
		// makeInternational replaces only item 0 with translated text, so the numbers "1" to "8"
		// stay as they are and match handsetComboBoxView items by equality.
		handsetComboBoxShadow.setModel(new javax.swing.DefaultComboBoxModel(
				new String[] {"HANDSET_ID_NOT_CONFIGURED","1","2","3","4","5","6","7","8"}));
		handsetComboBoxShadow.setEnabled(false);
		
		
		// Initial labels come from this bundle; texts changed at runtime come from properties.
		java.util.ResourceBundle bundle = java.util.ResourceBundle
				.getBundle("TextResources/Internationalization/Phoenix");
		setBorder(javax.swing.BorderFactory.createTitledBorder(bundle
				.getString("Extension_IPSetting_TitlePanel")));
		setOpaque(false);
		// Visible widgets go into a five-column grid in ipExtensionCompactPanel: row 0 location
		// and registration, row 1 MAC address, discovery button and phone URL, row 2 user name and
		// password, row 3 time zone, row 4 handset ID and line appearance button.
		setLayout(new java.awt.GridBagLayout());

		ipExtensionCompactPanel.setOpaque(false);
		ipExtensionCompactPanel.setLayout(new java.awt.GridBagLayout());

		locationLabel.setText(bundle
				.getString("Extension_IPSetting_locationLabel"));
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints1.insets = new java.awt.Insets(2, 5, 2, 0);
		ipExtensionCompactPanel.add(locationLabel, gridBagConstraints1);

		location.setPreferredSize(new java.awt.Dimension(50, 20));
		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.insets = new java.awt.Insets(2, 3, 2, 5);
		ipExtensionCompactPanel.add(location, gridBagConstraints2);

		timeZoneLabel.setText(bundle
				.getString("Extension_IPSetting_timeZoneLabel"));
		// Disabled until updateInfo enables it, which happens once the VM owner is enabled.
		timeZoneLabel.setEnabled(false);
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 3;
		gridBagConstraints5.gridy = 3;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints5.insets = new java.awt.Insets(2, 5, 2, 0);
		ipExtensionCompactPanel.add(timeZoneLabel, gridBagConstraints5);

		// updateInfo controls its enabled state from the VM activation and its visibility from
		// whether the location key is LOC_EXTERNAL.
		timeZone.setEnabled(false);
		timeZone.setPreferredSize(new java.awt.Dimension(190, 20));
		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 4;
		gridBagConstraints6.gridy = 3;
		gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.insets = new java.awt.Insets(2, 3, 2, 5);
		ipExtensionCompactPanel.add(timeZone, gridBagConstraints6);

		regLabel.setText(bundle.getString("Extension_IPSetting_regLabel"));
		java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 3;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints8.insets = new java.awt.Insets(2, 0, 2, 0);
		ipExtensionCompactPanel.add(regLabel, gridBagConstraints8);

		regField.setText(bundle.getString("REGISTERED_NO"));
		java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 4;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints9.insets = new java.awt.Insets(2, 3, 2, 5);
		ipExtensionCompactPanel.add(regField, gridBagConstraints9);

		phoneUrlLabel
				.setText(bundle
						.getString("Extension_IPSetting_phoneUrlLabel"));
		java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
		gridBagConstraints10.gridx = 3;
		gridBagConstraints10.gridy = 1;
		gridBagConstraints10.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints10.insets = new java.awt.Insets(4, 5, 4, 0);
		ipExtensionCompactPanel.add(phoneUrlLabel, gridBagConstraints10);

		// Placeholder until DocChangeListener copies phoneUrlField's text and URL into the link.
		phoneUrlLink.setText("0.0.0.0");
		java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
		gridBagConstraints11.gridx = 4;
		gridBagConstraints11.gridy = 1;
		gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints11.insets = new java.awt.Insets(4, 3, 4, 6);
		ipExtensionCompactPanel.add(phoneUrlLink, gridBagConstraints11);

		userNameLabel.setLabelFor(userNameField);
		userNameLabel.setText(bundle
				.getString("Extension_IPSetting_userNameLabel"));
		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints7.insets = new java.awt.Insets(2, 5, 2, 0);
		ipExtensionCompactPanel.add(userNameLabel, gridBagConstraints7);

		userNameField.setColumns(12);
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(2, 3, 2, 5);
		ipExtensionCompactPanel.add(userNameField, gridBagConstraints);

		passwordLabel.setLabelFor(passwordField);
		passwordLabel.setText(bundle
				.getString("Extension_IPSetting_passwordLabel"));
		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 3;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints3.insets = new java.awt.Insets(2, 0, 2, 0);
		ipExtensionCompactPanel.add(passwordLabel, gridBagConstraints3);

		passwordField.setColumns(13);
		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 4;
		gridBagConstraints4.gridy = 2;
		gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints4.insets = new java.awt.Insets(2, 3, 2, 5);
		ipExtensionCompactPanel.add(passwordField, gridBagConstraints4);

		macAddressLabel.setLabelFor(userNameField);
		macAddressLabel.setText(bundle
				.getString("Extension_IPSetting_macAddressLabel"));
		java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 1;
		gridBagConstraints12.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints12.insets = new java.awt.Insets(2, 3, 2, 0);
		ipExtensionCompactPanel.add(macAddressLabel, gridBagConstraints12);

		macAddressField.setColumns(12);
		// keyTyped runs for each typed key, including backspace, so the button state can be
		// predicted before the document changes.
		macAddressField.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				macAddressFieldKeyTyped(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
		gridBagConstraints13.gridx = 1;
		gridBagConstraints13.gridy = 1;
		gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints13.insets = new java.awt.Insets(2, 3, 2, 5);
		ipExtensionCompactPanel.add(macAddressField, gridBagConstraints13);

		macAssignmentButton
				.setText(bundle
						.getString("Extension_IPSetting_macAddressDiscoveryButton"));
		// Enabled by updateInfo only when the VM owner is enabled and isWelvoTorPhone accepts the
		// phone type.
		macAssignmentButton.setEnabled(false);
		macAssignmentButton.setMargin(new java.awt.Insets(2, 5, 2, 5));
		macAssignmentButton.setMaximumSize(new java.awt.Dimension(100, 20));
		macAssignmentButton.setMinimumSize(new java.awt.Dimension(55, 20));
		macAssignmentButton.setOpaque(false);
		macAssignmentButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				macAssignmentButtonActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
		gridBagConstraints14.gridx = 2;
		gridBagConstraints14.gridy = 1;
		gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints14.insets = new java.awt.Insets(2, 0, 2, 10);
		ipExtensionCompactPanel.add(macAssignmentButton, gridBagConstraints14);

		ipLineAppearance.setText(bundle
				.getString("LOCAL_EXT_CONFIGURE_LINE_APPEARANCES"));
		// updateInfo enables it only with an accepted hotline action, an enabled VM owner, line
		// appearance support for the type and region, and a MAC of exactly 12 characters.
		ipLineAppearance.setEnabled(false);
		ipLineAppearance.setMargin(new java.awt.Insets(2, 5, 2, 5));
		ipLineAppearance.setOpaque(false);
		ipLineAppearance.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ipLineAppearanceActionPerformed(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
		gridBagConstraints15.gridx = 4;
		gridBagConstraints15.gridy = 4;
		gridBagConstraints15.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints15.weightx = 1.0;
		gridBagConstraints15.insets = new java.awt.Insets(2, 0, 2, 5);
		ipExtensionCompactPanel.add(ipLineAppearance, gridBagConstraints15);

		handsetLabel.setText(bundle
				.getString("Extension_IPSetting_HandsetID_label"));
		handsetLabel.setEnabled(false);
		java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
		gridBagConstraints16.gridx = 0;
		gridBagConstraints16.gridy = 4;
		gridBagConstraints16.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints16.insets = new java.awt.Insets(2, 5, 2, 0);
		ipExtensionCompactPanel.add(handsetLabel, gridBagConstraints16);

		// Nine rows show the not-configured entry plus IDs 1 to 8 without scrolling.
		handsetComboBoxView.setMaximumRowCount(9);
		handsetComboBoxView.setModel(new javax.swing.DefaultComboBoxModel(
				new String[] {"HANDSET_ID_NOT_CONFIGURED","1","2","3","4","5","6","7","8"}));
		handsetComboBoxView.setEnabled(false);
		handsetComboBoxView.setPreferredSize(new java.awt.Dimension(50, 20));
		java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
		gridBagConstraints17.gridx = 1;
		gridBagConstraints17.gridy = 4;
		gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints17.insets = new java.awt.Insets(2, 3, 2, 5);
		ipExtensionCompactPanel.add(handsetComboBoxView, gridBagConstraints17);

		java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
		gridBagConstraints18.gridx = 0;
		gridBagConstraints18.gridy = 0;
		gridBagConstraints18.fill = java.awt.GridBagConstraints.VERTICAL;
		gridBagConstraints18.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints18.weightx = 1.0;
		gridBagConstraints18.weighty = 1.0;
		gridBagConstraints18.insets = new java.awt.Insets(0, 0, 5, 0);
		// weightx and weighty of 1.0 with NORTHWEST anchoring keep the compact grid in the
		// top-left corner while the extra space goes around it.
		add(ipExtensionCompactPanel, gridBagConstraints18);

	}

	private void macAddressFieldKeyTyped(java.awt.event.KeyEvent evt) {
		// Evaluates the same conditions as updateInfo, but predicts the MAC text length after the
		// pending keystroke.
		String selectedVMType = (String) activationTypeComboBox
				.getSelectedItem();
		VMActivationValue vmAct = new VMActivationValue(selectedVMType);
		boolean vmActivated = vmAct.isVmOwnerEnabled();
		boolean enable = false;
		String hotlineOption = hotlineShadow.getText();
		boolean noHotline = false;
		// Any other hotline text, including empty text, sets noHotline and disables the button.
		if ((hotlineOption.equals("HUP") || hotlineOption
				.equals("NOTHING"))) {
			noHotline = false;
		} else {
			noHotline = true;
		}

		String region = CountryInfoHelper.getRegion(resId);
		// The typed character is not yet in the field text
		if (evt.getKeyChar() != KeyEvent.VK_BACK_SPACE) {
			// A printable key adds one character, so 11 characters now give 12 afterwards; for
			// example "00112233445" plus "5" makes a complete address. The document listener on
			// macAddressField recomputes the flag again once the text really changes.
			enable = !noHotline && vmActivated
					&& LocalExtensionHelper.hasLineAppearance(type, region)
					&& macAddressField.getText().length() >= 11;

		} else {
			// For backspace, the current text must already hold at least 12 characters.
			enable = !noHotline && vmActivated
					&& LocalExtensionHelper.hasLineAppearance(type, region)
					&& macAddressField.getText().length() >= 12;
		}

		ipLineAppearance.setEnabled(enable);
	}

	private void ipLineAppearanceActionPerformed(java.awt.event.ActionEvent evt) {
		// show line appearance dialog
		LineAppearanceLoadableIF dlg = getLineAppearanceDialog(type);
		// getLineAppearanceDialog returns null when type is null, and the factory's result is
		// checked the same way.
		if (dlg != null) {
			dlg.loadLineAppearanceData();
		}
	}

	private void macAssignmentButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// show mac discovery dialog
		MacAddressDiscoveryDialog dlg = new MacAddressDiscoveryDialog(resId,
				serviceIF, type, globalUIContext);
		dlg.setVisible(true);
		// refresh the fields
		updateInfo();
	}

	/**
	 * Replaces combo entries with properties.getValueFromKey(key), keeping the key itself when no
	 * value is found. The panel then compares against these translated strings everywhere.
	 */
	private void makeInternational() {
		JComboBox[] cboxes = { extType, phoneTypeIP, location,
				locationShadowComboBox };
		String key;
		for (JComboBox cbox : cboxes) {
			int num = cbox.getItemCount();

			// Each pass takes item 0, removes it and appends its replacement, so after
			// getItemCount passes every item is replaced once in its original order; for example
			// [A, B] becomes [B, A'] and then [A', B']. The location combo is still empty here, so
			// its loop runs zero times.
			for (int i = 0; i < num; i++) {
				key = (String) cbox.getItemAt(0);
				String newValue = properties.getValueFromKey(key);
				if (newValue != null) {
					cbox.removeItemAt(0);
					cbox.addItem(newValue);
				} else {
					cbox.removeItemAt(0);
					cbox.addItem(key);
				}
			}
		}

		// insertItemAt at position 0 translates only the not-configured entry and keeps it first.
		String key2 = (String) handsetComboBoxShadow.getItemAt(0);
		String newValue = properties.getValueFromKey(key2);
		handsetComboBoxShadow.removeItemAt(0);
		handsetComboBoxShadow.insertItemAt(newValue, 0);
		
	}

	/**
	 * Both models receive entries in the same order, which is what lets the listeners synchronize
	 * the two combos by index alone.
	 */
	private void fillTimeZones() {
		TimeZoneLibrary[] tzl = TimeZoneLibrary.getTimeZones();
		DefaultComboBoxModel model = (DefaultComboBoxModel) timeZone.getModel();
		DefaultComboBoxModel shadowModel = (DefaultComboBoxModel) timeZoneShadowComboBox
				.getModel();
		for (int i = 0; i < tzl.length; i++) {
			model.addElement(tzl[i]);
			shadowModel.addElement(tzl[i].getIndex());
		}
	}

	// The following code helps in data placement in GUI
	@Override
	protected void fillRegistrationTable() {

		// ADD entries:
		addRegistrationEntry(new WidgetControllerInfo(
				2,
				new ControllerDefinition[] {
						new ControllerDefinition("localVMId"),
						new ControllerDefinition("localVMBoxId"), },
				new ControllerDefinition[] { new ControllerDefinition(
						"localVMActivationType", false, false, null), },
				new WidgetInfo(activationTypeComboBox)));

		// Each entry binds one widget to one attribute under a two-name context; combo boxes are
		// registered with 2 and text fields with 8. The activation entry above uses the localVMId
		// and localVMBoxId names, and all the others use localExtId and localExtBoxId.
		addRegistrationEntry(new WidgetControllerInfo(
				2,
				new ControllerDefinition[] {
						new ControllerDefinition("localExtId"),
						new ControllerDefinition("localExtBoxId"), },
				new ControllerDefinition[] { new ControllerDefinition(
						"localExtPhoneType", false, false, null), },
				new WidgetInfo(phoneTypeIP)));

		addRegistrationEntry(new WidgetControllerInfo(
				2,
				new ControllerDefinition[] {
						new ControllerDefinition("localExtId"),
						new ControllerDefinition("localExtBoxId"), },
				new ControllerDefinition[] { new ControllerDefinition(
						"localExtLocation", false, false, null), },
				new WidgetInfo(locationShadowComboBox)));

		addRegistrationEntry(new WidgetControllerInfo(
				2,
				new ControllerDefinition[] {
						new ControllerDefinition("localExtId"),
						new ControllerDefinition("localExtBoxId"), },
				new ControllerDefinition[] { new ControllerDefinition(
						"localExtExtType", false, false, null), },
				new WidgetInfo(extType)));

		// Only the MAC address binding also carries a MACAddressTextComponentFilter on its field.
		addRegistrationEntry(new WidgetControllerInfo(
				8,
				new ControllerDefinition[] {
						new ControllerDefinition("localExtId"),
						new ControllerDefinition("localExtBoxId"), },
				new ControllerDefinition[] { new ControllerDefinition(
						"localExtMacAddress", false, false, null), },
				new WidgetInfo(macAddressField),
				new MACAddressTextComponentFilter(macAddressField)));

		addRegistrationEntry(new WidgetControllerInfo(
				8,
				new ControllerDefinition[] {
						new ControllerDefinition("localExtId"),
						new ControllerDefinition("localExtBoxId"), },
				new ControllerDefinition[] { new ControllerDefinition(
						"localExtRegistered", false, false, null), },
				new WidgetInfo(regFieldShadow)));

		addRegistrationEntry(new WidgetControllerInfo(
				8,
				new ControllerDefinition[] {
						new ControllerDefinition("localExtId"),
						new ControllerDefinition("localExtBoxId"), },
				new ControllerDefinition[] { new ControllerDefinition(
						"localExtPhoneURL", false, false, null), },
				new WidgetInfo(phoneUrlField)));

		addRegistrationEntry(new WidgetControllerInfo(
				8,
				new ControllerDefinition[] {
						new ControllerDefinition("localExtId"),
						new ControllerDefinition("localExtBoxId"), },
				new ControllerDefinition[] { new ControllerDefinition(
						"localExtSipUsername", false, false, null), },
				new WidgetInfo(userNameField)));

		addRegistrationEntry(new WidgetControllerInfo(
				8,
				new ControllerDefinition[] {
						new ControllerDefinition("localExtId"),
						new ControllerDefinition("localExtBoxId"), },
				new ControllerDefinition[] { new ControllerDefinition(
						"localExtSipPassword", false, false, null), },
				new WidgetInfo(passwordField)));

		// The shadow holds TimeZoneLibrary index values, not the objects that the visible timeZone
		// combo shows.
		addRegistrationEntry(new WidgetControllerInfo(
				2,
				new ControllerDefinition[] {
						new ControllerDefinition("localExtId"),
						new ControllerDefinition("localExtBoxId"), },
				new ControllerDefinition[] { new ControllerDefinition(
						"localExtTimeZone", false, false, null), },
				new WidgetInfo(timeZoneShadowComboBox)));

		addRegistrationEntry(new WidgetControllerInfo(
				8,
				new ControllerDefinition[] {
						new ControllerDefinition("localExtId"),
						new ControllerDefinition("localExtBoxId"), },
				new ControllerDefinition[] { new ControllerDefinition(
						"localExtHotLineAction", false, false, null), },
				new WidgetInfo(hotlineShadow)));

		// Writes to this shadow reach handsetComboBoxView through itemStateChanged.
		addRegistrationEntry(new WidgetControllerInfo(
				2,
				new ControllerDefinition[] {
						new ControllerDefinition("localExtId"),
						new ControllerDefinition("localExtBoxId"), },
				new ControllerDefinition[] { new ControllerDefinition(
						"localExtHandsetID", false, false, null), },
				new WidgetInfo(handsetComboBoxShadow)));
	}

	// ItemListener implementations
	@Override
  public void itemStateChanged(java.awt.event.ItemEvent e) {
		// A combo selection change also fires a DESELECTED event for the old item, so handling
		// only SELECTED processes each change once.
		if (e.getStateChange() != java.awt.event.ItemEvent.SELECTED) {
			return;
		}

		Object src = e.getSource();
		if (src == activationTypeComboBox) {
			updateInfo();
		} else if (src == timeZoneShadowComboBox) {
			// The action listener is detached so copying the index does not run actionPerformed,
			// which would write back to the shadow.
			timeZone.removeActionListener(this);
			timeZone.setSelectedIndex(timeZoneShadowComboBox.getSelectedIndex());
			timeZone.addActionListener(this);
		} else if (src == locationShadowComboBox) {
			int nb = location.getItemCount();
			// The shadow always has three entries, but location holds only what getLocations
			// returned; for example, with two locations, selecting shadow index 2 reverts the
			// shadow to location's current index.
			if (locationShadowComboBox.getSelectedIndex() >= nb) {
				int oldIdx = location.getSelectedIndex();
				locationShadowComboBox.removeItemListener(this);
				locationShadowComboBox.setSelectedIndex(oldIdx);
				locationShadowComboBox.addItemListener(this);
			} else {
				String newItem = (String) locationShadowComboBox
						.getSelectedItem();
				location.removeActionListener(this);
				// Both combos hold translated text, so the item can be matched by string.
				location.setSelectedItem(newItem);
				location.addActionListener(this);
			}
		} else if (src == extType) {
			// Recomputes type from phoneTypeIP, not from extType, before updateInfo recomputes
			// visibility.
			type = properties.getKeyFromValue((String) phoneTypeIP
					.getSelectedItem());
			updateInfo();
		} else if (src == phoneTypeIP) {
			type = properties.getKeyFromValue((String) phoneTypeIP
					.getSelectedItem());
			// Enable handset comboBox only when RTX3080 is selected
			boolean enable = type.equals("RTX-3080");
			handsetLabel.setEnabled(enable);
			handsetComboBoxView.setEnabled(enable);
			if(enable) {
				// Rebuilds the handset choices only when the new phone type key is "RTX-3080".
				doUpdateHandsetList();
			}
			updateInfo();		
			// getLocations takes the phone type, so the location list is rebuilt after the type
			// changes.
			contextChangedLocation();
			

		} else if (src == handsetComboBoxShadow) {
			Object handsetID = handsetComboBoxShadow.getSelectedItem();
			// When handsetID shadow combo box changes, update the view
			// combo box. But without the registered actionListener.
			handsetComboBoxView.removeActionListener(this);
			// The view's action listener is detached so this copy does not run actionPerformed,
			// which would write back to the shadow and possibly show the warning dialog.
			handsetComboBoxView.setSelectedItem(handsetID);
			handsetComboBoxView.addActionListener(this);
		}

	}

	/**
	 * Central recomputation of visibility and enablement, run after registration-driven changes,
	 * hotline text changes and MAC discovery.
	 */
	private void updateInfo() {
		String ipType = properties.getValueFromKey("IPEXT");
		String extTypeStr = (String) extType.getSelectedItem();
		String hotlineOption = hotlineShadow.getText();
		boolean isIpExt;
		boolean noHotline = false;

		// extType's items are translated, so the comparison is against the translated IPEXT text.
		isIpExt = extTypeStr.equals(ipType);
		if ((hotlineOption.equals("HUP") || hotlineOption
				.equals("NOTHING"))) {
			noHotline = false;
		} else {
			noHotline = true;
		}
		setVisible(isIpExt);
		String typeValue = (String) activationTypeComboBox.getSelectedItem();
		VMActivationValue vmAct = new VMActivationValue(typeValue);
		boolean vmActivated = vmAct.isVmOwnerEnabled();
		boolean noPassword = LocalExtensionHelper.hasManualPassword(type);
		boolean hasMacAddress = LocalExtensionHelper.hasMACAddress(type);
		String region = CountryInfoHelper.getRegion(resId);

		locationLabel.setEnabled(vmActivated);
		location.setEnabled(vmActivated);
		String selLocation = (String) location.getSelectedItem();
		String locKey = properties.getKeyFromValue(selLocation);
		// getKeyFromValue may return null for text with no key, and that case hides the time zone
		// row.
		boolean timeZoneFlag = locKey == null ? false : locKey
				.equals("LOC_EXTERNAL");
		timeZoneLabel.setVisible(timeZoneFlag);
		timeZone.setVisible(timeZoneFlag);
		timeZoneLabel.setEnabled(vmActivated);
		timeZone.setEnabled(vmActivated);

		userNameLabel.setEnabled(vmActivated);
		userNameField.setEnabled(vmActivated);
		passwordLabel.setEnabled(vmActivated);
		passwordField.setEnabled(vmActivated);

		regLabel.setEnabled(vmActivated);
		regField.setEnabled(vmActivated);
		phoneUrlLabel.setEnabled(vmActivated);
		phoneUrlLink.setEnabled(vmActivated);
		// The MAC address row needs both an enabled VM owner and a phone type for which
		// hasMACAddress is true.
		macAddressLabel.setEnabled(hasMacAddress && vmActivated);
		macAddressField.setEnabled(hasMacAddress && vmActivated);

		// The credential rows become visible only when hasManualPassword(type) is true, but their
		// enabled state depends on the VM activation.
		userNameLabel.setVisible(noPassword);
		userNameField.setVisible(noPassword);
		passwordLabel.setVisible(noPassword);
		passwordField.setVisible(noPassword);

		// Line appearances need a complete MAC address
		boolean enable = !noHotline
				&& vmActivated
				&& LocalExtensionHelper.hasLineAppearance(type, region)
				&& macAddressField.getText().length() == 12;
		ipLineAppearance.setEnabled(enable);
		macAssignmentButton.setEnabled(vmActivated
				&& LocalExtensionHelper.isWelvoTorPhone(type));
		
		// Configure handset ID requires VM
		String currentType = properties.getKeyFromValue((String) phoneTypeIP.getSelectedItem());
		// This runs after the phoneTypeIP branch in itemStateChanged, so a disabled VM owner
		// disables the handset controls even for an RTX-3080.
		enable =  vmActivated && currentType.equals("RTX-3080");
		handsetLabel.setEnabled(enable);
		handsetComboBoxView.setEnabled(enable);
	}

	// ActionListener implementations
	@Override
  public void actionPerformed(java.awt.event.ActionEvent e) {
		Object src = e.getSource();
		if (src == location) {
			// Programmatic updates from itemStateChanged detach this listener, so a differing
			// index here means the user changed the location.
			if (location.getSelectedIndex() != locationShadowComboBox
					.getSelectedIndex()) {
				// The shadow still holds the previous location; the warning appears only when
				// leaving LOC_INTERNAL, and invokeLater shows it after this event finishes.
				if (locationShadowComboBox.getSelectedItem().equals(
						properties.getValueFromKey("LOC_INTERNAL"))) {
					// Display Dialog
					java.awt.EventQueue.invokeLater(new Runnable() {
						@Override
            public void run() {
							new LocationWarningDialog().setVisible(true);
						}
					});
				}
				// The item listener is detached so the shadow update does not copy back into
				// location.
				locationShadowComboBox.removeItemListener(this);
				locationShadowComboBox.setSelectedIndex(location
						.getSelectedIndex());
				locationShadowComboBox.addItemListener(this);

				String selLocation = (String) location.getSelectedItem();
				String locKey = properties.getKeyFromValue(selLocation);
				// Unlike updateInfo, this assumes the selected text has a key.
				boolean timeZoneFlag = locKey.equals("LOC_EXTERNAL");
				timeZoneLabel.setVisible(timeZoneFlag);
				timeZone.setVisible(timeZoneFlag);
				// Setting timeZone fires actionPerformed again with timeZone as the source, which
				// carries the new index into timeZoneShadowComboBox.
				if (!timeZoneFlag) {
					TimeZoneLibrary tzl = TimeZoneLibrary.getTimeZone(tsTimeZoneId);
					timeZone.setSelectedItem(tzl);
				}
			}
		} else if (src == timeZone) {
			if (timeZone.getSelectedIndex() != timeZoneShadowComboBox
					.getSelectedIndex()) {
				// This selection fires itemStateChanged on the shadow, which sets the same index
				// back on timeZone with its action listener detached.
				timeZoneShadowComboBox.setSelectedIndex(timeZone
						.getSelectedIndex());
			}
		} else if (src == handsetComboBoxView){
			Object handsetID = handsetComboBoxView.getSelectedItem();
			handsetComboBoxShadow.removeItemListener(this);
			// The item listener is detached so the shadow does not copy back into the view.
			handsetComboBoxShadow.setSelectedItem(handsetID);
			handsetComboBoxShadow.addItemListener(this);
			
			// Display Dialog if the configured options number 
			// is less or equal to 6. 
			if (handsetComboBoxView.getItemCount() <= 6){
				java.awt.EventQueue.invokeLater(new Runnable() {
					@Override
	                public void run() {
		                new RTX3080WarningDialog().setVisible(true);
	                }
				});
			}
			
		}
	}

	/**
	 * Get the associated line appearance dialog for the provided phone type.
	 * If no phone type is provided then null is returned.
	 * 
	 */
	private LineAppearanceLoadableIF getLineAppearanceDialog(String type) {
		if (type == null) {
			return null;
		}
		// Selecting a dialog for the type is left to the factory.
		return LineAppearanceDialogFactory.getLineAppearanceDialog(resId, serviceIF, globalUIContext, type);
	}

	// Handling changes of context list
	@Override
  public void contextChangeNotification() {
		// location
		contextChangedLocation();	
		
		// Handset ID
		contextChangeHandsetID();
	}

	@Override
  public boolean isShutdownAllowed() {
		// getKeyFromValue is given the translated text because extType was translated in
		// makeInternational.
		String str = (String) extType.getSelectedItem();

		// A regular extension closes without either check.
		if (properties.getKeyFromValue(str).equals("REGULAREXT"))
			return true;

		// Check if MAC Address...
		if (!isValidMacAddress())
			return false;
		
		// Handset ID
		boolean isHandsetIDValid = isValidHandsetID();
		if (!isHandsetIDValid)
			return false;
		
		return isHandsetIDValid;

	}

	@Override
	public void shutdown() {
		// removing the listener so that panel is not refeenced anymore:
		extType.removeItemListener(this);
		phoneTypeIP.removeItemListener(this);
		locationShadowComboBox.removeItemListener(this);
		location.removeActionListener(this);
		timeZoneShadowComboBox.removeItemListener(this);
		timeZone.removeActionListener(this);
		activationTypeComboBox.removeItemListener(this);
		
		// Remove handled ID view combo box action listener
		handsetComboBoxView.removeActionListener(this);
		handsetComboBoxShadow.removeItemListener(this);
		
		super.shutdown();
	}

	/**
	 * Returns true only when every element equals specificType; an empty array returns true
	 * because the loop never runs. For example, ["X", "X"] against "X" gives true, and ["X", "Y"]
	 * gives false at the second element.
	 */
	private boolean isPhoneTypesSpecificType(Object[] phoneTypes,
			String specificType) {
		boolean isSpecificType = true;
		for (Object o : phoneTypes) {
			if (!o.equals(specificType)) {
				isSpecificType = false;
				break;
			}
		}
		return isSpecificType;
	}

	private boolean isValidMacAddress() {
		// Check if MAC Address...
		String vmActive = (String) activationTypeComboBox.getSelectedItem();
		// Only the exact key LEXT_DISABLED_VMTYPE_DISABLED skips validation; the blank " " item
		// does not.
		if (!vmActive.equals("LEXT_DISABLED_VMTYPE_DISABLED")) {
			String curPhoneType = (String) phoneTypeIP.getSelectedItem();
			String phoneTypeKey = properties.getKeyFromValue(curPhoneType);
			boolean hasMACAddress = LocalExtensionHelper
					.hasMACAddress(phoneTypeKey);
			String selectedExtType = (String) extType.getSelectedItem();
			boolean isIPEXT = properties.getKeyFromValue(selectedExtType)
					.equals("IPEXT");
			if (isIPEXT && hasMACAddress) {
				String macData = macAddressField.getText().trim();
				// The text is trimmed before the exact 12-character check.
				if (macData.length() != 12) { // Check the length
					new GenericErrorDialog("INVALID_MAC_TEXT").setVisible(true);
					macAddressField.requestFocus();
					return false;
				}

				// The array of phone types found for this MAC must contain no other type, and its
				// length must not exceed the helper's identity limit for this type.
				Object[] phoneTypes = LocalExtensionHelper
						.getPhoneTypeMacAddr(resId, macData);
				if (!this.isPhoneTypesSpecificType(phoneTypes, phoneTypeKey)) {
					new GenericErrorDialog("MAC_INUSE_ANOTHER_PHONETYPE")
							.setVisible(true);
					macAddressField.requestFocus();
					return false;
				} else {
					int len = phoneTypes.length; // MAC Address is duplicated as
					// many times
					int maxNbPhoneTypeIdentity = LocalExtensionHelper
							.getNumberIdentitiesOfPhone(phoneTypeKey);
					String errorMsg = LocalExtensionHelper
							.getExceededIdentityErrorKey(phoneTypeKey);
					// For example, with a limit of 2 and three matching entries of the same type,
					// the helper's exceeded-identity error key is shown.
					if (len > maxNbPhoneTypeIdentity) {
						new GenericErrorDialog(errorMsg).setVisible(true);
						macAddressField.requestFocus();
						return false;
					}
				}
			}
		}
		return true;
	}
	
	// Check if handset is configured
	private boolean isValidHandsetID(){
		String vmActive = (String) activationTypeComboBox.getSelectedItem();
		boolean isValidHandset = true;
		if (!vmActive.equals("LEXT_DISABLED_VMTYPE_DISABLED")) {
			// This local extType holds the phone type key and hides the field of the same name.
			String extType = properties.getKeyFromValue((String)phoneTypeIP.getSelectedItem());
			if (extType.equals("RTX-3080")){
				// Index 0 is the not-configured entry and -1 means no selection, so both fail for
				// an RTX-3080.
				if (handsetComboBoxView.getSelectedIndex() <= 0)
					isValidHandset = false;
			}
			if (!isValidHandset){
				new GenericErrorDialog("ErrorDialog_Invalid_HandsetID").setVisible(true);
				handsetComboBoxView.requestFocusInWindow();
			}	
		}
		return isValidHandset;
	}

	// Location
	private void contextChangedLocation() {
		// Disable listener and other operations until context changes are
		// finished
		location.removeActionListener(this);
		String selLocation = (String) locationShadowComboBox.getSelectedItem();
		// The previous text is taken from the shadow, because clearing location loses its
		// selection.
		location.removeAllItems();
		ArrayList<NameVal> curContext = new ArrayList<NameVal>(
				globalUIContext);
		String sysId;
		String boxNb = "1"; // Find the right box number
		try {
			NameVal nv = new NameVal("localExtBoxId");
			// If indexOf finds no match it returns -1, get(-1) throws, and the empty catch keeps
			// the default box number "1".
			sysId = curContext.get(curContext.indexOf(nv)).getValue();
			boxNb = sysId;
		} catch (Exception exc) {
		}

		String[] locations;
		// getLocations returns keys, which are translated before being added so they match the
		// shadow's text.
		locations = LocalExtensionHelper.getLocations(resId, boxNb, type,
				voipBunch);
		for (String loc : locations) {
			location.addItem(properties.getValueFromKey(loc));
		}
		location.setSelectedItem(selLocation);
		location.addActionListener(this);
		// Queued after pending events; if the rebuilt list lacks the previous location, index 0 is
		// selected. Because the listener is attached again, that selection runs actionPerformed
		// and updates the shadow.
		java.awt.EventQueue.invokeLater(new Runnable() {
			@Override
      public void run() {
				String oldLocation = (String) locationShadowComboBox
						.getSelectedItem();
				String newlocation = (String) location.getSelectedItem();
				if (!newlocation.equals(oldLocation)) {
					location.setSelectedIndex(0);
				}
			}
		});
	}

	// The handset ID contextChangeNotification handling code sams to the location one
	private void contextChangeHandsetID(){
		// Unlike doUpdateHandsetList, this always restores all eight IDs without checking other
		// extensions.
		String key[] = {"1","2","3","4","5","6","7","8"};
		
		Object selectedHandsetID = handsetComboBoxShadow.getSelectedItem();
		
		// The listener is detached so rebuilding and reselecting the list does not write back to
		// the shadow or show the warning.
		handsetComboBoxView.removeActionListener(this);
		handsetComboBoxView.removeAllItems();
		handsetComboBoxView.addItem(properties.getValueFromKey("HANDSET_ID_NOT_CONFIGURED"));
		
		for (String number : key) {
			handsetComboBoxView.addItem(number);
		}
		
		
		// Restores the view to the shadow's value after the rebuild.
		handsetComboBoxView.setSelectedItem(selectedHandsetID);
		handsetComboBoxView.addActionListener(this);
		
	}

	private void doUpdateHandsetList() {
		
		// Do nothing if current phone type doesn't equal to RTX3080
		String rtx3080Type= properties.getValueFromKey("RTX-3080");
		String selectedPhoneType = (String) phoneTypeIP.getSelectedItem();
		// Compares translated display text with the translated "RTX-3080" text.
		if(!selectedPhoneType.equals(rtx3080Type)){
			return;
		}
			

		String macAddr = macAddressField.getText();
		
		// Without exactly 12 characters the list is left as it is.
		if(macAddr.length()!=12){
			//double check if the macAdress is valid
			return;
		}
		
		// The listener stays detached until the rebuild ends, so intermediate selections never
		// reach the shadow.
		handsetComboBoxView.removeActionListener(this);
		handsetComboBoxView.removeAllItems();
		handsetComboBoxView.addItem(properties.getValueFromKey("HANDSET_ID_NOT_CONFIGURED"));
		List<String> list = new ArrayList<String>();
		
		// Now get all options
		String key[] = {"1","2","3","4","5","6","7","8"};
		for (String number : key) {
			list.add(number);
		}
				
		// Prepare for searching
		GuiDataBunch voipBunch = new GuiDataBunch();
		GuiDataEntry voipMacEntry = new GuiDataEntry(resId, "localExtMacAddress", null, null);
		voipBunch.addGuiDataEntry(voipMacEntry);
		voipBunch = serviceIF.retrieveData(voipBunch);
		GuiDataEntry arr[] = voipBunch.getEntries();
		
		ArrayList<NameVal> currentContext = new ArrayList<NameVal>(globalUIContext);
		// Both names must be in globalUIContext; otherwise indexOf returns -1 and get throws
		// IndexOutOfBoundsException.
		String id = currentContext.get(currentContext.indexOf(new NameVal("localExtId"))).getValue();
		String boxId = currentContext.get(currentContext.indexOf(new NameVal("localExtBoxId"))).getValue();
					
		// Begin searching
		for(int i=0; i<arr.length; ++i){	
		
			String dataId = arr[i].getValueForAttribute("localExtId");
			String dataBoxId = arr[i].getValueForAttribute("localExtBoxId");
			//Skip the local extension itself.
			if(dataId.equals(id) && dataBoxId.equals(boxId))
				continue;
			
			// First check MAC address
			if(arr[i].getAttributeValue().equalsIgnoreCase(macAddr)){
			
				// Prepare searching for activationType				
				Collection<NameVal> activationContext = new ArrayList<NameVal>();
				NameVal vmId = new NameVal("localVMId", dataId);
				NameVal vmBoxId = new NameVal("localVMBoxId", dataBoxId);
				activationContext.add(vmId);
				activationContext.add(vmBoxId);
				GuiDataBunch activationBunch = new GuiDataBunch();
				// The other extension's id and box id are reused as localVMId and localVMBoxId to
				// read its VM activation type.
				GuiDataEntry activationEntry = new GuiDataEntry(resId, "localVMActivationType", null, activationContext);
				activationBunch.addGuiDataEntry(activationEntry);
				activationBunch = serviceIF.retrieveData(activationBunch);
				activationEntry=activationBunch.getEntryAt(0);
				String vmSelectedOption = activationEntry.getAttributeValue();
				VMActivationValue vmAct = new VMActivationValue(vmSelectedOption);
				
				
				if(vmAct.isVmOwnerEnabled()){
					// If the vm is enabled,let's get the handsetID and do the delete
					GuiDataBunch handsetIDBunch = new GuiDataBunch();
					// The handset ID is read with the matching MAC entry's own context, so it
					// belongs to that extension.
					GuiDataEntry handsetIDEntry = new GuiDataEntry(resId, "localExtHandsetID", null, arr[i].getContextCollection());
					handsetIDBunch.addGuiDataEntry(handsetIDEntry);
					handsetIDBunch=serviceIF.retrieveData(handsetIDBunch);
					handsetIDEntry=handsetIDBunch.getEntryAt(0);
					String optionID = handsetIDEntry.getAttributeValue();
					
					if(list.contains(optionID)){
						// Removes one occurrence of that ID string; for example, other extensions
						// holding 2 and 5 leave 1, 3, 4, 6, 7 and 8.
						list.remove(optionID);
					}

				}
						
			}
		}
		
		
		if(list.size() > 0){
			for (String option : list) {
				handsetComboBoxView.addItem(option);
			}
		}
		Object selectedHandsetID = handsetComboBoxShadow.getSelectedItem();
		// Restores the shadow's handset ID in the rebuilt view before the listener is attached
		// again.
		handsetComboBoxView.setSelectedItem(selectedHandsetID);
		handsetComboBoxView.addActionListener(this);
	}

	// DocumentListener implementation:
	@Override
	public void insertUpdate(DocumentEvent e) {
		// Only hotlineShadow uses this listener, so any hotline text change reruns updateInfo.
		updateInfo();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		updateInfo();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		updateInfo();
	}

	/**
	 * One instance is attached to each of regFieldShadow, phoneUrlField and macAddressField; the
	 * stored component chooses which branch of docChange runs.
	 */
	public class DocChangeListener implements DocumentListener {
		Component component = null;

		public DocChangeListener(Component comp) {
			component = comp;
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			docChange(e);
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			docChange(e);
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			docChange(e);
		}

		private void docChange(DocumentEvent e) {
			if (component.equals(regFieldShadow)) {
				// Only the exact text "1" counts as registered; anything else, including empty
				// text, shows REGISTERED_NO.
				if (regFieldShadow.getText().compareTo("1") == 0) {
					regField.setText(properties
							.getValueFromKey("REGISTERED_YES"));
					phoneUrlLabel.setEnabled(true);
				} else {
					regField.setText(properties
							.getValueFromKey("REGISTERED_NO"));
					phoneUrlLabel.setEnabled(false);
				}
			} else if (component.equals(phoneUrlField)) {
				phoneUrlLink.setText(phoneUrlField.getText());
				phoneUrlLink.setUrl("http://" + phoneUrlField.getText());
			} else if (component.equals(macAddressField)) {
				// Update the line appearance availability
				String hotlineOption = hotlineShadow.getText();
				boolean noHotline = true;
				if ((hotlineOption.equals("HUP") || hotlineOption
						.equals("NOTHING"))) {
					noHotline = false;
				}

				String region = CountryInfoHelper.getRegion(resId);
				// Computed from the hotline, line appearance support and MAC length only, without
				// the VM activation used in updateInfo.
				ipLineAppearance.setEnabled(!noHotline
						&& LocalExtensionHelper.hasLineAppearance(type, region)
						&& macAddressField.getText().length() >= 12);
				// Update the handset list later on the event thread
				java.awt.EventQueue.invokeLater(new Runnable() {
					@Override
              public void run() {
						doUpdateHandsetList();
					}
				});
			}

		}
	}

}
