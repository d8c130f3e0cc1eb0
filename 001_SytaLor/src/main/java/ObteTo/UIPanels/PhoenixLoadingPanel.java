/*
 * Shows the loading.gif icon from the classpath in a transparent panel, its single label placed
 * with default GridBagConstraints so the layout centres it in whatever space the panel gets.
 */
package ObteTo.UIPanels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * "Loading" panel with /ImageResources/icons/loading.gif centred.
 */
public class PhoenixLoadingPanel extends JPanel {

    public PhoenixLoadingPanel() {
        setOpaque(false);
        setLayout(new GridBagLayout());
        JLabel loadingLabel = new JLabel(new ImageIcon(PhoenixLoadingPanel.class.getResource("/ImageResources/icons/loading.gif")));
        add(loadingLabel, new GridBagConstraints());
    }
}
