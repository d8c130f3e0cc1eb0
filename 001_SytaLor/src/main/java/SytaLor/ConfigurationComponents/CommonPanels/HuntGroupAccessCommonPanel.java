/*
 * Shows a title label, a scrollable column with one check box per hunt group, and one extra check
 * box below it. It moves their state to and from the element service. The constructor stores its
 * inputs, builds the widgets, sets label texts from property keys and adds the per-group boxes.
 * placeInitialValues then reads the prefix + "Hg80EnforceRules" and prefix + "HuntGroupAccess"
 * attributes into the boxes, and applyUserChanges writes them back. Both methods pair the i-th
 * child of huntGroupPanel with the i-th row of huntGroupResource, so that panel must hold only
 * those boxes, in that order.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import Utils.GUIUtils.LayoutUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class HuntGroupAccessCommonPanel extends BasePanelForDialog
{
	//Class variables
	private Integer resId;
	/**
	 * Used to look up display names while the boxes are built, and to read and write the two
	 * attributes.
	 */
	private GenericElementServices_IF serviceIF;
	private Collection<NameVal> context;
	/**
	 * Prepended to "Hg80EnforceRules" and "HuntGroupAccess" to form attribute names, so prefix "X"
	 * gives "XHuntGroupAccess".
	 */
	private String prefixString;
	/**
	 * One Object[] per hunt group, and only index 1 is read. That key string is used for the
	 * display-name lookup and is also the token stored in the access list. The iteration order of
	 * this collection fixes the order of the check boxes.
	 */
	private Collection<Object[]> huntGroupResource;
	
	/** Creates new form HuntGroupAccessCommonPanel */
	public HuntGroupAccessCommonPanel(Integer resourcesId, GenericElementServices_IF serviceIF,
		Collection<NameVal> context, String prefixString, String title, String huntGroup80CheckBoxKey,
		Collection<Object[]> huntGroupResource)
	{
		this.resId = resourcesId;
		this.serviceIF = serviceIF;
		this.context = context;
		this.prefixString = prefixString;
		this.huntGroupResource = huntGroupResource;
		
		initComponents();
		// Runs after initComponents, which creates the scroll pane. A transparent viewport lets
		// the non-opaque inner panel show the background behind it.
		huntGroupScrollPane.getViewport().setOpaque(false);
		
		// title and huntGroup80CheckBoxKey are property keys, not display text; they replace the
		// placeholder texts set in initComponents.
		topLabel.setText(properties.getValueFromKey(title));
		huntGroup80CheckB.setText(properties.getValueFromKey(huntGroup80CheckBoxKey));
		
		// Must follow initComponents, since the boxes are added to the huntGroupPanel created
		// there.
		addHuntGroupKeys();
	}
	
	private void initComponents()// GEN-BEGIN:initComponents
	{
		java.awt.GridBagConstraints gridBagConstraints;
		
		contentPanel = new JPanel();
		topLabel = new JLabel();
		huntGroup80CheckB = new JCheckBox();
		huntGroupScrollPane = new JScrollPane();
		huntGroupPanel = new JPanel();
		
		setOpaque(false);
		setLayout(new java.awt.GridBagLayout());
		
		contentPanel.setOpaque(false);
		contentPanel.setPreferredSize(new java.awt.Dimension(400, 250));
		contentPanel.setLayout(new java.awt.GridBagLayout());
		
		topLabel.setText("topLabel");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(topLabel, gridBagConstraints);
		
		huntGroup80CheckB.setText("huntGroup80CheckB");
		huntGroup80CheckB.setOpaque(false);
		huntGroup80CheckB.setRequestFocusEnabled(false);
		huntGroup80CheckB.setVerticalTextPosition(SwingConstants.TOP);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// Row 2 places this box below the scroll pane in row 1, even though it is added first.
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(huntGroup80CheckB, gridBagConstraints);
		
		huntGroupScrollPane.setOpaque(false);
		huntGroupPanel.setOpaque(false);
		huntGroupPanel.setLayout(new java.awt.GridBagLayout());
		
		huntGroupScrollPane.setViewportView(huntGroupPanel);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		// Only the scroll pane row has vertical weight, so it takes any extra height of
		// contentPanel.
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		contentPanel.add(huntGroupScrollPane, gridBagConstraints);
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		add(contentPanel, gridBagConstraints);
		
	}// GEN-END:initComponents
	
	/**
	 * Adds one check box per hunt-group row to huntGroupPanel, in row order, labelled with the
	 * group's display name.
	 */
	private void addHuntGroupKeys()
	{
		int structsize = huntGroupResource.size();
		
		GridBagConstraints[] constraints = new GridBagConstraints[structsize];
		for (int i = 0; i < structsize; i++)
		{
			constraints[i] = LayoutUtils.getDefaultConstraints(0, -1);
		}
		
		if (structsize > 0)
		{
			// Horizontal weight on the first box stretches the single column to the panel width.
			// Vertical weight on the last row gives it the spare height instead of spreading that
			// height between rows.
			constraints[0].weightx = 1.0;
			constraints[structsize - 1].weighty = 1.0;
		}
		
		// Copied to a list so rows can be read by index; the later methods rely on the same copy
		// order.
		ArrayList<Object[]> huntGrouptList = new ArrayList<Object[]>(huntGroupResource);
		for (int i = 0; i < structsize; i++)
		{
			Object[] element = huntGrouptList.get(i);
			
			// Prefers the name from HuntGroupHelper; an empty result falls back to the property
			// text for the key.
			String tmp = HuntGroupHelper.getUIDisplayName(resId, serviceIF, (String) element[1]);
			if (tmp.isEmpty())
			{
				tmp = properties.getValueFromKey((String) element[1]);
			}
			
			JCheckBox chkbox = new JCheckBox(tmp);
			chkbox.setOpaque(false);
			huntGroupPanel.add(chkbox, constraints[i]);
		}
		// Makes each scroll-bar unit step move 10 pixels.
		huntGroupScrollPane.getVerticalScrollBar().setUnitIncrement(10);
		// Re-lays out huntGroupPanel now that the boxes are added.
		huntGroupPanel.revalidate();
	}
	
	@Override
	public void placeInitialValues()
	{
		GuiDataBunch inputList = new GuiDataBunch();
		
		inputList.addGuiDataEntry(new GuiDataEntry(resId, prefixString + "Hg80EnforceRules", null, context));
		inputList.addGuiDataEntry(new GuiDataEntry(resId, prefixString + "HuntGroupAccess", null, context));
		// Results are read by position: entry 0 for the enforce flag and entry 1 for the access
		// list, matching the order they were added above.
		GuiDataBunch rtnBunch = serviceIF.retrieveData(inputList);
		
		//Set Hg80EnforceRules
		GuiDataEntry tmp = rtnBunch.getEntryAt(0);
		// Any value other than "0", such as "1", ticks the box.
		boolean bool = !tmp.getAttributeValue().equals("0");
		huntGroup80CheckB.setSelected(bool);
		huntGroup80CheckB.setEnabled(tmp.isEnabled());
		
		//Set HuntGroupAccess
		tmp = rtnBunch.getEntryAt(1);
		// Stays null when entry 1 is absent, which leaves every group box unticked.
		String huntGrouptStr = null;
		if (tmp != null)
		{
			huntGrouptStr = tmp.getAttributeValue();
		}
		
		Component[] comps = huntGroupPanel.getComponents();
		
		ArrayList<Object[]> huntGroupList = new ArrayList<Object[]>(huntGroupResource);
		
		int size = huntGroupResource.size();
		for (int i = 0; i < size; i++)
		{
			String key = (String) huntGroupList.get(i)[1];
			
			String value = key;
			
			JCheckBox chkButton = (JCheckBox) comps[i];
			// A group box is ticked when its key occurs anywhere in the stored string, for example
			// key "HG3" in "HG1,HG3".
			if (huntGrouptStr != null && (huntGrouptStr.indexOf(value) >= 0))
				chkButton.setSelected(true);
			else
				chkButton.setSelected(false);
		}
	}
	
	@Override
	public void applyUserChanges()
	{
		GuiDataBunch outputList = new GuiDataBunch();
		
		// The flag is stored as "1" or "0", which is the form placeInitialValues reads back.
		String selVal = (huntGroup80CheckB.isSelected()) ? "1" : "0";
		outputList.addGuiDataEntry(new GuiDataEntry(resId, prefixString + "Hg80EnforceRules", selVal, context));
		
		//Set rest
		ArrayList<Object[]> huntGroupList = new ArrayList<Object[]>(huntGroupResource);
		int size = huntGroupResource.size();
		StringBuffer value = new StringBuffer();
		Component[] comps = huntGroupPanel.getComponents();
		
		for (int i = 0; i < size; i++)
		{
			JCheckBox chkButton = (JCheckBox) comps[i];
			if (chkButton.isSelected())
			{
				Object[] element = huntGroupList.get(i);
				// Each selected key is followed by a comma, and the last one is trimmed below.
				value.append(element[1] + ",");
			}
		}
		int len = value.length();
		// With keys HG1 and HG3 ticked the buffer holds "HG1,HG3,", which becomes "HG1,HG3". With
		// nothing ticked an empty string is stored.
		String str = (len == 0) ? "" : value.substring(0, len - 1);
		outputList.addGuiDataEntry(new GuiDataEntry(resId, prefixString + "HuntGroupAccess", str, context));
		// Both entries go out in a single setData call.
		serviceIF.setData(outputList);
	}
	
	/* Variables declaration - do not modify//GEN-BEGIN:variables */
	private JPanel contentPanel;
	private JLabel topLabel;
	/**
	 * Holds only the generated hunt-group boxes, whose positions match the rows of
	 * huntGroupResource.
	 */
	private JPanel huntGroupPanel;
	private JScrollPane huntGroupScrollPane;
	private JCheckBox huntGroup80CheckB;
	// End of variables declaration//GEN-END:variables
	
}
