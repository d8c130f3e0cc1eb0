/*
 * Shows a dialog for the current system's IP extension settings: the internal and external
 * re-registration intervals, the starting SIP and RTP ports, and the HTTP port. On construction it
 * reads these five attributes from the framework once and keeps that reply as a snapshot. It then
 * shows the values in two combo boxes and three text fields. OK writes back only the attributes
 * whose shown value differs from the snapshot, then closes the dialog; Cancel closes it without
 * writing. Use defaults fetches default values on a SwingWorker and only refreshes the widgets, so
 * nothing is saved unless OK follows. Every edit to a port field re-checks all three fields and
 * enables OK only when each one parses as a positive integer.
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

import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Implements DocumentListener itself, so the three port fields share one listener that re-runs
 * validateFields on every change.
 */
public class ActionTroubleshootingIpExtensionsPopUp extends BaseDialog implements DocumentListener{
    /**
     * Values as read from the framework when the dialog opened. isDirty compares the widgets
     * against this snapshot. Use defaults never refreshes it, so it always holds the values loaded
     * at construction.
     */
    private GuiDataBunch m_initialContentData;
    /**
     * Captured from the framework while instance fields initialize, before the constructor body
     * runs. Every GuiDataEntry built here carries it, and it is also the ID passed to
     * ActionProbeDefaults.getDefaults.
     */
    private Integer resId = EvnoVel_2.getFwImplObj().getSystemID();
    /**
     * The order matters: the widgets must exist before filters, listeners and populateContent
     * touch them, and populateContent fills them before the dialog is centred and shown.
     */
    public ActionTroubleshootingIpExtensionsPopUp(){
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        makeInternational();

        // Each port field gets a filter built with the field and the range 1 to 65535. The filter
        // objects are not kept in any field.
        new LimitedValueNumberTextComponentFilter(startingSipPortTextField, 1, 65535);
        new LimitedValueNumberTextComponentFilter(startingRtpPortTextField, 1, 65535);
        new LimitedValueNumberTextComponentFilter(httpPortTextField, 1, 65535);
        // The listeners are attached before populateContent. Because of that, the setText calls in
        // displayContentData already fire validateFields, and OK starts out enabled or disabled to
        // match the loaded values.
        startingSipPortTextField.getDocument().addDocumentListener(this);
        startingRtpPortTextField.getDocument().addDocumentListener(this);
        httpPortTextField.getDocument().addDocumentListener(this);
        populateContent();
        centreDialogPosition();
        // Attach the help file to each panel
        internalRegPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TRBLShoot_IPExt"));
        externalRegPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TRBLShoot_IPExt"));
        ipExtensionPortsPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TRBLShoot_IPExt"));
        httpAccessPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TRBLShoot_IPExt"));
        ipExtPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TRBLShoot_IPExt"));
        // Keep the initial focus off the editable text fields.
        cancelButton.requestFocus();
    }
    /**
     * Hands the reregistration panel and both interval combo boxes to the shared helper.
     * displayContentData selects a combo item from properties.getValueFromKey(storedKey), and
     * applyContentChanges maps the selected item back through properties.getKeyFromValue. The
     * combo items must therefore match what properties produces for the stored keys.
     */
    private void makeInternational(){
        LibraryHelper.makeInternational(ipExtReregistrationPanel, extRegIntervComboBox, intRegIntervComboBox);
    }
    /**
     * Builds the widget tree. The content pane holds the settings panel in row 0 and the button
     * row in row 1. The settings panel stacks re-registration (internal over external), VoIP ports
     * and HTTP access, top to bottom.
     */
    private void initComponents() {                             
        ipExtPanel = new javax.swing.JPanel();
        ipExtReregistrationPanel = new javax.swing.JPanel();
        internalRegPanel = new javax.swing.JPanel();
        label1 = new javax.swing.JLabel();
        label2 = new javax.swing.JLabel();
        intRegIntervComboBox = new javax.swing.JComboBox();
        externalRegPanel = new javax.swing.JPanel();
        label3 = new javax.swing.JLabel();
        label4 = new javax.swing.JLabel();
        extRegIntervComboBox = new javax.swing.JComboBox();
        ipExtensionPortsPanel = new javax.swing.JPanel();
        label5 = new javax.swing.JLabel();
        label6 = new javax.swing.JLabel();
        label7 = new javax.swing.JLabel();
        startingSipPortTextField = new javax.swing.JTextField();
        startingRtpPortTextField = new javax.swing.JTextField();
        httpAccessPanel = new javax.swing.JPanel();
        label8 = new javax.swing.JLabel();
        label9 = new javax.swing.JLabel();
        httpPortTextField = new javax.swing.JTextField();
        buttonsPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        useDefaultsButton = new javax.swing.JButton();

        // With DISPOSE_ON_CLOSE, closing the window from its frame behaves like Cancel: the dialog
        // is disposed and applyContentChanges never runs.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Every visible string comes from this bundle. ResourceBundle.getString throws
        // MissingResourceException if a key is absent, and that would abort construction.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(bundle.getString("OPT_IPEXT_DialogTitle"));
        setResizable(false);
        ipExtPanel.setOpaque(false);
        ipExtPanel.setLayout(new java.awt.GridBagLayout());

        ipExtReregistrationPanel.setOpaque(false);
        ipExtReregistrationPanel.setLayout(new java.awt.GridBagLayout());

        internalRegPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("TRBL_IE_InterReg")));
        internalRegPanel.setOpaque(false);
        internalRegPanel.setLayout(new java.awt.GridBagLayout());

        label1.setText(bundle.getString("OPT_IPEXT_label1"));
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
        internalRegPanel.add(label1, gridBagConstraints10);

        label2.setText(bundle.getString("OPT_IPEXT_label2"));
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
        internalRegPanel.add(label2, gridBagConstraints11);

        // The internal interval list has nine entries, MIN_2 through MIN_60. The external list
        // below has three more entries in front: SEC_15, SEC_30 and SEC_60.
        intRegIntervComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "MIN_2", "MIN_5", "MIN_10", "MIN_15", "MIN_20", "MIN_30", "MIN_40", "MIN_50", "MIN_60" }));
        intRegIntervComboBox.setPreferredSize(new java.awt.Dimension(100, 20));
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new java.awt.Insets(5, 5, 5, 5);
        internalRegPanel.add(intRegIntervComboBox, gridBagConstraints12);

        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.weighty = 1.0;
        gridBagConstraints13.insets = new java.awt.Insets(5, 5, 5, 5);
        ipExtReregistrationPanel.add(internalRegPanel, gridBagConstraints13);

        externalRegPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("TRBL_IE_ExtReg")));
        externalRegPanel.setOpaque(false);
        // These fixed preferred sizes give the external panel and its long label a stable area.
        // The dialog is not resizable, so pack fixes the final size.
        externalRegPanel.setPreferredSize(new java.awt.Dimension(360, 150));
        externalRegPanel.setLayout(new java.awt.GridBagLayout());

        label3.setText(bundle.getString("OPT_IPEXT_label3"));
        label3.setPreferredSize(new java.awt.Dimension(350, 85));
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.gridwidth = 2;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.insets = new java.awt.Insets(5, 5, 5, 5);
        externalRegPanel.add(label3, gridBagConstraints14);

        label4.setText(bundle.getString("OPT_IPEXT_label4"));
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints15.weighty = 1.0;
        gridBagConstraints15.insets = new java.awt.Insets(5, 5, 5, 5);
        externalRegPanel.add(label4, gridBagConstraints15);

        extRegIntervComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "SEC_15", "SEC_30", "SEC_60", "MIN_2", "MIN_5", "MIN_10", "MIN_15", "MIN_20", "MIN_30", "MIN_40", "MIN_50", "MIN_60" }));
        extRegIntervComboBox.setMinimumSize(new java.awt.Dimension(100, 20));
        extRegIntervComboBox.setPreferredSize(new java.awt.Dimension(100, 20));
        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.weighty = 1.0;
        gridBagConstraints16.insets = new java.awt.Insets(5, 5, 5, 5);
        externalRegPanel.add(extRegIntervComboBox, gridBagConstraints16);

        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.weighty = 1.0;
        gridBagConstraints17.insets = new java.awt.Insets(5, 5, 5, 5);
        ipExtReregistrationPanel.add(externalRegPanel, gridBagConstraints17);

        // The reregistration panel takes row 0 of ipExtPanel and stretches horizontally. The ports
        // panel takes row 1 and the HTTP panel takes row 2.
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints9.weightx = 1.0;
        ipExtPanel.add(ipExtReregistrationPanel, gridBagConstraints9);

        ipExtensionPortsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("TRBL_IE_VOIPPorts")));
        ipExtensionPortsPanel.setOpaque(false);
        ipExtensionPortsPanel.setLayout(new java.awt.GridBagLayout());

        label5.setText(bundle.getString("OPT_IPEXT_label5"));
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.gridwidth = 2;
        gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.insets = new java.awt.Insets(5, 5, 5, 5);
        ipExtensionPortsPanel.add(label5, gridBagConstraints18);

        label6.setText(bundle.getString("OPT_IPEXT_label6"));
        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 1;
        gridBagConstraints19.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints19.insets = new java.awt.Insets(5, 5, 5, 5);
        ipExtensionPortsPanel.add(label6, gridBagConstraints19);

        label7.setText(bundle.getString("OPT_IPEXT_label7"));
        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 2;
        gridBagConstraints20.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints20.insets = new java.awt.Insets(5, 5, 5, 5);
        ipExtensionPortsPanel.add(label7, gridBagConstraints20);

        startingSipPortTextField.setColumns(5);
        // These start-up texts ("5000", "4000" and "80" for the HTTP field) stay on screen
        // whenever the framework returns a null value for that attribute, because
        // displayContentData skips nulls.
        startingSipPortTextField.setText("5000");
        startingSipPortTextField.setMinimumSize(new java.awt.Dimension(30, 30));
        java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 1;
        gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints21.insets = new java.awt.Insets(5, 5, 5, 5);
        ipExtensionPortsPanel.add(startingSipPortTextField, gridBagConstraints21);

        startingRtpPortTextField.setColumns(5);
        startingRtpPortTextField.setText("4000");
        startingRtpPortTextField.setMinimumSize(new java.awt.Dimension(30, 30));
        java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 2;
        gridBagConstraints22.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints22.insets = new java.awt.Insets(5, 5, 5, 5);
        ipExtensionPortsPanel.add(startingRtpPortTextField, gridBagConstraints22);

        java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 1;
        gridBagConstraints23.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints23.weightx = 1.0;
        gridBagConstraints23.insets = new java.awt.Insets(5, 5, 5, 5);
        ipExtPanel.add(ipExtensionPortsPanel, gridBagConstraints23);

        httpAccessPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("TRBL_IE_HTTPPort")));
        httpAccessPanel.setOpaque(false);
        httpAccessPanel.setLayout(new java.awt.GridBagLayout());

        label8.setText(bundle.getString("OPT_IPEXT_Label8"));
        java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 0;
        gridBagConstraints24.gridwidth = 2;
        gridBagConstraints24.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.weightx = 1.0;
        gridBagConstraints24.insets = new java.awt.Insets(5, 5, 5, 5);
        httpAccessPanel.add(label8, gridBagConstraints24);

        label9.setText(bundle.getString("OPT_IPEXT_label9"));
        java.awt.GridBagConstraints gridBagConstraints25 = new java.awt.GridBagConstraints();
        gridBagConstraints25.gridx = 0;
        gridBagConstraints25.gridy = 1;
        gridBagConstraints25.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints25.insets = new java.awt.Insets(5, 5, 5, 5);
        httpAccessPanel.add(label9, gridBagConstraints25);

        httpPortTextField.setColumns(5);
        httpPortTextField.setText("80");
        httpPortTextField.setMinimumSize(new java.awt.Dimension(30, 30));
        java.awt.GridBagConstraints gridBagConstraints26 = new java.awt.GridBagConstraints();
        gridBagConstraints26.gridx = 1;
        gridBagConstraints26.gridy = 1;
        gridBagConstraints26.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints26.insets = new java.awt.Insets(5, 5, 5, 5);
        httpAccessPanel.add(httpPortTextField, gridBagConstraints26);

        java.awt.GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
        gridBagConstraints27.gridx = 0;
        gridBagConstraints27.gridy = 2;
        gridBagConstraints27.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints27.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints27.weightx = 1.0;
        gridBagConstraints27.insets = new java.awt.Insets(5, 5, 5, 5);
        ipExtPanel.add(httpAccessPanel, gridBagConstraints27);

        java.awt.GridBagConstraints gridBagConstraints28 = new java.awt.GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 0;
        gridBagConstraints28.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints28.weightx = 1.0;
        gridBagConstraints28.weighty = 1.0;
        gridBagConstraints28.insets = new java.awt.Insets(10, 10, 0, 10);
        // The settings block goes in row 0 of the content pane. The button panel is added in row 1
        // further down.
        getContentPane().add(ipExtPanel, gridBagConstraints28);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new java.awt.GridBagLayout());

        okButton.setText(bundle.getString("Button_OK"));
        okButton.setOpaque(false);
        // The three button listeners do nothing but forward to the private handlers below.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
        // OK sits in column 1 with weightx 1 and anchor EAST. That pushes OK and Cancel to the
        // right edge while Use defaults stays at the left in column 0.
        gridBagConstraints31.gridx = 1;
        gridBagConstraints31.gridy = 0;
        gridBagConstraints31.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints31.weightx = 1.0;
        gridBagConstraints31.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel.add(okButton, gridBagConstraints31);

        cancelButton.setText(bundle.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
        gridBagConstraints32.gridx = 2;
        gridBagConstraints32.gridy = 0;
        gridBagConstraints32.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints32.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints32);

        useDefaultsButton.setText(bundle.getString("Button_UserDefaults"));
        useDefaultsButton.setOpaque(false);
        useDefaultsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useDefaultsButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints33 = new java.awt.GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 0;
        gridBagConstraints33.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints33.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel.add(useDefaultsButton, gridBagConstraints33);

        java.awt.GridBagConstraints gridBagConstraints36 = new java.awt.GridBagConstraints();
        gridBagConstraints36.gridx = 0;
        gridBagConstraints36.gridy = 1;
        gridBagConstraints36.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints36.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints36.weightx = 1.0;
        gridBagConstraints36.weighty = 1.0;
        gridBagConstraints36.insets = new java.awt.Insets(15, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints36);

        // pack sizes the dialog from the preferred sizes set above. setResizable(false) earlier
        // keeps that size fixed.
        pack();
    }                       

    /**
     * Discards any edits and any fetched defaults, since nothing is written before dispose.
     */
    private void cancelButton_ActionPerformed(java.awt.event.ActionEvent evt) {                                              
        dispose();
    }                                             

    /**
     * applyContentChanges must run before dispose because it reads the current widget contents.
     */
    private void okButton_ActionPerformed(java.awt.event.ActionEvent evt) {                                          
        applyContentChanges();
        dispose();
    }                                         

    /**
     * Fetches the defaults off the event thread. Use defaults stays disabled from the start of the
     * work until done() re-enables it in its finally block, so one fetch cannot overlap another.
     */
    private void useDefaultsButton_ActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        // Instantiate the new SwingWorker 
        (new SwingWorker<GuiDataBunch,Object>() {
            // Runs on the worker thread and returns the framework's defaults for the five
            // settings.
            protected GuiDataBunch doInBackground() throws Exception {
                useDefaultsButton.setEnabled(false);
                // These requests use database paths instead of the attribute names used elsewhere;
                // the trailing comments pair each path with its name. displayContentData looks
                // entries up by attribute name, so the GuiDataBunch that comes back must carry
                // entries under those names.
                DataBunch db = new DataBunch();
                db.addDataEntry(new DataEntry("/db/VoIP/sys/internalIpExtRegistrationInterval")); // VoIPSysInternalIpExtRegistrationInterval
                db.addDataEntry(new DataEntry("/db/VoIP/sys/externalIpExtRegistrationInterval")); // VoIPSysExternalIpExtRegistrationInterval
                db.addDataEntry(new DataEntry("/db/VoIP/sys/extSipPort"));        // VoIPSysExtSipPort
                db.addDataEntry(new DataEntry("/db/VoIP/sys/extRtpPort"));        // VoIPSysExtRtpPort
                db.addDataEntry(new DataEntry("/db/System/httpPort"));            // SystemHttpPort
                // Return the result 
                return ActionProbeDefaults.getDefaults(resId,db);
            }
            // Can safely update the GUI from this method. 
            protected void done() {
                // done() runs on the event thread. get() there either returns the worker's result
                // or rethrows its failure wrapped in an ExecutionException.
                GuiDataBunch result;
                try { 
                    // Retrieve the return value of get(); 
                    result = get(); 
                    // Call the method in charge of placing these results into the GUI
                    displayContentData(result);
                } catch (Exception inner) {
                    // On failure the error is logged and the fields keep whatever they showed
                    // before. The return still runs the finally block, so the button is re-enabled
                    // in either case.
                    java.util.logging.Logger.getLogger(ActionProbeDefaults.class.getName()).log(java.util.logging.Level.SEVERE, null, inner);
                    return;
                } finally{
                    useDefaultsButton.setEnabled(true);
                }
            }
        }).execute();
    }                                                  

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the dialog on the event thread. The constructor needs
        // EvnoVel_2.getFwImplObj() to supply a frame, a system ID and data.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ActionTroubleshootingIpExtensionsPopUp().setVisible(true);
            }
        });
    }
    /**
     * Called once from the constructor. The snapshot it stores is the only baseline isDirty
     * compares against, which is why it is kept in a field and not just displayed.
     */
    private void populateContent(){
        m_initialContentData = retrieveContentData();
        displayContentData(m_initialContentData);
    }
    private GuiDataBunch retrieveContentData(){
        // One empty context list is shared by all five request entries.
        ArrayList contextList = new ArrayList();
        GuiDataBunch attributesToBeRetrieved = new GuiDataBunch();
        // A null value marks each entry as a request. The framework fills in the values in the
        // bunch it returns.
        attributesToBeRetrieved.addGuiDataEntry(new GuiDataEntry(resId,"VoIPSysInternalIpExtRegistrationInterval",null,contextList)); // VoIPSysInternalIpExtRegistrationInterval
        attributesToBeRetrieved.addGuiDataEntry(new GuiDataEntry(resId,"VoIPSysExternalIpExtRegistrationInterval",null,contextList)); // VoIPSysExternalIpExtRegistrationInterval
        attributesToBeRetrieved.addGuiDataEntry(new GuiDataEntry(resId,"VoIPSysExtSipPort",null,contextList));        // VoIPSysExtSipPort
        attributesToBeRetrieved.addGuiDataEntry(new GuiDataEntry(resId,"VoIPSysExtRtpPort",null,contextList));        // VoIPSysExtRtpPort
        attributesToBeRetrieved.addGuiDataEntry(new GuiDataEntry(resId,"SystemHttpPort",null,contextList));           // SystemHttpPort
        return EvnoVel_2.getFwImplObj().retrieveData(attributesToBeRetrieved);
    }
    /**
     * Updates a widget only when its attribute value is non-null. For example, if
     * VoIPSysExtSipPort comes back null, the SIP field keeps its current text, such as "5000" from
     * initComponents.
     */
    private void displayContentData(GuiDataBunch gdb){
        GuiDataEntry gde;
        String temp;
        ArrayList contextList = new ArrayList();
        // put in the various bits
        gde = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId,"VoIPSysInternalIpExtRegistrationInterval",null,contextList)); // VoIPSysInternalIpExtRegistrationInterval
        temp = gde.getAttributeValue();
        if (temp != null){
            // Turns the stored key into the display string. A non-editable JComboBox ignores
            // setSelectedItem for an item not in its list, so an unmapped value leaves the
            // previous selection in place.
            intRegIntervComboBox.setSelectedItem(properties.getValueFromKey(temp));
        }
        gde = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId,"VoIPSysExternalIpExtRegistrationInterval",null,contextList)); // VoIPSysExternalIpExtRegistrationInterval
        temp = gde.getAttributeValue();
        if (temp != null){
            extRegIntervComboBox.setSelectedItem(properties.getValueFromKey(temp));
        }
        gde = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId,"VoIPSysExtSipPort",null,contextList));        // VoIPSysExtSipPort
        temp = gde.getAttributeValue();
        if (temp != null){
            startingSipPortTextField.setText(temp);
        }
        gde = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId,"VoIPSysExtRtpPort",null,contextList));        // VoIPSysExtRtpPort
        temp = gde.getAttributeValue();
        if (temp != null){
            startingRtpPortTextField.setText(temp);
        }
        gde = gdb.findMatchingGuiDataEntry(new GuiDataEntry(resId,"SystemHttpPort",null,contextList));           // SystemHttpPort
        temp = gde.getAttributeValue();
        if (temp != null){
            httpPortTextField.setText(temp);
        }
    }
    /**
     * Collects only the settings whose shown value differs from the snapshot and sends them to the
     * framework in one setData call.
     */
    private void applyContentChanges(){
        GuiDataBunch dirtyAttrs = new GuiDataBunch();
        ArrayList contextList = new ArrayList();
        String temp;
        // compare and decide which attributes/values to set
        temp = properties.getKeyFromValue(intRegIntervComboBox.getSelectedItem().toString());
        if (isDirty(m_initialContentData,"VoIPSysInternalIpExtRegistrationInterval",temp)){
            dirtyAttrs.addGuiDataEntry(new GuiDataEntry(resId,"VoIPSysInternalIpExtRegistrationInterval",temp,contextList));
        }
        temp = properties.getKeyFromValue(extRegIntervComboBox.getSelectedItem().toString());
        if (isDirty(m_initialContentData,"VoIPSysExternalIpExtRegistrationInterval",temp)){
            dirtyAttrs.addGuiDataEntry(new GuiDataEntry(resId,"VoIPSysExternalIpExtRegistrationInterval",temp,contextList));
        }
        // The port fields are compared as raw text, exactly as typed.
        temp = startingSipPortTextField.getText();
        if (isDirty(m_initialContentData,"VoIPSysExtSipPort",temp)){
            dirtyAttrs.addGuiDataEntry(new GuiDataEntry(resId,"VoIPSysExtSipPort",temp,contextList));
        }
        temp = startingRtpPortTextField.getText();
        if (isDirty(m_initialContentData,"VoIPSysExtRtpPort",temp)){
            dirtyAttrs.addGuiDataEntry(new GuiDataEntry(resId,"VoIPSysExtRtpPort",temp,contextList));
        }
        temp = httpPortTextField.getText();
        if (isDirty(m_initialContentData,"SystemHttpPort",temp)){
            dirtyAttrs.addGuiDataEntry(new GuiDataEntry(resId,"SystemHttpPort",temp,contextList));
        }
        // When nothing changed, no framework call is made at all.
        if (dirtyAttrs.size() > 0){
            EvnoVel_2.getFwImplObj().setData(dirtyAttrs);
        }
    }
    /**
     * Returns true only when the snapshot holds a non-null value and newData differs from it by
     * String.compareTo. For example, snapshot "5060" with field "5060" gives 0 and false. Field
     * "05060" gives a non-zero result and true, even though the number is the same. An attribute
     * that was null in the snapshot always returns false, so it is never written.
     */
    private boolean isDirty(GuiDataBunch stuffIn, String whichAttribute, String newData){
        GuiDataEntry gde;
        ArrayList contextList = new ArrayList();
        String temp;
        gde = stuffIn.findMatchingGuiDataEntry(new GuiDataEntry(resId,whichAttribute,null,contextList));
        temp = gde.getAttributeValue();
        if (temp != null){
            if (temp.compareTo(newData) != 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Typing or deleting in any of the three port fields re-runs the same check.
     */
    public void insertUpdate(DocumentEvent e) {
        validateFields();
    }

    public void removeUpdate(DocumentEvent e) {
        validateFields();
    }

    /**
     * Attribute changes to a port field's document also trigger the check, so the OK state never
     * lags behind the fields.
     */
    public void changedUpdate(DocumentEvent e) {
        validateFields();
    }

    /**
     * Enables OK only when all three fields parse as integers greater than zero. For example,
     * "5060", "4000" and "80" enable OK. Clearing the HTTP field makes parseInt("") throw
     * NumberFormatException, and OK is disabled. Typing "0" in any field also disables it.
     */
    private void validateFields(){
        try{
            int i = Integer.parseInt(startingSipPortTextField.getText());
            int j = Integer.parseInt(startingRtpPortTextField.getText());
            int k = Integer.parseInt(httpPortTextField.getText());

            boolean okStatus = true;
            // The check covers only the lower bound; this method never tests the upper value.
            if(i <= 0 || j <= 0 || k <= 0)
                okStatus = false;
            okButton.setEnabled(okStatus);
        }catch(Exception e){
            // Any parse failure, including an empty field or text too long for an int, lands here
            // and disables OK.
            okButton.setEnabled(false);
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel buttonsPanel;
    private javax.swing.JButton cancelButton;
    /**
     * Holds the external interval items; applyContentChanges maps the selected item back to a
     * stored key through properties.
     */
    private javax.swing.JComboBox extRegIntervComboBox;
    private javax.swing.JPanel externalRegPanel;
    private javax.swing.JPanel httpAccessPanel;
    private javax.swing.JTextField httpPortTextField;
    private javax.swing.JComboBox intRegIntervComboBox;
    private javax.swing.JPanel internalRegPanel;
    private javax.swing.JPanel ipExtPanel;
    private javax.swing.JPanel ipExtReregistrationPanel;
    private javax.swing.JPanel ipExtensionPortsPanel;
    private javax.swing.JLabel label1;
    private javax.swing.JLabel label2;
    private javax.swing.JLabel label3;
    private javax.swing.JLabel label4;
    private javax.swing.JLabel label5;
    private javax.swing.JLabel label6;
    private javax.swing.JLabel label7;
    private javax.swing.JLabel label8;
    private javax.swing.JLabel label9;
    /**
     * Its enabled state is set only by validateFields, which runs on every change to the three
     * port fields.
     */
    private javax.swing.JButton okButton;
    private javax.swing.JTextField startingRtpPortTextField;
    private javax.swing.JTextField startingSipPortTextField;
    private javax.swing.JButton useDefaultsButton;
    // End of variables declaration//GEN-END:variables

}
