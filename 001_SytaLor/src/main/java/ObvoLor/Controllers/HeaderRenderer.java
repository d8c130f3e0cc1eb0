package ObvoLor.Controllers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Table header / first-column renderer (subclassed by ARSConfigurationPanel and others,
 * which call super.getTableCellRendererComponent).
 * <p>
 * As a header renderer (row -1) it paints the column title centred, bold, with the table
 * header colours and border; as the renderer of the first column it paints the row name
 * bold on the header background (selection colours when the row is selected).
 */
public class HeaderRenderer extends DefaultTableCellRenderer {

    public HeaderRenderer() {
        super();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        // Called first so the base renderer sets the text and default colours; everything set
        // below overrides them for this call.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // With no table or no header, the look-and-feel TableHeader colours and font are used
        // instead.
        JTableHeader header = (table == null) ? null : table.getTableHeader();
        Color headerBackground = (header != null) ? header.getBackground() : UIManager.getColor("TableHeader.background");
        Color headerForeground = (header != null) ? header.getForeground() : UIManager.getColor("TableHeader.foreground");
        Font font = (header != null) ? header.getFont() : UIManager.getFont("TableHeader.font");

        // Header renderers are called with row -1, as TableUtils.setColumnSizes does.
        if (row < 0) {
            // column header
            setBackground(headerBackground);
            setForeground(headerForeground);
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            setHorizontalAlignment(CENTER);
        } else {
            // row name in the first column
            if (isSelected) {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            } else {
                setBackground(headerBackground);
                setForeground(headerForeground);
            }
            setHorizontalAlignment(LEADING);
        }
        // Bold applies to headers and row names alike; if no font is found, the base renderer's
        // font stays.
        if (font != null) {
            setFont(font.deriveFont(Font.BOLD));
        }
        return this;
    }
}
