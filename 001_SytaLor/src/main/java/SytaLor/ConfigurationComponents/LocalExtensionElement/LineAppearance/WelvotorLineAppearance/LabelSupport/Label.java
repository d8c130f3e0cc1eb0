package SytaLor.ConfigurationComponents.LocalExtensionElement.LineAppearance.WelvotorLineAppearance.LabelSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.List;

/**
 * Encapsulates a label sheet and can draw that sheet on a Graphics object
 * for printing.
 *
 */
public class Label implements Printable {

    // points per mm
    private static final double DPMM = 72.0 / 25.4;
    /**
     * Number of keys shown. With EVENS or ODDS the label has twice this many lines.
     */
    protected final int keys;
    protected final Dimension labelSize;
    protected final double lineHeight;
    protected final Scheme scheme;
    protected final TextAt textAt;
    protected final double topMargin;
    private List<String> keyValues;
    private final int leftIndent = 1;

    public Label(
            final Dimension labelSize,
            final double lineHeight,
            final double topMargin,
            final int keys,
            final Scheme scheme, TextAt textAt) {
        this.labelSize = labelSize;
        this.lineHeight = lineHeight;
        this.topMargin = topMargin;
        this.keys = keys;
        this.scheme = scheme;
        this.textAt = textAt;
    }

    /**
     * Converts points, not dots, to mm: 72 points = 25.4mm, so 14.4 points gives 5.08mm. A null
     * argument throws on unboxing.
     */
    public static double dpiToMM(Double dpi) {
        return (dpi / 72.0) * 25.4;
    }

    /**
     * mm to points, rounded. For example, 10mm gives 28.35, which rounds to 28.
     */
    public static final int scale(double d) {
        return (int) Math.round(DPMM * d);
    }

    /**
     * Same rounding as scale, but kept as a double.
     */
    public static final double scaleD(double d) {
        return Math.round(DPMM * d);
    }

    /**
     * @return the size of the label
     */
    public Dimension getLabelSize() {
        return labelSize;
    }

    public int getLeftIndent() {
        return leftIndent;
    }

    /**
     * @return the line height
     */
    public double getLineHeight() {
        return lineHeight;
    }

    /**
     * @return the scheme
     */
    public Scheme getScheme() {
        return scheme;
    }

    /**
     * The main print method of the Printable interface.
     *
     * @param graphics the Graphics systems to be used when drawing the label.
     * @param pageFormat the page format to be used to lay out the labels.
     * @param pageIndex the index of the page to be laid out.
     * @return a flag to indicate that a page exists if necessary.
     * @throws PrinterException
     */
    @Override
    public final int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {
        if (pageIndex == 0) {
            Graphics2D g2 = (Graphics2D) graphics;
            // Moves the origin to the imageable corner so label coordinates are relative to it.
            g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            g2.setFont(scheme.getFont());
            // The sheet starts 1mm in from the top-left corner of the imageable area.
            drawSheet(pageFormat, g2, 1, 1);
            return Printable.PAGE_EXISTS;
        }
        return Printable.NO_SUCH_PAGE;
    }

    public void setKeyValues(List<String> keyValues) {
        this.keyValues = keyValues;
    }

    /**
     * Draws the label, is called once per label per sheet.
     *
     * @param g2 the Graphics2D instance to use to draw the label.
     * @param x the top left co-ordinate of the label in mm. 10mm = 1cm.
     * @param y the left top co-ordinate of the label in mm. 10mm = 1cm.
     */
    protected void drawLabel(final Graphics2D g2, final int x, final int y) {
        // The top margin band is always drawn in the stripe colour.
        shade(g2, x, y, labelSize.width, topMargin, scheme.getStripeColor());
        double lineY = y + topMargin;
        int lineCount = TextAt.ALL.equals(textAt) ? keys : keys * 2;
        int keyIndex = 0;
        for (int lineNo = 0; lineNo < lineCount; lineNo++) {
            boolean odd = ((lineNo + 1) % 2 == 0); // either in even or odd this is a shaded stripe
            if (odd) {
                shade(g2, x, lineY, labelSize.width, lineHeight, scheme.getStripeColor());
            } else {
                shade(g2, x, lineY, labelSize.width, lineHeight, scheme.getBackGroundColor());
            }
            switch (textAt) {
                case ODDS:
                    if (!odd) {
                        writeLabelText(g2, x, lineY, keyIndex);
                        // Advances only when text is written, so at most `keys` entries are read.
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
        // Draw box around label
        if (!scheme.showGrid()) {
            // Height covers the top margin plus all lines, measured from y to the final lineY.
            g2.drawRect(scale(x) - 1, scale(y) - 1, scale(labelSize.width) + 1,
                    scale(lineY - y) - 1);
        }
    }

    /**
     * Draws the ENTIRE label sheet.
     *
     * @param pageFormat the page which is being used for the sheet
     * @param g2 the graphics which we use to draw
     * @param startY the top y co-ordinate for the label
     * @param startX the starting left x co-ordinate for the label
     */
    protected final void drawSheet(PageFormat pageFormat, Graphics2D g2, int startY, int startX) {
        // Repeats the same label across the page width with 5mm gaps. If the label is wider than
        // the page, the count is 0: nothing is drawn, yet the page still exists.
        int labelCount = calculateLabelCount(pageFormat);
        for (int i = 0; i < labelCount; i++) {
            drawLabel(g2, startX, startY);
            startX += labelSize.width + 5;
        }
    }

    /**
     * Fetches the text that relates to the specific key. Two-sides text is
     * supported (using |) as is overflow text due to too few keys.
     *
     * @param keyIndex 0 based index of the key to fetch the text for.
     * @param index is the 1st or 2nd line of the double height
     * @return the String that is relevant for the key with the given index.
     */
    protected final String getText(int keyIndex, int index) {
        // Checked only with assertions enabled; otherwise a missing list throws
        // NullPointerException on the next line.
        assert null != getKeyValues();
        if (keyIndex >= getKeyValues().size()) {
            // Past the end of the list a single space is returned, so the surplus lines stay
            // blank.
            return " ";
        }
        // For example, "A|B" gives "A" for index 0 and "B" for index 1. "A" alone gives " " for
        // index 1.
        String[] bits = getKeyValues().get(keyIndex).split("\\|");
        if (index == 0) {
            return bits[0];
        }
        if (bits.length == 1) {
            return " ";
        }
        return bits[1];
    }

    protected final void shade(Graphics2D g2, double x, double y, double width,
            double height, Color color) {
        Color oldColour = g2.getColor();
        g2.setColor(color);
        // The fill grows 1 point up, left, wider and taller so adjacent bands overlap and rounding
        // leaves no gaps.
        g2.fillRect(scale(x) - 1, scale(y) - 1, scale(width) + 1, scale(height) + 1);
        // Restored so text and lines drawn afterwards keep the caller's colour.
        g2.setColor(oldColour);
        if (scheme.showGrid()) {
            g2.drawRect(scale(x), scale(y), scale(width), scale(height));
        }
    }

    /**
     * Writes the text of the label for the given key. Two-sides text
     * supported using '|'
     *
     * @param g2D the Graphics2D drawing instance to use
     * @param x the x coordinate of the left hand side of the label
     * @param y the y coordinate of the top of the line being written
     * @param index which key we are writing
     */
    protected final void writeLabelText(
            final Graphics2D g2D,
            final int x,
            final double y,
            final int index) {
        String s = getText(index, 0);
        String s2 = getText(index, 1);
        // Bounds are in points and are converted to mm to match the label geometry.
        Rectangle2D bounds = g2D.getFont().getStringBounds(s, g2D.getFontRenderContext());
        double ah = Label.dpiToMM(bounds.getHeight());
        double fontWidthmm = Label.dpiToMM(bounds.getWidth());
        // The baseline sits half a line down plus 40% of the text height. For example, lineHeight
        // 6 and text 3 give 4.2mm.
        double heightmm = (lineHeight * 0.5) + (ah * 0.4);
        // Centres the text horizontally inside the label width.
        double xMargin = (labelSize.getWidth() - fontWidthmm) * 0.5;
        // A blank second part means single-line text.
        if (null == s2 || s2.trim().length() == 0) {
            g2D.drawString(s, Label.scale(x + xMargin) - 1, Label.scale(y + heightmm));
        } else {
            // Two parts are placed at 0.75 and 1.25 of that offset. Both use the first string's
            // height.
            g2D.drawString(s, Label.scale(x + xMargin) - 1, Label.scale(y + (heightmm * 0.75)));
            bounds = g2D.getFont().getStringBounds(s2, g2D.getFontRenderContext());
            fontWidthmm = Label.dpiToMM(bounds.getWidth());
            xMargin = ((labelSize.getWidth() - fontWidthmm) * 0.5);
            g2D.drawString(s2, Label.scale(x + xMargin) - 1, Label.scale(y + (heightmm * 1.25)));
        }
    }

    private int calculateLabelCount(PageFormat pageFormat) {
        // Imageable width in mm. For example, 468 points is 165.1mm; with width 50 that gives
        // floor(165.1 / 55) = 3 labels.
        double dpiToMM = (pageFormat.getImageableWidth() / 72) * 25.4;
        double countWidth = labelSize.getWidth() + 5;
        return (int) Math.floor(dpiToMM / countWidth);
    }

    private List<String> getKeyValues() {
        return keyValues;
    }

    /**
     * Which lines carry text: ALL uses every line, EVENS uses stripe lines and ODDS uses
     * background lines.
     */
    enum TextAt {

        ALL, EVENS, ODDS;

        TextAt() {
        }

    }
}
