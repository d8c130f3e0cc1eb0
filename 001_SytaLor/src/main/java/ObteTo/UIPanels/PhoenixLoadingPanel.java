package ObteTo.UIPanels;

import javax.swing.JPanel;

/**
 * "Loading" panel with /ImageResources/icons/loading.gif centred.
 */
public class PhoenixLoadingPanel extends JPanel {

    public PhoenixLoadingPanel() {
        // NOT YET IMPLEMENTED
    }
}
