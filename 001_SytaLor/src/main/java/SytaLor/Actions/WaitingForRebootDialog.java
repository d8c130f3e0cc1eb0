package SytaLor.Actions;

import ObvoLor.BaseDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Modal "waiting for the system to reboot" with Cancel; isAborted(); disposed from another
 * thread when the reboot starts (ActionOpenWelvoTor.java:303).
 */
public class WaitingForRebootDialog extends BaseDialog {

    private boolean aborted = false;

    private JButton cancelButton;
    private JLabel jLabel1;
    private JPanel jPanel1;

    public WaitingForRebootDialog() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();

        centreDialogPosition();
        cancelButton.requestFocus();
    }

    /**
     * @return true when the user cancelled (Cancel or window closed); false when the dialog
     *         was disposed because the reboot started
     */
    public boolean isAborted() {
        return aborted;
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                aborted = true;
            }
        });
        setModal(true);
        setTitle(properties.getValueFromKey("REBOOTING"));
        setResizable(false);

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(400, 100));
        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/loading.gif")));
        jLabel1.setText(properties.getValueFromKey("WAIT_FOR_REBOOT_TEXT"));
        jLabel1.setIconTextGap(10);
        jLabel1.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel1.add(jLabel1, gridBagConstraints);

        cancelButton.setName("cancelButton");
        cancelButton.setText(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aborted = true;
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        jPanel1.add(cancelButton, gridBagConstraints);

        getContentPane().add(jPanel1, new GridBagConstraints());

        pack();
    }
}
