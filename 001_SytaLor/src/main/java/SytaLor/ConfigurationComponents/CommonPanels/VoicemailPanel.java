/*
 * Builds the voicemail settings panel for one resource and keeps its visible controls in step with
 * values exchanged through the services interface. Several widgets are never added to any layout:
 * the activation type combo, the two press-zero fields and the two mode action combos.
 * fillRegistrationTable registers them with the base class under keys built from prefixString, and
 * visible checkboxes and display combos mirror them through the listener methods. Checkbox clicks
 * are encoded into a VMActivationValue string and written with serviceIF.setData. Changes arriving
 * in the activation combo are copied back into the checkboxes with listeners detached, so they do
 * not echo back as writes or dialogs. The constructor order matters: child panels exist before
 * their tabs are placed, widgets exist before registration, and the CallHandlingListener pair is
 * created last.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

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

import SytaLor.Actions.ActionLoadPersonalGreeting;
import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;
import SytaLor.LibraryHelper;

import Utils.GUIUtils.ComponentTitledBorder;
import Utils.VMActivationValue;

import com.welvotor.comm.api.TSCountryInformation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JTabbedPane;

/**
 * One actionPerformed and one itemStateChanged serve every widget this panel listens to, and each
 * tells its sources apart by comparing evt.getSource() against the widget fields.
 */
public class VoicemailPanel
	extends BaseUIPanel
	implements ActionListener
	, ItemListener
{
	// Init
    private Integer resId;
    /**
     * Used to write the ActivationType value in actionPerformed and to read mode names in
     * getModeName. It is also handed to the child panels and to both CallHandlingListener
     * instances.
     */
    private GenericElementServices_IF serviceIF;
	/**
	 * Attached as the context of every GuiDataEntry this panel writes, and searched for a
	 * displayName pair in contextChangeNotification.
	 */
	private Collection<NameVal> context;

	// Used classes
	private BaseUIPanel emailNotificationPanel;
	/**
	 * Together with emailNotificationPanel and messageWaitingLightPanel, these become tabs in
	 * notifSettingsTabbedPane and are checked in turn by isShutdownAllowed.
	 */
	private BaseUIPanel dialedNotificationPanel;
	private BaseUIPanel messageWaitingLightPanel;
    /**
     * Holds two entries: index 0 serves the mode 1 widgets with PressZeroId "1", and index 1
     * serves mode 2 with PressZeroId "2". The array is filled at the very end of the constructor,
     * so updateInfo and shutdown may only run after construction completes.
     */
    private CallHandlingListener callHandlingObj[];

	/**
	 * The constant is true, so the constructor always enables the load button. Later calls to
	 * updateInfo then set the button's state from the VM checkbox instead.
	 */
	private static final boolean VMLoad = true;
	/**
	 * This is a second item listener on activateVMView that opens the disable and error dialogs.
	 * itemStateChanged detaches it while copying the combo's value into the checkbox, so a change
	 * that comes from data opens no dialog.
	 */
	private InformationListener informationListenerObj;

	/**
	 * Stays null until setTabPane is called. isShutdownAllowed only brings this panel forward in
	 * it when it is set.
	 */
	private JTabbedPane tabPane = null;

	// Variables declaration - do not modify
	private javax.swing.JCheckBox activateVMView;
	/**
	 * Not placed in the layout; it carries the registered ActivationType string. Both handlers
	 * parse its selected item with VMActivationValue, and its first item is a single blank.
	 */
	private javax.swing.JComboBox activationTypeComboBox;
	
	private javax.swing.JTextField firstNameTextField;
	private javax.swing.JTextField lastNameTextField;
	private javax.swing.JPanel namePanel;
	private javax.swing.JLabel nameLabel;
	private javax.swing.JTextField nameField;
	private javax.swing.JLabel mailboxGreetingLabel;
	private javax.swing.JPanel mailboxGreetingPanel;
	private javax.swing.JPanel recordPanel;
	private javax.swing.JButton loadGreetingButton;
	/**
	 * Its state is written as the announcement flag of the activation value. It also disables the
	 * notification tabs whenever it is checked.
	 */
	private javax.swing.JCheckBox playGreetingOnlyCheckB;
	private javax.swing.JPanel callerOptionsPanel;
	private javax.swing.JLabel callerOptionsLabel;
	private javax.swing.JLabel mode1Label;
	/**
	 * Visible counterpart of mode1ActionComboBox. The two lists have the same length and order,
	 * differing only in the last entry, so their selections are synchronised by index.
	 */
	private javax.swing.JComboBox mode1ActionComboBoxDisplay;
	private javax.swing.JComboBox mode1ActionInfoComboBox;
	private javax.swing.JLabel mode2Label;
	private javax.swing.JComboBox mode2ActionComboBoxDisplay;
	private javax.swing.JComboBox mode2ActionInfoComboBox;
	/**
	 * Not placed in the layout; registered against PressZeroAction with PressZeroId "1" and given
	 * to the first CallHandlingListener.
	 */
	private javax.swing.JTextField pressZeroMode1Field;
	private javax.swing.JTextField pressZeroMode2Field;
	/**
	 * Not placed in the layout; this combo is the one passed to CallHandlingListener, and it also
	 * decides whether the display combo is enabled.
	 */
	private javax.swing.JComboBox mode1ActionComboBox;
	private javax.swing.JComboBox mode2ActionComboBox;
	private javax.swing.JPanel notificationPanel;
	private javax.swing.JTabbedPane notifSettingsTabbedPane;
	private javax.swing.JPanel voicemailContentPanel;
	/**
	 * Not placed in this panel's layout; it is built in initComponents only to serve as the body
	 * of the DisableResourcePopUp.
	 */
	private javax.swing.JPanel disableWarningPanel;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	// End of variables declaration//GEN-END:variables


	public VoicemailPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context, String prefixString) 
	{
		// The base class keeps prefixString, which prefixes every data key used below; properties
		// and childrenPanels are also inherited fields.
		super(prefixString);

		this.resId = resId;
		this.serviceIF = serviceIF;
		this.context = context;

		informationListenerObj = new InformationListener();
		// The child panels must exist before initComponents and placeNotificationSettingPanels,
		// because they are added as tabs and listed in childrenPanels.
		emailNotificationPanel = new EmailNotificationPanel(resId, serviceIF, context, prefixString);
		dialedNotificationPanel = new DialedNotificationPanel(resId, serviceIF, context, prefixString);
		messageWaitingLightPanel = new MessageWaitingLightPanel(resId, serviceIF, context, prefixString);
		
		childrenPanels = new BaseUIPanel[] {emailNotificationPanel, dialedNotificationPanel, messageWaitingLightPanel};

		// Every later step touches the widgets, so they must be created here first.
		initComponents();

		// The caller options label text loaded from the bundle contains a %tonePlanVMNumber%
		// placeholder, and this call fills it in right after the widgets are created.
		validateLabelsTonePlan();
		loadGreetingButton.setEnabled(VMLoad);
		// activateVMView is never added to a layout. It is given to ComponentTitledBorder along
		// with the content panel's existing empty titled border.
		voicemailContentPanel.setBorder(new ComponentTitledBorder(activateVMView,voicemailContentPanel,voicemailContentPanel.getBorder()));

		placeNotificationSettingPanels();

		// Created for its effect on nameField with the argument 24; no reference to the filter
		// object is kept.
		new LimitedDigitTextComponentFilter(nameField, 24);
		
		makeInternational();
		
		// A mode label keeps its bundle text when the service returns no name for that mode.
		fillModeLabels();

		// Runs only now, because the registration entries reference widgets that initComponents
		// created.
		fillRegistrationTable();

	    // Each one-element context selects which press-zero row a CallHandlingListener serves:
	    // PressZeroId "1" goes with mode 1 and "2" with mode 2.
	    Collection<NameVal> pressZeroList1 = new ArrayList<NameVal>();
	    NameVal nv1 = new NameVal(prefixString + "PressZeroId", "1");
	    pressZeroList1.add(nv1);
	    Collection<NameVal> pressZeroList2 = new ArrayList<NameVal>();
	    NameVal nv2 = new NameVal(prefixString + "PressZeroId", "2");
	    pressZeroList2.add(nv2);

		// Listeners are attached only after the initial selections have been made, so that setup
		// fires no handlers and writes no data.
		activateVMView.addActionListener(this);
		playGreetingOnlyCheckB.addActionListener(this);
		mode1ActionComboBoxDisplay.addActionListener(this);
		mode2ActionComboBoxDisplay.addActionListener(this);
		// activateVMView has two item listeners: this one toggles the enabled state, and
		// informationListenerObj opens the dialogs.
		activateVMView.addItemListener(this);
		activateVMView.addItemListener(informationListenerObj);
		activationTypeComboBox.addItemListener(this);

		mode1ActionComboBox.addItemListener(this);
		mode2ActionComboBox.addItemListener(this);

		// Each listener receives its mode's hidden action combo, info combo and press-zero field,
		// and they share the key suffix PressZeroAction. updateInfo later calls setIsEnabled on
		// each, and shutdown calls removeListeners.
		callHandlingObj = new CallHandlingListener[] {
			new CallHandlingListener(resId, serviceIF, context, pressZeroList1, mode1ActionComboBox, mode1ActionInfoComboBox, pressZeroMode1Field, prefixString + "PressZeroAction"),
			new CallHandlingListener(resId, serviceIF, context, pressZeroList2, mode2ActionComboBox, mode2ActionInfoComboBox, pressZeroMode2Field, prefixString + "PressZeroAction")
		};
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		activateVMView = new javax.swing.JCheckBox();
		activationTypeComboBox = new javax.swing.JComboBox();
		pressZeroMode1Field = new javax.swing.JTextField();
		pressZeroMode2Field = new javax.swing.JTextField();
		mode1ActionComboBox = new javax.swing.JComboBox();
		mode2ActionComboBox = new javax.swing.JComboBox();
		firstNameTextField = new javax.swing.JTextField();
		lastNameTextField = new javax.swing.JTextField();
		disableWarningPanel = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		voicemailContentPanel = new javax.swing.JPanel();
		namePanel = new javax.swing.JPanel();
		nameLabel = new javax.swing.JLabel();
		nameField = new javax.swing.JTextField();
		mailboxGreetingPanel = new javax.swing.JPanel();
		recordPanel = new javax.swing.JPanel();
		mailboxGreetingLabel = new javax.swing.JLabel();
		loadGreetingButton = new javax.swing.JButton();
		playGreetingOnlyCheckB = new javax.swing.JCheckBox();
		callerOptionsPanel = new javax.swing.JPanel();
		callerOptionsLabel = new javax.swing.JLabel();
		mode1Label = new javax.swing.JLabel();
		mode1ActionComboBoxDisplay = new javax.swing.JComboBox();
		mode1ActionInfoComboBox = new javax.swing.JComboBox();
		mode2Label = new javax.swing.JLabel();
		mode2ActionComboBoxDisplay = new javax.swing.JComboBox();
		mode2ActionInfoComboBox = new javax.swing.JComboBox();
		notificationPanel = new javax.swing.JPanel();
		notifSettingsTabbedPane = new javax.swing.JTabbedPane();

		activateVMView.setForeground(new java.awt.Color(0, 70, 213));
		// Selected before any listener exists, so the panel starts in the enabled state without
		// triggering updateInfo or a dialog.
		activateVMView.setSelected(true);
		// Supplies the initial texts. contextChangeNotification later resets the checkbox text
		// from properties instead, so that its %displayName% placeholder can be replaced again.
		ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		activateVMView.setText(bundle.getString("ExtensionGeneralDetails_activateVMLabel"));
		activateVMView.setBorder(null);
		activateVMView.setOpaque(false);

		// These strings are what VMActivationValue parses in the handlers. The leading blank entry
		// is the item selected until a registered value arrives.
		activationTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { " ", "VMTYPE_VM", "VMTYPE_ANN", "VMTYPE_INACTIVE", "LEXT_DISABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_VM", "LEXT_ENABLED_VMTYPE_ANN", "REXT_DISABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_VM", "REXT_ENABLED_VMTYPE_ANN" }));

		// The order must match mode1ActionComboBoxDisplay item for item, because the two combos
		// copy selections by index only.
		mode1ActionComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "VM", "LEXT", "REXT", "RG", "ANN", "AA", "NOTHING" }));

		mode2ActionComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "VM", "LEXT", "REXT", "RG", "ANN", "AA", "NOTHING" }));

		// Two labels stacked in rows 0 and 1 form the message shown by DisableResourcePopUp when
		// the mailbox is being disabled.
		disableWarningPanel.setOpaque(false);
		disableWarningPanel.setPreferredSize(new java.awt.Dimension(350, 150));
		disableWarningPanel.setLayout(new java.awt.GridBagLayout());

		jLabel1.setText(bundle.getString("VM_DISABLE_PANEL_TEXT"));
		java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
		gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints18.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints18.weightx = 1.0;
		gridBagConstraints18.weighty = 1.0;
		gridBagConstraints18.insets = new java.awt.Insets(5, 10, 5, 10);
		disableWarningPanel.add(jLabel1, gridBagConstraints18);

		jLabel2.setText(bundle.getString("VM_DISABLE_PANEL_TEXT2"));
		gridBagConstraints18 = new java.awt.GridBagConstraints();
		gridBagConstraints18.gridx = 0;
		gridBagConstraints18.gridy = 1;
		gridBagConstraints18.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints18.weightx = 1.0;
		gridBagConstraints18.weighty = 1.0;
		gridBagConstraints18.insets = new java.awt.Insets(5, 10, 15, 10);
		disableWarningPanel.add(jLabel2, gridBagConstraints18);

		// Only voicemailContentPanel is added to this panel; every visible control sits inside it.
		setOpaque(false);
		setLayout(new java.awt.GridBagLayout());

		// An empty title is set here; the constructor then wraps this border so that the
		// activation checkbox is drawn in its place.
		voicemailContentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		voicemailContentPanel.setOpaque(false);
		voicemailContentPanel.setLayout(new java.awt.GridBagLayout());

		namePanel.setOpaque(false);
		namePanel.setLayout(new java.awt.GridBagLayout());

		nameLabel.setText(bundle.getString("MAILBOX_NAME_LABEL"));
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.insets = new java.awt.Insets(0, 5, 0, 5);
		namePanel.add(nameLabel, gridBagConstraints5);

		nameField.setColumns(15);

		gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.insets = new java.awt.Insets(0, 5, 0, 5);
		namePanel.add(nameField, gridBagConstraints5);

		gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.insets = new java.awt.Insets(0, 5, 0, 5);
		voicemailContentPanel.add(namePanel, gridBagConstraints5);

		mailboxGreetingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("VoicemailPanel_MailboxGreeting_title")));
		mailboxGreetingPanel.setOpaque(false);
		mailboxGreetingPanel.setLayout(new java.awt.GridBagLayout());

		recordPanel.setOpaque(false);
		recordPanel.setLayout(new java.awt.GridBagLayout());

		mailboxGreetingLabel.setText(bundle.getString("VoicemailPanel_MailboxGreeting_label"));
		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
		recordPanel.add(mailboxGreetingLabel, gridBagConstraints6);

		loadGreetingButton.setText(bundle.getString("Button_LoadGreeting"));
		loadGreetingButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
		loadGreetingButton.setIconTextGap(10);
		loadGreetingButton.setMargin(new java.awt.Insets(2, 10, 2, 10));
		loadGreetingButton.setOpaque(false);
		// Forwards to loadGreetingActionPerformed. shutdown does not remove this listener.
		loadGreetingButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				loadGreetingActionPerformed(evt);
			}
		});

		gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
		recordPanel.add(loadGreetingButton, gridBagConstraints6);

		java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
		gridBagConstraints19.gridx = 0;
		gridBagConstraints19.gridy = 0;
		gridBagConstraints19.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints19.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints19.weightx = 1.0;
		mailboxGreetingPanel.add(recordPanel, gridBagConstraints19);

		playGreetingOnlyCheckB.setText(bundle.getString("VoicemailPanel_MailboxGreeting_checkboxText"));
		playGreetingOnlyCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		playGreetingOnlyCheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
		playGreetingOnlyCheckB.setOpaque(false);
		playGreetingOnlyCheckB.setRequestFocusEnabled(false);
		java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
		gridBagConstraints20.gridx = 0;
		gridBagConstraints20.gridy = 1;
		gridBagConstraints20.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints20.insets = new java.awt.Insets(5, 5, 5, 5);
		mailboxGreetingPanel.add(playGreetingOnlyCheckB, gridBagConstraints20);

		java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 1;
		gridBagConstraints21.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints21.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints21.weightx = 1.0;
		gridBagConstraints21.insets = new java.awt.Insets(5, 0, 5, 0);
		voicemailContentPanel.add(mailboxGreetingPanel, gridBagConstraints21);

		callerOptionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("VoicemailPanel_CallerOptions_title")));
		callerOptionsPanel.setOpaque(false);
		callerOptionsPanel.setLayout(new java.awt.GridBagLayout());

		callerOptionsLabel.setText(bundle.getString("VoicemailPanel_CallerOptions_label"));
		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 0;
		gridBagConstraints7.gridwidth = 3;
		gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
		callerOptionsPanel.add(callerOptionsLabel, gridBagConstraints7);

		// The label text is still shown; only the accessible name is set to empty.
		callerOptionsLabel.getAccessibleContext().setAccessibleName("");

		mode1Label.setText(bundle.getString("MODENAME1Colon"));
		java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 0;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
		callerOptionsPanel.add(mode1Label, gridBagConstraints8);

		// Same order as the hidden action combo, but ending in NOACTION rather than NOTHING; it is
		// the one LibraryHelper.makeInternational receives for display.
		mode1ActionComboBoxDisplay.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "VM", "LEXT", "REXT", "RG", "ANN", "AA", "NOACTION" }));

		gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 1;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
		callerOptionsPanel.add(mode1ActionComboBoxDisplay, gridBagConstraints8);

		// The fixed preferred size keeps both info combos the same width whatever their contents.
		mode1ActionInfoComboBox.setPreferredSize(new java.awt.Dimension(175, 20));

		gridBagConstraints8 = new java.awt.GridBagConstraints();
		gridBagConstraints8.gridx = 2;
		gridBagConstraints8.gridy = 1;
		gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
		callerOptionsPanel.add(mode1ActionInfoComboBox, gridBagConstraints8);

		mode2Label.setText(bundle.getString("MODENAME2Colon"));
		java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 0;
		gridBagConstraints9.gridy = 2;
		gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints9.insets = new java.awt.Insets(8, 5, 5, 5);
		callerOptionsPanel.add(mode2Label, gridBagConstraints9);

		mode2ActionComboBoxDisplay.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "VM", "LEXT", "REXT", "RG", "ANN", "AA", "NOACTION" }));

		gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.gridy = 2;
		gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
		callerOptionsPanel.add(mode2ActionComboBoxDisplay, gridBagConstraints9);

		mode2ActionInfoComboBox.setPreferredSize(new java.awt.Dimension(175, 20));

		gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 2;
		gridBagConstraints9.gridy = 2;
		gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
		callerOptionsPanel.add(mode2ActionInfoComboBox, gridBagConstraints9);

		// Content rows, top to bottom: the name row first as the initial relative cell, greeting
		// at gridy 1, caller options at 2 and notifications at 3.
		java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
		gridBagConstraints22.gridx = 0;
		gridBagConstraints22.gridy = 2;
		gridBagConstraints22.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints22.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints22.insets = new java.awt.Insets(5, 0, 5, 0);
		voicemailContentPanel.add(callerOptionsPanel, gridBagConstraints22);

		notificationPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("VoicemailPanel_NotificationSettings_title")));
		notificationPanel.setOpaque(false);
		notificationPanel.setLayout(new java.awt.GridBagLayout());

		java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
		gridBagConstraints23.gridx = 0;
		gridBagConstraints23.gridy = 0;
		gridBagConstraints23.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints23.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints23.weightx = 1.0;
		gridBagConstraints23.weighty = 1.0;
		notificationPanel.add(notifSettingsTabbedPane, gridBagConstraints23);

		java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
		gridBagConstraints24.gridx = 0;
		gridBagConstraints24.gridy = 3;
		// BOTH fill with weighty 1.0 lets the notification tabs take any extra height of the
		// content panel.
		gridBagConstraints24.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints24.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints24.weighty = 1.0;
		voicemailContentPanel.add(notificationPanel, gridBagConstraints24);

		java.awt.GridBagConstraints gridBagConstraints25 = new java.awt.GridBagConstraints();
		gridBagConstraints25.gridx = 0;
		gridBagConstraints25.gridy = 0;
		gridBagConstraints25.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints25.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints25.weightx = 1.0;
		gridBagConstraints25.weighty = 1.0;
		gridBagConstraints25.insets = new java.awt.Insets(5, 5, 5, 5);
		add(voicemailContentPanel, gridBagConstraints25);

	}//GEN-END:initComponents


	/**
	 * Computes the number to dial and substitutes it into the caller options label.
	 */
	private void validateLabelsTonePlan(){
		String tonePlanVMNumber = getTonePlanVMString();
		validateCallerOptionsLabel(tonePlanVMNumber);
	}


	/**
	 * Reads the system's countryInfoCountryCode through the framework object and looks up country
	 * information for it. When parsing throws, as with a null or non-numeric value, country 1 is
	 * used instead. Example: getCountryHuntGroup9 returning 9 yields "0", and any other value,
	 * such as 0, yields "9".
	 */
	private String getTonePlanVMString(){
		GuiDataBunch gdbc = new GuiDataBunch();
		Collection<NameVal> nameValues = null;
		gdbc.addGuiDataEntry(new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),"countryInfoCountryCode",null,nameValues));
		GuiDataBunch gdbcReply = EvnoVel_2.getFwImplObj().retrieveData(gdbc);
		String countryNumber = gdbcReply.findMatchingGuiDataEntry(new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),"countryInfoCountryCode",null,nameValues)).getAttributeValue();
		TSCountryInformation TSCI = null;
		
		try 
		{
			// Only the parse and lookup are inside the try; reading the reply entry above is not
			// guarded.
			TSCI = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(countryNumber));
		}
		catch (Exception exception)
		{
			TSCI = EvnoVel_2.getCountrySpecificInfo(1);
		}
		
		int i = TSCI.getCountryHuntGroup9();
		String toneString = "0";

		if (i == 9) {
			toneString="0";
		} else 	{
			toneString="9";
		}

		return toneString;
	}

	// Replaces the tone plan placeholder in the caller options label with the given number
	private void validateCallerOptionsLabel(String tonePlanVMNumber) {
		String callerOptionLabel;
		// replaceAll treats its first argument as a regex, but the placeholder contains no
		// metacharacters. The replacement is always "0" or "9", so it contains no $ or \ either.
		callerOptionLabel = callerOptionsLabel.getText().replaceAll("%tonePlanVMNumber%", tonePlanVMNumber);
		callerOptionsLabel.setText(callerOptionLabel);
	}

	private void makeInternational() {
		
		// The caller options panel and all four action combos go through the same helper, hidden
		// and display combos alike.
		LibraryHelper.makeInternational(	callerOptionsPanel, 
											mode1ActionComboBox, 
											mode2ActionComboBox, 
											mode1ActionComboBoxDisplay, 
											mode2ActionComboBoxDisplay);
		
	}

	/**
	 * Enables or disables the voicemail controls as a group. The notification tabs also require
	 * "play greeting only" to be unchecked: with isEnabled true and that box checked, the tabs
	 * stay disabled. Each CallHandlingListener updates its hidden combo first, and the display
	 * combos then copy that combo's enabled state, so this order has to be kept.
	 */
	private void updateInfo(boolean isEnabled) {
		boolean isPlayGreetingOnlySelected = playGreetingOnlyCheckB.isSelected();

		nameField.setEnabled(isEnabled);
		nameLabel.setEnabled(isEnabled);
		notifSettingsTabbedPane.setEnabled(isEnabled && !isPlayGreetingOnlySelected);
		mailboxGreetingLabel.setEnabled(isEnabled);
		loadGreetingButton.setEnabled(isEnabled);
		playGreetingOnlyCheckB.setEnabled(isEnabled);
		callerOptionsLabel.setEnabled(isEnabled);
		mode1Label.setEnabled(isEnabled);
		mode2Label.setEnabled(isEnabled);

		for (CallHandlingListener obj : callHandlingObj) {
			obj.setIsEnabled(isEnabled);
		}

		mode1ActionComboBoxDisplay.setEnabled(mode1ActionComboBox.isEnabled());
		mode2ActionComboBoxDisplay.setEnabled(mode2ActionComboBox.isEnabled());
	}
	
	/**
	 * Tab order is email, then dialed, then message waiting light, with titles taken from
	 * properties. The email tab appears only when the platform helper for resId reports email
	 * notifications.
	 */
	private void placeNotificationSettingPanels() {
		String keyEmail = properties.getValueFromKey("VoicemailPanel_EmailNotifSetting_title");
		String keyDialed = properties.getValueFromKey("VoicemailPanel_DialedNotifSetting_title");
		String keyMessageLight = properties.getValueFromKey("VoicemailPanel_MessWaitLightNotifSetting_title");
		
		if (PlatformElementHelper.getInstance(resId).isHasEmailNotifications()) {
			notifSettingsTabbedPane.addTab(keyEmail, emailNotificationPanel);
		}
		notifSettingsTabbedPane.addTab(keyDialed, dialedNotificationPanel);
		notifSettingsTabbedPane.addTab(keyMessageLight, messageWaitingLightPanel);
	}

	/**
	 * A new action object is created for each click, given a null first argument plus this panel's
	 * prefix and context.
	 */
	private void loadGreetingActionPerformed(ActionEvent evt) {
		new ActionLoadPersonalGreeting(null, prefixString, context).actionPerformed(evt);
	}

    /**
     * Each entry pairs one widget with the default Id and BoxId controller keys and that widget's
     * own control keys. The two press-zero entries share the PressZeroAction key and differ only
     * in the fixed PressZeroId value, "1" or "2". The first constructor argument is 2 for the
     * combo and 8 for the text fields.
     */
    @Override
    protected void fillRegistrationTable()
	{

		ControllerDefinition[] defaultDefs = new ControllerDefinition[] {	new ControllerDefinition(prefixString + "Id"),
																			new ControllerDefinition(prefixString + "BoxId")	};

		WidgetControllerInfo widgetController;
		ControllerDefinition[] controlDefs;
		controlDefs = new ControllerDefinition[] {	new ControllerDefinition(prefixString + "ActivationType", false, false, null) };
		widgetController = new WidgetControllerInfo(2, defaultDefs, controlDefs, new WidgetInfo(activationTypeComboBox));
		addRegistrationEntry(widgetController);

		controlDefs = new ControllerDefinition[] {	new ControllerDefinition(prefixString + "PressZeroId", "1", true, false, null),
													new ControllerDefinition(prefixString + "PressZeroAction", false, false, null) };
		widgetController = new WidgetControllerInfo(8, defaultDefs, controlDefs, new WidgetInfo(pressZeroMode1Field));
		addRegistrationEntry(widgetController);

		controlDefs = new ControllerDefinition[] {	new ControllerDefinition(prefixString + "PressZeroId", "2", true, false, null),
													new ControllerDefinition(prefixString + "PressZeroAction", false, false, null) };
		widgetController = new WidgetControllerInfo(8, defaultDefs, controlDefs, new WidgetInfo(pressZeroMode2Field));
		addRegistrationEntry(widgetController);


		controlDefs = new ControllerDefinition[] {	new ControllerDefinition(prefixString + "Label", false, false, null) };
		widgetController = new WidgetControllerInfo(8, defaultDefs, controlDefs, new WidgetInfo(nameField));
		addRegistrationEntry(widgetController);
	}

//	Event Handling
	public void actionPerformed(ActionEvent evt) {
		Object eventSource = evt.getSource();
		if (eventSource == activateVMView || eventSource == playGreetingOnlyCheckB) {
			VMActivationValue activationValue = new VMActivationValue((String) activationTypeComboBox.getSelectedItem());

			String oldActivationString = activationValue.toString();
			activationValue.setVmEnabled(activateVMView.isSelected());
			activationValue.setAnnEnabled(playGreetingOnlyCheckB.isSelected());
			String newActivationString = activationValue.toString();
			GuiDataBunch bunch = new GuiDataBunch();
			bunch.addGuiDataEntry(new GuiDataEntry(resId, prefixString + "ActivationType", newActivationString, context));
			if ( !oldActivationString.equals(newActivationString) ) {
				serviceIF.setData(bunch);
			}
		} else if (eventSource == mode1ActionComboBoxDisplay) {
			// Selecting index i in the display combo selects index i in the hidden combo. That
			// combo's item event then runs itemStateChanged, which sets the display combo with
			// this listener detached, so the exchange stops there.
			int selectedIndex = mode1ActionComboBoxDisplay.getSelectedIndex();
			
			//update the action combo box to reflect the same value
			mode1ActionComboBox.setSelectedIndex(selectedIndex);
		} else if (eventSource == mode2ActionComboBoxDisplay) {

			int selectedIndex = mode2ActionComboBoxDisplay.getSelectedIndex();
		
			//update the action combo box to reflect the same value
			mode2ActionComboBox.setSelectedIndex(selectedIndex);
		}
	}

	/**
	 * The checkbox branch runs on both check and uncheck. The other branches react only to
	 * SELECTED, which skips the DESELECTED event a combo fires for its previous item.
	 */
	public void itemStateChanged(ItemEvent evt) {
		Object eventSource = evt.getSource();
		// Just for the checkbox
		if( eventSource == activateVMView){
			updateInfo(activateVMView.isSelected());
		}

		// If this event is about selection
		if (evt.getStateChange() == ItemEvent.SELECTED){
			if (eventSource == activationTypeComboBox) {
				String acctString = (String) activationTypeComboBox.getSelectedItem();
				VMActivationValue activationValue = new VMActivationValue(acctString);

				// Both the dialog listener and this panel's action listener are detached while the
				// checkbox is set from data, so no dialog opens and nothing is written back. This
				// panel's item listener stays attached, so updateInfo still runs.
				activateVMView.removeItemListener(informationListenerObj);

				removeCheckBoxActionListener();
				activateVMView.setSelected(activationValue.isVmEnabled());
				addCheckBoxActionListener();

				activateVMView.addItemListener(informationListenerObj);

				// Detaching the action listener keeps the greeting checkbox's programmatic update
				// from reaching actionPerformed.
				playGreetingOnlyCheckB.removeActionListener(this);
				playGreetingOnlyCheckB.setSelected(activationValue.isAnnEnabled());
				playGreetingOnlyCheckB.addActionListener(this);
			} else if (eventSource == mode1ActionComboBox) {
				int selectedIndex = mode1ActionComboBox.getSelectedIndex();

				// Detached so that mirroring the hidden combo's index does not send it back
				// through actionPerformed.
				mode1ActionComboBoxDisplay.removeActionListener(this);
				mode1ActionComboBoxDisplay.setSelectedIndex(selectedIndex);
				mode1ActionComboBoxDisplay.addActionListener(this);
			} else if (eventSource == mode2ActionComboBox) {
				int selectedIndex = mode2ActionComboBox.getSelectedIndex();

				mode2ActionComboBoxDisplay.removeActionListener(this);
				mode2ActionComboBoxDisplay.setSelectedIndex(selectedIndex);
				mode2ActionComboBoxDisplay.addActionListener(this);
		    }
		}
	}

	// Event Handling Listener Class
	private class InformationListener implements ItemListener {
		public void itemStateChanged(ItemEvent evt) {
			Object eventSource = evt.getSource();
			if(eventSource == activateVMView){
			// If the check box is not selected show the dialog
				if (!activateVMView.isSelected()) {
					// The bunch carries the target value with both flags cleared, for the popup to
					// apply if the user confirms.
					GuiDataBunch dataBunch = new GuiDataBunch();
					VMActivationValue activationValue = new VMActivationValue((String) activationTypeComboBox.getSelectedItem());
					String oldActivationString = activationValue.toString();
					activationValue.setVmEnabled(false);
					activationValue.setAnnEnabled(false);
					dataBunch.addGuiDataEntry(new GuiDataEntry(resId, prefixString + "ActivationType", activationValue.toString(), context));
					DisableResourcePopUp dialog = new DisableResourcePopUp(properties.getValueFromKey("DISABLE_MAILBOX_TITLE"), disableWarningPanel,dataBunch);
					// The check below sees the popup's outcome only if setVisible blocks until the
					// dialog closes.
					dialog.setVisible(true);

					VMActivationValue activationValueAfterDisp = new VMActivationValue((String) activationTypeComboBox.getSelectedItem());
					// An unchanged combo string means nothing was applied, so the checkbox is
					// restored to the value's VM flag with listeners detached. If the value did
					// change, the checkbox stays unchecked.
					if(oldActivationString.equals(activationValueAfterDisp.toString())){
						removeCheckBoxActionListener();
						activateVMView.removeItemListener(this);
						activateVMView.setSelected(activationValueAfterDisp.isVmEnabled());
						activateVMView.addItemListener(this);
						addCheckBoxActionListener();
						updateInfo(activateVMView.isSelected());
					}
				}
				else{
					VMActivationValue activationValue = new VMActivationValue((String) activationTypeComboBox.getSelectedItem());
					// Owner 0 is a local extension, owner 1 a remote extension
					if( (activationValue.getVmOwner() == 0) || (activationValue.getVmOwner() == 1) ){
						if( !activationValue.isVmOwnerEnabled()){
							// Owner 0 selects LEXT_NEEDS_ENABLING and owner 1 selects
							// REXT_NEEDS_ENABLING. After the error is shown, the checkbox is
							// unchecked again and the controls are disabled.
							GenericErrorDialog errorObject = new GenericErrorDialog( activationValue.getVmOwner() == 0 ? "LEXT_NEEDS_ENABLING" : "REXT_NEEDS_ENABLING");
							errorObject.setVisible(true);
							removeCheckBoxActionListener();
							activateVMView.removeItemListener(this);
							activateVMView.setSelected(false);
							activateVMView.addItemListener(this);
							addCheckBoxActionListener();
							updateInfo(activateVMView.isSelected());
						}
					}

				}
			}
		}
	}

	/**
	 * Removes exactly the action and item listeners the constructor added, then has each
	 * CallHandlingListener remove its own, before the base shutdown runs.
	 */
	public void shutdown() {
		//Remove the listeners added to the different widgets
		activateVMView.removeActionListener(this);
		playGreetingOnlyCheckB.removeActionListener(this);
		mode1ActionComboBoxDisplay.removeActionListener(this);
		mode2ActionComboBoxDisplay.removeActionListener(this);
		activateVMView.removeItemListener(this);
		activateVMView.removeItemListener(informationListenerObj);
		activationTypeComboBox.removeItemListener(this);
		mode1ActionComboBox.removeItemListener(this);
		mode2ActionComboBox.removeItemListener(this);

		for (CallHandlingListener obj : callHandlingObj){
			obj.removeListeners();
		}

		super.shutdown();
	}

	/**
	 * Asks the email, dialed and light panels in that order and stops at the first one that
	 * refuses. That child's tab is brought forward, along with this panel in tabPane when it is
	 * set, and false is returned. The result is true only when all three allow shutdown.
	 */
	@Override
	public boolean isShutdownAllowed() {
		boolean allowed = false;

		// Checks if the children panels are ready to shutdown
		BaseUIPanel caller;
		caller = emailNotificationPanel;
		if (!caller.isShutdownAllowed()){
			notifSettingsTabbedPane.setSelectedComponent(caller);
			if (tabPane != null){
				tabPane.setSelectedComponent(this);
			}
		}
		else {
			caller = dialedNotificationPanel;
			if( !caller.isShutdownAllowed()){
				notifSettingsTabbedPane.setSelectedComponent(caller);
				if (tabPane != null){
					tabPane.setSelectedComponent(this);
				}
			}
			else {
				caller = messageWaitingLightPanel;
				if( !caller.isShutdownAllowed()){
					notifSettingsTabbedPane.setSelectedComponent(caller);
					if (tabPane != null){
						tabPane.setSelectedComponent(this);
					}
				}
				else {
					allowed = true;
				}
			}
		}
		return allowed;
	}


	@Override
	public void contextChangeNotification() {
		// Re-set the title to prompt username
		activateVMView.setText(properties.getValueFromKey("ExtensionGeneralDetails_activateVMLabel"));
		String str = activateVMView.getText();

		// Retrieve username from context
		if( str.indexOf("displayName") >= 0 ){
			// The displayName pair is found with indexOf against a NameVal built from the name
			// alone, so the match depends on NameVal.equals. Example: a pair displayName=Ann turns
			// "%displayName%" into "Ann". With no such pair or a null value, the placeholder text
			// stays shown.
			ArrayList<NameVal> list = new ArrayList<NameVal>(context);
			NameVal nameVal = new NameVal("displayName");
			int indexOfObj = list.indexOf(nameVal);
			if( indexOfObj >= 0 ){
				NameVal nameValObj = list.get(indexOfObj);
				String nameStr = nameValObj.getValue();
				if( nameStr != null ){
					str = str.replaceAll("%displayName%", nameStr);
					activateVMView.setText(str);
				}
			}
		}
		super.contextChangeNotification();
	}
	/**
	 * A non-empty mode name replaces the bundle label with the name plus a colon; for example,
	 * "Day" becomes "Day:". A null or empty name keeps the bundle text.
	 */
	private void fillModeLabels(){
		String modeName1 = getModeName("1");

		if( (modeName1 != null) && ( !modeName1.isEmpty() ) ){
			mode1Label.setText(modeName1 + ":");
		}

		String modeName2 = getModeName("2");

		if( (modeName2 != null) && (!modeName2.isEmpty()) ){
			mode2Label.setText(modeName2 + ":");
		}
	}

	/**
	 * Requests modeInfoName for resId with a modeInfoId context pair and returns the matching
	 * reply entry's value, which may be null.
	 */
	private String getModeName(String modeId){
		String modeName = "";
		GuiDataBunch gdbc = new GuiDataBunch();
		Object tempAttrObj = null;
		ArrayList<NameVal> tempContextList = new ArrayList<NameVal>();
		tempContextList.add(new NameVal("modeInfoId",modeId));
		GuiDataEntry gdeAttributeTemp = new GuiDataEntry(resId, "modeInfoName", null,  tempContextList);
		gdbc.addGuiDataEntry(gdeAttributeTemp);
		GuiDataBunch gdbcReply = serviceIF.retrieveData(gdbc);
		return gdbcReply.findMatchingGuiDataEntry(gdeAttributeTemp).getAttributeValue();
	}

	/**
	 * Always used in pairs with addCheckBoxActionListener around programmatic changes to
	 * activateVMView.
	 */
	private void removeCheckBoxActionListener(){
		activateVMView.removeActionListener(this);
	}

	private void addCheckBoxActionListener(){
		activateVMView.addActionListener(this);
	}

	/* These methods set the help file resource used by the corresponding panels. */
	public void setVMPanelHelpFile(String help){
		// Each setter stores the help resource as the HELP_FILE client property of one subpanel.
		voicemailContentPanel.putClientProperty("HELP_FILE", help);
	}

	public void setVMGreetingsPanelHelpFile(String help){
		mailboxGreetingPanel.putClientProperty("HELP_FILE", help);
	}

	public void setCallerOptionsHelpFile(String help){
		callerOptionsPanel.putClientProperty("HELP_FILE", help);
	}

	public void setNotificationsHelpFile(String help){
		notificationPanel.putClientProperty("HELP_FILE", help);
	}

	/**
	 * Optional; it lets isShutdownAllowed bring this panel forward in its enclosing tabbed pane.
	 */
	public void setTabPane(JTabbedPane tabPane) {
		this.tabPane = tabPane;
	}
}
