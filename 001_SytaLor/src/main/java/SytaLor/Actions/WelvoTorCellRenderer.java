package SytaLor.Actions;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree renderer showing each unit with its loading/cloning state icon.
 * <p>
 * The system and the idle units show the unit icon; a unit that receives or clones the
 * firmware shows the busy icon.
 */
public class WelvoTorCellRenderer extends DefaultTreeCellRenderer {

    private final Icon unitIcon;
    private final Icon busyIcon;

    public WelvoTorCellRenderer() {
        unitIcon = new ImageIcon(WelvoTorCellRenderer.class.getResource("/ImageResources/icons/ts24.png"));
        busyIcon = new ImageIcon(WelvoTorCellRenderer.class.getResource("/ImageResources/icons/loading.gif"));
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        // The superclass sets the text, colours and default icon first; the icon set below
        // replaces that icon.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        Icon icon = null;
        // A busy BoxNode is tested before the WelvoTorNode case; nodes of neither kind keep the
        // superclass's icon.
        if (value instanceof BoxNode && ((BoxNode) value).getLoadState() != BoxNode.LoadState.IDLE) {
            icon = busyIcon;
        } else if (value instanceof WelvoTorNode) {
            icon = unitIcon;
        }
        if (icon != null) {
            // the dialog's tree is disabled: a disabled label paints its disabled icon
            setIcon(icon);
            setDisabledIcon(icon);
        }
        return this;
    }
}
