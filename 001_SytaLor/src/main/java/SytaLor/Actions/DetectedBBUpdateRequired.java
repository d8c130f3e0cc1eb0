/*
 * Shows the progress of a boot-block load that another component drives through callbacks on its
 * own threads, and then offers a reboot choice. Each callback that changes the window posts its
 * change to the event thread with invokeLater. The loader's threads and the event thread share the
 * volatile loading and error flags. The Reboot button, the reboot options and Close all start
 * disabled. notifyComplete enables the reboot controls and notifyFail enables only Close. Because
 * the window ignores its close box, one of those two buttons must dispose it, and only then does a
 * modal setVisible(true) return.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Modal boot-block update progress (it is the FileLoaderProgressIndication given to
 * GalneTix.uploadBootBlock) followed by a reboot choice (RebootOptionsPanel);
 * setVisible(true) returns when done.
 * <p>
 * The loader calls back on its own threads; the window is updated on the EDT. When the
 * load is complete the reboot choice and the Reboot button are enabled; Reboot sends the
 * reboot for options 1 and 2 and closes. After a failure only Close is enabled.
 */
public class DetectedBBUpdateRequired extends BaseDialog implements FileLoaderProgressIndication {

    private static Logger logger = Logger.getLogger(DetectedBBUpdateRequired.class.getName());

    /**
     * Kept only to be handed unchanged to doReboot when the user reboots.
     */
    private final Integer systemId;
    /**
     * Volatile because the loader's threads write it while checkRead may be read from other
     * threads. It starts true, so checkRead reports an active load until notifyComplete or
     * notifyFail sets it to false.
     */
    private volatile boolean loading = true;
    /**
     * Set only by notifyFail and never cleared, so isError stays true after a failure for the life
     * of the dialog.
     */
    private volatile boolean error = false;

    private JButton closeButton;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JProgressBar progressBar;
    private JButton rebootButton;
    private RebootOptionsPanel rebootOptionsPanel;
    private JLabel statusLabel;

    public DetectedBBUpdateRequired(Integer systemId) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.systemId = systemId;
        initComponents();
        // These calls need the panel that initComponents creates, so they must follow it. The
        // options stay disabled until notifyComplete.
        rebootOptionsPanel.setVisiblePanels();
        rebootOptionsPanel.setButtonsEnabled(false);

        centreDialogPosition();
    }

    /**
     * @return true when the boot block could not be loaded
     */
    public boolean isError() {
        return error;
    }

    /**
     * @return the reboot option chosen in the RebootOptionsPanel (1 and 2 = reboot now)
     */
    public int getRebootOption() {
        return rebootOptionsPanel.getSelectedOption();
    }

    /**
     * Computes the percentage in long arithmetic before the cast. For example, current 512 of
     * total 2048 gives 51200 / 2048 = 25. A total of zero or less leaves the bar unchanged instead
     * of dividing by zero, and a null message keeps the previous status text.
     */
    public void ProgressUpdate(final long current, final long total, final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (total > 0) {
                    progressBar.setValue((int) (current * 100 / total));
                }
                if (message != null) {
                    statusLabel.setText(message);
                }
            }
        });
    }

    public void notifyComplete() {
        // Cleared on the loader's thread before the event-thread work is queued, so checkRead
        // returns false at once rather than after the window updates.
        loading = false;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Forces the bar full even when the last ProgressUpdate reported less than the
                // total.
                progressBar.setValue(100);
                statusLabel.setText(properties.getValueFromKey("UpdateFW_FinishedLoadingFirmware"));
                rebootOptionsPanel.setButtonsEnabled(true);
                rebootButton.setEnabled(true);
                rebootButton.requestFocus();
            }
        });
    }

    public void notifyFail(final String reason) {
        loading = false;
        // Both flags are set on the calling thread, so isError already returns true before the
        // status text changes.
        error = true;
        logger.severe("Boot block update failed: " + reason);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                statusLabel.setText(properties.getValueFromKey("UpdateFW_Error") + ": " + reason);
                // Reboot stays disabled after a failure, so Close is the only way to dismiss the
                // window.
                closeButton.setEnabled(true);
                closeButton.requestFocus();
            }
        });
    }

    /**
     * This callback and the three below only log at INFO level; they change no state and leave the
     * window as it is.
     */
    public void notifyFileComplete() {
        logger.info("Boot block file loaded");
    }

    public void notifyWorkQueue(ArrayList<String> workItems) {
        logger.info("Boot block work items: " + workItems);
    }

    public void notifyWorkItem(String workItem) {
        logger.info("Boot block work item: " + workItem);
    }

    public void postLogEvent(String logText) {
        logger.info(logText);
    }

    /**
     * @return true while the file is being loaded (the loader never has to pause)
     */
    public boolean checkRead() {
        return loading;
    }

    private void rebootButtonActionPerformed() {
        // The choice is read on the event thread at click time, so the background thread uses
        // exactly what was selected when Reboot was pressed.
        final int option = rebootOptionsPanel.getSelectedOption();
        final String parameter = rebootOptionsPanel.getParamter();
        // Any other option sends no reboot and only closes the dialog.
        if (option == 1 || option == 2) {
            // The reboot runs off the event thread, so dispose does not wait for doReboot to
            // finish.
            new Thread(new Runnable() {
                public void run() {
                    RebootOptionsPanel.doReboot(systemId, option, parameter);
                }
            }, "doReboot").start();
        }
        dispose();
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        progressBar = new JProgressBar(0, 100);
        statusLabel = new JLabel();
        rebootOptionsPanel = new RebootOptionsPanel();
        rebootButton = new JButton();
        closeButton = new JButton();

        // DO_NOTHING_ON_CLOSE keeps the window open while the load runs; only the Reboot and Close
        // handlers dispose it.
        DialogRows.setUpModal(this, WindowConstants.DO_NOTHING_ON_CLOSE, properties.getValueFromKey("BOOTBLOCK"));
        // 450 by 260 is the minimum size; addPanelAndPack makes the panel taller if the rows need
        // more height.
        DialogRows.setUpPanel(jPanel1, 450, 260);
        DialogRows.addMessageRow(jPanel1, jLabel1, "/ImageResources/icons/info.png",
                properties.getValueFromKey("BB_UPDATE_REQUIRED_TEXT"), 2, 5);

        progressBar.setStringPainted(true);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Rows 1 to 3 span both columns, so they sit above the two buttons in row 4 at columns 0
        // and 1.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        jPanel1.add(progressBar, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 10, 5, 10);
        jPanel1.add(statusLabel, gridBagConstraints);

        rebootOptionsPanel.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The options panel takes all spare height because the button row below it is added with a
        // vertical weight of 0.0.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        jPanel1.add(rebootOptionsPanel, gridBagConstraints);

        rebootButton.setEnabled(false);
        DialogRows.addLeadButton(jPanel1, rebootButton, properties.getValueFromKey("UpdateFW_RebootSystem"), 0, 4, 0.0,
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        rebootButtonActionPerformed();
                    }
                });

        closeButton.setEnabled(false);
        DialogRows.addLastButton(jPanel1, closeButton, properties.getValueFromKey("Button_Close"), 1, 4, 0.0,
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        dispose();
                    }
                });

        DialogRows.addPanelAndPack(this, jPanel1);
    }
}
