/*
 * Prints several labels on one page in a single row, as one Printable. Only page 0 exists. The
 * origin moves to the printable area, and then each label draws itself at a horizontal offset that
 * grows from label to label.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.LabelSupport;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * Combines a number of Labels side by side on a single sheet.
 *
 */
class CompositeLabel implements Printable {

    /**
     * Gap between neighbouring labels, in the millimetre units that drawLabel takes for its
     * coordinates.
     */
    private static final int TEN_MM = 10;
    private final Label[] components;

    CompositeLabel(Label[] components) {
        this.components = components;
    }

    
    @Override
    public int print(Graphics graphics, PageFormat format, int pageIndex)
            throws PrinterException {
        if (pageIndex == 0) {
            Graphics2D g2 = (Graphics2D) graphics;
            g2.translate(format.getImageableX(), format.getImageableY());
            int y = 1;
            int x = 1;
            for (Label cl : components) {
                // The font is set for each label because each label may carry its own scheme and
                // font.
                g2.setFont(cl.getScheme().getFont());
                cl.drawLabel(g2, x, y);
                // The next label starts after this one's width plus the gap. With widths 20 and
                // 30, the labels start at x = 1, 31 and 71.
                x += cl.getLabelSize().width + TEN_MM;
            }
            return Printable.PAGE_EXISTS;
        }
        return Printable.NO_SUCH_PAGE;
    }
}
