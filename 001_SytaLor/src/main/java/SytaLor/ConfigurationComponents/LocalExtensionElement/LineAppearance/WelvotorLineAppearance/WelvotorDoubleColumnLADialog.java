/*
 * Lays out a line appearance dialog whose keys are split across two side-by-side columns.
 * initComponents builds the header (phone title, icon and description) and puts mainDataPanel
 * below it. doColumnLayout fills dataPanel with two panels, and layoutKeys fills each one with
 * half of the key range. Both panels get a minimum height that grows with maxLineAppearances and
 * grows further when the default locale language is English.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

class WelvotorDoubleColumnLADialog extends AbstractWelvotorLADialog {

	WelvotorDoubleColumnLADialog(Integer id, GenericElementServices_IF gesServices, Collection<NameVal> context,
			String phoneModel) {
		super(id, gesServices, context, phoneModel);
		layoutPage();
	}

	/* (non-Javadoc)
	 * @see SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.AbstractWelvotorLADialog#initComponents()
	 */
	@Override
	protected void initComponents() {
		JPanel topLeftPanel = new JPanel();
		JLabel phoneTitleLabel = new JLabel();
		JLabel imageLabel = new JLabel();
		
		JPanel topRightPanel = new JPanel();
		JLabel descriptionLabel = new JLabel();
		
		topLeftPanel.setOpaque(false);
		topLeftPanel.setLayout(new GridBagLayout());
		
		phoneTitleLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
		phoneTitleLabel.setText(phoneTitle);
	
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5,5,0,5);
		topLeftPanel.add(phoneTitleLabel,gridBagConstraints);
	
		// iconLocation must name a resource on the class path relative to this class, because
		// getResource returns null otherwise and the icon cannot be built.
		imageLabel.setIcon(new ImageIcon(getClass().getResource(iconLocation)));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0,5,0,5);
		topLeftPanel.add(imageLabel,gridBagConstraints);
	
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0,5,5,5);
		// The left header sits in column 0 of row 0 and holds the bold phone title above the phone
		// image, anchored top-left.
		getContentPane().add(topLeftPanel, gridBagConstraints);
	
	//	starting separate pass at top right panel
		
		topRightPanel.setOpaque(false);
		// The right header holds the description text looked up by descriptionKey. It is placed in
		// column 1 of row 0, and a 100 pixel top inset pushes it down.
		topRightPanel.setPreferredSize(new Dimension(400, 100));
		topRightPanel.setLayout(new GridBagLayout());
	
		descriptionLabel
	                .setText(properties.getValueFromKey(descriptionKey));
	
		gridBagConstraints = new GridBagConstraints();
		
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 10, 5, 10);
		topRightPanel.add(descriptionLabel, gridBagConstraints);
	
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(100,5,5,5);
		getContentPane().add(topRightPanel, gridBagConstraints);
	
	//	starting separate pass at key list panel
		
		mainDataPanel.setMinimumSize(new Dimension(600, 220));
		mainDataPanel.setOpaque(false);
		mainDataPanel.setPreferredSize(new Dimension(800, 260));
		mainDataPanel.setLayout(new GridBagLayout());
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		// mainDataPanel spans the whole of row 1 below both header panels, and weighty 1.0 gives
		// it the spare vertical space.
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 0, 0, 0);
		getContentPane().add(mainDataPanel, gridBagConstraints);
	}


	/* (non-Javadoc)
	 * @see SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.AbstractWelvotorLADialog#doColumnLayout()
	 */
	@Override
	protected void doColumnLayout() {
		dataPanel.setOpaque(false);
		dataPanel.setLayout(new GridBagLayout());
		
		// The first column takes the larger half when the count is odd. For 11 keys this gives 11
		// - 11/2 = 11 - 5 = 6, so the first panel gets keys 0 to 5 and the second gets keys 6 to
		// 10.
		int firstColumnCount = maxLineAppearances - (maxLineAppearances/2);
		
		JPanel children = new JPanel();
		children.setMinimumSize(new Dimension(380, calculateMinimumHeight()));
	
		layoutKeys(children,0,firstColumnCount);
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		dataPanel.add(children, gridBagConstraints);
	
		children = new JPanel();
		children.setMinimumSize(new Dimension(380, calculateMinimumHeight()));
	
		// The second range starts exactly where the first one ends, at firstColumnCount, so the
		// two calls together cover 0 to maxLineAppearances.
		layoutKeys(children,firstColumnCount,maxLineAppearances);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		// The 10 pixel left inset keeps the second column apart from the first.
		gridBagConstraints.insets = new Insets(0,10,0,0);
		dataPanel.add(children, gridBagConstraints);
	}
	
	/**
	 * Allows 14 pixels for each of maxLineAppearances + 1 rows, plus 80 more when the default
	 * locale language is English. For 11 keys that is 14 * 12 = 168, or 248 in English.
	 */
	private int calculateMinimumHeight() {
		int height;
		
		if (WelvotorLADialogFactory.requiresMoreSpace()) {
			height = 14*(maxLineAppearances+1)+80;
		} else { 
			height = 14*(maxLineAppearances+1);
		}
		
		return height;
	}
}
