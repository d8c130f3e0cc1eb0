package ObvoLor.SortUtils;

import javax.swing.JTable;
import ObteTo.UITypes.ControllerDefinition;

/**
 * Column sorting of a JTable using the ControllerDefinition comparators (wrap a
 * TableRowSorter); view↔model row conversion.
 */
public class TableSorter {

    public TableSorter(JTable table, ControllerDefinition[] columns) {
        // NOT YET IMPLEMENTED
    }

    public void sortAllRowsBy(int column, boolean ascending) {
        // NOT YET IMPLEMENTED
    }

    public int convertRowIndexToView(int modelRow) {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public int convertRowIndexToModel(int viewRow) {
        // NOT YET IMPLEMENTED
        return 0;
    }
}
