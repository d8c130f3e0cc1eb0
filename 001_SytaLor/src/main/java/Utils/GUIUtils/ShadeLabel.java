package Utils.GUIUtils;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import javax.swing.JLabel;

/**
 * JLabel painted with a vertical gradient between light and dark shade (section headers).
 * <p>
 * The light shade is at the top, the dark one at the bottom; by default a blue dark enough
 * for white text.
 */
public class ShadeLabel extends JLabel {

    private Color darkShade = new Color(49, 106, 197);

    private Color lightShade = new Color(133, 170, 230);

    public ShadeLabel() {
        super();
        setOpaque(false);   // the gradient is the background
    }

    public void setDarkShade(Color color) {
        darkShade = color;
        repaint();
    }

    public void setLightShade(Color color) {
        lightShade = color;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Paints on a copy of g, so the gradient paint does not reach the text painting below.
        // dispose() releases the copy.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setPaint(new GradientPaint(0, 0, lightShade, 0, getHeight(), darkShade));
            g2.fillRect(0, 0, getWidth(), getHeight());
        } finally {
            g2.dispose();
        }
        // The text is drawn after the gradient, on top of it. Because the label is not opaque,
        // super does not fill over the gradient.
        super.paintComponent(g);
    }
}
