/*
 * Builds a line-appearance dialog that shows all keys in one column: a header panel with the phone
 * title and icon, and to its right a panel with a description text above the key panel. The
 * constructor passes its arguments to the parent dialog and then calls layoutPage. initComponents
 * fills the content pane, and doColumnLayout lays out the whole key range in one call. The height
 * of the key area grows with maxLineAppearances through calculateMinimumHeight.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.Dimension;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

class WelvotorSingleColumnLADialog extends AbstractWelvotorLADialog {

    WelvotorSingleColumnLADialog(Integer oid, GenericElementServices_IF generic, Collection<NameVal> context, String type) {
        super(oid, generic, context, type);
        layoutPage();
    }

    @Override
    protected void initComponents() {
        JPanel topPanel = new javax.swing.JPanel();
        JLabel header = new JLabel();
        JLabel image = new JLabel();
        JPanel leftPanel = new JPanel();
        JLabel description = new JLabel();

        //Header panel with the phone title and image
        topPanel.setOpaque(false);
        topPanel.setLayout(new java.awt.GridBagLayout());

        // Style 1 is Font.BOLD, so the title shows in bold 11-point Tahoma.
        header.setText(phoneTitle);
        header.setFont(new java.awt.Font("Tahoma", 1, 11));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
        topPanel.add(header, gridBagConstraints);

        image.setIcon(new ImageIcon(this.getClass().getResource(iconLocation)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        // Row 1 of the same column puts the phone image under the title, and the weights let the
        // image take the spare space in the top panel.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
        topPanel.add(image, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
        this.getContentPane().add(topPanel, gridBagConstraints);

        //GridBag
        leftPanel.setOpaque(false);
        // Both sizes use the height from calculateMinimumHeight, so the panel keeps room for every
        // key row; only the width differs, 400 preferred and 260 minimum.
        leftPanel.setPreferredSize(new Dimension(400, calculateMinimumHeight()));
        leftPanel.setMinimumSize(new Dimension(260, calculateMinimumHeight()));
        leftPanel.setLayout(new java.awt.GridBagLayout());

        //Description directions
        description.setText(properties.getValueFromKey(descriptionKey));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
        leftPanel.add(description, gridBagConstraints);

        //Key panel
        mainDataPanel.setOpaque(false);
        mainDataPanel.setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 1 puts the key panel under the description in row 0, and BOTH with full weights lets
        // it fill the rest of the panel.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
        leftPanel.add(mainDataPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        // Column 1, row 0 places this panel to the right of the header panel in the content pane.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = WelvotorLADialogFactory.DEFAULT_INSETS;
        this.getContentPane().add(leftPanel, gridBagConstraints);
    }

    /**
     * Allows 14 pixels for each key row plus one extra row, on a base of 250 pixels when the
     * factory asks for more space and 200 otherwise. For maxLineAppearances of 10 this gives 14 *
     * 11 + 200 = 354, or 404.
     */
    private int calculateMinimumHeight() {
        return (WelvotorLADialogFactory.requiresMoreSpace()) ?
            (14 * (maxLineAppearances+1) + 250) : (14*(maxLineAppearances+1)  + 200);
    }

    @Override
    protected void doColumnLayout() {
        // One column needs only one call, which starts at 0 and uses maxLineAppearances as the
        // bound.
        layoutKeys(dataPanel, 0, maxLineAppearances);
    }
}
