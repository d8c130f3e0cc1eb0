package ObteTo.UIPanels;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Hides getMainPanel()'s children and shows a PhoenixLoadingPanel, runs loadPanelData() on a
 * worker thread, then on the EDT restores the children and calls validate(); cancel() calls
 * cancelLoading().
 */
public class PhoenixLoadablePanelController {

    private static Logger logger = Logger.getLogger(PhoenixLoadablePanelController.class.getName());

    private final PhoenixLoadableDataPanel panel;
    private final PhoenixLoadingPanel loadingPanel = new PhoenixLoadingPanel();
    /** The children of the main panel that were visible when loading started. */
    private Component[] hiddenChildren = new Component[0];

    public PhoenixLoadablePanelController(PhoenixLoadableDataPanel panel) {
        this.panel = panel;
    }

    /**
     * Shows the loading panel in place of the main panel's children and starts loading the
     * data on a worker thread; returns at once.
     */
    public void loadPanel() {
        // Queued before the worker starts. hideLoading, also queued on the EDT, therefore always
        // runs after showLoading.
        runOnEdt(new Runnable() {
            public void run() {
                showLoading();
            }
        });
        Thread loader = new Thread("PhoenixLoadablePanelController") {
            @Override
            public void run() {
                try {
                    panel.loadPanelData();
                } catch (RuntimeException e) {
                    logger.log(Level.SEVERE, "loadPanelData failed", e);
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        hideLoading();
                    }
                });
            }
        };
        // Daemon thread, so a running load does not keep the JVM alive.
        loader.setDaemon(true);
        loader.start();
    }

    /**
     * Asks the panel to stop loading.
     */
    public void cancel() {
        // The worker is not interrupted. The children return only once loadPanelData has returned.
        panel.cancelLoading();
    }

    private void showLoading() {
        Container main = panel.getMainPanel();
        if (main == null) {
            return;
        }
        // Already loading: the loading panel itself is not hidden and hiddenChildren is not
        // overwritten.
        if (loadingPanel.getParent() == main) {
            return;
        }
        java.util.List<Component> visible = new java.util.ArrayList<Component>();
        for (Component c : main.getComponents()) {
            // Only children visible now are hidden and later shown again. Children hidden before
            // stay hidden.
            if (c.isVisible()) {
                visible.add(c);
                c.setVisible(false);
            }
        }
        hiddenChildren = visible.toArray(new Component[0]);
        // Without these constraints GridBagLayout would give the loading panel only its preferred
        // size. With fill BOTH and weights 1.0 it fills the main panel.
        if (main.getLayout() instanceof GridBagLayout) {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            main.add(loadingPanel, gbc);
        } else {
            main.add(loadingPanel);
        }
        main.validate();
        main.repaint();
    }

    private void hideLoading() {
        Container main = panel.getMainPanel();
        if (main != null) {
            // Removing a component that is not a child does nothing, for example when main was
            // null at showLoading.
            main.remove(loadingPanel);
            for (Component c : hiddenChildren) {
                c.setVisible(true);
            }
            main.repaint();
        }
        // Called even when there is no main panel.
        panel.validate();
    }

    private static void runOnEdt(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }
}
