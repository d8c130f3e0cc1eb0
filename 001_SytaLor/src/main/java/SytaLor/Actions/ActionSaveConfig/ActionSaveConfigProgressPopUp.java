package SytaLor.Actions.ActionSaveConfig;

import ObvoLor.BaseDialog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Modal save-progress dialog shown from a worker thread; setActionError shows the text and a
 * Close button; disposed by the action. Public: also used by ActionSaveConfigToFile.
 * <p>
 * The action shows it and disposes it from two threads of its own: once disposed it is not
 * shown again.
 */
@SuppressWarnings("serial")
public class ActionSaveConfigProgressPopUp extends BaseDialog {

    private volatile boolean disposed = false;
    private JLabel messageLabel;
    private JProgressBar progressBar;
    private JButton closeButton;

    public ActionSaveConfigProgressPopUp(Frame owner) {
        super(owner);
        initComponents();
        centreDialogPosition();
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                if (disposed) {
                    dispose();
                }
            }
        });
    }

    private void initComponents() {
        messageLabel = new JLabel(properties.getValueFromKey("SAVE_CONFIG_PROGRESS"));
        progressBar = new JProgressBar();
        closeButton = new JButton(properties.getValueFromKey("Button_Close"));

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(properties.getValueFromKey("SAVE_CONFIG_TITLE"));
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
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(0, 15, 10, 15);
        getContentPane().add(closeButton, gridBagConstraints);

        setSize(360, 140);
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
                closeButton.setVisible(true);
                setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                validate();
            }
        });
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible && disposed) {
            return;
        }
        super.setVisible(visible);
    }

    @Override
    public void dispose() {
        disposed = true;
        super.dispose();
    }
}
