package SytaLor.Actions;

import java.awt.Component;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * List renderer showing each task with pending/running/done/error icon (loading.gif,
 * checkIcon.png, cross.png).
 */
public class WelvoTorListCellRenderer implements ListCellRenderer<Object> {

    public WelvoTorListCellRenderer() {
        // NOT YET IMPLEMENTED
    }

    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
