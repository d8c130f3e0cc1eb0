/*
 * Renders each list entry with one reused label. A CheckNode shows its own label and an icon for
 * its state. Any other value shows its String.valueOf text with the blank pending icon. The label
 * is opaque so that the list's normal and selection backgrounds paint.
 */
package SytaLor.Actions;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * List renderer showing each task with pending/running/done/error icon (loading.gif,
 * checkIcon.png, cross.png).
 */
public class WelvoTorListCellRenderer implements ListCellRenderer<Object> {

    /**
     * One label serves every cell, so each call resets its text, icon, font and colours, and
     * nothing from an earlier cell carries over.
     */
    private final JLabel label = new JLabel();
    private final Icon pendingIcon = icon("blank.png");
    private final Icon runningIcon = icon("loading.gif");
    private final Icon doneIcon = icon("checkIcon.png");
    private final Icon errorIcon = icon("cross.png");

    public WelvoTorListCellRenderer() {
        label.setOpaque(true);
    }

    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
        Icon icon = pendingIcon;
        // For a null value this text is "null".
        String text = String.valueOf(value);
        if (value instanceof CheckNode) {
            CheckNode node = (CheckNode) value;
            text = node.getLabel();
            switch (node.getState()) {
                case RUNNING:
                    icon = runningIcon;
                    break;
                case DONE:
                    icon = doneIcon;
                    break;
                case ERROR:
                    icon = errorIcon;
                    break;
                // Any state other than RUNNING, DONE or ERROR shows the blank icon.
                default:
                    icon = pendingIcon;
            }
        }
        label.setText(text);
        label.setIcon(icon);
        label.setFont(list.getFont());
        label.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
        label.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
        return label;
    }

    private static Icon icon(String name) {
        return new ImageIcon(WelvoTorListCellRenderer.class.getResource("/ImageResources/icons/" + name));
    }
}
