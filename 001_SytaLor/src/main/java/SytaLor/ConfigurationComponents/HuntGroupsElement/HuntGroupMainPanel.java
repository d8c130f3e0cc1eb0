package SytaLor.ConfigurationComponents.HuntGroupsElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.DisableResourcePopUp;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;
import SytaLor.ConfigurationComponents.TelephoneLinesElement.TelephoneLinesHelper;
import SytaLor.LibraryHelper;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.CardLayout;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Configuration panel for a single hunt group.
 */
public class HuntGroupMainPanel extends BaseUIPanel
  implements ActionListener,  ItemListener, PropertyChangeListener{

	private GenericElementServices_IF serviceIF; // interface used to access element data
	private Integer resId; // resource ID controlled by this config panel
	private Collection<NameVal> context; // context pair used to obtain data for a huntgroup resource
	private JButton downButton;
	private JButton upButton;
	private JButton editLinesButton;
	/**
	 * Bound to huntGroupActive through the registration table and never added to a container. Its
	 * state always comes from the data; the user clicks activateCheckBView instead.
	 */
	private JCheckBox activateCheckB;
	/**
	 * Shown as the title of contentPanel's border. A change here is sent to the data, and
	 * activateCheckB then mirrors the stored result.
	 */
	private JCheckBox activateCheckBView;
	/**
	 * Bound to huntGroupOverflow through the registration table and never added to a container. It
	 * holds the selection that is stored, while huntOverflowComboBoxView is what the user sees.
	 */
	private JComboBox huntOverflowComboBoxShadow;
	private JComboBox lineTypeCombo;
	private JComboBox modeComboBoxView;
	private JComboBox huntOverflowComboBoxView;
	private JList linesList;
	private JTextField nameField;
	private Object selectedLinesListItem;
	/**
	 * Maps the stored type key (the comma list, "", or "SP_n") to the label in lineTypeCombo.
	 * fillComboBoxModels rebuilds it each time.
	 */
	private HashMap<String, String> hash; // stores hash of Hunt Group name and type
	// hash map contains the huntgroups IDs and their keys
	private HashMap<String, String> m_overFlowTranslation;
	private int totalPorts;
	/**
	 * The VoIP ports not reserved by any provider or externally. It can be negative.
	 */
	private int freePorts;
	private int[] ports;
	private JPanel contentPanel;
	/**
	 * Creates new form HuntGroupMainPanel
	 * @param resId Resource ID of hunt group being controlled
	 * @param serviceIF interface used to access element data
	 * @param context context pair which defines datagroup
	 */
	public HuntGroupMainPanel(Integer resId, GenericElementServices_IF serviceIF,
		  Collection<NameVal> context)
	{
		this.resId = resId;
		this.serviceIF = serviceIF;
		this.context = context;
		selectedLinesListItem = null;
		hash = new HashMap<String, String>();
		// Keys are translated overflow keys and values are the names shown in
		// huntOverflowComboBoxView. doOverflowHuntGroup refills it on every refresh.
		m_overFlowTranslation= new HashMap<String, String>();
		//
		// Initialize the graphic components
		//
		initComponents();
		// The scroll pane is already non-opaque, but its viewport is a separate component and
		// needs the same setting.
		lineScrollPane.getViewport().setOpaque(false);
		DefaultListModel listModel = new DefaultListModel();
		linesList.setModel(listModel);
		linesList.setCellRenderer(new HGCellRenderer(resId, serviceIF));
		//
		// Do some global initialization
		//
		makeInternational();
		// limit the name field to 24 characters
		new LimitedDigitTextComponentFilter(nameField, 24);
		// collect the VoIP ports reserved per service provider
		doServiceProviderVoIPSupport();
		// Runs after doServiceProviderVoIPSupport and after the renderer is set. The order among
		// the widget registrations themselves does not matter.
		fillRegistrationTable();
		// Register a listener on the first activate button, it responds to changes to the tree value
		activateCheckB.addItemListener(this);
		// Register a listener on the first activate button, it responds only to $DG changes
		activateCheckB.addPropertyChangeListener(this);
		// The view copies the bound checkbox's text here and again in propertyChange, so the two
		// labels never differ.
		activateCheckBView.setText(activateCheckB.getText());
		// Register a listener on the second activate button, it responds to changes in this UI
		activateCheckBView.addItemListener(this);
		lineTypeCombo.addActionListener(this);
		huntOverflowComboBoxView.addActionListener(this);
		//
		// set borders for the Top content panel and it's activation checkbox.
		//
		Border panelBorder = contentPanel.getBorder();
		// Wraps the border set in initComponents, so this must come after it. It puts
		// activateCheckBView into the panel's title.
		contentPanel.setBorder(new ComponentTitledBorder(activateCheckBView,
			  contentPanel, panelBorder));
		//
		// set help file context
		//
		contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_HuntGrp_Activate"));
		bottomPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_HuntGrp_Set"));
		huntOverflowOuterPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_HuntGrp_Overflow"));
		huntModeOuterPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_HuntGrp_HuntModePhoneLines"));
	}

	//-------------------------------------------------------------------------
	//
	// populateLineList
	//
	//-------------------------------------------------------------------------
	private void populateLineList()
	{
		// we need to split out hunt lines and display them in listBox here.
		DefaultListModel listBoxModel = (DefaultListModel) linesList.getModel();
		// clear the list box
		listBoxModel.clear();
		// Rows are filled only while the phone-lines entry is selected. For a VoIP type the list
		// stays empty.
		String huntLinesTitle = (String) lineTypeCombo.getSelectedItem();
		String phoneLineTitle = properties.getValueFromKey("HG_TYPE_PHONELINE");
		// this list only for the pstn phone list
		if (huntLinesTitle != null && !huntLinesTitle.isEmpty() && huntLinesTitle.contains(phoneLineTitle))  {
			// Should use hash key to get value rather than use the value.
			String linesUnparsed = getHashKeyFromValue(huntLinesTitle);
			// only if we have something to parse.
			if (linesUnparsed!=null) {
				// split up the string of lines based on comma delimiter
				String [] split = linesUnparsed.split(",");
				// iterate through result and put in the listbox in the formatted manner.
				for (int i=0; i<  split.length; i++)
				{
					// Empty tokens, as from "A,,B", are skipped. An empty key "" therefore gives
					// no rows.
					String hgLine=  split[i];
					if (hgLine!=null && !hgLine.isEmpty()) {
						listBoxModel.addElement(hgLine);
					}
				}
			}
		}
		linesList.setModel(listBoxModel);
	}
	//-------------------------------------------------------------------------
	//
	// getPhoneList
	//
	//-------------------------------------------------------------------------
	private String[] getPhoneList()
	{
		// using the list box model as the data source,
		// retrieve each element (each hunt line) and put into a array.
		DefaultListModel listModel = (DefaultListModel) linesList.getModel();
		// The order is the list order, which is the order of the stored comma list.
		String[] lines = new String[listModel.size()];
		// Process the list
		for (int i = 0; i < listModel.size(); i++)
		{
			String line = (String)listModel.get(i);
			lines[i] = line;
		}
		return lines;
	}
	//-------------------------------------------------------------------------
	//
	// generateNewPhoneType
	//
	//-------------------------------------------------------------------------
	private String generateNewPhoneType(String [] newLinesArray)
	{
		// HG_TYPE_PHONELINE= CO_BOX1_POS9, CO_BOX2_NTWK2, CO_BOX2_NTWK2
		// will fill a string buffer with values sperated by a comma
		StringBuffer newType = new StringBuffer();
		// as long as there is something to work on.
		if (newLinesArray.length > 0)
		{
			// place the first element into the buffer
			newType.append(newLinesArray[0]);
			// go through the rest of the elements and place them in also.
			for (int i = 1; i < newLinesArray.length; i++)
			{
				// Joined with "," and no spaces. {"CO_BOX1_POS1","CO_BOX1_POS2"} gives
				// "CO_BOX1_POS1,CO_BOX1_POS2". An empty array gives "", which the move handlers do
				// not store.
				newType.append("," + newLinesArray[i]);
			}
		}
		// return the string
		return newType.toString();
	}
	//-------------------------------------------------------------------------
	//
	// HGCellRenderer
	//
	//-------------------------------------------------------------------------
	private class HGCellRenderer extends DefaultListCellRenderer
	{

		private GenericElementServices_IF serviceIF;
		private Integer resId;
		private HashMap<String, String> pstnmmap;

		public HGCellRenderer(Integer resourceId, GenericElementServices_IF serviceIF)
		{
			this.serviceIF = serviceIF;
			this.resId = resourceId;
			pstnmmap = new HashMap<String, String>();
			// Built once, when the panel is constructed. Outgoing lines that change later keep
			// their old numbers until a new panel is made.
			Collection<Object[]> mainNumbersList = TelephoneLinesHelper.getActiveOutgoingLines(resourceId, serviceIF);
			// Ok process mainNumbersList and set up the boxId/posId->phone number map, s
			// such that "CO_BOX1_POS1" ---> "222"
			// i.e. assuming that the format of outgoing main number is "CO_BOX" + boxId + "_POS" + posId.
			for (Object[] pstnRecord : mainNumbersList)
			{
				// Each record is [context NameVal collection, main number]. Records with no number
				// are left out.
				if (pstnRecord[1] == null || pstnRecord[1].toString().length() == 0)
					continue;
				// Yes, I need to do all of this from the nameval objects found at the context
				// location of [0] in the object array.
				Collection<NameVal> contextList = (Collection<NameVal>) pstnRecord[0];
				// Run thru the list, get the 2, there should be 2, store
				String boxId = null, posId = null;
				for (NameVal val : contextList)
				{
					if (val.getName().equals("PSTNBoxId"))
						boxId = val.getValue();
					else
						if (val.getName().equals("PSTNId"))
							posId = val.getValue();
				} // for val
				// If we have a good value set here, use it!
				if (boxId != null && posId != null)
				{
					// Example: PSTNBoxId "1" and PSTNId "3" with number "222" give "CO_BOX1_POS3"
					// -> "222". Records missing either id are skipped.
					pstnmmap.put("CO_BOX" + boxId + "_POS" + posId,
						  (String) pstnRecord[1]);
				} // if boxId
			}	// for
		} // HGCellRenderer

		/**
		 * This is the only method defined by ListCellRenderer.
		 * We just reconfigure the JLabel each time we're called.
		 */
		public Component getListCellRendererComponent(JList list,
			  Object value, // value to display
			  int index, // cell index
			  boolean isSelected, // is the cell selected
			  boolean cellHasFocus) // the list and the cell have the
		// focus
		{
			String dbString = (String) value;
			String dispString = HuntGroupMainPanel.this.properties.getValueFromKey(dbString);
			for (String possLine : pstnmmap.keySet())
			{
				if (possLine.equals(value))
				{
					String mainNumbah = pstnmmap.get(value);
					if (mainNumbah != null)
					{ // Naw, we dont need to put a ( ) around this number
						// Only lines whose key has a number get the prefix, as in "222 -
						// <translated key>". Others show just the translated key.
						dispString = mainNumbah + " - " + dispString;
						break;
					} // if mainNumbah
				} // if possLine.equals
			} // for
			// As usual, return the modified ListCellRenderer
			super.getListCellRendererComponent(list, // component
				  dispString, // value to display
				  index, // cell index
				  isSelected, // is the cell selected
				  cellHasFocus); // the list and the cell have the
			// focus
			// For now we're displaying the keys in the list,
			// so use the value as the text for the label
			setText(dispString);
			return this;
		} // getListCellRendererComponent
	} // class HGCellRenderer

	//-------------------------------------------------------------------------
	//
	// doOverflowHuntGroup
	//
	//-------------------------------------------------------------------------
	private void doOverflowHuntGroup()
	{
		// Get the current hunt group ID
		m_overFlowTranslation.clear();
		ArrayList<NameVal> contextList =
			  new ArrayList<NameVal>(context);
		// NameVal is matched by name only. The context must hold a huntGroupId pair, or the lookup
		// gives -1 and get throws.
		int idIndex = contextList.indexOf(new NameVal("huntGroupId"));
		String currentHugGrpId = (contextList.get(idIndex)).getValue();
		// Get all hunt group keys && UI equivalencies
		Collection<Object[]> previousGroup = HuntGroupHelper.getHuntGroupKeys(resId);
		String overFlowDisabled = properties.getValueFromKey("OVERFLOW_DISABLED");
		// The disabled entry maps to itself, so picking it stores the translated disabled key.
		m_overFlowTranslation.put(overFlowDisabled, overFlowDisabled);
		// The listener is off while the combo is emptied, filled and selected, so none of these
		// steps goes through actionPerformed into the shadow combo.
		huntOverflowComboBoxView.removeActionListener(this);
		huntOverflowComboBoxView.removeAllItems();
		huntOverflowComboBoxView.addItem(overFlowDisabled);
		Iterator<Object[]> huntGroupIter = previousGroup.iterator();
		while (huntGroupIter.hasNext())
		{
			Object[] currentHgInfo = huntGroupIter.next();
			// Each record is [group id, group key]. The group with the current id is skipped, so a
			// group can never overflow to itself.
			Object hgId = currentHgInfo[0];
			Object hgKey = currentHgInfo[1];
			// skip the one that shares the same id as the current one
			if (hgId.equals(currentHugGrpId))
				continue;
			String hgKeyAsString = (String) hgKey;
			String hgUIEquiv = properties.getValueFromKey(hgKeyAsString);
			String hgDisplay = HuntGroupHelper.getUIDisplayName(resId, serviceIF, hgKeyAsString);
			if (hgDisplay.isEmpty())
			{
				hgDisplay = properties.getValueFromKey(hgKeyAsString);
			} // if hgDisplay
			// Key is the translated group key and value is the display name. Two groups with the
			// same display name cannot be told apart in the reverse lookup.
			m_overFlowTranslation.put(hgUIEquiv, hgDisplay);
			huntOverflowComboBoxView.addItem(hgDisplay);
		} // previousGroup iterator
		// Select it in comboBox
		String previousType = properties.getValueFromKey(getHuntGroupOverflow());
		// The stored overflow key is translated first, then mapped to its display name. A key
		// missing from the map gives null, and the view is left with no selection.
		previousType = m_overFlowTranslation.get(previousType);
		huntOverflowComboBoxView.setSelectedItem(previousType);
		// all done now!
		huntOverflowComboBoxView.addActionListener(this);
	}

	// ===========================================================
	//
	// SECTION: Cleanup
	//
	// ===========================================================

	public void shutdown()
	{
		// Removes the panel's listeners before the base shutdown. The shadow combo's item
		// listener, added the first time the overflow view changes, is left in place.
		lineTypeCombo.removeActionListener(this);
		activateCheckB.removeItemListener(this);
		activateCheckBView.removeItemListener(this);
		huntOverflowComboBoxView.removeActionListener(this);
		super.shutdown();
	}
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
  private void initComponents() {//GEN-BEGIN:initComponents
    // activateCheckB, disableWarningPanel and huntOverflowComboBoxShadow are created here but not
    // put in this panel's layout.
    activateCheckB = new JCheckBox();
    activateCheckBView = new JCheckBox();
    disableWarningPanel = new JPanel();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    huntOverflowComboBoxShadow = new JComboBox();
    contentPanel = new JPanel();
    topPanel = new JPanel();
    nameLabel = new JLabel();
    nameField = new JTextField();
    bottomPanel = new JPanel();
    lineTypeLabel = new JLabel();
    lineTypeCombo = new JComboBox();
    linePanel = new JPanel();
    analogPanel = new JPanel();
    lineScrollPane = new JScrollPane();
    linesList = new JList();
    editLinesButton = new JButton();
    upButton = new JButton();
    downButton = new JButton();
    voipPanel = new JPanel();
    automaticLabel = new JLabel();
    numLinesPanel = new JPanel();
    numLinesAvailLabel = new JLabel();
    numLinesReservedLabel = new JLabel();
    numLinesAvailableField = new JLabel();
    numLinesReservedField = new JLabel();
    huntOverflowOuterPanel = new JPanel();
    huntOverflowInnerPanel = new JPanel();
    huntOverflowLabel = new JLabel();
    huntOverflowComboBoxView = new JComboBox();
    huntModeOuterPanel = new JPanel();
    huntModeInnerPanel = new JPanel();
    huntModeLabel = new JLabel();
    modeComboBoxView = new JComboBox();

    activateCheckB.setForeground(new Color(0, 70, 213));
    // Checked until the registered data sets the stored state.
    activateCheckB.setSelected(true);
    ResourceBundle resources = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
    activateCheckB.setText(resources.getString("HG_ACTIVATE_LABEL"));
    activateCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    activateCheckB.setMargin(new Insets(0, 0, 0, 0));
    activateCheckB.setOpaque(false);

    activateCheckBView.setForeground(new Color(0, 70, 213));
    activateCheckBView.setSelected(true);
    activateCheckBView.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    activateCheckBView.setMargin(new Insets(0, 0, 0, 0));
    activateCheckBView.setOpaque(false);

    // Not part of this panel. Its content is shown inside DisableResourcePopUp when activation is
    // turned off.
    disableWarningPanel.setOpaque(false);
    disableWarningPanel.setPreferredSize(new Dimension(350, 150));
    disableWarningPanel.setLayout(new GridBagLayout());

    jLabel1.setText(resources.getString("HUNT_DISABLE_PANEL_TEXT"));

    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(5, 10, 5, 10);
    disableWarningPanel.add(jLabel1, gridBagConstraints1);

    jLabel2.setText(resources.getString("HUNT_DISABLE_PANEL_TEXT2"));

    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.weighty = 1.0;
    gridBagConstraints2.insets = new Insets(5, 10, 15, 10);
    disableWarningPanel.add(jLabel2, gridBagConstraints2);

    // These items are stored keys, not display text. The overflow value is selected among them.
    huntOverflowComboBoxShadow.setModel(new DefaultComboBoxModel(new String[] { "OVERFLOW_DISABLED", "HG_9", "HG_81", "HG_82", "HG_83", "HG_84", "HG_85", "HG_86", "HG_87", "HG_88" }));

    setOpaque(false);
    setLayout(new GridBagLayout());

    contentPanel.setBorder(BorderFactory.createTitledBorder(""));
    contentPanel.setOpaque(false);
    contentPanel.setLayout(new GridBagLayout());

    topPanel.setOpaque(false);
    topPanel.setLayout(new GridBagLayout());

    nameLabel.setText(resources.getString("HG_NAME_LABELCOLON"));

    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.gridy = 0;
    gridBagConstraints6.anchor = GridBagConstraints.EAST;
    topPanel.add(nameLabel, gridBagConstraints6);

    nameField.setColumns(18);
    nameField.setMinimumSize(new Dimension(110, 20));

    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 1;
    gridBagConstraints9.gridy = 0;
    gridBagConstraints9.anchor = GridBagConstraints.WEST;
    gridBagConstraints9.weightx = 1.0;
    gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
    topPanel.add(nameField, gridBagConstraints9);

    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 0;
    gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints10.weightx = 1.0;
    gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(topPanel, gridBagConstraints10);

    bottomPanel.setBorder(BorderFactory.createTitledBorder(resources.getString("SetLineHuntGroupTitle")));
    bottomPanel.setOpaque(false);
    bottomPanel.setPreferredSize(new Dimension(451, 250));
    bottomPanel.setLayout(new GridBagLayout());

    lineTypeLabel.setText(resources.getString("HG_TYPE_LABEL"));

    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
    gridBagConstraints12.gridx = 0;
    gridBagConstraints12.gridy = 0;
    gridBagConstraints12.anchor = GridBagConstraints.EAST;
    gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
    bottomPanel.add(lineTypeLabel, gridBagConstraints12);

    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 1;
    gridBagConstraints5.gridy = 0;
    gridBagConstraints5.ipadx = 5;
    gridBagConstraints5.anchor = GridBagConstraints.WEST;
    gridBagConstraints5.weightx = 1.0;
    gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
    bottomPanel.add(lineTypeCombo, gridBagConstraints5);

    linePanel.setMinimumSize(new Dimension(400, 150));
    linePanel.setOpaque(false);
    linePanel.setPreferredSize(new Dimension(430, 150));
    // Holds "analog_card" and "voip_card". updateGroupTypePanel switches between them by those
    // names.
    linePanel.setLayout(new CardLayout());

    analogPanel.setOpaque(false);
    analogPanel.setLayout(new GridBagLayout());

    lineScrollPane.setMinimumSize(new Dimension(258, 130));
    lineScrollPane.setOpaque(false);
    lineScrollPane.setPreferredSize(new Dimension(300, 130));

    linesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    linesList.setMinimumSize(new Dimension(258, 130));
    linesList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent evt) {
        linesList_valueChanged(evt);
      }
    });

    lineScrollPane.setViewportView(linesList);

    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 0;
    gridBagConstraints11.gridy = 0;
    gridBagConstraints11.gridheight = 3;
    gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints11.weighty = 1.0;
    analogPanel.add(lineScrollPane, gridBagConstraints11);

    editLinesButton.setText(resources.getString("Button_AddRemoveLines"));
    editLinesButton.setOpaque(false);
    editLinesButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        editLinesButton_actionPerformed(evt);
      }
    });

    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 1;
    gridBagConstraints7.gridy = 0;
    gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints7.anchor = GridBagConstraints.WEST;
    gridBagConstraints7.weightx = 1.0;
    gridBagConstraints7.weighty = 1.0;
    gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
    analogPanel.add(editLinesButton, gridBagConstraints7);

    upButton.setText(resources.getString("Button_Move_Up"));
    upButton.setEnabled(false);
    upButton.setOpaque(false);
    upButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        moveUpActionCommand(evt);
      }
    });

    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = 1;
    gridBagConstraints14.gridy = 1;
    gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints14.anchor = GridBagConstraints.SOUTHWEST;
    gridBagConstraints14.weightx = 1.0;
    gridBagConstraints14.weighty = 1.0;
    gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
    analogPanel.add(upButton, gridBagConstraints14);

    downButton.setText(resources.getString("Button_Move_Down"));
    downButton.setEnabled(false);
    downButton.setOpaque(false);
    downButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        moveDownActionCommand(evt);
      }
    });

    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 1;
    gridBagConstraints13.gridy = 2;
    gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints13.weightx = 1.0;
    gridBagConstraints13.weighty = 1.0;
    gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
    analogPanel.add(downButton, gridBagConstraints13);

    linePanel.add(analogPanel, "analog_card");

    voipPanel.setOpaque(false);
    voipPanel.setLayout(new GridBagLayout());

    automaticLabel.setText(resources.getString("HG_AUTOMATICLINE_LABEL"));

    GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
    gridBagConstraints17.gridx = 0;
    gridBagConstraints17.gridy = 0;
    gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints17.weightx = 1.0;
    gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
    voipPanel.add(automaticLabel, gridBagConstraints17);

    numLinesPanel.setOpaque(false);
    numLinesPanel.setPreferredSize(new Dimension(200, 50));
    numLinesPanel.setLayout(new GridBagLayout());

    numLinesAvailLabel.setText(resources.getString("HG_AVAILABLELINE_LABEL"));

    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 0;
    gridBagConstraints4.anchor = GridBagConstraints.EAST;
    gridBagConstraints4.weighty = 1.0;
    gridBagConstraints4.insets = new Insets(5, 0, 5, 5);
    numLinesPanel.add(numLinesAvailLabel, gridBagConstraints4);

    numLinesReservedLabel.setText(resources.getString("HG_RESERVELINE_LABEL"));

    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 1;
    gridBagConstraints3.anchor = GridBagConstraints.EAST;
    gridBagConstraints3.weighty = 1.0;
    gridBagConstraints3.insets = new Insets(5, 0, 5, 5);
    numLinesPanel.add(numLinesReservedLabel, gridBagConstraints3);

    // Placeholder text; updateGroupTypePanel replaces it for providers SP_0 to SP_4.
    numLinesAvailableField.setText("jLabel1");

    GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
    gridBagConstraints16.insets = new Insets(5, 5, 5, 5);
    numLinesPanel.add(numLinesAvailableField, gridBagConstraints16);

    numLinesReservedField.setText("jLabel1");

    GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 1;
    gridBagConstraints15.gridy = 1;
    gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
    numLinesPanel.add(numLinesReservedField, gridBagConstraints15);

    GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
    gridBagConstraints18.gridx = 0;
    gridBagConstraints18.gridy = 1;
    gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints18.weighty = 1.0;
    gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
    voipPanel.add(numLinesPanel, gridBagConstraints18);

    linePanel.add(voipPanel, "voip_card");

    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 1;
    gridBagConstraints8.gridwidth = 2;
    gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints8.weightx = 1.0;
    gridBagConstraints8.weighty = 1.0;
    gridBagConstraints8.insets = new Insets(5, 5, 5, 0);
    bottomPanel.add(linePanel, gridBagConstraints8);

    GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
    gridBagConstraints20.gridx = 0;
    gridBagConstraints20.gridy = 1;
    gridBagConstraints20.fill = GridBagConstraints.BOTH;
    gridBagConstraints20.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints20.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(bottomPanel, gridBagConstraints20);

    huntOverflowOuterPanel.setBorder(BorderFactory.createTitledBorder(resources.getString("HUNTGROUP_HUNTOVERFLOW_TITLE")));
    huntOverflowOuterPanel.setOpaque(false);
    huntOverflowOuterPanel.setLayout(new GridBagLayout());

    huntOverflowInnerPanel.setOpaque(false);
    huntOverflowInnerPanel.setLayout(new GridBagLayout());

    huntOverflowLabel.setText(resources.getString("HUNTGROUP_OVERFLOW_LABEL"));

    GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
    gridBagConstraints19.gridx = 0;
    gridBagConstraints19.gridy = 0;
    gridBagConstraints19.anchor = GridBagConstraints.EAST;
    huntOverflowInnerPanel.add(huntOverflowLabel, gridBagConstraints19);

    huntOverflowComboBoxView.setMaximumRowCount(10);
    huntOverflowComboBoxView.setMinimumSize(new Dimension(30, 20));

    GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
    gridBagConstraints22.gridx = 1;
    gridBagConstraints22.gridy = 0;
    gridBagConstraints22.anchor = GridBagConstraints.WEST;
    gridBagConstraints22.weightx = 1.0;
    gridBagConstraints22.insets = new Insets(5, 5, 5, 2);
    huntOverflowInnerPanel.add(huntOverflowComboBoxView, gridBagConstraints22);

    GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
    gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints21.weightx = 1.0;
    gridBagConstraints21.weighty = 1.0;
    gridBagConstraints21.insets = new Insets(0, 5, 2, 5);
    huntOverflowOuterPanel.add(huntOverflowInnerPanel, gridBagConstraints21);

    GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
    gridBagConstraints24.gridx = 0;
    gridBagConstraints24.gridy = 3;
    gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints24.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints24.weighty = 1.0;
    gridBagConstraints24.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(huntOverflowOuterPanel, gridBagConstraints24);

    huntModeOuterPanel.setBorder(BorderFactory.createTitledBorder(resources.getString("HUNTGROUP_HUNTMODE_TITLE")));
    huntModeOuterPanel.setMinimumSize(new Dimension(165, 68));
    huntModeOuterPanel.setOpaque(false);
    huntModeOuterPanel.setPreferredSize(new Dimension(170, 70));
    huntModeOuterPanel.setLayout(new GridBagLayout());

    huntModeInnerPanel.setOpaque(false);
    huntModeInnerPanel.setPreferredSize(new Dimension(400, 100));
    huntModeInnerPanel.setLayout(new GridBagLayout());

    huntModeLabel.setText(resources.getString("HUNTGROUP_HUNTMODE_LABEL"));
    huntModeLabel.setEnabled(false);

    GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
    gridBagConstraints23.gridx = 0;
    gridBagConstraints23.gridy = 0;
    gridBagConstraints23.anchor = GridBagConstraints.EAST;
    gridBagConstraints23.insets = new Insets(5, 0, 5, 5);
    huntModeInnerPanel.add(huntModeLabel, gridBagConstraints23);

    modeComboBoxView.setModel(new DefaultComboBoxModel(new String[] { "HUNTGROUP_HUNTMODE_NORMAL", "HUNTGROUP_HUNTMODE_SEARCH_LOCAL_BOX_FIRST", "HUNTGROUP_HUNTMODE_CIRCULAR" }));
    modeComboBoxView.setEnabled(false);

    GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
    gridBagConstraints27.gridx = 1;
    gridBagConstraints27.gridy = 0;
    gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints27.anchor = GridBagConstraints.WEST;
    gridBagConstraints27.weightx = 1.0;
    gridBagConstraints27.insets = new Insets(5, 0, 5, 5);
    huntModeInnerPanel.add(modeComboBoxView, gridBagConstraints27);

    modeComboBoxView.getAccessibleContext().setAccessibleName("HuntMode");

    GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
    gridBagConstraints28.gridx = 0;
    gridBagConstraints28.gridy = 0;
    gridBagConstraints28.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints28.weightx = 1.0;
    gridBagConstraints28.weighty = 1.0;
    gridBagConstraints28.insets = new Insets(5, 5, 5, 5);
    huntModeOuterPanel.add(huntModeInnerPanel, gridBagConstraints28);

    GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
    gridBagConstraints29.gridx = 0;
    gridBagConstraints29.gridy = 2;
    gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints29.insets = new Insets(5, 5, 5, 5);
    contentPanel.add(huntModeOuterPanel, gridBagConstraints29);

    GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
    gridBagConstraints30.gridx = 0;
    gridBagConstraints30.gridy = 0;
    gridBagConstraints30.fill = GridBagConstraints.BOTH;
    gridBagConstraints30.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints30.weightx = 1.0;
    gridBagConstraints30.weighty = 1.0;
    gridBagConstraints30.insets = new Insets(5, 5, 5, 5);
    add(contentPanel, gridBagConstraints30);

  }//GEN-END:initComponents

	//
	//-------------------------------------------------------------------------
	//
	// makeInternational
	//
	//-------------------------------------------------------------------------
	private void makeInternational()
	{
		LibraryHelper.makeInternational(modeComboBoxView, huntOverflowComboBoxShadow);
	}

  private void editLinesButton_actionPerformed(ActionEvent evt) {//GEN-FIRST:event_editLinesButton_actionPerformed
		String huntGroupType = getHuntGroupType();
		if(huntGroupType!=null)
		{
			// The panel is refreshed as soon as setVisible returns, so the list and combos reload
			// the stored type. getHuntGroupType gives "" rather than null, so the dialog also
			// opens for an empty type.
			new HuntGroupChangeLinesDialog(resId, context, serviceIF, huntGroupType).setVisible(true);
			// This changes the state of this UI.
			contextChangeNotification();
		}
  }//GEN-LAST:event_editLinesButton_actionPerformed

  private void moveDownActionCommand(ActionEvent evt) {//GEN-FIRST:event_moveDownActionCommand
	  String [] phoneList = getPhoneList();
	  // The bound selectedIndex < size-1 also keeps selectedIndex+1 inside phoneList.
	  int selectedIndex =  linesList.getSelectedIndex();
	  // if there are things to move around and if the selection is valid.
	  if (phoneList.length> 1 && selectedIndex>=0 && selectedIndex< (linesList.getModel().getSize() -1)   ) {
		  // swap the the two line types
		  String tmp = phoneList[selectedIndex+1];
		  // Example: ["A","B","C"] with row 0 selected becomes "B,A,C", and row 1 is selected
		  // afterwards.
		  phoneList[selectedIndex+1] = phoneList[selectedIndex];
		  phoneList[selectedIndex]  = tmp;
		  // generate new string that represent these phone lines.
		  String newType = generateNewPhoneType (phoneList);
		  // if we have a valid string
		  if (newType!=null && !newType.isEmpty()) {
			  // update the data server
			  setHuntGroupType(newType);
			  // this method will refresh the UI accordingly, which will rebuild the
			  // listbox with the updated list.
			  contextChangeNotification();
			  // contextChangeNotification clears and rebuilds the list, which drops the selection,
			  // so it is set again on the moved line.
			  linesList.setSelectedIndex(selectedIndex+1);
			  linesList.ensureIndexIsVisible(selectedIndex+1);
		  }
	  }
  }//GEN-LAST:event_moveDownActionCommand

  private void moveUpActionCommand(ActionEvent evt) {//GEN-FIRST:event_moveUpActionCommand
	  String [] phoneList = getPhoneList();
	  int selectedIndex =  (linesList.getSelectedIndex());
	  // if there are things to move around and if the selection is valid.
	  if (phoneList.length>1 && selectedIndex > 0 ) {
		  // swap the the two line types
		  String tmp = phoneList[selectedIndex];
		  phoneList[selectedIndex]  = phoneList[selectedIndex-1];
		  phoneList[selectedIndex-1] = tmp;
		  // generate new string that represent these phone lines.
		  String newType = generateNewPhoneType (phoneList);
		  // if we have a valid string
		  if (newType!=null && !newType.isEmpty()) {
			  // update the data server
			  setHuntGroupType(newType);
			  // this method will refresh the UI accordingly, which will rebuild the
			  // listbox with the updated list.
			  contextChangeNotification();
			  // Same as move-down: the rebuild drops the selection, so the moved line is selected
			  // again at its new row.
			  linesList.setSelectedIndex(selectedIndex-1);
			  linesList.ensureIndexIsVisible(selectedIndex-1);
		  }
	  }
  }//GEN-LAST:event_moveUpActionCommand

  private void linesList_valueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_linesList_valueChanged
	  boolean isEnabled = activateCheckB.isSelected();
	  int selectedIndex =  linesList.getSelectedIndex();
	  int listSize =  linesList.getModel().getSize();
	  // Up needs a selection below the first row. An index of -1 (nothing selected) turns off both
	  // buttons.
	  upButton.setEnabled(isEnabled&& selectedIndex>0);
	  // down is only possible when a line other than the last one is selected.
	  downButton.setEnabled(isEnabled && selectedIndex< (listSize-1) && selectedIndex>=0);
  }//GEN-LAST:event_linesList_valueChanged
	//
	//-------------------------------------------------------------------------
	//
	// fillRegistrationTable
	//
	//-------------------------------------------------------------------------
	protected void fillRegistrationTable()
	{
		// Each entry ties a widget to an attribute of the group named by the huntGroupId context
		// pair.
		addRegistrationEntry(new WidgetControllerInfo(
			  1,
			  new ControllerDefinition[]
			  {
				new ControllerDefinition("huntGroupId")
			  },
			  new ControllerDefinition[]
			  {
				new ControllerDefinition("huntGroupActive", false,
				false, null)
			  },
			  new WidgetInfo(activateCheckB)));
		addRegistrationEntry(new WidgetControllerInfo(
			  8,
			  new ControllerDefinition[]
			  {
				new ControllerDefinition("huntGroupId")
			  },
			  new ControllerDefinition[]
			  {
				new ControllerDefinition("huntGroupLabel", false,
				false, null)
			  },
			  new WidgetInfo(nameField)));
		addRegistrationEntry(new WidgetControllerInfo(
			  2,
			  new ControllerDefinition[]
			  {
				new ControllerDefinition("huntGroupId")
			  },
			  new ControllerDefinition[]
			  {
				new ControllerDefinition("huntGroupMode", false,
				false, null)
			  },
			  new WidgetInfo(modeComboBoxView)));
		// Overflow is bound to the hidden shadow combo, not to huntOverflowComboBoxView. A change
		// made in the view reaches the data only through actionPerformed copying it into the
		// shadow.
		addRegistrationEntry(new WidgetControllerInfo(
			  2,
			  new ControllerDefinition[]
			  {
				new ControllerDefinition("huntGroupId")
			  },
			  new ControllerDefinition[]
			  {
				new ControllerDefinition("huntGroupOverflow", false,
				false, null)
			  },
			  new WidgetInfo(huntOverflowComboBoxShadow)));
	}
	//
	//-------------------------------------------------------------------------
	//
	// actionPerformed
	//
	//-------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		// Writes the stored key of the chosen entry: the full comma list or "" for phone lines, or
		// "SP_n" for VoIP.
		if (src == lineTypeCombo)
		{
			// get the hash key from the *selected* value. 
			String hashKey= getHashKeyFromValue((String)lineTypeCombo.getSelectedItem());
			// making sure we have something comming from the combo box
			if (hashKey != null)
			{
				// set the data to the data server
				setHuntGroupType(hashKey);
				// update the line panel for the selected type
				updateGroupTypePanel();
			}
		} // JComboBox changed
		else if (src == huntOverflowComboBoxView)
		{
			// The shadow combo is selected with the key side of m_overFlowTranslation, which is
			// the translated overflow key, not the display name. A display name that is not in the
			// map gives "". JComboBox does not select an item it does not hold unless it is
			// editable, so the shadow then keeps its old selection.
			String currentOverflow = getHGOverflowKeyFromValue((String)huntOverflowComboBoxView.getSelectedItem());
			// do not fire or do not generate any events
			huntOverflowComboBoxShadow.removeItemListener(this);
			// after decided the current overflow, set it to huntOverflowComboBoxShadow
			huntOverflowComboBoxShadow.setSelectedItem(currentOverflow);
			// Only this panel's item listener is detached around the change, so other listeners on
			// the shadow combo still see it. itemStateChanged ignores events from the shadow combo
			// anyway.
			huntOverflowComboBoxShadow.addItemListener(this);
		} // overflow combo changed
	} // actionPerformed

	// ===========================================================
	//
	// SECTION: ItemListener
	//
	// ===========================================================
	//
	//-------------------------------------------------------------------------
	//
	// itemStateChanged
	//
	//-------------------------------------------------------------------------
	public void itemStateChanged(ItemEvent ie)
	{
		Object src = ie.getSource();
		// handle state changes in the UI only
		// For (src == activateCheckB) it is handled by $DG mechanism
		if (src == activateCheckB)
		{
			// The mirror is set with this listener detached, so copying the stored state does not
			// start another write or the disable popup.
			activateCheckBView.removeItemListener(this);
			activateCheckBView.setSelected(activateCheckB.isSelected());
			activateCheckBView.addItemListener(this);
			updateState();
		}
		else if (src == activateCheckBView)
		{
			boolean state = activateCheckBView.isSelected();
			if (state == false)
			{
				// build the disable warnings list
				GuiDataBunch dataBunch = new GuiDataBunch();
				// Unchecking does not write at once. The "0" value goes in a bunch to
				// DisableResourcePopUp, which shows the warning panel with it.
				GuiDataEntry mode = new GuiDataEntry(resId,
					  "huntGroupActive", "0", this.context);
				dataBunch.addGuiDataEntry(mode);
				DisableResourcePopUp warnPopUp = new DisableResourcePopUp(
					  properties.getValueFromKey("DISABLE_HUNT_GROUP_TITLE"),
					  this.disableWarningPanel, dataBunch);
				warnPopUp.setVisible(true);
				// The view is reset to the stored state after the popup returns. If the disable
				// was stored, the change comes back through activateCheckB and is mirrored then.
				activateCheckBView.removeItemListener(this);
				activateCheckBView.setSelected(activateCheckB.isSelected());
				activateCheckBView.addItemListener(this);
			}
			else
			{
				// Re-activating is written straight away, with no confirmation.
				GuiDataBunch dataBunch = new GuiDataBunch();
				GuiDataEntry mode = new GuiDataEntry(resId, "huntGroupActive",
					  "1", this.context);
				dataBunch.addGuiDataEntry(mode);
				serviceIF.setData(dataBunch);
			}
		} // if check boxes
		//
		// Take care of state where the guts become inactive.
		//
		if (ie.getStateChange() != ItemEvent.SELECTED)
			return;
	} // itemStateChanged

	/**
	 * Property change, $DG result activateCheckB change
	 */
	public void propertyChange(PropertyChangeEvent pe)
	{
		// Fires on any property change of activateCheckB, not only text changes, and only copies
		// the text.
		activateCheckBView.setText(activateCheckB.getText());
	} // propertyChange

	//-------------------------------------------------------------------------
	//
	// updateState
	//
	//-------------------------------------------------------------------------
	private void updateState()
	{
		boolean isActive = activateCheckB.isSelected();
		nameField.setEnabled(isActive);
		nameLabel.setEnabled(isActive);
		lineTypeLabel.setEnabled(isActive);
		lineTypeCombo.setEnabled(isActive);
		linesList.setEnabled(isActive);
		editLinesButton.setEnabled(isActive);
		huntOverflowLabel.setEnabled(isActive);
		huntOverflowComboBoxView.setEnabled(isActive);
		//
		// Hunt mode is only available for the first line type (phone lines).
		//
		int huntGroupIndex= lineTypeCombo.getSelectedIndex();
		// Phone lines are always the first entry, because insertPhoneLines runs before
		// insertVoIPLines. So index 0 means phone lines.
		huntModeLabel.setEnabled(isActive&&huntGroupIndex==0);
		modeComboBoxView.setEnabled(isActive&&huntGroupIndex==0);
		// Re-evaluates up/down with the new active state. The event argument is not used.
		linesList_valueChanged(null);
	} // updateState

	//
	//-------------------------------------------------------------------------
	//
	// contextChangeNotification
	//
	//-------------------------------------------------------------------------
	public void contextChangeNotification()
	{
		// make sure the drop down box contains all the phlone in the correct format.
		fillComboBoxModels();
		// select the current line type
		labelChange();
		// fill the list box
		populateLineList();
		// fill the right hand side of the screen with the appropriate atributes.
		updateGroupTypePanel();
		// find all the hunt group that are overflow that this hg can perform.
		doOverflowHuntGroup();
	} // contextChangeNotification

	//
	// (Re)fills the Line Type ComboBoxes.
	//
	private void fillComboBoxModels()
	{
		// The hash is cleared before the combo is emptied, and every item below is added before
		// its hash entry exists. Any action event the combo fires while it is refilled therefore
		// finds no key, and nothing is written back to huntGroupType. Keep that order.
		hash.clear();
		// Also drops the selection that labelChange restores next.
		lineTypeCombo.removeAllItems();
		insertPhoneLines();
		insertVoIPLines();
	}
	//-------------------------------------------------------------------------
	//
	// insertPhoneLines
	//
	//-------------------------------------------------------------------------
	private void insertPhoneLines()
	{
		// Phone Lines
		boolean insertPstnLines = false;
		String lineType = getHuntGroupType();
		// Only a stored type starting with "CO_BOX" is kept as the phone-line key, for example
		// "CO_BOX1_POS1,CO_BOX1_POS2". Any other type, VoIP included, still gets a phone-lines
		// entry, but its key is "".
		if (lineType != null && !lineType.isEmpty() && lineType.startsWith("CO_BOX"))
		{
			insertPstnLines = true;
			String key = properties.getValueFromKey(
				  "HG_TYPE_PHONELINE");
			// The item is added before hash.put on purpose. When the first item goes into an empty
			// combo it becomes selected and fires actionPerformed, and at that point the lookup
			// must still come back null.
			lineTypeCombo.addItem(key);
			hash.put(lineType, key);
		}
		if (insertPstnLines==false)
		{
			String key = properties.getValueFromKey("HG_TYPE_PHONELINE");
			lineTypeCombo.addItem(key);
			// With the "" key, choosing phone lines writes an empty huntGroupType, and
			// populateLineList shows no rows.
			hash.put("", key);
		}
	} // insertPhoneLines
	//-------------------------------------------------------------------------
	//
	// insertVoIPLines
	//
	//-------------------------------------------------------------------------
	private void insertVoIPLines()
	{
		GuiDataBunch dataBunch = new GuiDataBunch();
		GuiDataEntry SpActiveLines = new GuiDataEntry(resId, "VoIPSysSpActive", null, null);
		dataBunch.addGuiDataEntry(SpActiveLines);
		//
		// Retrieval & Parsings
		//
		dataBunch = serviceIF.retrieveData(dataBunch);
		if (dataBunch != null)
		{
			// retrieve and store each line back to the combo box
			GuiDataEntry[] entries = dataBunch.getEntries();
			for (GuiDataEntry entry : entries)
			{
				// check the context pair VoIPSysSpId to see if its value is 0
				ArrayList<NameVal> contextList =
					  new ArrayList<NameVal>(entry.getAllCollection());
				// Each entry's context must contain VoIPSysSpId, or indexOf gives -1 and get
				// throws.
				int spIdIndex = contextList.indexOf(new NameVal("VoIPSysSpId"));
				String id = (contextList.get(spIdIndex)).getValue();
				// Id "0" is the platform's own VoIP. It is offered only when the platform reports
				// a VoIP module, and its value is not checked.
				if (!id.equals("0"))
				{
					// check the line has value and should not be none
					String value = entry.getAttributeValue();
					// A provider whose active value is null or "0" gets no entry.
					if ((value != null) &&! value.equals("0"))
					{
						// get the String representing SP id
						StringBuffer voipLine = new StringBuffer(
							  properties.getValueFromKey("HG_TYPE_SPVOIP_" + id));
						// get the String representing name of SP
						String voipName = getServiceProviderName(new Integer(id));
						// check provider name
						if ((voipName != null) &&! voipName.isEmpty() &&! voipName.equals(voipLine.toString()))
						{
							// Example: id "2" whose provider name differs from the label gives
							// "<HG_TYPE_SPVOIP_2 text>(name)", stored under key "SP_2". A
							// non-numeric id throws in new Integer.
							voipLine.append("(" + voipName + ")");
						}
						lineTypeCombo.addItem(voipLine.toString());
						hash.put("SP_" + id, voipLine.toString());
					} // if value
				}
				else
				{
					if (PlatformElementHelper.getInstance(resId).isHasVoipModule())
					{
						String voipTS = properties.getValueFromKey(
							  "HG_TYPE_TSVOIP");
						lineTypeCombo.addItem(voipTS);
						hash.put("SP_0", voipTS);
					} // if has VoIP support
				} // if id
			} // for entries
		} // if dataBunch
	} // insertVoIPLines
	/**
	 * Computes the total VoIP ports of all boxes, the ports reserved per
	 * service provider and the ports still free.
	 */
	private void doServiceProviderVoIPSupport()
	{
		// This runs once, from the constructor, before any refresh. ports and freePorts are a
		// snapshot that later refreshes reuse.
		TSProperties tsProp = EvnoVel_2.getFwImplObj().getSystemProperties(resId);
		totalPorts = 0;
		// Indexed by provider id, so only ids 0 to 9 fit.
		ports = new int[10];
		for (TSBox box: tsProp.getBoxes())
		{
			int voipPorts= box.getVoipCO();
			totalPorts = totalPorts + voipPorts;
		}
		freePorts = totalPorts;
		GuiDataBunch dataBunch = new GuiDataBunch();
		GuiDataEntry SpVoipReservedLines =  new GuiDataEntry(resId, "VoIPSysSpReservedLines", null, null);
		dataBunch.addGuiDataEntry(SpVoipReservedLines);
		dataBunch = serviceIF.retrieveData(dataBunch);
		// store the reserved ports of each service provider
		GuiDataEntry[] voipEntries = dataBunch.getEntries();
		for (GuiDataEntry entry: voipEntries)
		{
			// get the service provider id from the context pair VoIPSysSpId
			ArrayList<NameVal> contextList =
				  new ArrayList<NameVal>(entry.getAllCollection());
			int spIdIndex = contextList.indexOf(new NameVal("VoIPSysSpId"));
			String spId = (contextList.get(spIdIndex)).getValue();
			// The reserved-lines value is read as "<x>_<n>" and only n is used. A value without
			// "_" throws here, outside the try.
			String spPorts = (entry.getAttributeValue().split("_"))[1];
			try
			{
				// The array index and both parses are evaluated before anything is stored. A
				// non-numeric field, or an id outside 0..9, throws before the store, so that entry
				// changes neither ports nor freePorts.
				ports[Integer.parseInt(spId)] = Integer.parseInt(spPorts);
				freePorts = freePorts - Integer.parseInt(spPorts);
			} // try
			// spId or spPorts is not a valid integer
			catch (Exception e)
			{}
		}
		GuiDataBunch dataBunch2 = new GuiDataBunch();
		GuiDataEntry extPorts = new GuiDataEntry(resId, "VoIPSysTsReservedExternalLines",
			  null, null);
		dataBunch2.addGuiDataEntry(extPorts);
		GuiDataBunch dataBunch3 = serviceIF.retrieveData(dataBunch2);
		try
		{
			GuiDataEntry spExtResPorts = dataBunch3.findMatchingGuiDataEntry(
				  new GuiDataEntry(resId, "VoIPSysTsReservedExternalLines",
				  null, null));
			String externalReservedPorts = (spExtResPorts.getAttributeValue().split(
				  "_"))[1];
			// Worked numbers: 8 VoIP ports in total, provider 1 reserving 3, provider 2 reserving
			// 2 and 1 external gives freePorts = 8-3-2-1 = 2. Nothing clamps the result, so it can
			// go below zero.
			freePorts -= Integer.parseInt(externalReservedPorts);
		} // try
		// externalReservedPorts is not a valid number
		catch (Exception e)
		{} // catch
	} // doServiceProviderVoIPSupport
	//-------------------------------------------------------------------------
	//
	// getServiceProviderName
	//
	//-------------------------------------------------------------------------
	private String getServiceProviderName(int SPid)
	{
		String name = "";
		GuiDataBunch dataBunch = new GuiDataBunch();
		GuiDataEntry spId = new GuiDataEntry(resId, "VoIPSysSpActive", null,
			  new ArrayList());
		dataBunch.addGuiDataEntry(spId);
		GuiDataEntry[] entries = serviceIF.retrieveData(dataBunch).getEntries();
		// The entry is picked by its position in the returned array, not by its VoIPSysSpId. A
		// position at or past the array length returns "".
		if (entries.length > SPid)
		{
			ArrayList<NameVal> contextList =
				  new ArrayList<NameVal>(entries[SPid].getContextCollection());
			int id = contextList.indexOf(new NameVal("VoIPSysSpId"));
			String retVal = (contextList.get(id)).getValue();
			String activeVal;
			if (retVal.compareTo("0") == 0)
			{
				activeVal = "SP_TS";
			}
			else
			{
				activeVal = "SP_" + retVal;
			} // if
			// Provider 0 always gets a fixed name. Any other provider is named only while its
			// active value is "1"; otherwise the result is "".
			if ((entries[SPid].getAttributeValue().compareTo("1") == 0) ||
				  (activeVal.compareTo("SP_TS") == 0))
			{
				if (activeVal.compareTo("SP_TS") == 0)
				{
					name = "WelvoTor";
				}
				else
				{
					GuiDataBunch dataBunch2  = new GuiDataBunch();
					ArrayList<NameVal> cxt = new ArrayList<NameVal>();
					cxt.add(new NameVal("VoIPSysSpId", retVal));
					GuiDataEntry spStr = new GuiDataEntry(resId,
						  "VoIPSysSpProviderName", null, cxt);
					dataBunch2.addGuiDataEntry(spStr);
					GuiDataBunch dataBunch3 = serviceIF.retrieveData(dataBunch2);
					GuiDataEntry spActVal = dataBunch3.findMatchingGuiDataEntry(
						  new GuiDataEntry(resId, "VoIPSysSpProviderName", null, cxt));
					name = spActVal.getAttributeValue();
				} // if compareTo
			} // if compareTo
		} // if

		return name;
	} // getServiceProviderName
	//-------------------------------------------------------------------------
	//
	// labelChange
	//
	//-------------------------------------------------------------------------
	private void labelChange()
	{
		// The hashtable contains the hash key as key and the UI translation as value
		// Go thru the type list and findout which line key corresponds to the value of the type.
		String huntLine = getHuntGroupType();
		if (huntLine != null)
		{
			// Must use the hash key to retrieve translated line value which is displayed in the combobox.
			String keyVal =  hash.get(huntLine);
			// contextChangeNotification relies on this running after fillComboBoxModels, because
			// the lookup uses the rebuilt hash.
			lineTypeCombo.removeActionListener(this);
			// Selecting with the listener detached keeps the refresh from writing the type back. A
			// stored type found in no entry gives null, which leaves the combo with no selection;
			// updateGroupTypePanel and populateLineList then stop on a null key.
			lineTypeCombo.setSelectedItem(keyVal);
			lineTypeCombo.addActionListener(this);
		}
	} // labelChange
	//-------------------------------------------------------------------------
	//
	// updateGroupTypePanel
	//
	//-------------------------------------------------------------------------

	private void updateGroupTypePanel()
	{
		// get the card layout from content panel *layout* 
		CardLayout cardLayout = (CardLayout)linePanel.getLayout();
		// The selected item which was set from the data must be the key.
		String selected = (String)(lineTypeCombo.getSelectedItem());
		// A null key means the selection matches no entry, and the card is left as it was.
		String lineTitle =getHashKeyFromValue(selected);
		if (lineTitle==null) {
			return;
		}
		// Any non-empty key without "CO_BOX" is treated as VoIP. Only SP_0 to SP_4 update the
		// counts; other keys keep the text shown before.
		if ((!lineTitle.isEmpty()) && (!lineTitle.contains("CO_BOX")))
		{
			if (lineTitle.equals("SP_0"))
			{
				numLinesReservedField.setText("" + ports[0]);
				// Available is the provider's own reservation plus the shared free pool. With
				// ports[0]=3 and freePorts=2 it shows 3 reserved and 5 available.
				numLinesAvailableField.setText("" + (ports[0] + freePorts));
			}
			else if (lineTitle.equals("SP_1"))
			{
				numLinesReservedField.setText("" + ports[1]);
				numLinesAvailableField.setText("" + (ports[1] + freePorts));
			}
			else if (lineTitle.equals("SP_2"))
			{
				numLinesReservedField.setText("" + ports[2]);
				numLinesAvailableField.setText("" + (ports[2] + freePorts));
			}
			else if (lineTitle.equals("SP_3"))
			{
				numLinesReservedField.setText("" + ports[3]);
				numLinesAvailableField.setText("" + (ports[3] + freePorts));
			}
			else if (lineTitle.equals("SP_4"))
			{
				numLinesReservedField.setText("" + ports[4]);
				numLinesAvailableField.setText("" + (ports[4] + freePorts));
			}
		  // The card names must match the ones given to linePanel in initComponents.
		  cardLayout.show(linePanel, "voip_card");
			numLinesReservedField.setVisible(true);
			numLinesAvailableField.setVisible(true);
			linePanel.revalidate();
			huntModeLabel.setEnabled(false);
			modeComboBoxView.setEnabled(false);
		} // VoIP line
		else
		{
			// configuring a platform line
		  cardLayout.show(linePanel, "analog_card");
			// Hunt mode follows the view checkbox here, and is on only for phone lines. The VoIP
			// branch always turns it off.
			boolean enabled = activateCheckBView.isSelected();
			huntModeLabel.setEnabled(enabled);
			modeComboBoxView.setEnabled(enabled);
		} // if-else

	} // updateGroupTypePanel

	/**
	 * Sets hunt group type
	 */
	private void setHuntGroupType(String name)
	{
		// Writes the given key as it is, with no check; "" clears the stored type.
		GuiDataBunch dataBunch = new GuiDataBunch();
		GuiDataEntry mode = new GuiDataEntry(resId, "huntGroupType", name,
			  context);
		dataBunch.addGuiDataEntry(mode);
		serviceIF.setData(dataBunch);
	}
	//-------------------------------------------------------------------------
	//
	// getHuntGroupType
	//
	//-------------------------------------------------------------------------
	private String getHuntGroupType()
	{
		// Never returns null. A missing entry or a failed retrieve gives "", so a null check on
		// the result does not catch "no type".
		String huntLines = "";
		GuiDataBunch dataBunch = new GuiDataBunch();
		GuiDataEntry mode = new GuiDataEntry(resId, "huntGroupType", null,
			  this.context);
		dataBunch.addGuiDataEntry(mode);
		//
		// Retrieval & Parsing
		//
		GuiDataBunch retrievedbunch = serviceIF.retrieveData(dataBunch);
		if (retrievedbunch != null)
		{
			GuiDataEntry hitemptymedelt = retrievedbunch.findMatchingGuiDataEntry(
				  mode);
			if (hitemptymedelt != null)
			{
				huntLines = hitemptymedelt.getAttributeValue();
			} // if hitemptymedelt
		} // if retrievedBunch
		return huntLines;
	} // getHuntGroupType

	/**
	 * Gets hunt group overflow state
	 */
	private String getHuntGroupOverflow()
	{
		// Returns "" when nothing is stored.
		String huntOverflowState = "";
		GuiDataBunch dataBunch = new GuiDataBunch();
		GuiDataEntry mode = new GuiDataEntry(resId, "huntGroupOverflow", null,
			  this.context);
		dataBunch.addGuiDataEntry(mode);
		//
		// Retrieval & Parsing
		//
		GuiDataBunch retrievedbunch = serviceIF.retrieveData(dataBunch);
		if (retrievedbunch != null)
		{
			GuiDataEntry hunGelt = retrievedbunch.findMatchingGuiDataEntry(
				  mode);
			if (hunGelt != null)
			{
				huntOverflowState = hunGelt.getAttributeValue();
			} // if hunGelt
		} // if retievedbuch
		return huntOverflowState;
	} // getHuntGroupOverflow
	//-------------------------------------------------------------------------
	//
	// getHashKeyFromValue
	//
	//-------------------------------------------------------------------------
	private String getHashKeyFromValue(String keyVal)
	{
		// Returns null when no entry has this label, and also for a null label.
		String returnKey=null;
		if (hash.containsValue(keyVal))
		{
			Iterator<Map.Entry<String, String>> iter = hash.entrySet().iterator();
			while (iter.hasNext())
			{
				Map.Entry<String, String> entry = iter.next();
				String huntTitle = entry.getValue();
				if (huntTitle!=null && huntTitle.equals(keyVal))
				{
					// The loop does not stop at the first match. If two keys share a label, the
					// key that comes last in HashMap iteration order is returned, and that order
					// is not fixed.
					returnKey = entry.getKey();
				}
			}
		}
		return returnKey;
	} // getHashKeyFromValue
	//-------------------------------------------------------------------------
	//
	// getHGOverflowKeyFromValue
	//
	//-------------------------------------------------------------------------
	private String getHGOverflowKeyFromValue(String keyVal)
	{
		// Returns "" rather than null when nothing matches, so the shadow combo is never set to
		// null.
		String returnKey ="";
		if (m_overFlowTranslation.containsValue(keyVal))
		{
			Iterator<Map.Entry<String, String>> iter = m_overFlowTranslation.entrySet().iterator();
			while (iter.hasNext())
			{
				Map.Entry<String, String> entry = iter.next();
				String hgTitle = entry.getValue();
				if (hgTitle!=null && hgTitle.equals(keyVal))
				{
					returnKey = entry.getKey();
				}
			}
		}
		return returnKey;
	} // getHGOverflowKeyFromValue

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JLabel automaticLabel;
  private JPanel bottomPanel;
  private JPanel disableWarningPanel;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JScrollPane lineScrollPane;
  private JLabel lineTypeLabel;
  private JLabel nameLabel;
  private JLabel numLinesAvailLabel;
  private JLabel numLinesAvailableField;
  private JLabel numLinesReservedLabel;
  private JLabel numLinesReservedField;
  private JPanel numLinesPanel;
  private JLabel huntModeLabel;
  private JPanel huntModeInnerPanel;
  private JPanel huntModeOuterPanel;
  private JLabel huntOverflowLabel;
  private JPanel huntOverflowInnerPanel;
  private JPanel huntOverflowOuterPanel;
  private JPanel topPanel;
  private JPanel voipPanel;
  private JPanel linePanel;
  private JPanel analogPanel;
  // End of variables declaration//GEN-END:variables

}
