package ObvoLor.Controllers;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table header / first-column renderer (subclassed by ARSConfigurationPanel and others,
 * which call super.getTableCellRendererComponent).
 */
public class HeaderRenderer extends DefaultTableCellRenderer {

    public HeaderRenderer() {
        // NOT YET IMPLEMENTED
    }
}
