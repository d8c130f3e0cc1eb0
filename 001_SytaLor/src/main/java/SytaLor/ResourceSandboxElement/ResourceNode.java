package SytaLor.ResourceSandboxElement;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Navigator tree node: resource key (ResourceSandbox.*), display text (toString), icon;
 * optional children.
 */
public class ResourceNode extends DefaultMutableTreeNode {

    private final String resourceKey;
    private final ImageIcon icon;

    /**
     * @param resourceKey ResourceSandbox.* key of the page
     * @param text display text (the node's user object, returned by toString())
     * @param icon icon of the page, may be null
     */
    public ResourceNode(String resourceKey, String text, ImageIcon icon) {
        // The text is the user object, so the tree shows it through toString().
        super(text);
        this.resourceKey = resourceKey;
        this.icon = icon;
    }

    /**
     * @param children child nodes, added in order
     */
    public ResourceNode(String resourceKey, String text, ImageIcon icon, ResourceNode[] children) {
        this(resourceKey, text, icon);
        // Null children gives a leaf. DefaultMutableTreeNode.add() takes each child out of any
        // previous parent.
        if (children != null) {
            for (ResourceNode child : children) {
                add(child);
            }
        }
    }

    /** @return the ResourceSandbox.* key of the page */
    public String getResourceString() {
        return resourceKey;
    }

    /** @return the icon of the page, may be null */
    public ImageIcon getIcon() {
        return icon;
    }
}
