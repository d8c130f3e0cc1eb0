package SytaLor.Actions;

/**
 * Root node (system name) of the firmware dialog tree.
 */
public class SystemNode extends WelvoTorNode {

    /**
     * The system name is passed unchanged to WelvoTorNode.
     */
    public SystemNode(String systemName) {
        super(systemName);
    }
}
