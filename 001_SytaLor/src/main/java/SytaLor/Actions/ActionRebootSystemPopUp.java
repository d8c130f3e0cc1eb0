/*
 * Asks the user to confirm a reboot of the system given by systemID and shows a RebootOptionsPanel
 * with the reboot choices. Reboot closes the dialog, records DO_REBOOT and passes the system id,
 * the panel's selected option and its parameter to RebootOptionsPanel.doReboot. Cancel records
 * NO_REBOOT and closes. Callers read the outcome with getRebootOption after the dialog closes;
 * closing it from the window frame leaves the initial NO_REBOOT.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import java.util.ResourceBundle;

/**
 * This dialog displays a panel with options that can be selected prior to a system reboot.
 * The dialog only provides cancel and reboot buttons.
 */
public class ActionRebootSystemPopUp extends BaseDialog {

    private Integer systemID;
    /**
     * These are the values getRebootOption returns, and callers compare its result against these
     * fields.
     */
    public static String NO_REBOOT="REBOOT_OPT_NONE";
    public static String DO_REBOOT="REBOOT_OPT_SELECTED";
    /**
     * Starts as NO_REBOOT, so only the Reboot button changes the result.
     */
    private String rebootOption = NO_REBOOT;
    private javax.swing.JButton CancelButton;
    private javax.swing.JButton RebootButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private RebootOptionsPanel rebootOptionsPanel;

    /**
     * Builds the form, then lets the options panel decide which of its sub-panels are shown before
     * the dialog is centred; focus starts on Cancel.
     */
    public ActionRebootSystemPopUp(java.awt.Frame parent, Integer systemID) {
        super(parent);
        this.systemID = systemID;
        initComponents();
        rebootOptionsPanel.setVisiblePanels();
        CancelButton.requestFocus();
        centreDialogPosition();
        rebootOptionsPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Tools_RebootTS"));
    }

    /**
     * Does everything the two-argument constructor does, then sets the heading label from the
     * Phoenix bundle; labelBundleKey must exist there, or getString throws
     * MissingResourceException.
     */
    public ActionRebootSystemPopUp(java.awt.Frame parent, Integer systemID, String labelBundleKey) {
        this(parent, systemID);

        ResourceBundle labels = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        jLabel1.setText(labels.getString(labelBundleKey));
    }

    /**
     * @return the reboot option chosen by the user
     */
    public String getRebootOption() {
        return rebootOption;
    }

    /**
     * @return the option that was selected in the RebootOptionsPanel
     */
    public int getRebootPanelOption() {
        // Reads the panel's selection at call time instead of a value stored when Reboot was
        // pressed.
        return rebootOptionsPanel.getSelectedOption();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Places the options panel at gridy 1 and the button row at gridy 2, anchored SOUTHEAST,
        // with Reboot at gridx 0 before Cancel at gridx 1.
        jLabel1 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        CancelButton = new javax.swing.JButton();
        RebootButton = new javax.swing.JButton();
        rebootOptionsPanel = new RebootOptionsPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
        setTitle(bundle.getString("UpdateFW_RebootSystem")); // NOI18N
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints;

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
        getContentPane().add(jLabel1, gridBagConstraints);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        CancelButton.setText(bundle.getString("Button_Cancel")); // NOI18N
        CancelButton.setOpaque(false);
        CancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CancelButton_ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(CancelButton, gridBagConstraints);

        RebootButton.setText(bundle.getString("UpdateFW_Reboot")); // NOI18N
        RebootButton.setOpaque(false);
        RebootButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RebootButton_ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel1.add(RebootButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(rebootOptionsPanel, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void RebootButton_ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_RebootButton_ActionPerformed
        // The dialog is disposed first, and the result is recorded before doReboot runs, so
        // getRebootOption reads DO_REBOOT even if that call throws.
        dispose();
        rebootOption = DO_REBOOT;
        RebootOptionsPanel.doReboot(systemID, rebootOptionsPanel.getSelectedOption(), rebootOptionsPanel.getParamter());
    }//GEN-LAST:event_RebootButton_ActionPerformed

    private void CancelButton_ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CancelButton_ActionPerformed
        // Resets the result explicitly, so Cancel always reports NO_REBOOT.
        rebootOption = NO_REBOOT;
        dispose();
    }//GEN-LAST:event_CancelButton_ActionPerformed

}
