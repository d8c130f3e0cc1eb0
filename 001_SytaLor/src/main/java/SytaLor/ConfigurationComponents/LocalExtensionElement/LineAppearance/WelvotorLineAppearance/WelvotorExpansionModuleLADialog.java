/*
 * Builds the line appearance dialog for phones that take add-on key modules. The constructor adds
 * the module keys to the key count, lays out the page, then reads the saved module count and uses
 * it to enable that many module tabs and to set the selector. The layout puts keys 0 to 23 on a
 * base tab and gives each module its own tab holding its block of keys. Choosing a count in the
 * combo box enables only the tabs up to that count. On save, the chosen count is written to the
 * data store after the inherited save.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance;

import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.NameVal;

import FrameworkCtrlMgr.Implem.DataHandlingTools;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * This class handles BLF (Busy lamp fields, a.k.a Expansion modules.) 
 * 
 *
 */
public class WelvotorExpansionModuleLADialog extends AbstractWelvotorLADialog {
    
	public WelvotorExpansionModuleLADialog(Integer id, GenericElementServices_IF gesServices, Collection<NameVal> context,
			String phoneModel, int blfMaxNumModules, int keysInModule, int maxLineAppearances) {
		
		// The superclass gets the total key count, which is the base keys plus every module's
		// keys. For example, 24 base keys and 2 modules of 36 keys give 24 + 2 * 36 = 96.
		super(id, gesServices, context, phoneModel, maxLineAppearances+(blfMaxNumModules*keysInModule));
		
		// The counts are stored before layoutPage() runs, because the layout code below reads
		// expansionModuleCount and expansionModuleSize.
		this.expansionModuleCount = blfMaxNumModules;
		this.expansionModuleSize = keysInModule;
		this.baseLineAppearanceCount = maxLineAppearances;
		
		layoutPage();
		// moduleTabs and moduleSelector exist only after the layout has built them, so these steps
		// must follow layoutPage(). The base tab is selected last because toggleModuleTabs leaves
		// the highest enabled module tab selected.
		int numberOfModules = getNumberOfModules();
		toggleModuleTabs(numberOfModules);
		moduleSelector.setSelectedItem(new Integer(numberOfModules));
		moduleTabs.setSelectedIndex(0);
		
	}

	@Override
	protected int getNumberOfModules() {
		// Returns 0 when the extension or box id is missing, and otherwise reads numBLFModules for
		// that box from resId. A stored value that is null or not an integer also gives 0, because
		// Integer.parseInt throws NumberFormatException for both.
		if (null!=boxId && null!=extId) {
			String dataPath = "db/localExt[" + extId + "]/box[" + boxId + "]/numBLFModules";
			DataEntry dataField = new DataEntry(dataPath);
			String data = DataHandlingTools.getDataFromDb(resId, dataField).getDataEntry(0).getValue();
			try {
				return Integer.parseInt(data);
			} catch (NumberFormatException e) {
				// not a number: treat as no modules
			}
		} 
		return 0;
	}
	
	/**
	 * Writes numberOfModules, as last set by toggleModuleTabs, to the same numBLFModules path that
	 * getNumberOfModules reads.
	 */
	private void setNumberOfModules() {
		String dataPath = "db/localExt[" + extId + "]/box[" + boxId + "]/numBLFModules";
		DataEntry dataField = new DataEntry(dataPath);
		dataField.setValue(Integer.toString(numberOfModules));
		DataHandlingTools.setDataToDb(resId, dataField);
	}
	
	@Override
	protected void saveAdditional() {
		// The inherited save runs first, and the module count is stored after it.
		super.saveAdditional();
		setNumberOfModules();
	}
	
	
	@Override
	protected void doColumnLayout() {
		dataPanel.setLayout(new BorderLayout());
		dataPanel.setOpaque(false);
		
		// The base tab shows two panels of twelve keys each, with indices 0 to 11 and 12 to 23,
		// side by side in one row.
		JPanel baseLineAppearances = new JPanel(new GridLayout(1, 8));
		baseLineAppearances.setOpaque(false);
		JPanel panel = new JPanel();
		layoutKeys(panel, 0, 12);
		baseLineAppearances.add(panel);
		panel = new JPanel();
		layoutKeys(panel, 12, 24);
		baseLineAppearances.add(panel);
		
		JPanel modules[] = new JPanel[expansionModuleCount];
		// Module keys follow the 24 base keys, and each module takes the next expansionModuleSize
		// indices. With a size of 36, module 1 gets 24 to 59 and module 2 gets 60 to 95.
		int start = 24;
		int end;
		for (int i=0; i < expansionModuleCount; i++) {
			modules[i] = new JPanel();
			end = start+expansionModuleSize;
			layoutKeys(modules[i], start, end);
			start = end;
		}
		
		// Tab index 0 is the base tab and tab i holds module i. toggleModuleTabs relies on this
		// numbering.
		moduleTabs = new JTabbedPane();
		dataPanel.add(moduleTabs, BorderLayout.CENTER);
		moduleTabs.add(properties.getValueFromKey("LINE_APPEARANCE_BASE"), baseLineAppearances);
		for (int i=0; i < expansionModuleCount; i++) {
			Box box = Box.createHorizontalBox();
			box.add(modules[i]);
			// The fixed 350 pixel strut and the glue after it keep the module keys at the left
			// edge of the tab.
			box.add(Box.createHorizontalStrut(350));
			box.add(Box.createHorizontalGlue());
			moduleTabs.add(properties.getValueFromKey("LINE_APPEARANCE_MODULE")+" "+(i+1), box);
		}
		// All module tabs start disabled, and the constructor then enables the saved number of
		// them.
		toggleModuleTabs(0);
		dataPanel.setMinimumSize(new Dimension(500, 400));
	}
	

	@Override
	protected void initComponents() {
		JPanel phoneImagelabelPanel = new JPanel(new GridBagLayout());
		phoneImagelabelPanel.setOpaque(false);
		JLabel tempLabel = new JLabel(phoneTitle);
		tempLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5,5,0,5);
		phoneImagelabelPanel.add(tempLabel,gridBagConstraints);
		tempLabel = new JLabel(new ImageIcon(getClass().getResource(iconLocation)));
		tempLabel.setPreferredSize(new Dimension(270, 198));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0,5,0,5);
		phoneImagelabelPanel.add(tempLabel,gridBagConstraints);
		// Select modules
		tempLabel = new JLabel(properties.getValueFromKey("LINE_APPEARANCE_MODULES"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		phoneImagelabelPanel.add(tempLabel,gridBagConstraints);
		// The selector offers 0 to expansionModuleCount, which is one more entry than there are
		// modules, so that zero modules can be chosen.
		moduleSelector = new JComboBox(createModuleSelectorModel(expansionModuleCount+1));
		moduleSelector.setPreferredSize(new Dimension(40, 20));
		moduleSelector.setEditable(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		phoneImagelabelPanel.add(moduleSelector, gridBagConstraints);
		moduleSelector.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent event) {
				// Swing fires a DESELECTED event for the old item and a SELECTED event for the new
				// one. Only the SELECTED event is acted on, so each choice toggles the tabs once.
				if (ItemEvent.SELECTED==event.getStateChange()) {
					Integer module = (Integer)event.getItem();
					toggleModuleTabs(module);
				}
			}
			
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0,5,5,5);
		getContentPane().add(phoneImagelabelPanel, gridBagConstraints);
		//	starting separate pass at top right panel
		JPanel topRight = new JPanel(new GridBagLayout());
		topRight.setOpaque(false);
		topRight.setPreferredSize(new Dimension(400, 100));
		tempLabel = new JLabel(properties.getValueFromKey(descriptionKey));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		topRight.add(tempLabel, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(100,5,5,5);
		getContentPane().add(topRight, gridBagConstraints);
		//	starting separate pass at key list panel
		mainDataPanel.setOpaque(false);
		mainDataPanel.setLayout(new GridBagLayout());
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		getContentPane().add(mainDataPanel, gridBagConstraints);
	}
	
	/**
	 * Fills the model with the Integers 0 to size - 1. For a size of 3 the choices are 0, 1 and 2.
	 */
	private ComboBoxModel createModuleSelectorModel(int size) {
		Integer moduleArray[] = new Integer[size];
		for (int i=0; i < moduleArray.length; i++) {
			moduleArray[i] = i;
		}
		return new DefaultComboBoxModel(moduleArray);
	}
	
	/**
	 * Enables tabs 1 to number, disables the tabs above it, then selects tab number, which is the
	 * base tab when number is 0. With 3 modules and number 2, tabs 1 and 2 are enabled, tab 3 is
	 * disabled and tab 2 is shown. The count is kept in numberOfModules for saving.
	 */
	private void toggleModuleTabs(int number) {
		for (int i=1; i < number+1; i++) {
			moduleTabs.setEnabledAt(i, true);
		}
		for (int i=number+1; i < expansionModuleCount+1; i++) {
			moduleTabs.setEnabledAt(i, false);
			moduleTabs.repaint();
		}
		moduleTabs.setSelectedIndex(number);
		numberOfModules = number;
	}

	/**
	 * These are fixed at construction: the number of module tabs, the keys per module, and the
	 * phone's own key count.
	 */
	private final int expansionModuleCount;
	private final int expansionModuleSize;
	private final int baseLineAppearanceCount;
	private JTabbedPane moduleTabs;
	private int numberOfModules;
	private JComboBox moduleSelector;

}
