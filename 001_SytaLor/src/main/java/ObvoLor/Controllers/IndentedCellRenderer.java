package ObvoLor.Controllers;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Indented table cell renderer; setEllipseEnabled(true) truncates with "…".
 * <p>
 * The text starts a few pixels in from the left edge of the cell. With the ellipsis
 * enabled a text wider than the column is cut and ends with "…", and the whole text is
 * given as tool tip.
 */
public class IndentedCellRenderer extends DefaultTableCellRenderer {

    private static final int INDENT = 5;

    private static final String ELLIPSIS = "\u2026";

    private boolean ellipseEnabled = false;

    public IndentedCellRenderer() {
        super();
    }

    public void setEllipseEnabled(boolean value) {
        ellipseEnabled = value;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The base renderer sets its border anew on every call, so the indent has to be wrapped
        // around it on every call too.
        setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(0, INDENT, 0, 0)));
        // Cleared on every call because one component renders all cells; only a cut text sets it
        // again.
        setToolTipText(null);

        if (ellipseEnabled && table != null && value != null) {
            String text = value.toString();
            FontMetrics metrics = getFontMetrics(getFont());
            Insets insets = getInsets();
            // getInsets counts the compound border, so the indent is already subtracted from the
            // width available.
            int available = table.getColumnModel().getColumn(column).getWidth() - insets.left - insets.right;
            if (metrics.stringWidth(text) > available) {
                setToolTipText(text);
                int end = text.length();
                // Drops one character at a time until the text plus "…" fits; at worst only "…" is
                // shown.
                while (end > 0 && metrics.stringWidth(text.substring(0, end) + ELLIPSIS) > available) {
                    end--;
                }
                setText(text.substring(0, end) + ELLIPSIS);
            }
        }
        return this;
    }
}
