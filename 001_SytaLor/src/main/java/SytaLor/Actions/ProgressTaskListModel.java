package SytaLor.Actions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.SwingUtilities;

/**
 * ListModel of ProgressTaskCheckBox items; add() appends and fires intervalAdded.
 * <p>
 * The loader threads add items; the item is appended and announced on the event
 * dispatch thread, where the list reads the model.
 */
public class ProgressTaskListModel extends AbstractListModel<ProgressTaskCheckBox> {

    private final List<ProgressTaskCheckBox> items = new ArrayList<ProgressTaskCheckBox>();

    public ProgressTaskListModel() {
    }

    public void add(final ProgressTaskCheckBox item) {
        // Off the EDT the call posts itself again, so the list and its listeners are touched only
        // on the EDT. Items added from one thread keep their order.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    add(item);
                }
            });
            return;
        }
        items.add(item);
        // Only the new last index is announced; adding the fourth item fires 3..3.
        fireIntervalAdded(this, items.size() - 1, items.size() - 1);
    }

    public int getSize() {
        return items.size();
    }

    public ProgressTaskCheckBox getElementAt(int index) {
        return items.get(index);
    }
}
