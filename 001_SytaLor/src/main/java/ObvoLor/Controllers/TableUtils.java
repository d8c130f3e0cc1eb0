package ObvoLor.Controllers;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import ObteTo.UITypes.ControllerDefinition;

/**
 * Column utilities: width from header and content (+extra), header titles from
 * ControllerDefinition table titles.
 * <p>
 * As in TableController, a definition with no table title is not a column.
 */
public final class TableUtils {

    private TableUtils() {
    }

    /** Same as setColumnSizes(table, columns, 0). */
    public static void setColumnSizes(JTable table, ControllerDefinition[] columns) {
        setColumnSizes(table, columns, 0);
    }

    /**
     * Sets the preferred width of each of the first columns.length columns of the table to
     * the widest of its header and its cells, plus the intercell spacing and extraWidth.
     */
    public static void setColumnSizes(JTable table, ControllerDefinition[] columns, int extraWidth) {
        // Definitions beyond the table's column count are ignored, and so are table columns beyond
        // the definitions.
        int count = Math.min(columns.length, table.getColumnCount());
        for (int col = 0; col < count; col++) {
            TableColumn column = table.getColumnModel().getColumn(col);
            int width = 0;

            TableCellRenderer headerRenderer = column.getHeaderRenderer();
            if (headerRenderer == null && table.getTableHeader() != null) {
                headerRenderer = table.getTableHeader().getDefaultRenderer();
            }
            if (headerRenderer != null) {
                // Row -1 tells renderers such as HeaderRenderer that they are painting a header.
                Component c = headerRenderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, col);
                width = c.getPreferredSize().width;
            }

            for (int row = 0; row < table.getRowCount(); row++) {
                // prepareRenderer returns the component as the table would paint it, so renderer
                // changes such as an indent count towards the width.
                Component c = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
                width = Math.max(width, c.getPreferredSize().width);
            }

            // For example, a 60 px header, an 80 px widest cell, spacing 1 and extra 10 give a
            // width of 91.
            column.setPreferredWidth(width + table.getIntercellSpacing().width + extraWidth);
        }
    }

    /** Sets the column identifiers of the model to the table titles of the definitions. */
    public static void setColumnHeaderAttributes(DefaultTableModel model, ControllerDefinition[] columns) {
        List<String> titles = new ArrayList<String>();
        for (ControllerDefinition c : columns) {
            // Definitions with no title are skipped, so the model gets fewer columns than there
            // are definitions whenever a title is null.
            if (c.getTableTitle() != null) {
                titles.add(c.getTableTitle());
            }
        }
        model.setColumnIdentifiers(titles.toArray());
    }
}
