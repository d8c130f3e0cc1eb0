package ObvoLor.Controllers;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Indented table cell renderer; setEllipseEnabled(true) truncates with "…".
 */
public class IndentedCellRenderer extends DefaultTableCellRenderer {

    public IndentedCellRenderer() {
        // NOT YET IMPLEMENTED
    }

    public void setEllipseEnabled(boolean value) {
        // NOT YET IMPLEMENTED
    }
}
