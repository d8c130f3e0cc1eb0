package SytaLor.Actions;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Base tree node of the firmware dialog's system tree (never named in a declaration except
 * ArrayList<WelvoTorNode>).
 */
public class WelvoTorNode extends DefaultMutableTreeNode {

    /**
     * The label becomes the user object, which the tree shows as the node's text.
     */
    public WelvoTorNode(String label) {
        super(label);
    }
}
