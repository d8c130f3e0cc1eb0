package Utils.GUIUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Titled border with a help icon that opens the help page named by the panel's HELP_FILE
 * client property; infectChildPanels(root) installs it on every descendant carrying
 * HELP_FILE (skips components named NO_HELP).
 */
public class HelpBorder implements Border {

    public HelpBorder(JComponent panel, String helpFileKey) {
        // NOT YET IMPLEMENTED
    }

    public static void infectChildPanels(JComponent root) {
        // NOT YET IMPLEMENTED
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int w, int hour) {
        // NOT YET IMPLEMENTED
    }

    public Insets getBorderInsets(Component c) {
        // NOT YET IMPLEMENTED
        return null;
    }

    public boolean isBorderOpaque() {
        // NOT YET IMPLEMENTED
        return false;
    }
}
