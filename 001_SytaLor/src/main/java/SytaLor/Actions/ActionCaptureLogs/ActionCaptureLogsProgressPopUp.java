package SytaLor.Actions.ActionCaptureLogs;

import ObvoLor.BaseDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Modal indeterminate "please wait" dialog while logs are zipped; setLabel text,
 * closeDialog() disposes from another thread.
 * <p>
 * The caller starts the work thread before it shows the dialog: a dialog closed before it
 * was shown is not shown any more.
 */
@SuppressWarnings("serial")
public class ActionCaptureLogsProgressPopUp extends BaseDialog {

    private volatile boolean closed = false;
    private JLabel messageLabel;
    private JProgressBar progressBar;

    public ActionCaptureLogsProgressPopUp(Frame owner) {
        super(owner);
        initComponents();
        centreDialogPosition();
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                if (closed) {
                    dispose();
                }
            }
        });
    }

    private void initComponents() {
        messageLabel = new JLabel(" ");
        progressBar = new JProgressBar();

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(properties.getValueFromKey("CAPTURE_LOG_Title"));
        setResizable(false);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(15, 15, 5, 15);
        getContentPane().add(messageLabel, gridBagConstraints);

        progressBar.setIndeterminate(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 15, 15, 15);
        getContentPane().add(progressBar, gridBagConstraints);

        setSize(360, 120);
    }

    /**
     * @param text the text shown above the progress bar
     */
    public void setLabel(final String text) {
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
        closed = true;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dispose();
            }
        });
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible && closed) {
            return;
        }
        super.setVisible(visible);
    }
}
