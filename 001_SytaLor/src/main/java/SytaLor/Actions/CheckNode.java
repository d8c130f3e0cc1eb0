package SytaLor.Actions;

/**
 * Work item of the firmware task list implementing ProgressTaskCheckBox.
 */
public class CheckNode implements ProgressTaskCheckBox {

    /** Progress of the work item, as shown by the list renderer. */
    public enum TaskState { PENDING, RUNNING, DONE, ERROR }

    private final String label;

    // Written by the firmware loader thread, read by the renderer on the EDT
    private volatile TaskState state = TaskState.PENDING;

    public CheckNode(String label) {
        this.label = label;
    }

    /**
     * No transition is checked: every notify call overwrites the state, so a late notifyStart
     * after DONE shows RUNNING again.
     */
    public void notifyStart() {
        state = TaskState.RUNNING;
    }

    public void notifyComplete() {
        state = TaskState.DONE;
    }

    public void notifyError() {
        state = TaskState.ERROR;
    }

    public TaskState getState() {
        return state;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // Returns the label so a list that renders by toString() shows the label.
        return label;
    }
}
