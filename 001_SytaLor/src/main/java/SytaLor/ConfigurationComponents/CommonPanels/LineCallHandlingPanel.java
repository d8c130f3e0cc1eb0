/*
 * Builds a Swing panel that shows a table of extensions, each with a ring count, and a final
 * action chosen from a combo box with a ring count of its own. Several widgets are not placed in
 * the layout: the extension list, the action text field, the shadow action combo and the active
 * check box. They are registered for data binding in fillRegistrationTable or handed to
 * CallHandlingListener. Entries added to the hidden list's model reach the table through the
 * ListDataListener methods. The visible action combo and the shadow combo stay in step by index
 * through itemStateChanged and actionPerformed. isShutdownAllowed checks the ring counts before
 * shutdown detaches the listeners.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;
import ObvoLor.Controllers.HeaderRenderer;
import ObvoLor.Controllers.TableUtils;
import ObvoLor.SortUtils.TableSorter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;
import SytaLor.LibraryHelper;

import Utils.Comparators.NumStringColumnComparator;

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
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Listens to its own action combos, ring combo and check box, and to the hidden extension list's
 * model.
 */
public class LineCallHandlingPanel extends BaseUIPanel implements ActionListener, ItemListener, ListDataListener
{
	/**
	 * Resource id passed to every GuiDataEntry this panel builds and to the helper and dialog
	 * calls.
	 */
	private Integer resId;
	private GenericElementServices_IF serviceIF;
	/**
	 * Base context entries; they are copied into the edit dialog's context and into the
	 * active-state query in isShutdownAllowed.
	 */
	private Collection<NameVal> uiContext;

	/**
	 * distId is null when the five-argument constructor is used, which turns off the PSTN-specific
	 * query in isShutdownAllowed.
	 */
	private String distId, modeId;
	/**
	 * Attribute values of the active extensions, index-aligned with friendlyDisplayList because
	 * initDisplayList appends to both in the same loop.
	 */
	private Collection<String> displayList;
	/**
	 * Each element is {display name, Boolean already-in-table flag, "LEXT_BOX<box>_POS<ext>_RINGS"
	 * prefix}.
	 */
	private Collection<Object []> friendlyDisplayList;
	/**
	 * Holds the mapped prefix: PSTN becomes PSTNBoxDist and VoIPNumber becomes VoIPNumberBox; any
	 * other value is kept as is.
	 */
	private String baseDataDefinitionPoint;

	private ControllerDefinition [] tableColumns;
	private CallHandlingListener chListner;

	/**
	 * False while the active check box is cleared; checkTable uses it to disable the ring list
	 * controls.
	 */
	private boolean isEnabled;
	private TableSorter sorter;

	private JComboBox actionCombo1, actionCombo2;
	private JLabel actionLabel;
	private JComboBox actionShadowComboBox;
	private JTextField actionTextField;
	private JCheckBox activeCheckB;
	private JLabel callHandlingLabel;
	private JPanel contentPanel;
	private JList dbExtRingList;
	private JButton editRingListButton;
	private JPanel extensionRingPanel;
	private JPanel finalActionPanel;
	private JLabel ringExtensionNoteLabel;
	private JScrollPane ringListPane;
	private JTable ringListTable;
	private JComboBox totalRingsLineCombo;

	/**
	 * The raw baseDataDefinitionPoint goes to the base class, while the field keeps the mapped
	 * form used to build column names.
	 */
	public LineCallHandlingPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> uiContext, String baseDataDefinitionPoint, String reportDistId, String reportModeId)
	{
		super(baseDataDefinitionPoint);

		this.resId = resId;
		this.serviceIF = serviceIF;
		this.uiContext = uiContext;
		this.distId = reportDistId;
		this.modeId = reportModeId;
		displayList = new ArrayList<String>();
		friendlyDisplayList = new ArrayList<Object []>();
		// Every branch below assigns the field, so this null never survives the constructor.
		this.baseDataDefinitionPoint = null;
		isEnabled = true;
		if (baseDataDefinitionPoint.equals("PSTN"))
		{
			this.baseDataDefinitionPoint = "PSTNBoxDist";
		}
		else if (baseDataDefinitionPoint.equals("VoIPNumber"))
		{
			this.baseDataDefinitionPoint = "VoIPNumberBox";
		}
		else
		{
			isEnabled = true;
			this.baseDataDefinitionPoint = baseDataDefinitionPoint;
		}
		
		// initDisplayList only fills the two lists and needs no widgets, so it can run before
		// initComponents; everything after initComponents needs the widgets to exist.
		initDisplayList();
		
		initComponents();
		
		// Tests the raw parameter, not the mapped field, and swaps the heading text from
		// properties.
		if (baseDataDefinitionPoint.equals("callerIdRoutingSchemas"))
		{
			callHandlingLabel.setText(properties.getValueFromKey("Line_Handling_CallerID_label"));
		}

		ringListPane.getViewport().setOpaque(false);
		
		// Only the extension column is given a comparator, NumStringColumnComparator on column 0;
		// the name and ring sequence columns get null.
		tableColumns =  new ControllerDefinition [] {	new ControllerDefinition("Acronym_Extension", false, false, true, new NumStringColumnComparator(0), properties.getValueFromKey("Acronym_Extension")),
														new ControllerDefinition("Acronym_Name", false, false, false, null, properties.getValueFromKey("Acronym_Name")), 
														new ControllerDefinition("Acronym_RingSequence", false, false, false, null, properties.getValueFromKey("Acronym_RingSequence")) };
		
		TableUtils.setColumnHeaderAttributes(((DefaultTableModel) ringListTable.getModel()), tableColumns);
		TableUtils.setColumnSizes(ringListTable, tableColumns, 1);
		// One renderer per column, so every cell gets the leading-space padding and the greyed
		// look when disabled.
		ringListTable.getColumnModel().getColumn(0).setCellRenderer(new LineCallHandlingTableRenderer());
		ringListTable.getColumnModel().getColumn(1).setCellRenderer(new LineCallHandlingTableRenderer());
		ringListTable.getColumnModel().getColumn(2).setCellRenderer(new LineCallHandlingTableRenderer());
		// The sorter is needed before any rows arrive, because intervalAdded calls sortAllRowsBy
		// on it.
		sorter = new TableSorter(ringListTable, tableColumns);
		
		makeInternational();
		// Registration happens before the DefaultListModel below is installed on dbExtRingList and
		// before the listeners are added.
		fillRegistrationTable();
		
		Collection<NameVal> nvCollection = new ArrayList<NameVal>();
		
		// Only a raw PSTN panel adds the distribution id; for example the context for PSTN becomes
		// PSTNBoxDistId=distId and PSTNBoxDistCallHandlingModeId=modeId.
		if (baseDataDefinitionPoint.equals("PSTN"))
		{
			nvCollection.add(new NameVal(this.baseDataDefinitionPoint + "Id", distId));
		}

		nvCollection.add(new NameVal(this.baseDataDefinitionPoint + "CallHandlingModeId", modeId));

		// A fresh model whose additions and removals drive the ring table through intervalAdded
		// and intervalRemoved.
		DefaultListModel dlm = new DefaultListModel();
		dbExtRingList.setModel(dlm);
		dlm.addListDataListener(this);
		actionShadowComboBox.addItemListener(this);
		actionCombo1.addActionListener(this);
		actionCombo1.addItemListener(this);
		totalRingsLineCombo.addItemListener(this);
		activeCheckB.addItemListener(this);
		
		// The listener gets the shadow combo, the second action combo and the action text field,
		// plus the mapped CallHandlingModeAction column name.
		chListner = new CallHandlingListener(resId, serviceIF, uiContext, nvCollection, actionShadowComboBox, actionCombo2, actionTextField, this.baseDataDefinitionPoint + "CallHandlingModeAction");
	}

	/**
	 * Leaves distId null, so isShutdownAllowed never runs the PSTNBoxDistActive query for panels
	 * built this way.
	 */
	public LineCallHandlingPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> uiContext, String baseDataDefinitionPoint, String reportModeId)
	{
		this(resId, serviceIF, uiContext, baseDataDefinitionPoint, null, reportModeId);
	}

	/**
	 * Compares the displayed combo texts with the localized values from properties, so it only
	 * matches once the combos hold those localized strings. For example AA with rings_immediately
	 * is true, and VM with rings_2 is false.
	 */
	private boolean isImmediateAction()
	{
		String acCombo1Text = (String) actionCombo1.getSelectedItem();
		String totalRingsText = (String) totalRingsLineCombo.getSelectedItem();
		
		return (((acCombo1Text.equals(properties.getValueFromKey("AA"))) || (acCombo1Text.equals(properties.getValueFromKey("VM"))) || (acCombo1Text.equals(properties.getValueFromKey("ANN")))) && (totalRingsText.equals(properties.getValueFromKey("rings_immediately"))));
	}

	/**
	 * The ring table, its pane and the edit button are enabled only when the action is not
	 * immediate and the panel is active.
	 */
	private void checkTable()
	{
		boolean isImmediateAction = isImmediateAction();
		ringListPane.setEnabled(!isImmediateAction && isEnabled);
		ringListTable.setEnabled(!isImmediateAction && isEnabled);
		editRingListButton.setEnabled(!isImmediateAction && isEnabled);
	}

	private void initComponents()
	{
		GridBagConstraints gridBagConstraints;

		dbExtRingList = new JList();
		actionTextField = new JTextField();
		actionShadowComboBox = new JComboBox();
		activeCheckB = new JCheckBox();
		contentPanel = new JPanel();
		callHandlingLabel = new JLabel();
		extensionRingPanel = new JPanel();
		ringListPane = new JScrollPane();
		ringListTable = new JTable();
		editRingListButton = new JButton();
		ringExtensionNoteLabel = new JLabel();
		finalActionPanel = new JPanel();
		actionLabel = new JLabel();
		totalRingsLineCombo = new JComboBox();
		actionCombo1 = new JComboBox();
		actionCombo2 = new JComboBox();

		// The hidden list and the next three widgets are never added to the layout; they exist
		// only for binding and mirroring.
		dbExtRingList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Indices line up with actionCombo1 (NOTHING/NOACTION, AA, VM, ANN), which is why the two
		// combos are synced by index and not by text.
		actionShadowComboBox.setModel(new DefaultComboBoxModel(new String[] { "NOTHING", "AA", "VM", "ANN" }));

		// Starts selected, so panels whose check box gets no binding stay enabled.
		activeCheckB.setSelected(true);
		activeCheckB.setText("jCheckBox1");

		setOpaque(false);
		setLayout(new GridBagLayout());

		contentPanel.setOpaque(false);
		contentPanel.setLayout(new GridBagLayout());
		
		ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
		
		callHandlingLabel.setText(bundle.getString("Line_Handling_label"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(7, 5, 3, 50);
		contentPanel.add(callHandlingLabel, gridBagConstraints);

		extensionRingPanel.setOpaque(false);
		extensionRingPanel.setLayout(new GridBagLayout());

		ringListPane.setOpaque(false);
		ringListPane.setPreferredSize(new Dimension(300, 100));

		// The placeholder titles are replaced in the constructor by setColumnHeaderAttributes;
		// canEdit makes all three columns read-only.
		ringListTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] { "Title 1", "Title 2", "Title 3" })
		{
			boolean[] canEdit = new boolean[] { false, false, false };

			public boolean isCellEditable(int rowIndex, int columnIndex)
			{
				return canEdit[columnIndex];
			}
		});
		
		ringListTable.getTableHeader().setDefaultRenderer(new HeaderRenderer());
		ringListPane.setViewportView(ringListTable);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 4, 4, 2);
		extensionRingPanel.add(ringListPane, gridBagConstraints);

		editRingListButton.setText(bundle.getString("Button_Edit"));
		editRingListButton.setHorizontalAlignment(SwingConstants.LEFT);
		editRingListButton.setHorizontalTextPosition(SwingConstants.CENTER);
		editRingListButton.setOpaque(false);
		editRingListButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				editRingListButton_actionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		extensionRingPanel.add(editRingListButton, gridBagConstraints);

		ringExtensionNoteLabel.setText(bundle.getString("PSTN_IncomingExtension_note"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		extensionRingPanel.add(ringExtensionNoteLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 15, 0, 0);
		contentPanel.add(extensionRingPanel, gridBagConstraints);

		finalActionPanel.setOpaque(false);
		finalActionPanel.setLayout(new GridBagLayout());

		actionLabel.setText(bundle.getString("Line_Handling_notAnsweredLabel"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 0, 5, 2);
		finalActionPanel.add(actionLabel, gridBagConstraints);

		// Ten rows shows all ten entries without scrolling. The selected index equals the ring
		// count, with index 0 meaning immediately; isShutdownAllowed relies on this.
		totalRingsLineCombo.setMaximumRowCount(10);
		totalRingsLineCombo.setModel(new DefaultComboBoxModel(new String[] { "rings_immediately", "rings_1", "rings_2", "rings_3", "rings_4", "rings_5", "rings_6", "rings_7", "rings_8", "rings_9" }));
		// Stays disabled until an action other than the first entry is chosen; see
		// itemStateChanged and actionPerformed.
		totalRingsLineCombo.setEnabled(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.5;
		finalActionPanel.add(totalRingsLineCombo, gridBagConstraints);

		// Index 0 is the no-action entry; any index above 0 enables the ring count combo.
		actionCombo1.setModel(new DefaultComboBoxModel(new String[] { "NOACTION", "AA", "VM", "ANN" }));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		finalActionPanel.add(actionCombo1, gridBagConstraints);

		// Starts disabled here; this class never enables it, though it is passed to
		// CallHandlingListener.
		actionCombo2.setEnabled(false);
		actionCombo2.setPreferredSize(new Dimension(120, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.insets = new Insets(5, 2, 5, 2);
		finalActionPanel.add(actionCombo2, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		contentPanel.add(finalActionPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(contentPanel, gridBagConstraints);
	}

	/**
	 * Opens the ring list editor with the current ring counts and a context that depends on the
	 * inherited prefixString.
	 */
	private void editRingListButton_actionPerformed(ActionEvent evt)
	{
		String[] indexOfRings = getSelectedRings();

		Collection<NameVal> nvCollection = new ArrayList<NameVal>();
		
		// PSTN needs both the distribution id and the mode id; VoIPNumber and every other prefix
		// need only the mode id under their own key prefix.
		if (prefixString.equals("PSTN"))
		{
			nvCollection.add(new NameVal("PSTNBoxDistId", distId));
			nvCollection.add(new NameVal("PSTNBoxDistCallHandlingModeId", modeId));
		}
		else if (prefixString.equals("VoIPNumber"))
		{
			nvCollection.add(new NameVal("VoIPNumberBoxCallHandlingModeId", modeId));
		}
		else
		{
			nvCollection.add(new NameVal(prefixString + "CallHandlingModeId", modeId));
		}
	
		// Adds the base context entries, skipping any that NameVal.equals reports as already
		// present, so the mode keys above keep their values.
		for (NameVal nv : uiContext)
		{
			if (!nvCollection.contains(nv))
			{
				nvCollection.add(nv);
			}
		}
		
		// friendlyDisplayList is passed as is, so its Boolean flags tell the dialog which
		// extensions are already in the table.
		RingExtensionListDialog ringExtDialog = new RingExtensionListDialog(prefixString, resId, nvCollection, serviceIF, friendlyDisplayList, indexOfRings);
		ringExtDialog.setVisible(true);
	}

	private void makeInternational()
	{
		LibraryHelper.makeInternational(finalActionPanel, actionCombo1, actionShadowComboBox, totalRingsLineCombo);
	}

	/**
	 * Registers four bindings for PSTN and VoIPNumber and three for any other prefix: the check
	 * box (first two only), the extension list, the action text field and the ring combo.
	 */
	protected void fillRegistrationTable()
	{
		ControllerDefinition [] keysDef;
		ControllerDefinition [] extensionsDef; 
		ControllerDefinition [] actionDef;
		ControllerDefinition [] ringsDef;

		// For PSTN each definition also fixes the distribution id column to distId, in addition to
		// the mode id.
		if (prefixString.equals("PSTN"))
		{
			keysDef = new ControllerDefinition [] { new ControllerDefinition(prefixString + "Id"), new ControllerDefinition(prefixString + "BoxId") };
			extensionsDef = new ControllerDefinition [] {	new ControllerDefinition(baseDataDefinitionPoint + "Id", distId, true, false, null),
															new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeId", modeId, true, false, null),
															new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeExtRing") };
			actionDef = new ControllerDefinition [] {	new ControllerDefinition(baseDataDefinitionPoint + "Id", distId, true, false, null),
														new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeId", modeId, true, false, null),
														new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeAction") };
			ringsDef = new ControllerDefinition [] {	new ControllerDefinition(baseDataDefinitionPoint + "Id", distId, true, false, null),
														new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeId", modeId, true, false, null),
														new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeRings") };

			// Binds the active check box to PSTNBoxDistActive for the given distribution.
			addRegistrationEntry(new WidgetControllerInfo(1, keysDef, new ControllerDefinition [] {	new ControllerDefinition("PSTNBoxDistId", distId, true, false, null), new ControllerDefinition("PSTNBoxDistActive", false, false, null) }, new WidgetInfo(activeCheckB)));
		}
		else if (prefixString.equals("VoIPNumber"))
		{
			keysDef = new ControllerDefinition [] { new ControllerDefinition(prefixString + "Id"), new ControllerDefinition(prefixString + "BoxId") };
			extensionsDef = new ControllerDefinition [] {	new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeId", modeId, true, false, null),
															new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeExtRing") };
			actionDef = new ControllerDefinition [] {	new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeId", modeId, true, false, null),
														new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeAction") };
			ringsDef = new ControllerDefinition [] {	new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeId", modeId, true, false, null),
														new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeRings") };

			// For VoIPNumber the check box is bound to VoIPNumberBoxEnabled instead.
			addRegistrationEntry(new WidgetControllerInfo(1, keysDef, new ControllerDefinition [] {	new ControllerDefinition("VoIPNumberBoxEnabled", false, false, null) }, new WidgetInfo(activeCheckB)));
		}
		else
		{
			// Other prefixes key on a single Id column and give the check box no binding.
			keysDef = new ControllerDefinition [] { new ControllerDefinition(prefixString + "Id") };
			extensionsDef = new ControllerDefinition [] {	new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeId", modeId, true, false, null),
															new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeExtRing") };
			actionDef = new ControllerDefinition [] {	new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeId", modeId, true, false, null),
														new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeAction") };
			ringsDef = new ControllerDefinition [] {	new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeId", modeId, true, false, null),
														new ControllerDefinition(baseDataDefinitionPoint + "CallHandlingModeRings") };
		}

		// The hidden list, text field and ring combo carry the ExtRing, Action and Rings columns
		// that the visible widgets display.
		addRegistrationEntry(new WidgetControllerInfo(3, keysDef, extensionsDef, new WidgetInfo(dbExtRingList)));
		addRegistrationEntry(new WidgetControllerInfo(8, keysDef, actionDef, new WidgetInfo(actionTextField)));
		addRegistrationEntry(new WidgetControllerInfo(2, keysDef, ringsDef, new WidgetInfo(totalRingsLineCombo)));
	}

	/**
	 * Turns each newly added list entry into a table row, looking up the extension's names through
	 * serviceIF.
	 */
	public void intervalAdded(final ListDataEvent e)
	{
		// Runs later on the event dispatch thread, so it reads the list model as it stands then,
		// not at event time.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				int indexMin = e.getIndex0();
				int indexMax = e.getIndex1();

				ListModel lsm = dbExtRingList.getModel();
				DefaultTableModel tableModel = (DefaultTableModel) ringListTable.getModel();

				Collection<NameVal> nvCollection;
				String [] indexes;
				String[] rTmp;
				String displayName, fullName, totalRings;
				GuiDataEntry newExtNameFirst, newExtNameLast, newExtDisplayName , gde_L, gde_F, gde;
				ArrayList<String> currentList;
				ArrayList<Object []> friendlyList;
				
				GuiDataBunch gdb;
				// currLastIndex starts at the current row count and advances once per list index,
				// whether or not a row was inserted.
				for (int index = indexMin, currLastIndex = ringListTable.getRowCount(); (index <= indexMax); index++, currLastIndex++)
				{
					gdb = new GuiDataBunch();
					// list entries have the form LEXT_BOX<boxId>_POS<extId>_RINGS<count>
					indexes = ((String) lsm.getElementAt(index)).split("_");
					nvCollection = new ArrayList<NameVal>();

					// substring(3) strips BOX and POS. For example LEXT_BOX2_POS14_RINGS3 gives
					// box 2, extension 14, and, at the substring(5) below, 3 rings.
					nvCollection.add(new NameVal("localExtBoxId", indexes[1].substring(3)));
					nvCollection.add(new NameVal("localExtId", indexes[2].substring(3)));

					newExtNameFirst = new GuiDataEntry(resId, "localExtFirstName", null, nvCollection);
					gdb.addGuiDataEntry(newExtNameFirst);
					
					newExtNameLast = new GuiDataEntry(resId, "localExtLastName", null, nvCollection);
					gdb.addGuiDataEntry(newExtNameLast);
					
					newExtDisplayName = new GuiDataEntry(resId, "localExtDisplayName", null, nvCollection);
					gdb.addGuiDataEntry(newExtDisplayName);
					
					// The first name, last name and display name are requested in one retrieveData
					// call; each is then found by matching name and context.
					gdb = serviceIF.retrieveData(gdb);
					
					gde_F = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId, "localExtFirstName", null, nvCollection));
					gde_L = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId, "localExtLastName", null, nvCollection));
					gde = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId, "localExtDisplayName", null, nvCollection));
					
					// The row is skipped if any of the three names is missing.
					if ((gde_F != null && gde_L != null && gde != null))
					{
						displayName = gde.getAttributeValue();
						
						fullName = gde_F.getAttributeValue();
						
						fullName += " " + gde_L.getAttributeValue();
						
						totalRings = indexes[3].substring(5);

	
						rTmp = new String[3];
						rTmp[0] = displayName;
						rTmp[1] = fullName;
						rTmp[2] = totalRings;
	
						// The copies are shallow, so setting an element of friendlyList changes
						// the same Object[] held in friendlyDisplayList.
						currentList = new ArrayList<String>(displayList);
						friendlyList = new ArrayList<Object []>(friendlyDisplayList);
						
						int list_pos = currentList.indexOf(rTmp[0]);
	
						// Only extensions whose display name appears in displayList are marked as
						// in the table and inserted.
						if (list_pos != -1)
						{
							(friendlyList.get(list_pos))[1] = new Boolean(true);
							tableModel.insertRow(currLastIndex, rTmp);
							
							// The table is re-sorted by extension and its columns resized only
							// when list index 0 is part of the added range.
							if (index == 0)
							{
								sorter.sortAllRowsBy(0, true);
								TableUtils.setColumnSizes(ringListTable, tableColumns);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Removes the table rows at the removed list indices, assuming rows and list entries share
	 * positions.
	 */
	public void intervalRemoved(final ListDataEvent e)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				int indexMin = e.getIndex0();
				int indexMax = e.getIndex1();

				DefaultTableModel tableModel = (DefaultTableModel) ringListTable.getModel();
				int rowCount = tableModel.getRowCount();

				// Goes from high to low so each removal does not shift the indices still to be
				// removed; indices past the old row count are ignored.
				for (int index = indexMax; index >= indexMin; index--)
				{
					if (index < rowCount)
					{
						tableModel.removeRow(index);
					}
				}

				// Clears the in-table flag on every extension, not only on the removed ones.
				for (Object [] objTmp : friendlyDisplayList)
				{
					objTmp[1] = new Boolean(false);
				}
			}
		});
	}

	/**
	 * A no-op, so changes made with set() on the list model never reach the table.
	 */
	public void contentsChanged(ListDataEvent e)
	{
	}

	/**
	 * Fills displayList and friendlyDisplayList from the active extensions; with none, both lists
	 * stay empty.
	 */
	private void initDisplayList()
	{
		ArrayList<NameVal> nvList;
		String displayName;
		Object [] tmpObjArray;
		StringBuffer optionBuffer;
		
		GuiDataBunch gdb = LocalExtensionHelper.getActiveExtensions(resId);

		GuiDataEntry [] entriesArray = gdb.getEntries();

		if (entriesArray.length == 0)
		{
			return;
		}
		
		for (GuiDataEntry guiDE : entriesArray)
		{
			nvList = new ArrayList<NameVal>(guiDE.getContextCollection());

			// friendlyDisplayList shows this helper-built display name, while displayList stores
			// the entry's attribute value, the value intervalAdded matches against.
			displayName = LocalExtensionHelper.getUIDisplayName(resId, serviceIF, nvList); 
			
			displayList.add(guiDE.getAttributeValue());

			// The prefix ends with _RINGS and carries no count; the entries that intervalAdded
			// parses end with RINGS<count>.
			optionBuffer = new StringBuffer("LEXT");
			optionBuffer.append("_BOX");
			// Each lookup finds the context entry equal to a NameVal built from the name alone;
			// the box id and the extension id must both be in the context.
			optionBuffer.append(nvList.get(nvList.indexOf(new NameVal("localExtBoxId"))).getValue());
			optionBuffer.append("_POS");
			optionBuffer.append(nvList.get(nvList.indexOf(new NameVal("localExtId"))).getValue());
			optionBuffer.append("_RINGS");

			tmpObjArray = new Object[3];
			tmpObjArray[0] = displayName;
			tmpObjArray[1] = new Boolean(false);
			tmpObjArray[2] = optionBuffer.toString();

			friendlyDisplayList.add(tmpObjArray);
		}
	}

	/**
	 * Returns the ring count column for every table row in model order, not only selected rows; an
	 * empty table gives an empty array.
	 */
	private String [] getSelectedRings()
	{
		TableModel dtm = ringListTable.getModel();
		int tableRowCount = dtm.getRowCount();
		String [] extRings = new String[tableRowCount];

		for (int index = 0; index < tableRowCount; index++)
		{
			extRings[index] = (String) dtm.getValueAt(index, 2);
		}

		return extRings;
	}

	/**
	 * The check box is handled for both selection and deselection; the other sources react only to
	 * selection.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == activeCheckB)
		{
			isEnabled = activeCheckB.isSelected();

			// Re-enabling restores the ring combo only if an action other than the first entry is
			// selected.
			if (isEnabled)
			{
				int indexTmp = actionCombo1.getSelectedIndex();
				actionCombo1.setEnabled(true);
				chListner.setIsEnabled(true);
				totalRingsLineCombo.setEnabled((indexTmp) > 0);
			}
			else
			{
				actionCombo1.setEnabled(false);
				chListner.setIsEnabled(false);
				totalRingsLineCombo.setEnabled(false);
			}

			checkTable();

			return;
		}

		// Each combo change fires a deselect then a select event; dropping the deselect avoids
		// running the sync twice.
		if (e.getStateChange() != ItemEvent.SELECTED)
		{
			return;
		}

		// A change to the shadow combo, for example from loaded data, is mirrored into
		// actionCombo1 by index.
		if (e.getSource() == actionShadowComboBox)
		{
			// Both listeners are detached while actionCombo1 is changed, so actionPerformed does
			// not write the value back into the shadow combo.
			actionCombo1.removeActionListener(this);

			int indexTmp = actionShadowComboBox.getSelectedIndex();

			if (actionCombo1.getSelectedIndex() != indexTmp)
			{
				actionCombo1.removeItemListener(this);
				actionCombo1.setSelectedIndex(indexTmp);
				actionCombo1.addItemListener(this);
			}

			totalRingsLineCombo.setEnabled((indexTmp) > 0);

			actionCombo1.addActionListener(this);
		}

		// Reached for selections in actionCombo1, totalRingsLineCombo and the shadow combo,
		// refreshing the table's enabled state.
		checkTable();
	}

	/**
	 * When the user picks an action, the same index is pushed into the shadow combo. This fires
	 * itemStateChanged, which finds the indices already equal and does not select again.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (actionCombo1 == e.getSource())
		{
			int indexTmp = actionCombo1.getSelectedIndex();

			actionShadowComboBox.setSelectedIndex(indexTmp);
			totalRingsLineCombo.setEnabled((indexTmp) > 0);
		}
	}

	public String getDistId()
	{
		return distId;
	}

	public String getModeId()
	{
		return modeId;
	}

	/**
	 * Returns true at once when no action is set, when the action is immediate, or when the
	 * distribution's active flag reads "0".
	 */
	public boolean isShutdownAllowed()
	{
		boolean result = true;

		if (actionCombo1.getSelectedIndex() != 0)
		{
			if (isImmediateAction())
			{
				return result;
			}

			if (distId != null)
			{
				GuiDataBunch gdb = new GuiDataBunch();

				ArrayList<NameVal> nvList = new ArrayList<NameVal>(uiContext);
				nvList.add(new NameVal("PSTNBoxDistId", distId));
				
				gdb.addGuiDataEntry(new GuiDataEntry(resId, "PSTNBoxDistActive", null, nvList));
				
				// Only the first returned entry is read, and its PSTNBoxDistActive value is
				// compared with the string "0".
				if (serviceIF.retrieveData(gdb).getEntryAt(0).getAttributeValue().equals("0"))
				{
					return result;
				}
			}

			// The ring combo index is the line's ring count, for example rings_3 gives 3.
			TableModel dtm = ringListTable.getModel();
			int ringIndex = totalRingsLineCombo.getSelectedIndex();
			int rowCount = ringListTable.getRowCount();

			for (int index = 0; index < rowCount; index++)
			{
				// Column 2 must hold a decimal integer string; Integer.parseInt throws otherwise.
				// With the line at 3 and a row at 5, 3 < 5 shows the dialog and returns false; a
				// row at 3 passes.
				int tmpIndex = Integer.parseInt((String) dtm.getValueAt(index, 2));
				if (ringIndex < tmpIndex)
				{
					new LineCallHandlingShutdownDialog().setVisible(true);

					return false;
				}
			}
		}

		return result;
	}

	public void shutdown()
	{
		DefaultListModel lsm = new DefaultListModel();
		lsm.removeListDataListener(this);

		// Detaches this panel from the combos and the check box, then lets CallHandlingListener
		// drop its own listeners before the base class shuts down.
		actionShadowComboBox.removeItemListener(this);
		actionCombo1.removeActionListener(this);
		actionCombo1.removeItemListener(this);
		totalRingsLineCombo.removeItemListener(this);
		activeCheckB.removeItemListener(this);

		chListner.removeListeners();

		super.shutdown();
	}

	/**
	 * Greys cells while the table is disabled and pads every value with a leading space.
	 */
	private class LineCallHandlingTableRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// On DefaultTableCellRenderer these setters set the unselected colours, so selected
			// cells keep the table's selection colours.
			if (!table.isEnabled())
			{
				setForeground(new Color(150, 150, 150));
				setBackground(new Color(230, 230, 230));
			}
			else
			{
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}

			// A null value renders as a single space rather than as empty text.
			String valueTmp = " ";
			if (value != null)
			{
				valueTmp += value;
			}

			return (JComponent) super.getTableCellRendererComponent(table, valueTmp, isSelected, hasFocus, row, column);
		}
	}
}
