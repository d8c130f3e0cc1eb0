package SytaLor.Actions;

import ObvoLor.BaseDialog;

import GalneTix.Interf.FileLoaderProgressIndication;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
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

    private final Integer systemId;
    private volatile boolean loading = true;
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
        loading = false;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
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
        error = true;
        logger.severe("Boot block update failed: " + reason);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                statusLabel.setText(properties.getValueFromKey("UpdateFW_Error") + ": " + reason);
                closeButton.setEnabled(true);
                closeButton.requestFocus();
            }
        });
    }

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
        final int option = rebootOptionsPanel.getSelectedOption();
        final String parameter = rebootOptionsPanel.getParamter();
        if (option == 1 || option == 2) {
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

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setModal(true);
        setTitle(properties.getValueFromKey("BOOTBLOCK"));
        setResizable(false);

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(450, 260));
        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
        jLabel1.setText(properties.getValueFromKey("BB_UPDATE_REQUIRED_TEXT"));
        jLabel1.setIconTextGap(10);
        jLabel1.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        jPanel1.add(jLabel1, gridBagConstraints);

        progressBar.setStringPainted(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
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
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        jPanel1.add(rebootOptionsPanel, gridBagConstraints);

        rebootButton.setText(properties.getValueFromKey("UpdateFW_RebootSystem"));
        rebootButton.setOpaque(false);
        rebootButton.setEnabled(false);
        rebootButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rebootButtonActionPerformed();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 10, 5);
        jPanel1.add(rebootButton, gridBagConstraints);

        closeButton.setText(properties.getValueFromKey("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.setEnabled(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        jPanel1.add(closeButton, gridBagConstraints);

        getContentPane().add(jPanel1, new GridBagConstraints());

        pack();
    }
}
