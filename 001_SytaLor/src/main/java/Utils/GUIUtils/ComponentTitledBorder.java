package Utils.GUIUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Border whose title is a live component (a check box): paints it over the wrapped border
 * and forwards mouse clicks on the title area to it.
 */
public class ComponentTitledBorder implements Border {

    public ComponentTitledBorder(Component titleComponent, JComponent container, Border border) {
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
