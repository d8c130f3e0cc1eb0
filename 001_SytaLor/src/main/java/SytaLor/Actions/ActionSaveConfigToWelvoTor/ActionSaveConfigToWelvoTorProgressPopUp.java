package SytaLor.Actions.ActionSaveConfigToWelvoTor;

import ObvoLor.BaseDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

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

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(properties.getValueFromKey("MenuItem_SaveToWelvoTor"));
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

        closeButton.setOpaque(false);
        closeButton.setVisible(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(0, 15, 10, 15);
        getContentPane().add(closeButton, gridBagConstraints);

        setSize(400, 150);
    }

    /**
     * Shows the error text with a Close button in place of the progress bar.
     * @param message the text shown
     */
    public void setActionError(final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                messageLabel.setText(message);
                progressBar.setVisible(false);
                showClose();
            }
        });
    }

    /**
     * Shows the progress; current equal to total (setActionProgress(100, 100)) is the end of
     * the save: the completion text and a Close button are shown.
     * @param current the work done
     * @param total all the work
     */
    public void setActionProgress(final int current, final int total) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setIndeterminate(false);
                progressBar.setMaximum(total);
                progressBar.setValue(current);
                if (current >= total) {
                    messageLabel.setText(properties.getValueFromKey("SAVE_TO_TS_Complete"));
                    showClose();
                }
            }
        });
    }

    private void showClose() {
        closeButton.setVisible(true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        validate();
    }
}
