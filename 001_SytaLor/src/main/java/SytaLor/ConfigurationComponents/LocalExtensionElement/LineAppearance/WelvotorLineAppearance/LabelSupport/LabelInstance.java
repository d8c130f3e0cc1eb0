package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.LabelSupport;

import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * Default Label implementation, which separates the lines with drawn lines
 * instead of stripes. A different class can be named with the bundle's
 * ".class" entry.
 *
 */
final class LabelInstance extends Label {

    /**
     * Needs this public constructor with this parameter list because LabelFactory looks it up by
     * reflection.
     */
    public LabelInstance(
            Dimension labelSize, double lineHeight, double topMargin, int keys, Scheme scheme,
            TextAt textAt) {
        super(labelSize, lineHeight, topMargin, keys, scheme, textAt);
    }

    /**
     * Draws the label, is called once per label per sheet.
     *
     * @param g2 the Graphics2D instance to use to draw the label.
     * @param x the top left co-ordinate of the label in mm. 10mm = 1cm.
     * @param y the left top co-ordinate of the label in mm. 10mm = 1cm.
     */
    @Override
    protected void drawLabel(final Graphics2D g2, final int x, final int y) {
        // Same layout and text placement as Label.drawLabel; keep the two in step.
        shade(g2, x, y, labelSize.width, topMargin, scheme.getStripeColor());
        double lineY = y + topMargin;
        int lineCount = TextAt.ALL.equals(textAt) ? keys : keys * 2;
        int keyIndex = 0;
        for (int lineNo = 0; lineNo < lineCount; lineNo++) {
            boolean odd = ((lineNo + 1) % 2 == 0);
            // Every line gets the background colour; odd only decides where the text goes.
            shade(g2, x, lineY, labelSize.width, lineHeight, scheme.getBackGroundColor());
            switch (textAt) {
                case ODDS:
                    if (!odd) {
                        writeLabelText(g2, x, lineY, keyIndex);
                        keyIndex++;
                    }
                    break;
                case EVENS:
                    if (odd) {
                        writeLabelText(g2, x, lineY, keyIndex);
                        keyIndex++;
                    }
                    break;
                default:
                    writeLabelText(g2, x, lineY, keyIndex);
                    keyIndex++;
                    break;
            }
            lineY += lineHeight;
        }
        // Rules are drawn after all fills so the shading cannot cover them.
        int endX = scale(labelSize.width);
        double startY = y + topMargin;
        // The top rule is raised 1 point to meet the shade's -1 offset; then one rule follows
        // below each line.
        g2.drawLine(scale(x) - 1, scale(startY) - 1, scale(x) + endX, scale(startY) - 1);
        for (int lineNo = 0; lineNo < lineCount; lineNo++) {
            startY += lineHeight;
            g2.drawLine(scale(x) - 1, scale(startY), scale(x) + endX, scale(startY));
        }
    }
}
