/*
 * Builds a Swing panel that edits one callback configuration in two variants chosen by the prefix
 * string. "callbackAuto" keeps the label and trigger-line rows and drops the prompted note, and
 * any other prefix drops the label and trigger rows. Each input widget is registered with the base
 * panel under a controller key made of the command prefix plus a suffix. The visible trigger combo
 * shows display names, while a hidden shadow combo holds the key strings that are registered, and
 * triggerComboKeys maps one to the other by index. isShutdownAllowed re-reads the stored values
 * and returns false after showing an error when a check fails; shutdown detaches the combo
 * listeners.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.CustomCharTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.AdministrationElement.AdminInvalidPasswordDialog;
import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CallBackMainPanel extends BaseUIPanel
		implements ActionListener, ItemListener {
	/**
	 * Resource id passed into every GuiDataEntry, helper call and dialog this panel creates.
	 */
	private Integer resId;
	private GenericElementServices_IF serviceIF;
	/**
	 * Name/value pairs that identify the record being edited; the auto variant reads
	 * callbackAutoBoxId and callbackAutoId from it.
	 */
	private Collection<NameVal> context;
	/**
	 * Parallel to triggerCombo: position i holds the key string of combo item i. Both are cleared
	 * and refilled together, so their indices always line up.
	 */
	private Collection<String> triggerComboKeys;
	private JCheckBox activateCheckB;
	private JCheckBox announceCheckB;
	private JPanel contentPanel;
	private JPanel contentSecondPanel;
	private JTextField dialingPrefixField;
	private JButton editButton;
	private JPanel firstPanel;
	private JPanel generalInfo;
	private JList huntGroupList;
	private JScrollPane huntGroupScrollPane;
	private JCheckBox huntGroupsCheckB;
	private JTextField labelField;
	private JLabel labelLabel;
	private JTextField numberField;
	private JLabel numberLabel;
	private JCheckBox passwordCheckB;
	private JTextField passwordField;
	private JCheckBox prefixCheckB;
	private JLabel promptedLabel;
	private JPanel secondPanel;
	private JComboBox triggerCombo;
	/**
	 * Never added to any layout. It holds the fixed list of 48 key strings (24 CO_POS entries and
	 * 24 VOIPNUM_POS entries) and is the widget registered for the TriggerLine attribute.
	 */
	private JComboBox triggerComboShadow;
	private JLabel triggerLabel;
	/**
	 * Loaded once in the constructor and handed unchanged to every hunt-group access dialog opened
	 * by the edit button.
	 */
	private Collection<Object[]> huntGroupResource;

	/**
	 * initComponents must run first, because every later step touches the widgets it creates.
	 */
	public CallBackMainPanel(
			Integer resId, GenericElementServices_IF serviceIF,
			Collection<NameVal> context, String prefixString) {
		super(prefixString);
		this.resId = resId;
		this.serviceIF = serviceIF;
		this.context = context;
		huntGroupResource = HuntGroupHelper.getHuntGroupKeys(resId);
		triggerComboKeys = new ArrayList();
		initComponents();

		// Makes the viewport transparent as well as the scroll pane, so the parent background
		// shows behind the hunt-group list.
		huntGroupScrollPane.getViewport().setOpaque(false);
		// Wraps the titled border set in initComponents so that activateCheckB is drawn as part of
		// the border title.
		contentPanel.setBorder(new ComponentTitledBorder(
				activateCheckB, contentPanel,
				contentPanel.getBorder()));

		// Variant switch: the auto variant drops only the prompted note and relabels the activate
		// box. Every other prefix removes the label and trigger rows from generalInfo, leaving
		// only the number and prefix rows visible.
		if (prefixString.equals("callbackAuto")) {
			firstPanel.remove(promptedLabel);

			// Replaces the CB_Activate text set in initComponents with the auto-variant wording.
			ResourceBundle resources = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
			activateCheckB.setText(resources.getString("ACB_Activate"));
		} else {
			generalInfo.remove(labelLabel);
			generalInfo.remove(labelField);
			generalInfo.remove(triggerLabel);
			generalInfo.remove(triggerCombo);
		}

		// The upper bound 99999999 keeps the password at eight digits or fewer, which matches the
		// 4 to 8 length rule checked in isShutdownAllowed.
		new LimitedValueNumberTextComponentFilter(passwordField, 0, 99999999);
		// The dialing prefix accepts only the listed characters and, through the chained filter,
		// at most 24 digits.
		new CustomCharTextComponentFilter(
				dialingPrefixField, new char[] {',', 'w', '-', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '*',
												'#'})
			  .addANDMap(new LimitedDigitTextComponentFilter(24));

		// The callback number uses the same character set and 24-digit limit as the dialing
		// prefix.
		new CustomCharTextComponentFilter(
				numberField, new char[] {',', 'w', '-', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '*',
										 '#'})
			  .addANDMap(new LimitedDigitTextComponentFilter(24));

		new LimitedDigitTextComponentFilter(labelField, 24);
		// Registration needs the finished widgets, so it follows initComponents and the filter
		// setup.
		fillRegistrationTable();

		// Listeners are attached last, so none of the setup above triggers the combo
		// synchronisation.
		triggerCombo.addActionListener(this);
		triggerComboShadow.addItemListener(this);
	}

	/**
	 * Creates every widget and lays them out. The panel holds contentPanel, which contains
	 * firstPanel (general fields) above secondPanel (options). Texts come from one resource
	 * bundle.
	 */
	private void initComponents() {
		activateCheckB = new JCheckBox();
		triggerComboShadow = new JComboBox();
		contentPanel = new JPanel();
		firstPanel = new JPanel();
		generalInfo = new JPanel();
		labelLabel = new JLabel();
		labelField = new JTextField();
		numberLabel = new JLabel();
		numberField = new JTextField();
		triggerLabel = new JLabel();
		triggerCombo = new JComboBox();
		prefixCheckB = new JCheckBox();
		dialingPrefixField = new JTextField();
		promptedLabel = new JLabel();
		secondPanel = new JPanel();
		contentSecondPanel = new JPanel();
		announceCheckB = new JCheckBox();
		passwordCheckB = new JCheckBox();
		passwordField = new JTextField();
		huntGroupsCheckB = new JCheckBox();
		huntGroupScrollPane = new JScrollPane();
		huntGroupList = new JList();
		editButton = new JButton();

		activateCheckB.setForeground(new Color(0, 70, 213));
		activateCheckB.setSelected(true);

		ResourceBundle resources = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		activateCheckB.setText(resources.getString("CB_Activate"));
		activateCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		activateCheckB.setMargin(new Insets(0, 0, 0, 0));
		activateCheckB.setOpaque(false);
		// Enabling or disabling the whole form follows the activate box through
		// activateCallBack_stateChanged.
		activateCheckB.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				activateCallBack_stateChanged(evt);
			}
		});

		// The model lists every key putTriggerLineInComboBox can produce, so any stored trigger
		// value built that way can be selected here.
		triggerComboShadow.setModel(new DefaultComboBoxModel(
				new String[] {"CO_POS1_DR1", "CO_POS1_DR2", "CO_POS1_DR3", "CO_POS2_DR1", "CO_POS2_DR2", "CO_POS2_DR3",
							  "CO_POS3_DR1", "CO_POS3_DR2", "CO_POS3_DR3", "CO_POS4_DR1", "CO_POS4_DR2", "CO_POS4_DR3",
							  "CO_POS5_DR1", "CO_POS5_DR2", "CO_POS5_DR3", "CO_POS6_DR1", "CO_POS6_DR2", "CO_POS6_DR3",
							  "CO_POS7_DR1", "CO_POS7_DR2", "CO_POS7_DR3", "CO_POS8_DR1", "CO_POS8_DR2", "CO_POS8_DR3",
							  "VOIPNUM_POS1", "VOIPNUM_POS2", "VOIPNUM_POS3", "VOIPNUM_POS4", "VOIPNUM_POS5",
							  "VOIPNUM_POS6", "VOIPNUM_POS7", "VOIPNUM_POS8", "VOIPNUM_POS9", "VOIPNUM_POS10",
							  "VOIPNUM_POS11", "VOIPNUM_POS12", "VOIPNUM_POS13", "VOIPNUM_POS14", "VOIPNUM_POS15",
							  "VOIPNUM_POS16", "VOIPNUM_POS17", "VOIPNUM_POS18", "VOIPNUM_POS19", "VOIPNUM_POS20",
							  "VOIPNUM_POS21", "VOIPNUM_POS22", "VOIPNUM_POS23", "VOIPNUM_POS24"}));
		setOpaque(false);
		setLayout(new GridBagLayout());

		contentPanel.setBorder(BorderFactory.createTitledBorder(""));
		contentPanel.setOpaque(false);
		contentPanel.setLayout(new GridBagLayout());

		// firstPanel's name is set to NO_HELP, while setActivatePanelHelpFile stores a help path
		// on it as a client property.
		firstPanel.setName("NO_HELP");
		firstPanel.setOpaque(false);
		firstPanel.setLayout(new GridBagLayout());

		generalInfo.setOpaque(false);
		generalInfo.setLayout(new GridBagLayout());

		labelLabel.setText(resources.getString("CB_Label"));

		// generalInfo rows: 0 holds the label, 1 the number, 2 the prefix check box and field, and
		// 3 the trigger. Labels go in column 0 anchored east, and fields go in column 1 filling
		// horizontally.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		generalInfo.add(labelLabel, gridBagConstraints);

		labelField.setColumns(23);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		generalInfo.add(labelField, gridBagConstraints);

		numberLabel.setText(resources.getString("CB_Number"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		generalInfo.add(numberLabel, gridBagConstraints);

		numberField.setColumns(23);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		generalInfo.add(numberField, gridBagConstraints);

		// The trigger row is added in code after the number row but is placed on row 3, below the
		// prefix row added next.
		triggerLabel.setText(resources.getString("CB_NumberToTrigger"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		generalInfo.add(triggerLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		generalInfo.add(triggerCombo, gridBagConstraints);

		prefixCheckB.setSelected(true);
		prefixCheckB.setText(resources.getString("CB_CheckBox_DialingPrefix_label"));
		prefixCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		prefixCheckB.setHideActionText(true);
		prefixCheckB.setHorizontalAlignment(SwingConstants.LEFT);
		prefixCheckB.setMargin(new Insets(0, 0, 0, 0));
		prefixCheckB.setOpaque(false);
		prefixCheckB.setRequestFocusEnabled(false);
		// Reacts to the prefix box's own toggling and also to its enabled state changing, so the
		// field follows the activate box too.
		prefixCheckB.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				useDialingPrefix_stateChanged(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		generalInfo.add(prefixCheckB, gridBagConstraints);

		dialingPrefixField.setColumns(15);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		generalInfo.add(dialingPrefixField, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		firstPanel.add(generalInfo, gridBagConstraints);

		// Only shown in the non-auto variant; the constructor removes it for callbackAuto.
		promptedLabel.setText(resources.getString("CB_Prompted_Note"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		firstPanel.add(promptedLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(firstPanel, gridBagConstraints);

		secondPanel.setBorder(BorderFactory.createTitledBorder(resources.getString("CB_Options")));
		secondPanel.setOpaque(false);
		secondPanel.setLayout(new GridBagLayout());

		contentSecondPanel.setOpaque(false);
		contentSecondPanel.setLayout(new GridBagLayout());

		announceCheckB.setSelected(true);
		announceCheckB.setText(resources.getString("CB_UseAnnounce"));
		announceCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		announceCheckB.setHideActionText(true);
		announceCheckB.setHorizontalAlignment(SwingConstants.LEFT);
		announceCheckB.setMargin(new Insets(0, 0, 0, 0));
		announceCheckB.setOpaque(false);
		announceCheckB.setRequestFocusEnabled(false);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 7, 5);
		contentSecondPanel.add(announceCheckB, gridBagConstraints);

		passwordCheckB.setSelected(true);
		passwordCheckB.setText(resources.getString("CB_CheckBox_Password_label"));
		passwordCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		passwordCheckB.setHideActionText(true);
		passwordCheckB.setHorizontalAlignment(SwingConstants.LEFT);
		passwordCheckB.setMargin(new Insets(0, 0, 0, 0));
		passwordCheckB.setOpaque(false);
		passwordCheckB.setRequestFocusEnabled(false);
		// Like the prefix box, this listener also fires when activateCallBack_stateChanged enables
		// or disables the check box, so passwordField follows the activate box.
		passwordCheckB.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				usePassword_stateChanged(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		contentSecondPanel.add(passwordCheckB, gridBagConstraints);

		passwordField.setColumns(15);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 6, 5);
		contentSecondPanel.add(passwordField, gridBagConstraints);

		huntGroupsCheckB.setSelected(true);
		huntGroupsCheckB.setText(resources.getString("CB_AllowCallbridge"));
		huntGroupsCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		huntGroupsCheckB.setMargin(new Insets(0, 0, 0, 0));
		huntGroupsCheckB.setOpaque(false);
		huntGroupsCheckB.setRequestFocusEnabled(false);

		gridBagConstraints = new GridBagConstraints();
		// The hunt-group check box sits on row 3 and spans two columns; row 2 of
		// contentSecondPanel stays empty.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(6, 5, 5, 5);
		contentSecondPanel.add(huntGroupsCheckB, gridBagConstraints);

		huntGroupScrollPane.setOpaque(false);

		// A fixed preferred size on the list, inside a scroll pane, governs how large the list
		// appears.
		huntGroupList.setPreferredSize(new Dimension(200, 142));
		huntGroupList.setRequestFocusEnabled(false);
		huntGroupList.setVisibleRowCount(9);
		huntGroupScrollPane.setViewportView(huntGroupList);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 5, 5);
		contentSecondPanel.add(huntGroupScrollPane, gridBagConstraints);

		editButton.setText(resources.getString("Button_Edit"));
		editButton.setOpaque(false);
		editButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				editButtonActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		// Column 2 places the edit button to the right of the two-column list, aligned to its
		// bottom edge.
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 25);
		contentSecondPanel.add(editButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		secondPanel.add(contentSecondPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(secondPanel, gridBagConstraints);

		// contentPanel is the only direct child and fills the whole panel in both directions.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		add(contentPanel, gridBagConstraints);
	}

	/**
	 * Only the auto variant shows a trigger line, so other variants return at once. The method
	 * rewrites the trigger label with the current box id and reloads the combo while trying to
	 * keep the previous selection.
	 */
	public void contextChangeNotification() {
		if (!prefixString.equals("callbackAuto")) {
			return;
		}

		ArrayList arrCtx = new ArrayList(context);


		String triggerLineLabel = properties.getValueFromKey("CB_NumberToTrigger");
		// The "%d" placeholder in the label is replaced by the box id; for example, box id "2"
		// turns "... %d" into "... 2". The pair is found with a probe NameVal that carries only
		// the name.
		triggerLineLabel = triggerLineLabel.replace(
				"%d", ((NameVal) arrCtx.get(arrCtx.indexOf(
								new NameVal("callbackAutoBoxId")))).getValue());
		triggerLabel.setText(triggerLineLabel);


		// Detached during the refill so that removing and adding items does not run
		// actionPerformed and overwrite the shadow selection.
		triggerCombo.removeActionListener(this);
		int selectedID = triggerCombo.getSelectedIndex();
		putTriggerLineInComboBox();

		// The old index is restored only if the refilled combo still has that many items. If it
		// now has fewer, the selection left by the refill stays.
		if (selectedID >= 0 && selectedID < triggerCombo.getItemCount()) {
			triggerCombo.setSelectedIndex(selectedID);
		}

		triggerCombo.addActionListener(this);
	}

	/**
	 * Rebuilds triggerCombo and triggerComboKeys from the service for the current box. Enabled
	 * PSTN distributions are added first, then enabled VoIP numbers, each item paired with its
	 * key.
	 */
	private void putTriggerLineInComboBox() {
		ArrayList listCtx = new ArrayList(context);
		// Defaults to box "1" when the context has no callbackAutoBoxId or the lookup throws.
		String boxId = "1";

		try {
			boxId = ((NameVal) listCtx.get(
					listCtx.indexOf(new NameVal("callbackAutoBoxId")))).getValue();
		} catch (Exception exc) {}

		// Both lists are cleared together to keep the index pairing.
		triggerCombo.removeAllItems();
		triggerComboKeys.clear();

		GuiDataBunch query = new GuiDataBunch();
		Collection listCtxQ = new ArrayList();
		listCtxQ.add(new NameVal("PSTNBoxId", boxId));
		query.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxDistActive", null, listCtxQ));

		// One entry comes back per PSTN distribution of the box. Its context supplies PSTNId and
		// PSTNBoxDistId, and only entries whose value is "1" are listed.
		for (GuiDataEntry tmp : serviceIF.retrieveData(query).getEntries()) {
			// fill combobox
			ArrayList ctxList = new ArrayList(tmp.getContextCollection());
			int posPstnNum = ctxList.indexOf(new NameVal("PSTNId"));
			int posDistNum = ctxList.indexOf(new NameVal("PSTNBoxDistId"));
			String numberCo = ((NameVal) ctxList.get(posPstnNum)).getValue();
			String distrib = ((NameVal) ctxList.get(posDistNum)).getValue();

			if (tmp.getAttributeValue().equals("1")) {
				// alle freigeschalteten Rufnummern hinzufügen
				String name = TelephoneLinesHelper.getUIDisplayName(resId, tmp.getContextCollection());
				triggerCombo.addItem(name);
				// Example: PSTNId "2" with PSTNBoxDistId "3" gives the key "CO_POS2_DR3", which is
				// one of the shadow combo's entries.
				String key = "CO_POS" + numberCo + "_DR" + distrib;
				triggerComboKeys.add(key);
			}
		}

		GuiDataBunch queryVoIP = new GuiDataBunch();
		Collection listCtxVoIP = new ArrayList();
		listCtxVoIP.add(new NameVal("VoIPNumberBoxId", boxId));
		queryVoIP.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxEnabled", null, listCtxVoIP));

		// For each VoIP number of the box, enabled ones ("1") get a second query for their digits.
		// The first returned entry's value becomes the displayed text.
		for (GuiDataEntry tmp : serviceIF.retrieveData(queryVoIP).getEntries()) {
			// fill combobox
			ArrayList ctxVoIPList = new ArrayList(tmp.getContextCollection());
			int posVoIPNumId = ctxVoIPList.indexOf(new NameVal("VoIPNumberId"));
			String voIPNumId = ((NameVal) ctxVoIPList.get(posVoIPNumId)).getValue();

			if (tmp.getAttributeValue().equals("1")) {
				// alle freigeschalteten Rufnummern hinzufügen
				GuiDataBunch query2 = new GuiDataBunch();
				ArrayList ctxListQ2 = new ArrayList();
				query2.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxDigits", null, tmp.getContextCollection()));
				String voipNumberStr = serviceIF.retrieveData(query2).getEntryAt(0).getAttributeValue();

				triggerCombo.addItem(voipNumberStr);
				// Example: VoIPNumberId "5" gives the key "VOIPNUM_POS5".
				String key = "VOIPNUM_POS" + voIPNumId;
				triggerComboKeys.add(key);
			}
		}
	}

	/**
	 * The prefix field is editable only when both the activate box and the prefix box are checked.
	 */
	private void useDialingPrefix_stateChanged(ChangeEvent evt) {
		boolean active = activateCheckB.isSelected();
		boolean dialingPrefix = prefixCheckB.isSelected();
		dialingPrefixField.setEnabled(active && dialingPrefix);
	}

	/**
	 * The password field is editable only when both the activate box and the password box are
	 * checked.
	 */
	private void usePassword_stateChanged(ChangeEvent evt) {
		boolean active = activateCheckB.isSelected();
		boolean usePassword = passwordCheckB.isSelected();
		passwordField.setEnabled(active && usePassword);
	}

	/**
	 * Enables or disables every visible control with the activate box. The prefix and password
	 * fields are left to the check-box listeners, which fire when their boxes are enabled or
	 * disabled here.
	 */
	private void activateCallBack_stateChanged(ChangeEvent evt) {
		boolean active = activateCheckB.isSelected();
		labelLabel.setEnabled(active);
		labelField.setEnabled(active);
		numberLabel.setEnabled(active);
		numberField.setEnabled(active);
		triggerLabel.setEnabled(active);
		triggerCombo.setEnabled(active);
		promptedLabel.setEnabled(active);
		announceCheckB.setEnabled(active);
		passwordCheckB.setEnabled(active);
		prefixCheckB.setEnabled(active);
		huntGroupsCheckB.setEnabled(active);
		huntGroupList.setEnabled(active);
		editButton.setEnabled(active);
	}

	/**
	 * Opens the hunt-group access dialog with the same command prefix that getCommandPrefix yields
	 * and the hunt-group keys loaded at construction.
	 */
	private void editButtonActionPerformed(ActionEvent evt) {
		String cmdPrefix = prefixString;
		if (prefixString.equals("callbackAuto")) {
			cmdPrefix += "Box";
		}

		new HuntGroupAccessDialog(resId, serviceIF, context, "HuntGroupAccess_CallBackDialog_title", cmdPrefix,
								  "HuntGroupAccess_callBackLabel", "HuntGroupAccess_SameLineConnect",
								  huntGroupResource)
			.setVisible(true);
	}

	/**
	 * "callbackAuto" becomes "callbackAutoBox"; any other prefix is used unchanged. Every
	 * attribute name in this class is built from this result.
	 */
	private String getCommandPrefix() {
		return prefixString.equals("callbackAuto") ? (prefixString + "Box") : prefixString;
	}

	/**
	 * Binds each widget to an attribute key formed as command prefix plus suffix, for example
	 * "callbackAutoBoxNumber". In the auto variant, the extra definitions "callbackAutoId" and
	 * "callbackAutoBoxId" are supplied; otherwise ctx stays null.
	 */
	protected void fillRegistrationTable() {
		String pref = getCommandPrefix();
		ControllerDefinition[] ctx = null;

		if (prefixString.equals("callbackAuto")) {
			ctx = new ControllerDefinition[]{new ControllerDefinition(this.prefixString + "Id"),
											 new ControllerDefinition(this.prefixString + "BoxId")};
		}

		this.addRegistrationEntry(new WidgetControllerInfo(8, ctx,
														   new ControllerDefinition[]{new ControllerDefinition(pref +
																   "Label")},
														   new WidgetInfo(labelField)));
		this.addRegistrationEntry(new WidgetControllerInfo(8, ctx,
														   new ControllerDefinition[]{new ControllerDefinition(pref +
																   "Number")},
														   new WidgetInfo(numberField)));
		this.addRegistrationEntry(new WidgetControllerInfo(1, ctx,
														   new ControllerDefinition[]{new ControllerDefinition(pref +
																   "Active")},
														   new WidgetInfo(activateCheckB)));
		this.addRegistrationEntry(new WidgetControllerInfo(1, ctx,
														   new ControllerDefinition[]{new ControllerDefinition(pref +
																   "UseAnnouncement")},
														   new WidgetInfo(announceCheckB)));
		this.addRegistrationEntry(new WidgetControllerInfo(1, ctx,
														   new ControllerDefinition[]{new ControllerDefinition(pref +
																   "UsePrefix")},
														   new WidgetInfo(prefixCheckB)));
		this.addRegistrationEntry(new WidgetControllerInfo(8, ctx,
														   new ControllerDefinition[]{new ControllerDefinition(pref +
																   "Prefix")},
														   new WidgetInfo(dialingPrefixField)));
		this.addRegistrationEntry(new WidgetControllerInfo(1, ctx,
														   new ControllerDefinition[]{new ControllerDefinition(pref +
																   "UsePassword")},
														   new WidgetInfo(passwordCheckB)));
		this.addRegistrationEntry(new WidgetControllerInfo(8, ctx,
														   new ControllerDefinition[]{new ControllerDefinition(pref +
																   "Password")},
														   new WidgetInfo(passwordField)));
		this.addRegistrationEntry(new WidgetControllerInfo(1, ctx,
														   new ControllerDefinition[]{new ControllerDefinition(pref +
																   "AllowCallbridge")},
														   new WidgetInfo(huntGroupsCheckB)));
		this.addRegistrationEntry(new WidgetControllerInfo(4, ctx,
														   new ControllerDefinition[]{new ControllerDefinition(pref +
																   "HuntGroupAccess")},
														   new WidgetInfo(huntGroupList)));

		// The hidden shadow combo, not the visible one, is registered, so the stored trigger value
		// is a key string such as "CO_POS2_DR3" rather than a display name.
		if (prefixString.equals("callbackAuto")) {
			this.addRegistrationEntry(new WidgetControllerInfo(2, ctx,
															   new ControllerDefinition[]{
																		 new ControllerDefinition(pref +
																		 "TriggerLine")},
															   new WidgetInfo(triggerComboShadow)));
		}
	}

	/**
	 * Each of these three setters stores a path under the HELP_FILE client property of one
	 * sub-panel: the whole form, the general section or the options section.
	 */
	public void setCBPanelHelpFile(String filePath) {
		contentPanel.putClientProperty("HELP_FILE", filePath);
	}

	public void setActivatePanelHelpFile(String filePath) {
		firstPanel.putClientProperty("HELP_FILE", filePath);
	}

	public void setOptionsHelpFile(String filePath) {
		secondPanel.putClientProperty("HELP_FILE", filePath);
	}

	/**
	 * Runs when the user picks a visible trigger. The key at the same index is copied into the
	 * shadow combo, which is the value written back. The collection is copied to a list so it can
	 * be indexed.
	 */
	public void actionPerformed(ActionEvent evt) {
		ArrayList values = new ArrayList(triggerComboKeys);
		String triggerID = (String) values.get(triggerCombo.getSelectedIndex());
		triggerComboShadow.setSelectedItem(triggerID);
	}

	/**
	 * Selecting in either combo also fires a DESELECTED event for the previous item; only the
	 * SELECTED one is handled.
	 */
	public void itemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() != ItemEvent.SELECTED) {
			return;
		}

		// Finds the position of the shadow key among the keys currently listed. For example, with
		// keys [CO_POS1_DR1, VOIPNUM_POS3] and shadow value VOIPNUM_POS3, the index is 1. A key
		// not listed leaves the index equal to the size, and the visible combo is left alone.
		if (evt.getSource() == triggerComboShadow) {
			// bewirkt im Endeffekt nur das korrekte setzen des Comboboxitems
			int index = 0;
			String triggerID = (String) triggerComboShadow.getSelectedItem();

			for (String selID : triggerComboKeys) {
				if (selID.equals(triggerID)) {
					break;
				}

				++index;
			}

			if (index < triggerComboKeys.size()) {
				// Detached so that selecting the visible item does not call actionPerformed and
				// set the shadow combo again.
				triggerCombo.removeActionListener(this);
				triggerCombo.setSelectedIndex(index);
				triggerCombo.addActionListener(this);
			}
		}
	}

	/**
	 * Validates the stored values, not the widgets, and only when the record is active ("1"). The
	 * checks are: the number must not be empty, the prefix must not be empty when used, and the
	 * password must be 4 to 8 characters when used. The auto variant also rejects a password or
	 * trigger line already used by another record. Each failure shows a dialog, focuses the field
	 * and returns false.
	 */
	public boolean isShutdownAllowed() {
		GuiDataBunch datas = new GuiDataBunch();

		GuiDataEntry active = new GuiDataEntry(resId, getCommandPrefix() + "Active", null, context);
		GuiDataEntry number = new GuiDataEntry(resId, getCommandPrefix() + "Number", null, context);
		GuiDataEntry usePrefix = new GuiDataEntry(resId, getCommandPrefix() + "UsePrefix", null, context);
		GuiDataEntry prefix = new GuiDataEntry(resId, getCommandPrefix() + "Prefix", null, context);
		GuiDataEntry usePassword = new GuiDataEntry(resId, getCommandPrefix() + "UsePassword", null, context);
		GuiDataEntry password = new GuiDataEntry(resId, getCommandPrefix() + "Password", null, context);
		GuiDataEntry triggerLine = new GuiDataEntry(resId, getCommandPrefix() + "TriggerLine", null, context);

		datas.addGuiDataEntry(active);
		datas.addGuiDataEntry(number);
		datas.addGuiDataEntry(usePrefix);
		datas.addGuiDataEntry(prefix);
		datas.addGuiDataEntry(usePassword);
		datas.addGuiDataEntry(password);
		datas.addGuiDataEntry(triggerLine);

		// This read goes through the framework object, not serviceIF.
		datas = EvnoVel_2.getFwImplObj().retrieveData(datas);

		try {
			if (datas.findMatchingGuiDataEntry(active).getAttributeValue().equals("1")) {
				// Fehlermeldung ausgeben
				String phoneStr = datas.findMatchingGuiDataEntry(number).getAttributeValue();
				String usePrefixStr = datas.findMatchingGuiDataEntry(usePrefix).getAttributeValue();
				String prefixStr = datas.findMatchingGuiDataEntry(prefix).getAttributeValue();

				String usePasswordStr = datas.findMatchingGuiDataEntry(usePassword).getAttributeValue();
				String passwordStr = datas.findMatchingGuiDataEntry(password).getAttributeValue();

				if (phoneStr.length() == 0) {
					new GenericErrorDialog("ErrorDialog_Invalid_Callback_number").setVisible(true);
					numberField.requestFocus();
					return false;
				}

				if (usePrefixStr.equals("1") && (prefixStr.length() == 0)) {
					new GenericErrorDialog("ErrorDialog_Invalid_DialingPrefix_number").setVisible(true);
					dialingPrefixField.requestFocus();
					return false;
				}

				// Length must be 4 to 8: "123" fails and "12345678" passes.
				if (usePasswordStr.equals("1") && ((passwordStr.length() < 4) || (passwordStr.length() > 8))) {
					new AdminInvalidPasswordDialog().setVisible(true);
					passwordField.requestFocus();
					return false;
				}

				if (prefixString.equals("callbackAuto")) {
					// Any exception in this duplicate-password block is swallowed, and validation
					// continues with the trigger check.
					try {
						// check for duplicate entries
						String cmdPrefix = getCommandPrefix();

						GuiDataBunch tmpQuery = new GuiDataBunch();
						// Queried without a context, and every returned password entry is compared
						// with this record's password.
						GuiDataEntry passwordEntry = new GuiDataEntry(resId, getCommandPrefix() + "Password", null, null);
						tmpQuery.addGuiDataEntry(passwordEntry);
						tmpQuery = EvnoVel_2.getFwImplObj().retrieveData(tmpQuery);

						for (GuiDataEntry passEntry : tmpQuery.getEntries()) {
							// first step - check for duplicate password
							if (passEntry.getAttributeValue().equals(passwordStr)) {
								GuiDataBunch usePasswordQuery = new GuiDataBunch();
								GuiDataEntry usePasswordEntry = new GuiDataEntry(resId, cmdPrefix + "UsePassword", null,
										passEntry.getContextCollection());
								usePasswordQuery.addGuiDataEntry(usePasswordEntry);
								usePasswordQuery = EvnoVel_2.getFwImplObj().retrieveData(usePasswordQuery);

								// A clash counts only when both this record and the other one have
								// password use switched on.
								if (usePasswordStr.equals("1") &&
										(usePasswordQuery.findMatchingGuiDataEntry(new GuiDataEntry(resId,
												cmdPrefix + "UsePassword", null, passEntry.getContextCollection()))
										 .getAttributeValue()).equals("1")) {
									ArrayList oldCtx = new ArrayList(context);
									ArrayList newCtx = new ArrayList(passEntry.getContextCollection());

									// duplicate password
									if (!((NameVal) oldCtx.get(oldCtx.indexOf(new NameVal("callbackAutoBoxId")))).getValue()
												  .equals(((NameVal) newCtx.get(newCtx.indexOf(new NameVal(
																"callbackAutoBoxId")))).getValue())) {
										new GenericErrorDialog("ErrorDialog_Duplicate_Password").setVisible(true);
										passwordField.requestFocus();
										return false;
									}

									if (!((NameVal) oldCtx.get(oldCtx.indexOf(new NameVal("callbackAutoId")))).getValue()
												  .equals(((NameVal) newCtx.get(newCtx.indexOf(new NameVal(
																"callbackAutoId")))).getValue())) {
										new GenericErrorDialog("ErrorDialog_Duplicate_Password").setVisible(true);
										passwordField.requestFocus();
										return false;
									}
								}
							}
						}
					} catch (Exception exc) {}

					ArrayList listCtx = new ArrayList(context);
					String boxId = "1";

					// Same fallback to box "1" as in putTriggerLineInComboBox.
					try {
						boxId = ((NameVal) listCtx.get(listCtx.indexOf(new NameVal("callbackAutoBoxId")))).getValue();
					} catch (Exception exc) {}

					GuiDataEntry triggerLineStr = datas.findMatchingGuiDataEntry(triggerLine);
					// second step - check for trigger line number
					GuiDataBunch triggerQuery = new GuiDataBunch();
					ArrayList newCtx = new ArrayList();
					newCtx.add(new NameVal("callbackAutoBoxId", boxId));
					// Both attributes are fetched for every record of the box, so each trigger
					// line can be paired with its own active flag.
					triggerQuery.addGuiDataEntry(new GuiDataEntry(resId, "callbackAutoBoxActive", null, newCtx));
					triggerQuery.addGuiDataEntry(new GuiDataEntry(resId, "callbackAutoBoxTriggerLine", null, newCtx));
					triggerQuery = serviceIF.retrieveData(triggerQuery);

					for (GuiDataEntry trigger : triggerQuery.getEntries()) {
						// Only trigger lines of active records are compared, and entries with the
						// same box id and callback id as this record are skipped. An equal trigger
						// value on any other record is a duplicate.
						if (trigger.getAttributeName().equals("callbackAutoBoxTriggerLine") &&
								"1".equals(triggerQuery.findMatchingGuiDataEntryRespectingContext(
										new GuiDataEntry(resId, "callbackAutoBoxActive", null,
												trigger.getContextCollection())).getAttributeValue())) {
							if (!(trigger.getContextValue("callbackAutoBoxId").equals(triggerLineStr.getContextValue(
										"callbackAutoBoxId")) &&
										trigger.getContextValue("callbackAutoId").equals(triggerLineStr.getContextValue(
												"callbackAutoId")))) {
								if (triggerLineStr.getAttributeValue().equals(trigger.getAttributeValue())) {
									new GenericErrorDialog("ErrorDialog_Duplicate_Trigger_number").setVisible(true);
									triggerCombo.requestFocus();
									return false;
								}
							}
						}
					}
				}
			}
			// Reached when the record is inactive or every check passed.
			return true;
		} catch (Exception exc) {}

		return true;
	}

	/**
	 * Removes the two listeners the constructor attached to the combos.
	 */
	public void shutdown() {
		triggerCombo.removeActionListener(this);
		triggerComboShadow.removeItemListener(this);
	}
}
