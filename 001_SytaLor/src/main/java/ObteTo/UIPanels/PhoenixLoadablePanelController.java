package ObteTo.UIPanels;

/**
 * Hides getMainPanel()'s children and shows a PhoenixLoadingPanel, runs loadPanelData() on a
 * worker thread, then on the EDT restores the children and calls validate(); cancel() calls
 * cancelLoading().
 */
public class PhoenixLoadablePanelController {

    public PhoenixLoadablePanelController(PhoenixLoadableDataPanel panel) {
        // NOT YET IMPLEMENTED
    }

    public void loadPanel() {
        // NOT YET IMPLEMENTED
    }

    public void cancel() {
        // NOT YET IMPLEMENTED
    }
}
