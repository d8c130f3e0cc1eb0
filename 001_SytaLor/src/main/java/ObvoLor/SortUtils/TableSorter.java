package ObvoLor.SortUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import ObteTo.UITypes.ControllerDefinition;

/**
 * Column sorting of a JTable using the ControllerDefinition comparators (wrap a
 * TableRowSorter); view↔model row conversion.
 * <p>
 * The definitions with a table title are the columns, in order (as in TableController).
 * A column whose definition is a sort key can be sorted by clicking its header; a column
 * with a comparator is sorted with it.
 */
public class TableSorter {

    /**
     * Wraps the table's own model; columns are model indices, so the definition order must match
     * the model's column order.
     */
    private final TableRowSorter<TableModel> rowSorter;

    /** Definitions with a table title, one per column. */
    private final List<ControllerDefinition> titled = new ArrayList<ControllerDefinition>();

    public TableSorter(JTable table, ControllerDefinition[] columns) {
        for (ControllerDefinition c : columns) {
            if (c.getTableTitle() != null) {
                titled.add(c);
            }
        }
        // Subclassed so the column definitions survive a change of the model's columns.
        rowSorter = new TableRowSorter<TableModel>(table.getModel()) {
            @Override
            public void modelStructureChanged() {
                // the sorter forgets comparators and sortable flags when the columns change
                super.modelStructureChanged();
                // Must run after super: the super call resets the per-column settings, and
                // applying first would have them wiped.
                applyColumnDefinitions(this);
            }
        };
        applyColumnDefinitions(rowSorter);
        table.setRowSorter(rowSorter);
    }

    /**
     * Column i takes the i-th titled definition; model columns past the titled list are never
     * sortable. A definition without a comparator keeps the sorter's default comparator for that
     * column.
     */
    private void applyColumnDefinitions(TableRowSorter<TableModel> sorter) {
        int count = sorter.getModel().getColumnCount();
        for (int col = 0; col < count; col++) {
            if (col < titled.size()) {
                ControllerDefinition definition = titled.get(col);
                sorter.setSortable(col, definition.isSortKey());
                if (definition.getComparator() != null) {
                    sorter.setComparator(col, definition.getComparator());
                }
            } else {
                sorter.setSortable(col, false);
            }
        }
    }

    /** Sorts the rows by the given (model) column. */
    public void sortAllRowsBy(int column, boolean ascending) {
        // Replaces any earlier keys, so only this one column sorts. The column is a model index;
        // one outside the model makes the sorter throw IllegalArgumentException.
        rowSorter.setSortKeys(Collections.singletonList(
            new RowSorter.SortKey(column, ascending ? SortOrder.ASCENDING : SortOrder.DESCENDING)));
    }

    /** @return the view row of a model row; a negative row (no selection) is returned as is */
    public int convertRowIndexToView(int modelRow) {
        // -1 from getSelectedRow would make the sorter throw IndexOutOfBoundsException, so it is
        // passed through.
        if (modelRow < 0) {
            return modelRow;
        }
        return rowSorter.convertRowIndexToView(modelRow);
    }

    /** @return the model row of a view row; a negative row (no selection) is returned as is */
    public int convertRowIndexToModel(int viewRow) {
        // Same pass-through as convertRowIndexToView, for -1 from getSelectedRow.
        if (viewRow < 0) {
            return viewRow;
        }
        return rowSorter.convertRowIndexToModel(viewRow);
    }
}
