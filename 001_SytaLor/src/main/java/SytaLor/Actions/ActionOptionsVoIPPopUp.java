/*
 * Edits three VoIP system settings for the system whose id is held in resId: the SIP server
 * re-registration interval, the trunk SIP port and the trunk RTP port. The constructor builds the
 * form and attaches a numeric filter and a document listener to each port field. It then loads the
 * current values through the framework's retrieveData, keeps them in m_initialContentData and
 * shows them. That snapshot stays the baseline: OK pushes through setData only the values that
 * differ from it, and Cancel discards everything. The defaults button fetches default values on a
 * SwingWorker and only displays them, so they are saved only if OK is pressed afterwards.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionProbeDefaults.ActionProbeDefaults;
import SytaLor.LibraryHelper;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This dialog lets the user edit the VoIP options.
 */
public class ActionOptionsVoIPPopUp extends BaseDialog implements DocumentListener {

    /**
     * System id taken from the framework object when the dialog instance is created; it keys every
     * GuiDataEntry read, compared or written here, so all three settings belong to this one
     * system.
     */
    private Integer resId = EvnoVel_2.getFwImplObj().getSystemID();
    /**
     * Values as loaded by populateContent; isDirty compares the form against this snapshot, and
     * displaying defaults does not replace it, so defaults count as changes when OK is pressed.
     */
    private GuiDataBunch m_initialContentData;
    private JPanel buttonsPanel;
    private JButton cancelButton;
    private JComboBox intervalComboBox;
    private JTextField ipSigPortTextField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JButton okButton;
    private JTextField rtpTextField;
    private JPanel sipServerRegPanel;
    private JButton useDefaultsButton;
    private JPanel voipPortsPanel;

    public ActionOptionsVoIPPopUp() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        makeInternational();
        // Each port field gets a filter built with the bounds 1 and 65535, the range of TCP/UDP
        // port numbers.
        new LimitedValueNumberTextComponentFilter(ipSigPortTextField, 1, 65535);
        new LimitedValueNumberTextComponentFilter(rtpTextField, 1, 65535);
        // The listeners are attached before populateContent, so the setText calls that show the
        // loaded ports fire validateFields and the OK button's state matches the loaded values
        // from the start.
        ipSigPortTextField.getDocument().addDocumentListener(this);
        rtpTextField.getDocument().addDocumentListener(this);
        populateContent();
        centreDialogPosition();
        // Each panel carries a help-topic value, looked up from the dialog's properties, under the
        // client property key HELP_FILE.
        sipServerRegPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Options_VOIPTrunks_REREG"));
        voipPortsPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Options_VOIPTrunks_PORTS"));
        // Focus starts on Cancel rather than OK.
        cancelButton.requestFocus();
    }

    /**
     * Passes the registration panel and the interval combo box to LibraryHelper.makeInternational;
     * the constructor calls this before populateContent selects any combo item.
     */
    private void makeInternational() {
        LibraryHelper.makeInternational(sipServerRegPanel, intervalComboBox);
    }

    /** This method is called from within the constructor to
     * initialize the form.
         */
        // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        private void initComponents() {

                // Builds three stacked rows in the content pane: the interval panel at gridy 0,
                // the ports panel at gridy 1 and the buttons panel at gridy 2, which alone has
                // weighty 1 and so takes any spare height.
                sipServerRegPanel = new JPanel();
                jLabel1 = new JLabel();
                intervalComboBox = new JComboBox();
                voipPortsPanel = new JPanel();
                jLabel2 = new JLabel();
                jLabel3 = new JLabel();
                ipSigPortTextField = new JTextField();
                rtpTextField = new JTextField();
                buttonsPanel = new JPanel();
                okButton = new JButton();
                cancelButton = new JButton();
                useDefaultsButton = new JButton();

                setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                // The title, panel border titles, labels and button texts all come from the
                // Phoenix resource bundle.
                java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
                setTitle(bundle.getString("OPT_VoIP_DialogTitle")); // NOI18N
                setResizable(false);

                sipServerRegPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("OPT_VoIP_PanelTitle1"))); // NOI18N
                sipServerRegPanel.setOpaque(false);
                sipServerRegPanel.setLayout(new java.awt.GridBagLayout());

                jLabel1.setText(bundle.getString("OPT_VoIP_ReregInt")); // NOI18N
                java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
                sipServerRegPanel.add(jLabel1, gridBagConstraints);

                // displayContentData selects an item by the text that properties.getValueFromKey
                // returns for the stored key, and applyContentChanges maps the selected text back
                // to a key with getKeyFromValue.
                intervalComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "MIN_2", "MIN_3", "MIN_4", "MIN_5", "MIN_10", "MIN_15", "MIN_20", "MIN_25", "MIN_30", "MIN_35", "MIN_40", "MIN_45", "MIN_50", "MIN_55", "MIN_60" }));
                intervalComboBox.setPreferredSize(new java.awt.Dimension(100, 20));
                intervalComboBox.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        intervalComboBoxActionPerformed(evt);
                    }
                });
                java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
                gridBagConstraints1.gridx = 1;
                gridBagConstraints1.gridy = 0;
                gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints1.weightx = 1.0;
                gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
                sipServerRegPanel.add(intervalComboBox, gridBagConstraints1);

                java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
                gridBagConstraints2.gridx = 0;
                gridBagConstraints2.gridy = 0;
                gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints2.weightx = 1.0;
                gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
                getContentPane().add(sipServerRegPanel, gridBagConstraints2);

                voipPortsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("OPT_VoIP_PanelTitle2"))); // NOI18N
                voipPortsPanel.setOpaque(false);
                voipPortsPanel.setLayout(new java.awt.GridBagLayout());

                jLabel2.setText(bundle.getString("OPT_VoIP_SipPort")); // NOI18N
                java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
                gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
                voipPortsPanel.add(jLabel2, gridBagConstraints3);

                jLabel3.setText(bundle.getString("OPT_VoIP_RtpPort")); // NOI18N
                java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
                gridBagConstraints4.gridx = 0;
                gridBagConstraints4.gridy = 1;
                gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
                voipPortsPanel.add(jLabel3, gridBagConstraints4);

                ipSigPortTextField.setColumns(5);
                // Placeholder shown until displayContentData overwrites it with a non-null loaded
                // value; the RTP field's 6000 works the same way.
                ipSigPortTextField.setText("5060");
                java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
                gridBagConstraints5.gridx = 1;
                gridBagConstraints5.gridy = 0;
                gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints5.weightx = 1.0;
                gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
                voipPortsPanel.add(ipSigPortTextField, gridBagConstraints5);

                rtpTextField.setColumns(5);
                rtpTextField.setText("6000");
                java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
                gridBagConstraints6.gridx = 1;
                gridBagConstraints6.gridy = 1;
                gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints6.weightx = 1.0;
                gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
                voipPortsPanel.add(rtpTextField, gridBagConstraints6);

                java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
                gridBagConstraints7.gridx = 0;
                gridBagConstraints7.gridy = 1;
                gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints7.weightx = 1.0;
                gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
                getContentPane().add(voipPortsPanel, gridBagConstraints7);

                buttonsPanel.setOpaque(false);
                buttonsPanel.setLayout(new java.awt.GridBagLayout());

                okButton.setText(bundle.getString("Button_OK")); // NOI18N
                okButton.setOpaque(false);
                okButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        okButton_ActionPerformed(evt);
                    }
                });
                // OK has weightx 1 and an EAST anchor, so it sits beside Cancel at the right while
                // the defaults button at gridx 0 stays at the left.
                java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
                gridBagConstraints8.gridx = 1;
                gridBagConstraints8.gridy = 0;
                gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints8.weightx = 1.0;
                gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
                buttonsPanel.add(okButton, gridBagConstraints8);

                cancelButton.setText(bundle.getString("Button_Cancel")); // NOI18N
                cancelButton.setOpaque(false);
                cancelButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        cancelButton_ActionPerformed(evt);
                    }
                });
                java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
                gridBagConstraints9.gridx = 2;
                gridBagConstraints9.gridy = 0;
                gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
                buttonsPanel.add(cancelButton, gridBagConstraints9);

                useDefaultsButton.setText(bundle.getString("Button_UserDefaults")); // NOI18N
                useDefaultsButton.setOpaque(false);
                useDefaultsButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        useDefaultsButton_ActionPerformed(evt);
                    }
                });
                java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
                gridBagConstraints10.gridx = 0;
                gridBagConstraints10.gridy = 0;
                gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
                buttonsPanel.add(useDefaultsButton, gridBagConstraints10);

                java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
                gridBagConstraints11.gridx = 0;
                gridBagConstraints11.gridy = 2;
                gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints11.weightx = 1.0;
                gridBagConstraints11.weighty = 1.0;
                gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
                getContentPane().add(buttonsPanel, gridBagConstraints11);

                pack();
            }// </editor-fold>//GEN-END:initComponents

        private void intervalComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_intervalComboBoxActionPerformed

        }//GEN-LAST:event_intervalComboBoxActionPerformed

        private void cancelButton_ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButton_ActionPerformed
            // Closes without writing anything, so edits and any displayed defaults are dropped.
            dispose();
        }//GEN-LAST:event_cancelButton_ActionPerformed

        private void okButton_ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButton_ActionPerformed
            // Changed values are written before the dialog is closed.
            applyContentChanges();
            dispose();
        }//GEN-LAST:event_okButton_ActionPerformed

        private void useDefaultsButton_ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_useDefaultsButton_ActionPerformed
            // Fetches defaults away from the event thread: doInBackground returns the result, and
            // done, which Swing runs on the event thread, displays it.
            new SwingWorker<GuiDataBunch,Object>() {
                @Override
                protected GuiDataBunch doInBackground() throws Exception {
                    // The button stays disabled while the fetch runs; done re-enables it.
                    useDefaultsButton.setEnabled(false);
                    DataBunch fields = new DataBunch();
                    // Defaults are requested by database path here, whereas retrieveContentData
                    // asks by attribute name; displayContentData looks entries up by attribute
                    // name in the returned GuiDataBunch.
                    fields.addDataEntry(new DataEntry("/db/VoIP/sys/sipServerRegistrationInterval"));
                    fields.addDataEntry(new DataEntry("/db/VoIP/sys/trunkSipPort"));
                    fields.addDataEntry(new DataEntry("/db/VoIP/sys/trunkRtpPort"));
                    return ActionProbeDefaults.getDefaults(resId,fields);
                }

                @Override
                protected void done() {
                    try {
                        // get rethrows any exception from doInBackground wrapped in an
                        // ExecutionException, so a failed lookup lands in the catch and the fields
                        // keep what they showed.
                        GuiDataBunch defaultData = get();
                        displayContentData(defaultData);
                    } catch (Exception e) {
                        // Errors are logged at SEVERE under the ActionProbeDefaults class's
                        // logger, with no message text.
                        Logger.getLogger(ActionProbeDefaults.class.getName()).log(Level.SEVERE, null, e);
                    } finally {
                        // In finally, so the button is re-enabled whether or not the defaults
                        // arrived.
                        useDefaultsButton.setEnabled(true);
                    }
                }
            }.execute();

        }//GEN-LAST:event_useDefaultsButton_ActionPerformed

        private void populateContent() {
            // The loaded bunch is stored as the baseline before it is shown.
            m_initialContentData = retrieveContentData();
            displayContentData(m_initialContentData);
        }

        private GuiDataBunch retrieveContentData() {
            // Each request entry has a null value and an empty attribute list; displayContentData
            // then reads the values from the bunch that retrieveData returns.
            ArrayList attributes = new ArrayList();
            GuiDataBunch pullBunch = new GuiDataBunch();
            pullBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSipServerRegistrationInterval", null, attributes));
            pullBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTrunkSipPort", null, attributes));
            pullBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTrunkRtpPort", null, attributes));
            return EvnoVel_2.getFwImplObj().retrieveData(pullBunch);
        }

        /**
         * Looks up each setting by system id and attribute name and updates its component only
         * when the value is non-null, so a missing value leaves whatever the component already
         * shows. For the interval, the stored key is turned into display text first; on this
         * non-editable combo box, text that matches no item leaves the selection unchanged.
         */
        private void displayContentData(GuiDataBunch contentData) {
            ArrayList attributes = new ArrayList();

            GuiDataEntry gde = contentData.findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSipServerRegistrationInterval", null, attributes));
            String val = gde.getAttributeValue();
            if (val != null) {
                intervalComboBox.setSelectedItem(properties.getValueFromKey(val));
            }

            gde = contentData.findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTrunkSipPort", null, attributes));
            val = gde.getAttributeValue();
            if (val != null) {
                ipSigPortTextField.setText(val);
            }

            gde = contentData.findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTrunkRtpPort", null, attributes));
            val = gde.getAttributeValue();
            if (val != null) {
                rtpTextField.setText(val);
            }
        }

        /**
         * Builds a push bunch holding only the settings isDirty reports as changed. Example: SIP
         * port loaded as 5060 and left alone, RTP changed from 6000 to 6002, pushes just the RTP
         * entry.
         */
        private void applyContentChanges() {
            GuiDataBunch pushBunch = new GuiDataBunch();
            ArrayList attributes = new ArrayList();

            // The displayed text is converted back to its stored key, so the comparison and the
            // write use the same form as the loaded value.
            String val = properties.getKeyFromValue(intervalComboBox.getSelectedItem().toString());
            if (isDirty(m_initialContentData, "VoIPSysSipServerRegistrationInterval", val)) {
                    pushBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSipServerRegistrationInterval", val, attributes));
            }

            val = ipSigPortTextField.getText();
            if (isDirty(m_initialContentData, "VoIPSysTrunkSipPort", val)) {
                    pushBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTrunkSipPort", val, attributes));
            }

            val = rtpTextField.getText();
            if (isDirty(m_initialContentData, "VoIPSysTrunkRtpPort", val)) {
                    pushBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTrunkRtpPort", val, attributes));
            }

            // When nothing has changed, no write is made at all.
            if (pushBunch.size() > 0) {
                    EvnoVel_2.getFwImplObj().setData(pushBunch);
            }
        }

        /**
         * @param args the command line arguments
         */
        public static void main(String args[]) {
            // Shows the dialog on the event dispatch thread; its parent frame, system id and data
            // all come from the framework object returned by EvnoVel_2.getFwImplObj.
            java.awt.EventQueue.invokeLater(new Runnable() {
                public void run() {
                    new ActionOptionsVoIPPopUp().setVisible(true);
                }
            });
        }

        /**
         * Returns true only when the baseline holds a non-null value for the attribute and
         * String.compareTo finds it differs from dataToTest; a null baseline value gives false, so
         * that setting is never written. Example: baseline "5060" with field "5061" gives true,
         * and with "5060" gives false. dataToTest must be non-null whenever the baseline value is,
         * since compareTo dereferences it.
         */
        private boolean isDirty (GuiDataBunch data, String attribute, String dataToTest) {
            ArrayList attributes = new ArrayList();
            GuiDataEntry gde = data.findMatchingGuiDataEntry(new GuiDataEntry(resId, attribute, null, attributes));
            String val = gde.getAttributeValue();
            if ((val != null) && (val.compareTo(dataToTest) != 0)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Each of the three DocumentListener callbacks re-checks both fields; the check reads only
         * current text, so running it several times for one edit gives the same result.
         */
        public void insertUpdate(DocumentEvent arg0) {
            validateFields();
            }

        public void removeUpdate(DocumentEvent arg0) {
            validateFields();
            }

        public void changedUpdate(DocumentEvent arg0) {
            validateFields();
            }

        /**
         * Enables OK only when both port fields parse as int and are above zero. Empty or
         * non-numeric text makes parseInt throw NumberFormatException, which is caught here, so ""
         * or "50a" disables OK, while "5060" with "6000" enables it. Upper bounds are not checked
         * here.
         */
        private void validateFields() {
            try {
                int ipPort = Integer.parseInt (ipSigPortTextField.getText());
                int rtpPort = Integer.parseInt (rtpTextField.getText());
                if ((ipPort > 0) && (rtpPort > 0)) {
                    okButton.setEnabled(true);
                } else {
                    okButton.setEnabled(false);
                }
            } catch (Exception e) {
                okButton.setEnabled(false);
            }
        }
}
