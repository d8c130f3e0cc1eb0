package SytaLor.Actions.ActionSaveConfigToWelvoTor;

import ObvoLor.BaseDialog;

import SytaLor.Actions.DialogRows;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Modal progress of the save-to-system copy; setActionProgress(100,100) means finished;
 * setActionError shows the text.
 * <p>
 * Once finished or failed the dialog shows the outcome and a Close button; both setters
 * may be called from any thread, also before the dialog is shown.
 */
@SuppressWarnings("serial")
public class ActionSaveConfigToWelvoTorProgressPopUp extends BaseDialog {

    private JLabel messageLabel;
    private JProgressBar progressBar;
    private JButton closeButton;

    public ActionSaveConfigToWelvoTorProgressPopUp(Frame owner) {
        super(owner);
        initComponents();
        centreDialogPosition();
    }

    private void initComponents() {
        messageLabel = new JLabel(properties.getValueFromKey("SAVE_TO_TS_Progress"));
        progressBar = new JProgressBar();
        closeButton = new JButton(properties.getValueFromKey("Button_Close"));

        DialogRows.layOutProgress(this, properties.getValueFromKey("MenuItem_SaveToWelvoTor"),
                messageLabel, progressBar, closeButton);

        setSize(400, 150);
    }

    /**
     * Shows the error text with a Close button in place of the progress bar.
     * @param message the text shown
     */
    public void setActionError(final String message) {
        DialogRows.showErrorLater(this, messageLabel, progressBar, closeButton, message);
    }

    /**
     * Shows the progress; current equal to total (setActionProgress(100, 100)) is the end of
     * the save: the completion text and a Close button are shown.
     * @param current the work done
     * @param total all the work
     */
    public void setActionProgress(final int current, final int total) {
        // Both setters queue their work on the event thread, so they can be called from the copy
        // thread and before the dialog is shown.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Any indeterminate display ends once real numbers arrive.
                progressBar.setIndeterminate(false);
                // The maximum is set before the value, so the value is not clipped to the old
                // maximum.
                progressBar.setMaximum(total);
                progressBar.setValue(current);
                // Current past total also counts as finished, and total 0 with current 0 finishes
                // at once.
                if (current >= total) {
                    messageLabel.setText(properties.getValueFromKey("SAVE_TO_TS_Complete"));
                    DialogRows.showClose(ActionSaveConfigToWelvoTorProgressPopUp.this, closeButton);
                }
            }
        });
    }
}
