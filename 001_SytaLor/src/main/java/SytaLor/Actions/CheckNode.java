package SytaLor.Actions;

/**
 * Work item of the firmware task list implementing ProgressTaskCheckBox.
 */
public class CheckNode implements ProgressTaskCheckBox {

    public CheckNode(String label) {
        // NOT YET IMPLEMENTED
    }

    public void notifyStart() {
        // NOT YET IMPLEMENTED
    }

    public void notifyComplete() {
        // NOT YET IMPLEMENTED
    }

    public void notifyError() {
        // NOT YET IMPLEMENTED
    }
}
