package SytaLor.Actions.ActionSaveConfig;

import ObvoLor.BaseDialog;

import SytaLor.Actions.DialogRows;

import java.awt.Frame;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Modal save-progress dialog shown from a worker thread; setActionError shows the text and a
 * Close button; disposed by the action. Public: also used by ActionSaveConfigToFile.
 * <p>
 * The action shows it and disposes it from two threads of its own: once disposed it is not
 * shown again.
 */
@SuppressWarnings("serial")
public class ActionSaveConfigProgressPopUp extends BaseDialog {

    /**
     * Volatile because dispose sets it on one thread while setVisible and the open check read it
     * on another.
     */
    private volatile boolean disposed = false;
    private JLabel messageLabel;
    private JProgressBar progressBar;
    private JButton closeButton;

    public ActionSaveConfigProgressPopUp(Frame owner) {
        super(owner);
        initComponents();
        centreDialogPosition();
        // The flag is read again once the window opens, for an opening that starts just as dispose
        // runs.
        DialogRows.disposeWhenOpenedClosed(this, new BooleanSupplier() {
            public boolean getAsBoolean() {
                return disposed;
            }
        });
    }

    private void initComponents() {
        messageLabel = new JLabel(properties.getValueFromKey("SAVE_CONFIG_PROGRESS"));
        progressBar = new JProgressBar();
        closeButton = new JButton(properties.getValueFromKey("Button_Close"));

        DialogRows.layOutProgress(this, properties.getValueFromKey("SAVE_CONFIG_TITLE"), messageLabel, progressBar,
                closeButton);

        setSize(360, 140);
    }

    /**
     * Shows the error text with a Close button in place of the progress bar.
     * @param message the text shown
     */
    public void setActionError(final String message) {
        DialogRows.showErrorLater(this, messageLabel, progressBar, closeButton, message);
    }

    @Override
    public void setVisible(boolean visible) {
        // The worker may dispose the dialog before the modal setVisible(true) is called. It is
        // then never shown, where it would otherwise block with nothing left to close it.
        if (visible && disposed) {
            return;
        }
        super.setVisible(visible);
    }

    @Override
    public void dispose() {
        // The flag is set before super.dispose, so a racing setVisible already sees it.
        disposed = true;
        super.dispose();
    }
}
