/*
 * Draws language tree rows by reusing one bold JLabel for every row, with the node's icon and text
 * padded with spaces. getTreeCellRendererComponent stores the selected flag, and paint reads it to
 * fill the selected row with the framework gradient and draw white text instead of black. Each
 * time a selected row is rendered, the callback is told which node it is.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

class AdminLanguageCellRenderer extends JLabel
    implements TreeCellRenderer {

    /**
     * Holds the node most recently rendered; it changes on every call.
     */
    AdminLanguageMutableTreeNode node;
    private boolean bSelected;
    private AdminLanguageSelectionListener callback;

    public AdminLanguageCellRenderer(AdminLanguageSelectionListener cb) {
        callback = cb;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        this.node = (AdminLanguageMutableTreeNode)value;

        // Pad the text with spaces so the label, and its selection highlight, spans the full row
        String s = "";
        for (int i = 0; i < 100; i++)
            s += " ";
        // Expects an AdminLanguageMutableTreeNode whose user object is a String; any other value
        // throws ClassCastException here.
        setText((String)node.getUserObject() + s);

        setIcon(node.getIcon());

        bSelected = selected;
        if (selected) {
            // Runs on every render of a selected row, repaints included, so nodeSelected can be
            // called many times for the same node.
            callback.nodeSelected(node);
        }

        Font f = getFont();
        f = new Font(f.getName(), Font.BOLD, 12);
        setFont(f);

        return this;
    }

    @Override
    public void paint(Graphics g) {

        if (bSelected) {
            Graphics2D g2D = (Graphics2D) g;
            // fill the background with the framework's highlight gradient
            Paint p = EvnoVel_2.getFrameworkGradientHighLight(this.getHeight());
            g2D.setPaint(p);
            g2D.fill(new Rectangle(0, 0, getWidth(), getHeight()));
        }
        // Set here in paint, so the colour always matches the bSelected value stored by the last
        // render call.
        this.setForeground(bSelected == true ? new Color(255, 255, 255) : new Color(0, 0, 0));

        super.paint(g);
    }
}
