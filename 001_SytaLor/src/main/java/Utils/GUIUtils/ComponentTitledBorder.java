package Utils.GUIUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Border whose title is a live component (a check box): paints it over the wrapped border
 * and forwards mouse clicks on the title area to it.
 * <p>
 * The title component is painted at the top left, over the line of the wrapped border
 * (an etched border when the container had none); the mouse events of the container that
 * fall on it are passed on to it, so a check box title can be ticked. The title component is
 * in no container: a change of its text or state repaints the container.
 */
public class ComponentTitledBorder implements Border, MouseListener {

    /** Distance of the title from the left edge. */
    private static final int OFFSET = 5;

    private final Component titleComponent;

    private final JComponent container;

    private final Border border;

    /** Where the title was last painted, in container coordinates. */
    private Rectangle titleRect;

    public ComponentTitledBorder(Component titleComponent, JComponent container, Border border) {
        this.titleComponent = titleComponent;
        this.container = container;
        // A null border becomes an etched one, so insets and painting always have a border to
        // delegate to.
        this.border = (border != null) ? border : BorderFactory.createEtchedBorder();
        // The listener is on the container because the title component is in no container and gets
        // no mouse events of its own.
        container.addMouseListener(this);
        // Repaints on text and state changes; nothing else repaints a component outside the
        // hierarchy.
        titleComponent.addPropertyChangeListener("text", e -> container.repaint());
        if (titleComponent instanceof AbstractButton) {
            ((AbstractButton) titleComponent).addChangeListener(e -> container.repaint());
        }
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Insets borderInsets = border.getBorderInsets(c);
        Insets insets = getBorderInsets(c);
        // The wrapped border moves down by half the extra top inset, so its line runs through the
        // middle of the title. Example: title height 20 and border top 2 give a shift of 9.
        int shift = (insets.top - borderInsets.top) / 2;
        border.paintBorder(c, g, x, y + shift, width, height - shift);

        Dimension size = titleComponent.getPreferredSize();
        // titleRect is set only while painting, so clicks before the first paint are ignored.
        titleRect = new Rectangle(x + OFFSET, y, size.width, size.height);
        // c is used as the temporary parent for painting, so it must be a Container.
        SwingUtilities.paintComponent(g, titleComponent, (Container) c, titleRect);
    }

    public Insets getBorderInsets(Component c) {
        Dimension size = titleComponent.getPreferredSize();
        Insets insets = border.getBorderInsets(c);
        // The top inset is at least the title height, so the title does not overlap the content.
        return new Insets(Math.max(insets.top, size.height), insets.left, insets.bottom, insets.right);
    }

    public boolean isBorderOpaque() {
        return false;
    }

    private void dispatchEvent(MouseEvent me) {
        if (titleRect != null && titleRect.contains(me.getX(), me.getY())) {
            // The bounds match where the title was painted, so the translated coordinates below
            // fall inside it.
            titleComponent.setBounds(titleRect);
            titleComponent.dispatchEvent(new MouseEvent(titleComponent, me.getID(), me.getWhen(), me.getModifiersEx(),
                me.getX() - titleRect.x, me.getY() - titleRect.y, me.getClickCount(), me.isPopupTrigger(), me.getButton()));
            // Repaints so that the new pressed or selected state of the title shows.
            container.repaint();
        }
    }

    public void mouseClicked(MouseEvent me) {
        dispatchEvent(me);
    }

    public void mousePressed(MouseEvent me) {
        dispatchEvent(me);
    }

    public void mouseReleased(MouseEvent me) {
        dispatchEvent(me);
    }

    public void mouseEntered(MouseEvent me) {
    }

    public void mouseExited(MouseEvent me) {
    }
}
