/*
 * Lets the user tick which extensions ring and give each one a ring sequence number from 1 to 9.
 * The choices are saved through the element service as one comma-separated attribute. The
 * constructor stores its inputs and builds the fixed widgets, and it shows a ring-pattern combo
 * only for prefix "callerIdRoutingSchemas". placeInitialValues adds a check box and a number combo
 * for each friendlyDisplayList row, and applyUserChanges walks those children in pairs to build
 * the value. Both depend on checkBoxScrollPanel holding exactly those pairs in list order. The
 * ring-pattern attribute is read and written only for that same prefix.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.LibraryHelper;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RingExtensionListPanel extends BasePanelForDialog
{
	/**
	 * Chooses the attribute name written in applyUserChanges and decides whether the ring-pattern
	 * controls are used.
	 */
	private String prefixString;
	private Integer resId;
	private Collection<NameVal> uiContext;
	private GenericElementServices_IF serviceIF;
	/**
	 * One Object[] per extension. Index 0 is the check box text, and index 1 is compared with
	 * Boolean.TRUE to set the initial tick. Index 2 is the value written out for a ticked row.
	 */
	private Collection<Object[]> friendlyDisplayList;
	/**
	 * Holds ring numbers for the ticked rows only, in row order, so the k-th ticked row takes
	 * element k.
	 */
	private String[] ringSelectedList;
	
	/** Creates new form RingExtensionListPanel */
	public RingExtensionListPanel(String prefixString,
		Integer resId, Collection<NameVal> uiContext, GenericElementServices_IF serviceIF,
		Collection<Object[]> friendlyDisplayList, String[] ringSelectedList)
	{
		this.prefixString = prefixString;
		this.resId = resId;
		this.uiContext = uiContext;
		this.serviceIF = serviceIF;
		this.friendlyDisplayList = friendlyDisplayList;
		this.ringSelectedList = ringSelectedList;
		initComponents();
		// A transparent viewport lets the non-opaque panels inside show the background through the
		// scroll pane.
		checkBoxScroll.getViewport().setOpaque(false);
		//the ring pattern label and combo are only shown when the prefixString is 'callerIdRoutingSchemas'
		boolean check = prefixString.equals("callerIdRoutingSchemas");
		ringPatternLabel.setVisible(check);
		ringPatternCombo.setVisible(check);
		// Runs after initComponents has set the combo model to the six RINGPATTERN_ strings.
		makeInternational();
	}
	
	private void initComponents()// GEN-BEGIN:initComponents
	{
		java.awt.GridBagConstraints gridBagConstraints;
		
		contentPanel = new JPanel();
		extRingListLabel = new JLabel();
		checkBoxScroll = new JScrollPane();
		checkBoxScrollViewPanel = new JPanel();
		viewTitlesPanel = new JPanel();
		title1Label = new JLabel();
		title2Label = new JLabel();
		checkBoxScrollPanel = new JPanel();
		bottomPanel = new JPanel();
		deselectAllButton = new JButton();
		ringPatternLabel = new JLabel();
		ringPatternCombo = new javax.swing.JComboBox();
		
		setLayout(new java.awt.GridBagLayout());
		
		contentPanel.setOpaque(false);
		contentPanel.setLayout(new java.awt.GridBagLayout());
		
		java.util.ResourceBundle bundle = java.util.ResourceBundle
			.getBundle("TextResources/Internationalization/Phoenix");
		extRingListLabel.setText(bundle.getString("Line_Handling_RingSequenceDialog_label"));
		extRingListLabel.setPreferredSize(new java.awt.Dimension(450, 30));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(extRingListLabel, gridBagConstraints);
		
		checkBoxScroll.setOpaque(false);
		checkBoxScroll.setPreferredSize(new java.awt.Dimension(450, 200));
		checkBoxScrollViewPanel.setOpaque(false);
		checkBoxScrollViewPanel.setLayout(new java.awt.GridBagLayout());
		
		viewTitlesPanel.setOpaque(false);
		viewTitlesPanel.setLayout(new java.awt.GridBagLayout());
		
		title1Label.setText(bundle.getString("Line_Handling_RingSequenceDialog_ExtensionRing_label"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 11);
		viewTitlesPanel.add(title1Label, gridBagConstraints);
		
		title2Label.setText(bundle.getString("Line_Handling_RingSequenceDialog_RingSequence_label"));
		title2Label.setPreferredSize(new java.awt.Dimension(75, 20));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 24);
		viewTitlesPanel.add(title2Label, gridBagConstraints);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 2, 5);
		// The column titles sit inside the scrolled view, above the row panel, so they scroll
		// together with the extension rows.
		checkBoxScrollViewPanel.add(viewTitlesPanel, gridBagConstraints);
		
		checkBoxScrollPanel.setOpaque(false);
		checkBoxScrollPanel.setLayout(new java.awt.GridBagLayout());
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(2, 5, 5, 5);
		checkBoxScrollViewPanel.add(checkBoxScrollPanel, gridBagConstraints);
		
		checkBoxScroll.setViewportView(checkBoxScrollViewPanel);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(checkBoxScroll, gridBagConstraints);
		
		bottomPanel.setOpaque(false);
		bottomPanel.setLayout(new java.awt.GridBagLayout());
		
		deselectAllButton.setText(bundle.getString("Button_DeselectAll"));
		deselectAllButton.setOpaque(false);
		deselectAllButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				actionPerformed_deselectAllButton(evt);
			}
		});
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		bottomPanel.add(deselectAllButton, gridBagConstraints);
		
		ringPatternLabel.setText(bundle.getString("RingGroup_Pattern"));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		bottomPanel.add(ringPatternLabel, gridBagConstraints);
		
		// These items are pattern keys. placeInitialValues selects the item equal to
		// properties.getValueFromKey of the stored key, and applyUserChanges maps the selection
		// back with getKeyFromValue.
		ringPatternCombo
			.setModel(new javax.swing.DefaultComboBoxModel(new String[]
			{ "RINGPATTERN_REG", "RINGPATTERN_ALT1", "RINGPATTERN_ALT2", "RINGPATTERN_ALT3", "RINGPATTERN_ALT4",
				"RINGPATTERN_ALT5" }));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		bottomPanel.add(ringPatternCombo, gridBagConstraints);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(bottomPanel, gridBagConstraints);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(contentPanel, gridBagConstraints);
		
	}// GEN-END:initComponents
	
	private void makeInternational()
	{
		//International
		LibraryHelper.makeInternational(ringPatternCombo);
	}
	
	private void actionPerformed_deselectAllButton(ActionEvent evt)// GEN-FIRST:event_deselectAllButtonActionPerformed
	{
		// Clears only the check boxes and leaves each row's ring number as it is. Unticked rows
		// are skipped on save anyway.
		Component[] comps = checkBoxScrollPanel.getComponents();
		for (Component component : comps)
		{
			if (component instanceof JCheckBox)
				((JCheckBox) component).setSelected(false);
		}
	}//GEN-LAST:event_deselectAllButtonActionPerformed
	
	@Override
	public void placeInitialValues()
	{
		
		int structsize = friendlyDisplayList.size();
		
		// One constraints object per row, used first for the row's check box and then, after
		// changes, for its combo.
		GridBagConstraints[] constraints = new GridBagConstraints[structsize];
		for (int i = 0; i < structsize; i++)
		{
			constraints[i] = LayoutUtils.getDefaultConstraints(0, -1);
		}
		
		if (structsize > 0)
		{
			// Horizontal weight on the first row widens column 0, and vertical weight on the last
			// row takes any spare height.
			constraints[0].weightx = 1.0;
			constraints[structsize - 1].weighty = 1.0;
		}
		
		//build entries
		int idx = 0;
		// Advances only for ticked rows, so ringSelectedList is consumed in step with them. With
		// ticks T,F,T and {"2","5"}, the first row gets 2, the second keeps its default first item
		// "1", and the third gets 5.
		int ringSelectedIndex = 0;
		for (Object[] element : friendlyDisplayList)
		{
			// element[1] must equal Boolean.TRUE for the row to start ticked; any other value
			// starts it unticked.
			JCheckBox chkbox = new JCheckBox((String) element[0], (element[1].equals(Boolean.TRUE)) ? true : false);
			chkbox.setOpaque(false);
			checkBoxScrollPanel.add(chkbox, constraints[idx]);
			
			//build combobox
			JComboBox comboBox = new JComboBox(new Object[]
			{ "1", "2", "3", "4", "5", "6", "7", "8", "9" });
			//fix width
			Dimension d = comboBox.getPreferredSize();
			// Fixes the width at 100 pixels while keeping the natural height, so the combos line
			// up in every row.
			d.width = 100;
			comboBox.setPreferredSize(d);
			
			// ringSelectedList needs at least as many entries as there are ticked rows. Because
			// the combo is not editable, a value other than "1" to "9" leaves the first item
			// selected.
			if (chkbox.isSelected())
				comboBox.setSelectedItem(ringSelectedList[ringSelectedIndex++]);
			
			// GridBagLayout copies the constraints when a component is added. Changing this object
			// after the check box is added therefore affects only the combo, which goes in column
			// 1 with no horizontal weight.
			constraints[idx].anchor = GridBagConstraints.CENTER;
			constraints[idx].gridx = 1;
			constraints[idx].weightx = 0;
			// Children now alternate check box, combo, row by row, which is the layout
			// applyUserChanges reads. Each call appends a full new set of rows.
			checkBoxScrollPanel.add(comboBox, constraints[idx]);
			idx++;
		}
		checkBoxScroll.getVerticalScrollBar().setUnitIncrement(10);
		
		//special case
		if (prefixString.equals("callerIdRoutingSchemas"))
		{
			GuiDataBunch inputList = new GuiDataBunch();
			inputList.addGuiDataEntry(new GuiDataEntry(resId, "callerIdRoutingSchemasCallHandlingModePattern", null,
				uiContext));
			// Only one entry is requested, so entry 0 holds the stored pattern key. The combo then
			// selects the property text for that key.
			GuiDataBunch rtnBunch = serviceIF.retrieveData(inputList);
			String str = rtnBunch.getEntryAt(0).getAttributeValue();
			ringPatternCombo.setSelectedItem(properties.getValueFromKey(str));
		}
	}
	
	@Override
	public void applyUserChanges()
	{
		StringBuffer value = new StringBuffer();
		
		ArrayList<Object[]> list = new ArrayList<Object[]>(friendlyDisplayList);
		int structure = 0;
		
		// Twice the number of rows, since each row added a check box and a combo.
		int count = checkBoxScrollPanel.getComponentCount();
		for (int i = 0; i < count; i++)
		{
			// The inner i++ plus the loop's i++ move two children per pass. The even index is a
			// row's check box and the odd index is that row's combo.
			JCheckBox checkBox = (JCheckBox) checkBoxScrollPanel.getComponent(i++);
			JComboBox comboBox = (JComboBox) checkBoxScrollPanel.getComponent(i);
			if (checkBox.isSelected())
			{
				Object[] selectedItem = list.get(structure);
				value.append(selectedItem[2]);//Use the 'value'
				// Value and ring number are joined with no separator, so value "201" with ring 3
				// gives "2013".
				value.append(comboBox.getSelectedItem());
				value.append(",");
			}
			//Advance to the next list entry; components come in checkbox/combo box pairs
			structure++;
		}
		
		// Drops the trailing comma, so "2011,2033," becomes "2011,2033". With no ticked row an
		// empty string is stored.
		String dts = (value.length() == 0) ? "" : value.substring(0, value.length() - 1);
		
		String name = null;
		// PSTN and VoIPNumber use fixed attribute names. Any other prefix gets
		// "CallHandlingModeExtRing" appended, for example
		// "callerIdRoutingSchemasCallHandlingModeExtRing".
		if (prefixString.equals("PSTN"))
			name = "PSTNBoxDistCallHandlingModeExtRing";
		else if (prefixString.equals("VoIPNumber"))
			name = "VoIPNumberBoxCallHandlingModeExtRing";
		else
			name = prefixString + "CallHandlingModeExtRing";
		
		GuiDataBunch outputList = new GuiDataBunch();
		outputList.addGuiDataEntry(new GuiDataEntry(resId, name, dts, uiContext));
		if (prefixString.equals("callerIdRoutingSchemas"))
		{
			String displaytext = (String) ringPatternCombo.getSelectedItem();
			// Turns the shown text back into the stored key, the reverse of the lookup done in
			// placeInitialValues.
			String storedvalue = properties.getKeyFromValue(displaytext);
			outputList.addGuiDataEntry(new GuiDataEntry(resId, "callerIdRoutingSchemasCallHandlingModePattern",
				storedvalue, uiContext));
		}
		
		// The ring list and, for the caller-id prefix, the pattern are written in one setData
		// call.
		serviceIF.setData(outputList);
	}
	
	/* Variables declaration - do not modify//GEN-BEGIN:variables */
	private javax.swing.JPanel contentPanel;
	private javax.swing.JLabel extRingListLabel;
	private javax.swing.JScrollPane checkBoxScroll;
	private javax.swing.JPanel checkBoxScrollViewPanel;
	private javax.swing.JPanel viewTitlesPanel;
	private javax.swing.JLabel title1Label;
	private javax.swing.JLabel title2Label;
	/**
	 * Holds only the per-row check box and combo pairs; the deselect action and the save step both
	 * scan its children.
	 */
	private javax.swing.JPanel checkBoxScrollPanel;
	private javax.swing.JPanel bottomPanel;
	private javax.swing.JButton deselectAllButton;
	private javax.swing.JLabel ringPatternLabel;
	private javax.swing.JComboBox ringPatternCombo;
	// End of variables declaration//GEN-END:variables
	
}
