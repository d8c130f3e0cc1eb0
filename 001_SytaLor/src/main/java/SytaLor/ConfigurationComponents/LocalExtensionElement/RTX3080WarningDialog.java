package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseWarningDialog;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Message box (BaseWarningDialog) clone of the present NoAuthUserDialog: warning about
 * choosing the RTX-3080 handset.
 */
public class RTX3080WarningDialog extends BaseWarningDialog {

    private JButton closeButton;
    private JLabel  jLabel1;
    private JPanel  jPanel1;

    /** Creates new form RTX3080WarningDialog */
    public RTX3080WarningDialog() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame(), true);
        initComponents();

        centreDialogPosition();
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        closeButton = new JButton();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(400, 100));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        closeButton.setText(properties.getValueFromKey("Button_Close"));
        closeButton.setOpaque(false);
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 10, 5);
        jPanel1.add(closeButton, gridBagConstraints);

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/exclamation.png")));
        jLabel1.setText(properties.getValueFromKey("WarningDialog_IPExtension_RTX3080"));
        jLabel1.setIconTextGap(10);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel1.add(jLabel1, gridBagConstraints);

        getContentPane().add(jPanel1, new java.awt.GridBagConstraints());

        pack();
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        this.dispose();
    }
}
