package SytaLor.ResourceSandboxElement;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Navigator tree node: resource key (ResourceSandbox.*), display text (toString), icon;
 * optional children.
 */
public class ResourceNode extends DefaultMutableTreeNode {

    public ResourceNode(String resourceKey, String text, ImageIcon icon) {
        // NOT YET IMPLEMENTED
    }

    public ResourceNode(String resourceKey, String text, ImageIcon icon, ResourceNode[] children) {
        // NOT YET IMPLEMENTED
    }

    public String getResourceString() {
        // NOT YET IMPLEMENTED
        return null;
    }

    public ImageIcon getIcon() {
        // NOT YET IMPLEMENTED
        return null;
    }
}
