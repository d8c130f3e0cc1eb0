package SytaLor.Actions;

/**
 * Unit node implementing BoxLoadProgress; keeps loading/cloning state for the renderer.
 */
public class BoxNode extends WelvoTorNode implements BoxLoadProgress {

    /** What the unit is doing, as shown by the tree renderer. */
    public enum LoadState { IDLE, LOADING, TX_CLONE, RX_CLONE }

    // Written by the firmware loader and clone threads, read by the renderer on the EDT
    private volatile LoadState loadState = LoadState.IDLE;

    public BoxNode(String label) {
        super(label);
    }

    /** The unit (the proxy) receives firmware files from the PC. */
    public void startLoad() {
        // The last call wins, with no check on the order. For example, TxClone during LOADING
        // switches straight to TX_CLONE.
        loadState = LoadState.LOADING;
    }

    /** Loading or cloning is over (finished, failed or stopped). */
    public void stopLoad() {
        loadState = LoadState.IDLE;
    }

    /** The unit (the proxy) sends the firmware to the other units. */
    public void TxClone() {
        loadState = LoadState.TX_CLONE;
    }

    /** The unit receives the firmware from the proxy. */
    public void RxClone() {
        loadState = LoadState.RX_CLONE;
    }

    /**
     * Each change is a single volatile write, so the EDT reads it without a lock.
     */
    public LoadState getLoadState() {
        return loadState;
    }
}
