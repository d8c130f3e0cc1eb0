package SytaLor.Actions;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree renderer showing each unit with its loading/cloning state icon.
 */
public class WelvoTorCellRenderer extends DefaultTreeCellRenderer {

    public WelvoTorCellRenderer() {
        // NOT YET IMPLEMENTED
    }
}
