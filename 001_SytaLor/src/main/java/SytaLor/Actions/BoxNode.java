package SytaLor.Actions;

/**
 * Unit node implementing BoxLoadProgress; keeps loading/cloning state for the renderer.
 */
public class BoxNode extends WelvoTorNode implements BoxLoadProgress {

    public BoxNode(String label) {
        super(label);
        // NOT YET IMPLEMENTED
    }

    public void startLoad() {
        // NOT YET IMPLEMENTED
    }

    public void stopLoad() {
        // NOT YET IMPLEMENTED
    }

    public void TxClone() {
        // NOT YET IMPLEMENTED
    }

    public void RxClone() {
        // NOT YET IMPLEMENTED
    }
}
