package SytaLor.Actions.ActionCaptureLogs;

import ObvoLor.BaseDialog;

import SytaLor.Actions.DialogRows;

import java.awt.Frame;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Modal indeterminate "please wait" dialog while logs are zipped; setLabel text,
 * closeDialog() disposes from another thread.
 * <p>
 * The caller starts the work thread before it shows the dialog: a dialog closed before it
 * was shown is not shown any more.
 */
@SuppressWarnings("serial")
public class ActionCaptureLogsProgressPopUp extends BaseDialog {

    /**
     * volatile because closeDialog writes it from the worker thread while the event thread reads
     * it.
     */
    private volatile boolean closed = false;
    private JLabel messageLabel;
    private JProgressBar progressBar;

    public ActionCaptureLogsProgressPopUp(Frame owner) {
        super(owner);
        initComponents();
        centreDialogPosition();
        // The supplier lets the helper see a close requested before the window opened.
        DialogRows.disposeWhenOpenedClosed(this, new BooleanSupplier() {
            public boolean getAsBoolean() {
                return closed;
            }
        });
    }

    private void initComponents() {
        messageLabel = new JLabel(" ");
        progressBar = new JProgressBar();

        DialogRows.layOutProgress(this, properties.getValueFromKey("CAPTURE_LOG_Title"),
                messageLabel, progressBar, null);

        setSize(360, 120);
    }

    /**
     * @param text the text shown above the progress bar
     */
    public void setLabel(final String text) {
        // Swing components are changed on the event thread only; this method may be called from
        // the worker.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                messageLabel.setText(text);
            }
        });
    }

    /**
     * Closes the dialog; may be called from any thread, also before the dialog is shown.
     */
    public void closeDialog() {
        // Set before dispose is queued, so a later setVisible(true) sees it and does not open.
        closed = true;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dispose();
            }
        });
    }

    @Override
    public void setVisible(boolean visible) {
        // Opening after closeDialog would leave a modal dialog that nobody closes, so the request
        // is dropped.
        if (visible && closed) {
            return;
        }
        super.setVisible(visible);
    }
}
