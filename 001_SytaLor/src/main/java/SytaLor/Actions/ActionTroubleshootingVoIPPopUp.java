/*
 * Shows a dialog for the VoIP troubleshooting settings of the system resource: SIP and RTP trunk
 * ports, the SIP server re-registration interval and a UPnP flag. The constructor builds the
 * widgets, reads the current values from the framework into a snapshot, shows them, and then
 * fetches the box IP address and HTTP port to build a blocked-IP status link. The snapshot in
 * m_initialContentData is shared with the OK path, which writes back only the values that differ
 * from it. Use Defaults loads probe defaults on a SwingWorker and only displays them. Any edit to
 * either port field re-checks both ports and enables or disables OK.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;
import ObvoLor.TextComponentFilters.LimitedValueNumberTextComponentFilter;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.Commands.Command;
import ObteTo.UITypes.JHyperlink;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionProbeDefaults.ActionProbeDefaults;
import SytaLor.LibraryHelper;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ActionTroubleshootingVoIPPopUp extends BaseDialog implements DocumentListener {
    /**
     * Target resource for every read, write and defaults probe; it must be set before
     * populateContent, because all the data entries are keyed by it.
     */
    private Integer resId;
    /**
     * Values read when the dialog opened; isDirty compares against them, and loading defaults does
     * not replace them.
     */
    private GuiDataBunch m_initialContentData;

    private final static String BLOCKED_IP_URL = "/status/sip/blockedip";

    public ActionTroubleshootingVoIPPopUp() {
        super();

        // By default target resource is #SYSTEM
        resId = EvnoVel_2.getFwImplObj().getSystemID();

        // Build all form components
        initComponents();

        // Initialise international text
        makeInternational();

        // Make sure the state of the OK button matches the state of the text
        // fields....
        new LimitedValueNumberTextComponentFilter(ipPortTextField, 1, 65535);
        // Both port fields get the same 1 to 65535 bounds; this must follow initComponents, since
        // the fields are null until then.
        new LimitedValueNumberTextComponentFilter(rtpPortTextField, 1, 65535);
        // Listeners are attached before populateContent, so the setText calls made while loading
        // data already fire validateFields and set the OK state.
        ipPortTextField.getDocument().addDocumentListener(this);
        rtpPortTextField.getDocument().addDocumentListener(this);

        // First populate all the fields in the dialog with their corresponding values
        populateContent();

        // Now position the dialog in the centre of the screen or the centre of the parent component
        centreDialogPosition();

        // Finally load appropriate help file

        voipPortsPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TRBLshoot_VOIP"));
        // The four panels share one help entry, read from the same properties key.
        sipServerPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TRBLshoot_VOIP"));
        upnpPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TRBLshoot_VOIP"));
        blockedIpPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TRBLshoot_VOIP"));

        // Initial focus goes to Cancel, so that Enter does not trigger the OK path.
        cancelButton.requestFocus();

        // Runs last; a failure inside it only leaves the placeholder link text and does not stop
        // the dialog from opening.
        updateBlockedIpUrl();
    }

    private void updateBlockedIpUrl() {
        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        int sipBox = fw.getSystemProperties(fw.getSystemID()).getBoxConnected();

        List<NameVal> list = new ArrayList<NameVal>();
        list.add(new NameVal("SystemIpConfigBoxId", "" + sipBox));

        // Get data
        DataBunch bunch = new DataBunch();
        // The box number picks which ipConfig entry is read, so the link points at the connected
        // box and not at box 0.
        DataEntry ipEntry = new DataEntry("/db/System/ipConfig/box[" + sipBox + "]/ipAddress");
        DataEntry httpPortEntry = new DataEntry("/db/System/httpPort");
        bunch.addDataEntry(ipEntry);
        bunch.addDataEntry(httpPortEntry);

        // Build the command parameters
        List params = new ArrayList();
        Command cmd = new Command(fw.getSystemID(), "GET_DATA", params);
        // The bunch travels as the object of a parameter named "Get Console Command"; the reply is
        // read back under the same name.
        params.add(new NameObj("Get Console Command", bunch));

        try {
            fw.getSeldeTro_IF().executeCommand(cmd.getSystemID(), cmd);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The reply bunch replaces the request bunch; the original DataEntry objects are then used
        // only as lookup keys.
        bunch = (DataBunch)cmd.getOutputByName("Get Console Command").getObject();

        String ip = bunch.findMatchingDataEntry(ipEntry).getValue();
        String port = bunch.findMatchingDataEntry(httpPortEntry).getValue();
        String uri = "http://" + ip + ":" + port + BLOCKED_IP_URL;
        blockedIpLink.setText(uri);
        // The URI is stored as the action command, so the listener below reads it from the event
        // instead of from a field.
        blockedIpLink.setActionCommand(uri);
        blockedIpLink.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Each click opens a new HTML dialog on the stored URI, with no parent component.
                ActionHtmlDialogPopup htmlDlg = new ActionHtmlDialogPopup(null, evt.getActionCommand());
                htmlDlg.setVisible(true);
            }
        });

    }

    /**
     * Sets the international text elements so that they display in the correct language...
     */
    private void makeInternational() {
        // Applies localized text to the SIP server panel and to the re-registration combo box.
        LibraryHelper.makeInternational(sipServerPanel, sipReregIntComboBox);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds every widget and places the content pane panels in column 0: ports on top, then
        // SIP server at row 1, UPnP at row 2, blocked IP at row 3 and buttons at row 4.
        voipPortsPanel = new JPanel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        ipPortTextField = new JTextField();
        rtpPortTextField = new JTextField();
        sipServerPanel = new JPanel();
        jLabel2 = new JLabel();
        sipReregIntComboBox = new JComboBox();
        jLabel4 = new JLabel();
        buttonsPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        useDefaultsButton = new JButton();
        blockedIpPanel = new JPanel();
        blockedIpLink = new JHyperlink();
        upnpPanel = new JPanel();
        upnpCheckbox = new JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // getString throws MissingResourceException if a key is absent from the bundle, so every
        // key used here must exist.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
        setTitle(bundle.getString("TRBL_VOIP_DialogTitle"));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        voipPortsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TRBL_VOIP_Panel1"))); // NOI18N
        voipPortsPanel.setOpaque(false);
        voipPortsPanel.setLayout(new GridBagLayout());

        jLabel3.setText(bundle.getString("TRBL_VOIP_label3")); // NOI18N
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints1.gridheight = GridBagConstraints.RELATIVE;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        voipPortsPanel.add(jLabel3, gridBagConstraints1);

        jLabel5.setText(bundle.getString("TRBL_VOIP_label5")); // NOI18N
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        voipPortsPanel.add(jLabel5, gridBagConstraints7);

        ipPortTextField.setColumns(5);
        // Placeholder values that are shown only when the framework returns null for the port;
        // otherwise displayContentData overwrites them.
        ipPortTextField.setText("5060");
        ipPortTextField.setMinimumSize(new Dimension(30, 30));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        voipPortsPanel.add(ipPortTextField, gridBagConstraints5);

        rtpPortTextField.setColumns(5);
        rtpPortTextField.setText("6000");
        rtpPortTextField.setMinimumSize(new Dimension(30, 30));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        voipPortsPanel.add(rtpPortTextField, gridBagConstraints6);

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(voipPortsPanel, gridBagConstraints15);

        sipServerPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TRBL_VOIP_Panel2"))); // NOI18N
        sipServerPanel.setOpaque(false);
        sipServerPanel.setLayout(new GridBagLayout());

        jLabel2.setText(bundle.getString("TRBL_VOIP_label2")); // NOI18N
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        sipServerPanel.add(jLabel2, gridBagConstraints2);

        // Items are keys; displayContentData selects the entry that properties maps the stored key
        // to, and applyContentChanges maps the selected text back to a key.
        sipReregIntComboBox.setModel(new DefaultComboBoxModel(new String[] { "MIN_2", "MIN_3", "MIN_4", "MIN_5", "MIN_10", "MIN_15", "MIN_20", "MIN_25", "MIN_30", "MIN_35", "MIN_40", "MIN_45", "MIN_50", "MIN_55", "MIN_60" }));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        sipServerPanel.add(sipReregIntComboBox, gridBagConstraints4);

        jLabel4.setText(bundle.getString("TRBL_VOIP_label4")); // NOI18N
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        sipServerPanel.add(jLabel4, gridBagConstraints3);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(sipServerPanel, gridBagConstraints8);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new GridBagLayout());

        okButton.setText(bundle.getString("Button_OK")); // NOI18N
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButton_ActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = GridBagConstraints.EAST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(okButton, gridBagConstraints11);

        cancelButton.setText(bundle.getString("Button_Cancel")); // NOI18N
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButton_ActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints12);

        useDefaultsButton.setText(bundle.getString("Button_UserDefaults")); // NOI18N
        useDefaultsButton.setOpaque(false);
        useDefaultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useDefaultsButton_ActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        buttonsPanel.add(useDefaultsButton, gridBagConstraints13);

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 4;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.weightx = 1.0;
        // Only the buttons panel has vertical weight, so it takes any spare height and the panels
        // above keep their natural size.
        gridBagConstraints16.weighty = 1.0;
        gridBagConstraints16.insets = new Insets(15, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints16);

        blockedIpPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TRBL_VOIP_Panel3"))); // NOI18N
        blockedIpPanel.setOpaque(false);
        blockedIpPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Placeholder text that updateBlockedIpUrl replaces once the box address and port are
        // known.
        blockedIpLink.setText("http://<IP:Port>/status/sip/blockedip");
        blockedIpPanel.add(blockedIpLink);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 3;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(blockedIpPanel, gridBagConstraints14);

        upnpPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("TRBL_VOIP_UPNP_PANEL"))); // NOI18N
        upnpPanel.setOpaque(false);
        upnpPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        upnpCheckbox.setText(bundle.getString("TRBL_VOIP_UPNP")); // NOI18N
        upnpCheckbox.setOpaque(false);
        upnpPanel.add(upnpCheckbox);

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 2;
        gridBagConstraints17.fill = GridBagConstraints.BOTH;
        gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(upnpPanel, gridBagConstraints17);

        // Sizes the dialog to its preferred layout before the constructor centres it, so centring
        // works with the final size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButton_ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButton_ActionPerformed
        // Closes without writing anything, so edits and loaded defaults are discarded.
        dispose();
    }//GEN-LAST:event_cancelButton_ActionPerformed

    private void okButton_ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButton_ActionPerformed
        // Writes changed values first and then closes; validateFields has already disabled OK
        // unless both ports parse to numbers above zero.
        applyContentChanges();
        dispose();
    }//GEN-LAST:event_okButton_ActionPerformed

    private void useDefaultsButton_ActionPerformed(ActionEvent evt) {
        // Probes the four VoIP defaults off the event thread; done runs on the event thread, shows
        // the result and re-enables the button in finally, even when the probe fails. The defaults
        // are only displayed, and they are stored only if the user then presses OK.
        SwingWorker worker = new SwingWorker<GuiDataBunch, Object>() {

            @Override
            protected GuiDataBunch doInBackground() throws Exception {
                useDefaultsButton.setEnabled(false);
                DataBunch bunch;
                
                bunch = new DataBunch();
                // These database paths name the same four settings that retrieveContentData asks
                // for by their GUI ids.
                bunch.addDataEntry(new DataEntry("/db/VoIP/sys/sipServerRegistrationInterval"));
                bunch.addDataEntry(new DataEntry("/db/VoIP/sys/trunkSipPort"));
                bunch.addDataEntry(new DataEntry("/db/VoIP/sys/trunkRtpPort"));
                bunch.addDataEntry(new DataEntry("/db/VoIP/sys/upnpEnabled"));
                return ActionProbeDefaults.getDefaults(resId, bunch);
            }

            @Override
            protected void done() {
                try {
                    GuiDataBunch gdb = get();
                    displayContentData(gdb);
                } catch (Exception ex) {
                    // A failed probe is logged and leaves the fields as they were.
                    Logger.getLogger(ActionProbeDefaults.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    useDefaultsButton.setEnabled(true);
                }
            }
        };
        worker.execute();
    }

    /**
     * Populates the dialog with the current state of the configuration
     * parameters fetched from the data bus.
     */
    private void populateContent() {
        // The snapshot must be kept before it is displayed, because it later serves as the
        // baseline for the dirty checks.
        m_initialContentData = retrieveContentData();
        displayContentData(m_initialContentData);
    }

    /**
     * Fetches the VoIP troubleshooting data from the data bus
     * @return The data bus GUI data as a bunch of GUI Data Entries...
     */
    private GuiDataBunch retrieveContentData() {
        ArrayList<NameVal> searchTempl = new ArrayList<NameVal>();
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        // All four entries use an empty search template and a null value, which asks the framework
        // to fill in the current values.
        guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSipServerRegistrationInterval", null, searchTempl));
        guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTrunkSipPort", null, searchTempl));
        guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTrunkRtpPort", null, searchTempl));
        guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysUpnpEnabled", null, searchTempl));
        return EvnoVel_2.getFwImplObj().retrieveData(guiDataBunch);
    }

    /**
     * Copies each non-null value into its widget; a null value leaves that widget unchanged, so
     * the placeholders or earlier values remain. The UPnP box is ticked only for the exact string
     * "1".
     */
    private void displayContentData(GuiDataBunch gdb) {
        String data;
        ArrayList<NameVal> searchTempl = new ArrayList<NameVal>();
        data = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSipServerRegistrationInterval", null, searchTempl)).getAttributeValue();
        if(data != null) {
            // The stored value is a key; the combo box shows its localized text, so the key must
            // map to one of the combo items for the selection to change.
            sipReregIntComboBox.setSelectedItem(properties.getValueFromKey(data));
        }

        data = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTrunkSipPort", null, searchTempl)).getAttributeValue();
        if(data != null) {
            ipPortTextField.setText(data);
        }

        data = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTrunkRtpPort", null, searchTempl)).getAttributeValue();
        if(data != null) {
            rtpPortTextField.setText(data);
        }

        data = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysUpnpEnabled", null, searchTempl)).getAttributeValue();
        if(data != null) {
            upnpCheckbox.setSelected("1".equals(data));
        }
    }

    /**
     * Commits any changes to the configuration parameters made in the dialog
     * to the data bus.
     */
    private void applyContentChanges() {
        // Collects only the entries whose value differs from the snapshot and sends them in one
        // setData call.
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        ArrayList<NameVal> searchTempl = new ArrayList<NameVal>();

        // The displayed text is mapped back to its storage key before comparing, because the
        // snapshot holds keys.
        String iKey = properties.getKeyFromValue(sipReregIntComboBox.getSelectedItem().toString());
        if(isDirty(m_initialContentData, "VoIPSysSipServerRegistrationInterval", iKey)) {
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSipServerRegistrationInterval", iKey, searchTempl));
        }

        // Port text is sent as typed. For example, an initial SIP port of 5060 with the field at
        // 5070 adds a VoIPSysTrunkSipPort entry of 5070.
        iKey = ipPortTextField.getText();
        if(isDirty(m_initialContentData, "VoIPSysTrunkSipPort", iKey)) {
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTrunkSipPort", iKey, searchTempl));
        }

        iKey = rtpPortTextField.getText();
        if(isDirty(m_initialContentData, "VoIPSysTrunkRtpPort", iKey)) {
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTrunkRtpPort", iKey, searchTempl));
        }

        // The checkbox is stored as "1" or "0", matching what displayContentData reads.
        iKey = (upnpCheckbox.isSelected()) ? "1" : "0";
        if(isDirty(m_initialContentData, "VoIPSysUpnpEnabled", iKey)) {
            guiDataBunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysUpnpEnabled", iKey, searchTempl));
        }
        // When nothing changed, no write is made at all.
        if (guiDataBunch.size()>0) {
            EvnoVel_2.getFwImplObj().setData(guiDataBunch);
        }
    }

    /**
     * Returns true only when the snapshot holds a non-null value that differs from data in an
     * exact, case-sensitive comparison. A setting whose initial value was null is never reported
     * dirty, so it is never written. For example, an old value of "0" with the UPnP box ticked
     * gives "1", which is dirty.
     */
    private boolean isDirty(GuiDataBunch gdb, String id, String data) {
        ArrayList<NameVal> searchTempl = new ArrayList<NameVal>();
        String old = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId, id, null, searchTempl)).getAttributeValue();
        if (old != null && old.compareTo(data) != 0) {
            return true;
        }

        return false;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JHyperlink blockedIpLink;
    private JPanel blockedIpPanel;
    private JPanel buttonsPanel;
    private JButton cancelButton;
    private JTextField ipPortTextField;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JButton okButton;
    private JTextField rtpPortTextField;
    private JComboBox sipReregIntComboBox;
    private JPanel sipServerPanel;
    private JCheckBox upnpCheckbox;
    private JPanel upnpPanel;
    private JButton useDefaultsButton;
    private JPanel voipPortsPanel;
    // End of variables declaration//GEN-END:variables
    /**
     * Implement document listener methods...
     * @param e
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        // All three document callbacks re-check both fields; a setText call fires a remove and
        // then an insert, so the check can run twice per update.
        validateFields();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        validateFields();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        validateFields();
    }

    /**
     * OK is enabled only when both texts parse as ints and both are above zero. For example, 5060
     * and 6000 enable it, while an empty field or 0 disables it. Any parse exception, such as a
     * NumberFormatException for empty or non-numeric text, also disables it.
     */
    private void validateFields() {
        try {
            int port1 = Integer.parseInt(ipPortTextField.getText());
            int port2 = Integer.parseInt(rtpPortTextField.getText());
            okButton.setEnabled(port1 > 0 && port2 > 0);
        } catch (Exception e) {
            okButton.setEnabled(false);
        }
    }
}
