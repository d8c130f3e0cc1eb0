/*
 * Builds the ring-group settings panel: an activation check box set into the titled border, a name
 * field, a ring-pattern combo, and a list of extensions to ring with an edit button. At
 * construction it asks the service for each of 4 boxes by 16 positions and keeps the positions
 * whose VM owner is enabled as parallel key and display-name lists. The renderer and the edit
 * dialog both read these lists. fillRegistrationTable binds each widget to an attribute keyed by
 * ringGroupId. A second, visible check box mirrors the registered one: unchecking it shows a
 * confirmation pop-up, and checking it writes the active flag straight to the service.
 */
package SytaLor.ConfigurationComponents.RingGroupsElement;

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

import SytaLor.ConfigurationComponents.LocalExtensionElement.LocalExtensionHelper;
import SytaLor.LibraryHelper;

import Utils.GUIUtils.ComponentTitledBorder;
import Utils.VMActivationValue;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * The panel listens to its own widgets: item events from both check boxes, property changes from
 * the registered check box, and list-data events from the extension list model.
 */
public class RingGroupMainPanel extends BaseUIPanel implements ItemListener, ListDataListener, PropertyChangeListener {

	/**
	 * Name/value pairs handed unchanged to every data entry written from this panel and to the
	 * edit dialog.
	 */
	private Collection<NameVal> context;
	private Integer resId;
	private GenericElementServices_IF serviceIF;
	/**
	 * possibleKeys and possibleValues are parallel: index n of one always belongs with index n of
	 * the other, because both are appended together and nowhere else in this panel.
	 */
	private Collection<String> possibleKeys;
	private Collection<String> possibleValues;
	/**
	 * The same object is installed as the JList model, so intervalAdded can read new elements back
	 * through extensionRingList.getModel().
	 */
	private ListModel extListModel;

	public RingGroupMainPanel(Integer resourceId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
		this.resId = resourceId;
		this.serviceIF = serviceIF;
		this.context = context;
		// The key and value lists must exist before putAllLocalExtensionsInTable appends to them,
		// and they must be filled before the renderer or the dialog can use them.
		this.possibleKeys = new ArrayList<String>();
		this.possibleValues = new ArrayList<String>();
		extensionRingListCollection = new ArrayList<String>();
		extListModel = new DefaultListModel();
		putAllLocalExtensionsInTable();
		initComponents();
		// The generated code leaves the list with its default model, so the shared model is
		// installed only after initComponents has created the widgets.
		extensionRingList.setModel(extListModel);
		
		extensionRingScroll.getViewport().setOpaque(false);
		extensionRingList.setCellRenderer(new RingGroupExtensionRenderer());
		// The view check box is drawn in displayPanel's border, so this visible copy is the one
		// the user clicks. activateCheckB itself is never added to any container here.
		displayPanel.setBorder(new ComponentTitledBorder(activateCheckBView, displayPanel, displayPanel.getBorder()));
		displayPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_RGroup_ActivateGrp"));
		// The filter is attached to nameField with the limit argument 24.
		new LimitedDigitTextComponentFilter(nameField, 24);
		makeInternational();
		// Registration and listener hookup come after initComponents, so every registered widget
		// already exists; the listeners are added last, after the initial state is set.
		fillRegistrationTable();
		activateCheckB.addItemListener(this);
		activateCheckBView.addItemListener(this);
		activateCheckB.addPropertyChangeListener(this);
		// The generated code gives only activateCheckB a localized text, so the view box copies it
		// here, and propertyChange keeps the copy current afterwards.
		activateCheckBView.setText(activateCheckB.getText());
		extListModel.addListDataListener(this);
	}

	/**
	 * Makes 4 × 16 = 64 retrieveData calls, one per box and position pair. attributePairs keeps
	 * its two box ids for the whole inner loop, while the two position ids are added before each
	 * query and removed after it. For example, box 2 and position 5 give the key "LEXT_BOX2_POS5".
	 */
	private void putAllLocalExtensionsInTable() {
		for (int i = 1; i <= 4; i++) {
			Collection<NameVal> attributePairs = new ArrayList<NameVal>();
			attributePairs.add(new NameVal("localExtBoxId", String.valueOf(i)));
			attributePairs.add(new NameVal("localVMBoxId", String.valueOf(i)));

			for (int j = 1; j <= 16; j++) {
				NameVal lExtId = new NameVal("localExtId", String.valueOf(j));
				NameVal lVMId = new NameVal("localVMId", String.valueOf(j));

				attributePairs.add(lExtId);
				attributePairs.add(lVMId);
				GuiDataBunch input = new GuiDataBunch();
				// The value is null because this is a read request; the attribute is looked up by
				// the pairs alone.
				input.addGuiDataEntry(new GuiDataEntry(resId, "localVMActivationType", null, attributePairs));
				GuiDataBunch output = serviceIF.retrieveData(input);
				// A position with no returned entry is skipped. When entries are returned, only
				// the first is decoded.
				if (output.size() > 0) {
					VMActivationValue value = new VMActivationValue(output.getEntryAt(0).getAttributeValue());
					if (value.isVmOwnerEnabled()) {
						possibleKeys.add("LEXT_BOX" + i + "_POS" + j);
						possibleValues.add(LocalExtensionHelper.getUIDisplayName(resId, serviceIF, attributePairs));
					}
				}
				// Removing the two position pairs returns attributePairs to just the box ids,
				// ready for the next j. Without this step, each query would carry every earlier
				// position as well.
				attributePairs.remove(lExtId);
				attributePairs.remove(lVMId);
			}
		}
	}

	private void makeInternational() {
		LibraryHelper.makeInternational(ringPropertiesPanel, ringPatternCombo);
	}

	// <editor-fold defaultstate="collapsed"
	// desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {
		activateCheckB = new javax.swing.JCheckBox();
		activateCheckBView = new javax.swing.JCheckBox();
		disableWarningPanel = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		displayPanel = new javax.swing.JPanel();
		ringPropertiesPanel = new javax.swing.JPanel();
		nameLabel = new javax.swing.JLabel();
		nameField = new javax.swing.JTextField();
		ringPatternLabel = new javax.swing.JLabel();
		ringPatternCombo = new javax.swing.JComboBox();
		ringPanel = new javax.swing.JPanel();
		extensionRingScroll = new javax.swing.JScrollPane();
		extensionRingList = new javax.swing.JList();
		extensionRingModifyButton = new javax.swing.JButton();

		activateCheckB.setForeground(new java.awt.Color(0, 70, 213));
		// Both check boxes start selected, so every widget enabled by updateState starts enabled
		// until the bound value arrives.
		activateCheckB.setSelected(true);
		java.util.ResourceBundle bundle = java.util.ResourceBundle
				.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
		activateCheckB.setText(bundle.getString("RingGroup_Activate")); // NOI18N
		activateCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		activateCheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
		activateCheckB.setOpaque(false);

		activateCheckBView.setForeground(new java.awt.Color(0, 70, 213));
		activateCheckBView.setSelected(true);
		activateCheckBView.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		activateCheckBView.setMargin(new java.awt.Insets(0, 0, 0, 0));
		activateCheckBView.setOpaque(false);

		disableWarningPanel.setOpaque(false);
		// This panel is never added to the layout here. It is only passed as the body of the
		// disable confirmation pop-up in itemStateChanged.
		disableWarningPanel.setPreferredSize(new java.awt.Dimension(350, 150));
		disableWarningPanel.setLayout(new java.awt.GridBagLayout());

		jLabel1.setText(bundle.getString("RINGGROUP_DISABLE_PANEL_TEXT")); // NOI18N
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
		disableWarningPanel.add(jLabel1, gridBagConstraints);

		jLabel2.setText(bundle.getString("RINGGROUP_DISABLE_PANEL_TEXT2")); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 10, 15, 10);
		disableWarningPanel.add(jLabel2, gridBagConstraints);

		setOpaque(false);
		setLayout(new java.awt.GridBagLayout());

		displayPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		displayPanel.setForeground(new java.awt.Color(0, 70, 213));
		displayPanel.setOpaque(false);
		displayPanel.setLayout(new java.awt.GridBagLayout());

		ringPropertiesPanel.setOpaque(false);
		ringPropertiesPanel.setLayout(new java.awt.GridBagLayout());

		nameLabel.setText(bundle.getString("RingGroup_Name")); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
		ringPropertiesPanel.add(nameLabel, gridBagConstraints);

		nameField.setColumns(13);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		ringPropertiesPanel.add(nameField, gridBagConstraints);

		ringPatternLabel.setText(bundle.getString("RingGroup_Pattern")); // NOI18N
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
		ringPropertiesPanel.add(ringPatternLabel, gridBagConstraints);

		// The combo items are key strings. makeInternational receives this combo after
		// construction.
		ringPatternCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "RINGPATTERN_REG",
				"RINGPATTERN_ALT1", "RINGPATTERN_ALT2", "RINGPATTERN_ALT3", "RINGPATTERN_ALT4", "RINGPATTERN_ALT5" }));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		ringPropertiesPanel.add(ringPatternCombo, gridBagConstraints);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
		displayPanel.add(ringPropertiesPanel, gridBagConstraints);

		ringPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("RingGroup_ExtensionToRing"))); // NOI18N
		ringPanel.setName("NO_HELP"); // NOI18N
		ringPanel.setOpaque(false);
		ringPanel.setLayout(new java.awt.GridBagLayout());

		extensionRingScroll.setOpaque(false);
		extensionRingScroll.setPreferredSize(new java.awt.Dimension(200, 120));

		extensionRingScroll.setViewportView(extensionRingList);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(3, 5, 5, 5);
		ringPanel.add(extensionRingScroll, gridBagConstraints);

		extensionRingModifyButton.setText(bundle.getString("Button_Edit"));
		extensionRingModifyButton.setOpaque(false);
		// Each press opens a new, separate dialog; see extensionRing_actionPerformed.
		extensionRingModifyButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				extensionRing_actionPerformed(evt);
			}
		});
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		ringPanel.add(extensionRingModifyButton, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
		displayPanel.add(ringPanel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		add(displayPanel, gridBagConstraints);
	}// </editor-fold>//GEN-END:initComponents

	private void extensionRing_actionPerformed(java.awt.event.ActionEvent evt) {
		// The dialog gets the live key, value and list-mirror collections, not copies made here.
		new RingGroupExtensionNotifyDialog(resId, serviceIF, context, possibleKeys, possibleValues, extensionRingListCollection)
				.setVisible(true);
	}

	/**
	 * Enables or disables every editing widget from the registered check box, so that box, not the
	 * view, decides whether the ring group can be edited.
	 */
	private void updateState() {
		boolean enable = activateCheckB.isSelected();
		nameField.setEnabled(enable);
		nameLabel.setEnabled(enable);
		ringPatternLabel.setEnabled(enable);
		ringPatternCombo.setEnabled(enable);
		extensionRingList.setEnabled(enable);
		extensionRingModifyButton.setEnabled(enable);

	}

	@Override
	protected void fillRegistrationTable() {
		// Each entry binds one widget to an attribute, using ringGroupId as the key definition.
		// The leading numbers 1, 8, 2 and 3 are passed through as given.
		addRegistrationEntry(new WidgetControllerInfo(1, new ControllerDefinition[] { new ControllerDefinition(
				"ringGroupId") }, new ControllerDefinition[] { new ControllerDefinition("ringGroupActive", false, false,
				null) }, new WidgetInfo(activateCheckB)));
		addRegistrationEntry(new WidgetControllerInfo(8, new ControllerDefinition[] { new ControllerDefinition(
				"ringGroupId") }, new ControllerDefinition[] { new ControllerDefinition("ringGroupLabel", false, false,
				null) }, new WidgetInfo(nameField)));
		addRegistrationEntry(new WidgetControllerInfo(2, new ControllerDefinition[] { new ControllerDefinition(
				"ringGroupId") }, new ControllerDefinition[] { new ControllerDefinition("ringGroupPattern", false, false,
				null) }, new WidgetInfo(ringPatternCombo)));
		addRegistrationEntry(new WidgetControllerInfo(3, new ControllerDefinition[] { new ControllerDefinition(
				"ringGroupId") }, new ControllerDefinition[] { new ControllerDefinition("ringGroupExtension", false,
				false, null) }, new WidgetInfo(extensionRingList)));
	}

	@Override
	public void shutdown() {
		// Removes exactly the four listeners added in the constructor, then lets the base class
		// finish its own shutdown.
		activateCheckB.removeItemListener(this);
		activateCheckBView.removeItemListener(this);
		activateCheckB.removePropertyChangeListener(this);
		extListModel.removeListDataListener(this);
		super.shutdown();
	}

	public void itemStateChanged(ItemEvent e) {
		// When the registered box changes, the view is set to match. Its listener is detached
		// around setSelected, because setSelected fires an ItemEvent that would otherwise land in
		// the view branch below and could open the disable pop-up again.
		if (e.getSource() == activateCheckB) {
			activateCheckBView.removeItemListener(this);
			activateCheckBView.setSelected(activateCheckB.isSelected());
			activateCheckBView.addItemListener(this);
			updateState();
		} else if (e.getSource() == activateCheckBView) {
			// Unchecking the view does not write "0" directly. It only builds the request and
			// hands it to the confirmation pop-up.
			if (!activateCheckBView.isSelected()) {
				GuiDataBunch bunch = new GuiDataBunch();
				bunch.addGuiDataEntry(new GuiDataEntry(resId, "ringGroupActive", "0", context));
				new DisableResourcePopUp(properties.getValueFromKey("DISABLE_RINGGROUP_TITLE"), disableWarningPanel, bunch)
						.setVisible(true);
				// The view is then reset to the registered box's state, so it stays checked unless
				// activateCheckB itself changes and the first branch mirrors that change.
				activateCheckBView.removeItemListener(this);
				activateCheckBView.setSelected(activateCheckB.isSelected());
				activateCheckBView.addItemListener(this);
			} else {
				// Checking the view writes the active value "1" straight to the service, with no
				// confirmation.
				GuiDataBunch bunch = new GuiDataBunch();
				bunch.addGuiDataEntry(new GuiDataEntry(resId, "ringGroupActive", "1", context));
				serviceIF.setData(bunch);
			}
		}
	}

	/**
	 * Appends every element from index0 through index1 inclusive, in order. For example, a model
	 * that gains three entries at 0..2 adds all three strings to the mirror collection.
	 */
	public void intervalAdded(ListDataEvent e) {
		int index0 = e.getIndex0();
		int index1 = e.getIndex1();

		for (int i = index0; i <= index1; i++) {
			extensionRingListCollection.add((String) extensionRingList.getModel().getElementAt(i));
		}
	}

	/**
	 * Any removal empties the whole mirror collection, whatever range was removed.
	 */
	public void intervalRemoved(ListDataEvent e) {
		extensionRingListCollection.clear();
	}

	/**
	 * Changed elements are not copied into the mirror collection.
	 */
	public void contentsChanged(ListDataEvent e) {
	}

	/**
	 * Runs for every bound property change on the registered box, not only text changes, and each
	 * time copies its current text to the view.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		activateCheckBView.setText(activateCheckB.getText());
	}

	/**
	 * Shows each stored extension key as its display name by looking it up in the parallel key and
	 * value lists.
	 */
	private class RingGroupExtensionRenderer extends DefaultListCellRenderer {

		public RingGroupExtensionRenderer() {
			super();
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Copies are made for each cell paint, and the lookup is done on the copies.
			ArrayList<String> tmpkeysList = new ArrayList<String>(possibleKeys);
			ArrayList<String> tmpValuesList = new ArrayList<String>(possibleValues);

			// Show the display name that belongs to the stored extension key
			int indx = tmpkeysList.indexOf(value);
			// This assumes every list element is one of possibleKeys, so that indexOf returns a
			// valid index into the parallel value list.
			value = tmpValuesList.get(indx);
			return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
	}

	// <editor-fold defaultstate="collapsed"
	// desc=" Variables declaration ">//GEN-BEGIN:variables
	private javax.swing.JCheckBox activateCheckB;
	/**
	 * The visible check box placed in displayPanel's border; its selection is kept in step with
	 * activateCheckB by itemStateChanged.
	 */
	private javax.swing.JCheckBox activateCheckBView;
	private javax.swing.JPanel disableWarningPanel;
	private javax.swing.JPanel displayPanel;
	private javax.swing.JList extensionRingList;
	private javax.swing.JButton extensionRingModifyButton;
	private javax.swing.JScrollPane extensionRingScroll;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JTextField nameField;
	private javax.swing.JLabel nameLabel;
	private javax.swing.JPanel ringPanel;
	private javax.swing.JComboBox ringPatternCombo;
	private javax.swing.JLabel ringPatternLabel;
	private javax.swing.JPanel ringPropertiesPanel;
	/**
	 * Mirrors the string elements of extListModel through the list-data callbacks and is passed to
	 * the edit dialog; it is created in the constructor, before initComponents runs.
	 */
	private Collection<String> extensionRingListCollection;
	// End of variables declaration//GEN-END:variables

}
