package SytaLor.Actions;

import javax.swing.AbstractListModel;

/**
 * ListModel of ProgressTaskCheckBox items; add() appends and fires intervalAdded.
 */
public class ProgressTaskListModel extends AbstractListModel<ProgressTaskCheckBox> {

    public ProgressTaskListModel() {
        // NOT YET IMPLEMENTED
    }

    public void add(ProgressTaskCheckBox item) {
        // NOT YET IMPLEMENTED
    }

    public int getSize() {
        // NOT YET IMPLEMENTED
        return 0;
    }

    public ProgressTaskCheckBox getElementAt(int index) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
