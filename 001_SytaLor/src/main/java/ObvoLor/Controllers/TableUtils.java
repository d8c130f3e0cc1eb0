package ObvoLor.Controllers;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import ObteTo.UITypes.ControllerDefinition;

/**
 * Column utilities: width from header and content (+extra), header titles from
 * ControllerDefinition table titles.
 */
public final class TableUtils {

    public static void setColumnSizes(JTable table, ControllerDefinition[] columns) {
        // NOT YET IMPLEMENTED
    }

    public static void setColumnSizes(JTable table, ControllerDefinition[] columns, int extraWidth) {
        // NOT YET IMPLEMENTED
    }

    public static void setColumnHeaderAttributes(DefaultTableModel model, ControllerDefinition[] columns) {
        // NOT YET IMPLEMENTED
    }
}
