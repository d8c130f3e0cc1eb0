/*
 * Builds and drives a Swing panel for VoIP profile settings: a table of profile ids on the left
 * and a CardLayout on the right that shows the TS card for id "0" and the service-provider card
 * for any other id. Widgets are tied to named attributes through addRegistrationEntry in
 * fillRegistrationTable, while serviceIF is called directly for values that have no bound widget
 * and for the WAN FQDN check. A combobox of provider defaults, with a manual sentinel at index 0,
 * follows the text of the profile name field and, on the update button, copies the chosen
 * provider's values into fields and attributes. updateInfo recomputes which controls are enabled
 * from the activate checkbox, the location-is-proxy checkbox and the authentication combo, and is
 * reached from most listeners. spActivateCheckB carries the bound active flag but is not placed in
 * any layout here; spActivateCheckBView, drawn in the card border, mirrors it, and unchecking it
 * goes through a DisableResourcePopUp.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.Controllers.HeaderRenderer;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.DisableResourcePopUp;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.JHyperlink;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.LibraryHelper;

import Utils.Comparators.NumStringColumnComparator;
import Utils.CountryUtils;
import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Registers itself as the listener for several widgets: actionPerformed serves the keep-alive
 * checkbox, its settings button and spCombo, valueChanged serves the table selection, and
 * itemStateChanged serves the ping combo, the two activate checkboxes and the authentication
 * combo. shutdown detaches the table, activate and authentication listeners before delegating to
 * the superclass.
 */
public class VoIPConfigurationPanel extends BaseUIPanel implements ActionListener, ListSelectionListener, ItemListener
{

    /**
     * Resource id given to every GuiDataEntry built here, to each dialog opened from the panel and
     * to isComm when deciding whether the registration buttons may be used.
     */
    private Integer resId;
    /**
     * Data service used for setData when applying provider defaults and for retrieveData in the
     * FQDN check; also handed to each dialog the panel opens.
     */
    private GenericElementServices_IF serviceIF;
    /**
     * Name/value context attached to GuiDataEntry objects that are written, and passed unchanged
     * to the dialogs.
     */
    private Collection<NameVal> context;
    /**
     * Sentinel entry for manual configuration; it sits at index 0 of spCombo and is compared by
     * identity (== and !=) everywhere, so replacing it with an equal but different instance would
     * break the manual checks.
     */
    private ServiceProviderInfo manualServiceProvider;

    /** Creates new form VoIPConfigurationPanel */
     public VoIPConfigurationPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context)
    {

        // Must exist before initComponents and loadServiceProviders run, because
        // loadServiceProviders adds this exact instance to the combo and
        // selectAssociatedServiceProvider selects and compares against it.
        this.manualServiceProvider = new ServiceProviderInfo(properties.getValueFromKey("VoIPCFG_ServiceProvider_Manual"));
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;        
        // Creates every widget field; all later steps in the constructor dereference those fields,
        // so nothing touching a widget may move above this call.
        initComponents();
        loadServiceProviders();  // Load the provider information into the service provider combobox.
        
        // The filters are attached once the text fields exist; both name fields get a limit of 24,
        // including tsNameField, which initComponents makes read-only.
        new LimitedDigitTextComponentFilter(tsNameField, 24);
        new LimitedDigitTextComponentFilter(spNameField, 24);
        makeInternational();
        // The panel and its children are made non-opaque throughout, and the scroll pane's
        // viewport has to be cleared separately or it would paint its own background behind the
        // table.
        tableScrollPane.getViewport().setOpaque(false);
        // Registers the widget-to-attribute bindings for the table and for both profile cards; see
        // fillRegistrationTable for which attribute each widget shows.
        fillRegistrationTable();

        // Keep-alive checkbox and its settings button go to actionPerformed, while the ping combo
        // and the bound activate checkbox go to itemStateChanged, which keeps the two keep-alive
        // widgets in step.
        spKeepAliveCheckB.addActionListener(this);
        spKeepAliveSettingsButton.addActionListener(this);
        pingSupportedComboBox.addItemListener(this);
        spActivateCheckB.addItemListener(this);

        // ComponentTitledBorder places a checkbox into the titled border of each general-profile
        // panel and is given the panel's existing border; the SP card shows spActivateCheckBView,
        // the TS card shows spActivateCheckB1, which initComponents leaves disabled.
        spGeneralProfilePanel.setBorder(new ComponentTitledBorder(spActivateCheckBView, spGeneralProfilePanel, spGeneralProfilePanel.getBorder()));
        tsGeneralProfilePanel.setBorder(new ComponentTitledBorder(spActivateCheckB1, tsGeneralProfilePanel, tsGeneralProfilePanel.getBorder()));
        voipTable.getSelectionModel().addListSelectionListener(this);

        // Each section panel carries a HELP_FILE client property whose value is looked up through
        // properties under a per-section key.
        tsGeneralProfilePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_TSProfile"));
        tsRegistrationDetailsPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_Reg"));
        tsAuthentication.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_Auth"));

        spGeneralProfilePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_SPProfileInfo"));
        spRegistrationDetailsPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_SPReg"));

        // Both registration-status buttons start enabled only when isComm returns true for this
        // resource; registrationButton1 is recomputed later by updateInfo, whereas
        // registrationButton is set only here.
        registrationButton.setEnabled(EvnoVel_2.getFwImplObj().isComm(resId.intValue()));
        registrationButton1.setEnabled(EvnoVel_2.getFwImplObj().isComm(resId.intValue()));
        // Authentication-combo changes flow to itemStateChanged and then updateInfo, which enables
        // or disables the user and password fields.
        tsAuthenticationComboB.addItemListener(this);
        spActivateCheckBView.addItemListener(this);
        // Selecting a provider in the combo only toggles the update button in actionPerformed; the
        // provider's values are applied when spUpdateConfigButton is pressed.
        spCombo.addActionListener(this);
        // Overrides the state that loadServiceProviders left via selectAssociatedServiceProvider,
        // so the update button starts disabled until the combo selection or the name text changes.
        spUpdateConfigButton.setEnabled(false);
        // Every edit of the SP profile name re-runs the provider lookup; JTextComponent.setText
        // replaces text as a remove followed by an insert, so a programmatic setText can briefly
        // select the manual entry before the final text selects a matching provider again.
        spNameField.getDocument().addDocumentListener(new DocumentListener()
        {

            // Attribute changes, insertions and removals are all treated the same: the combo is
            // re-synchronised from the whole current text.
            public void changedUpdate(DocumentEvent e)
            {
                selectAssociatedServiceProvider();
            }

            public void insertUpdate(DocumentEvent e)
            {
                selectAssociatedServiceProvider();
            }

            public void removeUpdate(DocumentEvent e)
            {
                selectAssociatedServiceProvider();
            }
        });
        
    }
    
    /**
     * Load the default service provider information so that it can be visualized when displaying
     * possible values.
     */
    private void loadServiceProviders()
    {

        // Pre-built instance used as a fallback so that the loop below still has a provider list
        // to iterate when loading the defaults throws.
        ServiceProviderDefaults defaults = new ServiceProviderDefaults();
        try
        {
            // Replaces the fallback with the loaded defaults; any exception leaves the fallback in
            // place.
            defaults = ServiceProviderDefaults.loadServiceProviderDefaults();
        }
        catch (Exception e)
        {
            // Failure is only logged at SEVERE level and not rethrown, so the panel still builds
            // with the manual entry plus whatever the fallback instance provides.
            Logger.getLogger(this.getClass().getName()).severe("Could not read service provider defaults file: "+e.getMessage());
        }
        // The cast relies on spCombo having been built with the JComboBox no-argument constructor
        // in initComponents, which creates a DefaultComboBoxModel.
        DefaultComboBoxModel model = (DefaultComboBoxModel) spCombo.getModel();
        // Clearing first means a second call does not leave duplicate entries; the manual sentinel
        // is then always index 0 and the loaded providers follow in the order getServiceProviders
        // returns them.
        model.removeAllElements();
        model.addElement(manualServiceProvider);
        for (ServiceProviderInfo name : defaults.getServiceProviders()) {
            model.addElement(name);
        }
        
        // Aligns the combo with whatever is in the profile name field right now and sets the
        // update button and signup link accordingly.
        selectAssociatedServiceProvider();
    }
        
    /**
     * Applies the default settings of the service provider selected in the combobox to the sp profile.
     */
    private void updateWithSelectedServiceProvider() {
        // The cast holds because the model only ever receives ServiceProviderInfo objects, from
        // loadServiceProviders.
        ServiceProviderInfo selectedSp = (ServiceProviderInfo) spCombo.getSelectedItem();
        // Identity check against the sentinel: with the manual entry selected nothing is changed
        // at all, not even the signup link.
        if (selectedSp != manualServiceProvider)
        {
            // Collects values that have no widget bound in this panel (ping method, ping
            // frequency, codecs, VAD) so they can be written in a single setData call at the end.
            GuiDataBunch toBeUpdated = new GuiDataBunch();
            if (selectedSp.getName() != null)
            {
                // Setting the name also triggers the document listener, which re-selects the combo
                // entry matching the new name.
                spNameField.setText(selectedSp.getName());
                // A programmatic setText notifies no action listeners, so postActionEvent is
                // called to let the field's action listeners see the new value; the same pattern
                // repeats for the proxy, registrar, outbound and realm fields.
                spNameField.postActionEvent();  // Not fired otherwise.
            }
            // Each provider property is optional: a null getter result leaves the corresponding
            // widget or attribute untouched, so only what the provider defines overrides the
            // current settings.
            if (selectedSp.isDisablePublicIP() != null)
            {
                spDiableWANSubstitutionCheckB.setSelected(selectedSp.isDisablePublicIP().booleanValue());
            }
            if (selectedSp.isUserNameAuthentication() != null)
            {
                regWithAuthUserChkbox.setSelected(selectedSp.isUserNameAuthentication().booleanValue());
            }
            
            if (selectedSp.isKeepAlive() != null)
            {
                // setSelected does not fire an ActionEvent, so actionPerformed is invoked by hand
                // with a synthetic event from spKeepAliveCheckB; that sets the ping combo to index
                // 1 or 0 and enables or disables the settings button.
                spKeepAliveCheckB.setSelected(selectedSp.isKeepAlive().booleanValue());
                actionPerformed(new ActionEvent(spKeepAliveCheckB, 0, ""));
                // Ping method and timer are written only when the provider turns keep-alive on;
                // with keep-alive off the existing method and frequency attributes are left as
                // they are.
                if (selectedSp.isKeepAlive().booleanValue() && selectedSp.getKeepAliveMethod() != null)
                {
                    toBeUpdated.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpPingSupported", selectedSp.getKeepAliveMethod(), context));
                }
                if (selectedSp.isKeepAlive().booleanValue() && selectedSp.getKeepAliveTimer() != null)
                {
                    toBeUpdated.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpPingFrequency", selectedSp.getKeepAliveTimer(), context));
                }
            }
            
            if (selectedSp.getSupportedCodecs() != null)
            {
                toBeUpdated.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpCodecs", selectedSp.getSupportedCodecs(), context));
            }
            if (selectedSp.isVad() != null)
            {
                // The Boolean VAD flag is stored as the strings "1" and "0", e.g. a provider with
                // isVad() == TRUE writes "1".
                toBeUpdated.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpVadEnabled", selectedSp.isVad().booleanValue()?"1":"0", context));
            }
            
            if (selectedSp.getProxy() != null)
            {
                spProxyField.setText(selectedSp.getProxy());
                spProxyField.postActionEvent();  // Not fired otherwise.
            }
            if (selectedSp.getRegistrar() != null)
            {
                spRegistrarField.setText(selectedSp.getRegistrar());
                spRegistrarField.postActionEvent();  // Not fired otherwise.
            }
            if (selectedSp.getOutbound() != null)
            {
                spOutboundField.setText(selectedSp.getOutbound());
                spOutboundField.postActionEvent();  // Not fired otherwise.
            }
            if (selectedSp.getRealm() != null)
            {
                spRealmField.setText(selectedSp.getRealm());
                spRealmField.postActionEvent();  // Not fired otherwise.
            }
            
            // Region and language are read from CountryUtils at each call, so the signup link
            // follows the current locale settings when the update is applied.
            String region = CountryUtils.getCurrentRegion();
            String language = CountryUtils.getCurrentLanguage();
            
            // The link is shown only when the provider has signup information for the current
            // language; the URL takes both region and language while the text takes the language
            // alone.
            if (selectedSp.hasSignupInfo(language)) 
            {
                jHyperlink1.setUrl(selectedSp.getSignupurl(region, language));
                jHyperlink1.setText(selectedSp.getSignuptext(language));
                jHyperlink1.setVisible(true);
            }
            else
            {
                jHyperlink1.setVisible(false);
            }
            
            // setData is skipped when no attribute was collected, e.g. a provider that defines
            // only name and proxy changes fields but makes no service call.
            if (toBeUpdated.getEntries().length > 0)
            {
                serviceIF.setData(toBeUpdated);
            }
        }
    }

    /**
     * To enable/disable the button for updating the default settings depending on what name
     * is written in the server provider profile name text field. 
     */
    private void selectAssociatedServiceProvider()
    {
        // Builds a probe ServiceProviderInfo from the current text;
        // DefaultComboBoxModel.getIndexOf finds entries through equals, so the match depends on
        // ServiceProviderInfo.equals.
        ServiceProviderInfo newSp = new ServiceProviderInfo(spNameField.getText());
        DefaultComboBoxModel model = (DefaultComboBoxModel) spCombo.getModel();
        // getIndexOf returns -1 when no entry matches, which falls through to selecting the manual
        // sentinel.
        int selectedIndex = model.getIndexOf(newSp);
        if (selectedIndex != -1)
        {
            // A match moves the combo to that provider; selection changes notify spCombo's
            // listeners, including actionPerformed.
            spCombo.setSelectedIndex(selectedIndex);
        }
        else
        {
            // Any text that matches no provider, including edits that make a known name partial,
            // puts the combo back on the manual entry.
            model.setSelectedItem(manualServiceProvider);
        }
        // The update button is only usable while a real provider is selected; updateInfo
        // additionally requires the profile to be active.
        spUpdateConfigButton.setEnabled(spCombo.getSelectedItem() != manualServiceProvider);

        // Reads the selection back from the model so the signup link reflects the entry actually
        // chosen by either branch above.
        ServiceProviderInfo selectedSp = (ServiceProviderInfo) model.getSelectedItem();
        String region = CountryUtils.getCurrentRegion();
        String language = CountryUtils.getCurrentLanguage();
        
        // Same link logic as in updateWithSelectedServiceProvider; with the manual entry selected
        // the link depends on what the sentinel's hasSignupInfo returns.
        if (selectedSp.hasSignupInfo(language)) {
            jHyperlink1.setUrl(selectedSp.getSignupurl(region, language));
            jHyperlink1.setText(selectedSp.getSignuptext(language));
            jHyperlink1.setVisible(true);
        } else {
            jHyperlink1.setVisible(false);
        }
    }

    /*
     * Method which make all the components in the panel international
     */
    private void makeInternational(){
        // Passes the content panel and both string-valued combos to LibraryHelper; the combos are
        // listed explicitly because their models hold the constant strings set in initComponents.
        LibraryHelper.makeInternational(contentPanel, pingSupportedComboBox, tsAuthenticationComboB);
    }
    /**
     * Creates every widget, sets texts from the Phoenix resource bundle and lays out the tree:
     * contentPanel holds the table panel in column 0 and a CardLayout panel in column 1 with two
     * cards named card_tsProfilePanel and card_spProfilePanel. spActivateCheckB,
     * spActivateCheckB1, pingSupportedComboBox, spActivateCheckBView and disableWarningPanel are
     * created here but not added to this layout; the constructor places two of the checkboxes into
     * panel borders and itemStateChanged hands disableWarningPanel to a popup.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        spActivateCheckB = new javax.swing.JCheckBox();
        spActivateCheckB1 = new javax.swing.JCheckBox();
        pingSupportedComboBox = new javax.swing.JComboBox();
        spActivateCheckBView = new javax.swing.JCheckBox();
        disableWarningPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        contentPanel = new javax.swing.JPanel();
        VoIPConfigListPanel = new javax.swing.JPanel();
        tableScrollPane = new javax.swing.JScrollPane();
        voipTable = new javax.swing.JTable();
        VoIPConfigProfilePanel = new javax.swing.JPanel();
        tsProfilePanel = new javax.swing.JPanel();
        tsGeneralProfilePanel = new javax.swing.JPanel();
        profileInfoPanel = new javax.swing.JPanel();
        tsNameLabel = new javax.swing.JLabel();
        tsNameField = new javax.swing.JTextField();
        tsDiableWANSubstitutionCheckB = new javax.swing.JCheckBox();
        codecOptionsButton = new javax.swing.JButton();
        tsRegistrationDetailsPanel = new javax.swing.JPanel();
        tsLocationProxyCheckB = new javax.swing.JCheckBox();
        registrationDetailsMainPanel = new javax.swing.JPanel();
        tsProxyLabel = new javax.swing.JLabel();
        tsProxyField = new javax.swing.JTextField();
        registrarButton = new javax.swing.JButton();
        registrationButton = new javax.swing.JButton();
        tsAuthentication = new javax.swing.JPanel();
        tsAuthenticationBoundPanel = new javax.swing.JPanel();
        tsAuthenticationLabel = new javax.swing.JLabel();
        tsAuthenticationComboB = new javax.swing.JComboBox();
        tsUserLabel = new javax.swing.JLabel();
        tsUserField = new javax.swing.JTextField();
        tsPasswordLabel = new javax.swing.JLabel();
        tsPasswordField = new javax.swing.JTextField();
        spProfilePanel = new javax.swing.JPanel();
        spGeneralProfilePanel = new javax.swing.JPanel();
        spNameLabel = new javax.swing.JLabel();
        spDiableWANSubstitutionCheckB = new javax.swing.JCheckBox();
        regWithAuthUserChkbox = new javax.swing.JCheckBox();
        codecOptionsButton1 = new javax.swing.JButton();
        spKeepAliveCheckB = new javax.swing.JCheckBox();
        spKeepAliveSettingsButton = new javax.swing.JButton();
        spLabel = new javax.swing.JLabel();
        spCombo = new javax.swing.JComboBox();
        spUpdateConfigButton = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jHyperlink1 = new ObteTo.UITypes.JHyperlink();
        spNameField = new javax.swing.JTextField();
        spRegistrationDetailsPanel = new javax.swing.JPanel();
        registrationPanel = new javax.swing.JPanel();
        spProxyLabel = new javax.swing.JLabel();
        spProxyField = new javax.swing.JTextField();
        spRegistrarLabel = new javax.swing.JLabel();
        spRegistrarField = new javax.swing.JTextField();
        spOutboundLabel = new javax.swing.JLabel();
        spOutboundField = new javax.swing.JTextField();
        spRealmLabel = new javax.swing.JLabel();
        spRealmField = new javax.swing.JTextField();
        registrationButton1 = new javax.swing.JButton();

        spActivateCheckB.setForeground(new java.awt.Color(0, 70, 213));
        // Starts selected, so the SP controls start enabled until a bound value arrives for
        // VoIPSysSpActive.
        spActivateCheckB.setSelected(true);
        spActivateCheckB.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_ActivateProfile"));
        spActivateCheckB.setBorder(null);
        spActivateCheckB.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        spActivateCheckB.setOpaque(false);
        // A ChangeListener on a button is notified for every model change, including armed,
        // pressed and rollover, so updateInfo runs repeatedly during a single click; it only
        // recomputes enabled states from current values, so repeated calls give the same result.
        spActivateCheckB.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spActivateCheckBUpdateActiveState(evt);
            }
        });
        // Clicks also reach updateInfo through this action listener and, via the item listener
        // added in the constructor, through itemStateChanged.
        spActivateCheckB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spActivateCheckBActionPerformed(evt);
            }
        });

        spActivateCheckB1.setForeground(new java.awt.Color(0, 70, 213));
        spActivateCheckB1.setSelected(true);
        spActivateCheckB1.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_ActivateProfile"));
        spActivateCheckB1.setBorder(null);
        // Disabled: the TS card shows this checkbox in its border as a fixed indicator that cannot
        // be toggled.
        spActivateCheckB1.setEnabled(false);
        spActivateCheckB1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        spActivateCheckB1.setOpaque(false);
        spActivateCheckB1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spActivateCheckB1UpdateActiveState(evt);
            }
        });
        spActivateCheckB1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spActivateCheckB1ActionPerformed(evt);
            }
        });

        // Index order matters: actionPerformed maps keep-alive on to index 1 and off to index 0,
        // and itemStateChanged treats any index above 0 as keep-alive on, e.g. index 2 also checks
        // the keep-alive box.
        pingSupportedComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "PING_DISABLED", "SIMPLE_PING_ENABLED", "NORTEL_PING_ENABLED" }));

        // The visible activate checkbox on the SP card; its state mirrors spActivateCheckB through
        // itemStateChanged rather than being bound directly.
        spActivateCheckBView.setForeground(new java.awt.Color(0, 70, 213));
        spActivateCheckBView.setSelected(true);
        spActivateCheckBView.setText(java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix").getString("VoIPCFG_ActivateProfile"));
        spActivateCheckBView.setBorder(null);
        spActivateCheckBView.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        spActivateCheckBView.setOpaque(false);

        // Content shown inside the DisableResourcePopUp when the user unchecks the visible
        // activate checkbox; it is never added to this panel.
        disableWarningPanel.setOpaque(false);
        disableWarningPanel.setPreferredSize(new java.awt.Dimension(350, 150));
        disableWarningPanel.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix").getString("SP_DISABLE_TEXT"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 10, 5, 10);
        disableWarningPanel.add(jLabel1, gridBagConstraints1);

        jLabel2.setText(java.util.ResourceBundle.getBundle("TextResources.Internationalization.Phoenix").getString("SP_DISABLE_TEXT2"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 10, 15, 10);
        disableWarningPanel.add(jLabel2, gridBagConstraints2);

        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        VoIPConfigListPanel.setOpaque(false);
        VoIPConfigListPanel.setPreferredSize(new java.awt.Dimension(200, 200));
        VoIPConfigListPanel.setLayout(new java.awt.GridBagLayout());

        tableScrollPane.setOpaque(false);
        tableScrollPane.setPreferredSize(new java.awt.Dimension(50, 200));
        // Two columns, both read-only through canEdit; column 0 holds the profile id read by
        // valueChanged and rendered by VoipTableCellRenderer, column 1 the provider name, and the
        // placeholder titles are set before the registration entries supply real headers.
        voipTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2"
            }
        ) {
                    boolean[] canEdit = new boolean [] {
                        false, false
                    };

                    // canEdit has one entry per column, so columnIndex must stay below 2 while the
                    // model keeps two columns.
                    public boolean isCellEditable(int rowIndex, int columnIndex) {
                        return canEdit [columnIndex];
                    }
                });
                tableScrollPane.setViewportView(voipTable);

                java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
                gridBagConstraints3.gridx = 0;
                gridBagConstraints3.gridy = 0;
                gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints3.weightx = 1.0;
                gridBagConstraints3.weighty = 1.0;
                gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
                VoIPConfigListPanel.add(tableScrollPane, gridBagConstraints3);

                java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
                gridBagConstraints4.gridx = 0;
                gridBagConstraints4.gridy = 0;
                gridBagConstraints4.fill = java.awt.GridBagConstraints.VERTICAL;
                gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints4.weighty = 1.0;
                gridBagConstraints4.insets = new java.awt.Insets(5, 5, 2, 0);
                contentPanel.add(VoIPConfigListPanel, gridBagConstraints4);

                VoIPConfigProfilePanel.setOpaque(false);
                // CardLayout shows one card at a time; the names given when the two profile panels
                // are added below must match the strings used in valueChanged.
                VoIPConfigProfilePanel.setLayout(new java.awt.CardLayout());

                tsProfilePanel.setOpaque(false);
                tsProfilePanel.setLayout(new java.awt.GridBagLayout());

                tsGeneralProfilePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
                tsGeneralProfilePanel.setName("ProfileInfo"); // NOI18N
                tsGeneralProfilePanel.setOpaque(false);
                tsGeneralProfilePanel.setLayout(new java.awt.GridBagLayout());

                profileInfoPanel.setOpaque(false);
                profileInfoPanel.setLayout(new java.awt.GridBagLayout());

                tsNameLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_ProfileNameColon"));
                java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
                gridBagConstraints5.gridx = 0;
                gridBagConstraints5.gridy = 0;
                gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints5.insets = new java.awt.Insets(0, 10, 0, 0);
                profileInfoPanel.add(tsNameLabel, gridBagConstraints5);

                tsNameField.setColumns(20);
                // Read-only view of the provider name on the TS card; the same attribute is
                // editable through spNameField on the SP card.
                tsNameField.setEditable(false);
                java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
                gridBagConstraints6.gridx = 1;
                gridBagConstraints6.gridy = 0;
                gridBagConstraints6.gridwidth = 2;
                gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints6.weightx = 1.0;
                gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
                profileInfoPanel.add(tsNameField, gridBagConstraints6);

                tsDiableWANSubstitutionCheckB.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_DisableWANIPSubstitution"));
                tsDiableWANSubstitutionCheckB.setOpaque(false);
                tsDiableWANSubstitutionCheckB.setRequestFocusEnabled(false);
                java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
                gridBagConstraints7.gridx = 0;
                gridBagConstraints7.gridy = 2;
                gridBagConstraints7.gridwidth = 3;
                gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
                profileInfoPanel.add(tsDiableWANSubstitutionCheckB, gridBagConstraints7);

                java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
                gridBagConstraints8.gridx = 0;
                gridBagConstraints8.gridy = 0;
                gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints8.weightx = 1.0;
                tsGeneralProfilePanel.add(profileInfoPanel, gridBagConstraints8);

                codecOptionsButton.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_CodecOptions"));
                codecOptionsButton.setOpaque(false);
                codecOptionsButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        codecOptionsButtonActionPerformed(evt);
                    }
                });

                java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
                gridBagConstraints9.gridx = 0;
                gridBagConstraints9.gridy = 1;
                gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
                tsGeneralProfilePanel.add(codecOptionsButton, gridBagConstraints9);

                java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
                gridBagConstraints10.gridx = 0;
                gridBagConstraints10.gridy = 0;
                gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints10.weightx = 1.0;
                tsProfilePanel.add(tsGeneralProfilePanel, gridBagConstraints10);

                tsRegistrationDetailsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_RegistrationDetail_title")));
                tsRegistrationDetailsPanel.setName("RegistrationDetails"); // NOI18N
                tsRegistrationDetailsPanel.setOpaque(false);
                tsRegistrationDetailsPanel.setLayout(new java.awt.GridBagLayout());

                tsLocationProxyCheckB.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_LocationIsProxy"));
                tsLocationProxyCheckB.setOpaque(false);
                tsLocationProxyCheckB.setRequestFocusEnabled(false);
                // State changes re-run updateInfo so the proxy field and authentication controls
                // follow the checkbox, including when the bound value is loaded; the action
                // listener below runs only on user clicks and performs the FQDN check.
                tsLocationProxyCheckB.addChangeListener(new javax.swing.event.ChangeListener() {
                    public void stateChanged(javax.swing.event.ChangeEvent evt) {
                        tsLocationProxyCheckB_stateChanged(evt);
                    }
                });
                tsLocationProxyCheckB.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        tsLocationProxyCheckBActionPerformed(evt);
                    }
                });

                java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
                gridBagConstraints11.gridx = 0;
                gridBagConstraints11.gridy = 0;
                gridBagConstraints11.gridwidth = java.awt.GridBagConstraints.REMAINDER;
                gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints11.insets = new java.awt.Insets(2, 5, 2, 5);
                tsRegistrationDetailsPanel.add(tsLocationProxyCheckB, gridBagConstraints11);

                registrationDetailsMainPanel.setOpaque(false);
                registrationDetailsMainPanel.setLayout(new java.awt.GridBagLayout());

                tsProxyLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
                tsProxyLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_ProxyServer"));
                java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
                gridBagConstraints12.gridx = 0;
                gridBagConstraints12.gridy = 0;
                gridBagConstraints12.anchor = java.awt.GridBagConstraints.EAST;
                registrationDetailsMainPanel.add(tsProxyLabel, gridBagConstraints12);

                tsProxyField.setColumns(20);
                java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
                gridBagConstraints13.gridx = 1;
                gridBagConstraints13.gridy = 0;
                gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints13.weightx = 1.0;
                gridBagConstraints13.insets = new java.awt.Insets(2, 5, 2, 5);
                registrationDetailsMainPanel.add(tsProxyField, gridBagConstraints13);

                java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
                gridBagConstraints14.gridx = 0;
                gridBagConstraints14.gridy = 1;
                gridBagConstraints14.gridwidth = java.awt.GridBagConstraints.REMAINDER;
                gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints14.weightx = 1.0;
                gridBagConstraints14.insets = new java.awt.Insets(5, 5, 5, 5);
                tsRegistrationDetailsPanel.add(registrationDetailsMainPanel, gridBagConstraints14);

                registrarButton.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_ViewRegistrarEntries"));
                // Starts disabled and is enabled only by updateInfo when the location-is-proxy box
                // is checked and isComm holds.
                registrarButton.setEnabled(false);
                registrarButton.setOpaque(false);
                registrarButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        registrarButtonActionPerformed(evt);
                    }
                });

                java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
                gridBagConstraints15.gridx = 0;
                gridBagConstraints15.gridy = 2;
                gridBagConstraints15.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints15.insets = new java.awt.Insets(5, 5, 5, 5);
                tsRegistrationDetailsPanel.add(registrarButton, gridBagConstraints15);

                registrationButton.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_ViewRegistrationStatus"));
                registrationButton.setOpaque(false);
                registrationButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        registrationButtonActionPerformed(evt);
                    }
                });

                java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
                gridBagConstraints16.gridx = 1;
                gridBagConstraints16.gridy = 2;
                gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints16.insets = new java.awt.Insets(5, 5, 5, 5);
                tsRegistrationDetailsPanel.add(registrationButton, gridBagConstraints16);

                java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
                gridBagConstraints17.gridx = 0;
                gridBagConstraints17.gridy = 1;
                gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints17.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints17.insets = new java.awt.Insets(5, 0, 0, 0);
                tsProfilePanel.add(tsRegistrationDetailsPanel, gridBagConstraints17);

                tsAuthentication.setBorder(javax.swing.BorderFactory.createTitledBorder(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_Authentication_title")));
                tsAuthentication.setName("Authentication"); // NOI18N
                tsAuthentication.setOpaque(false);
                tsAuthentication.setLayout(new java.awt.GridBagLayout());

                tsAuthenticationBoundPanel.setOpaque(false);
                tsAuthenticationBoundPanel.setLayout(new java.awt.GridBagLayout());

                tsAuthenticationLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_RegistrarAuth"));
                // Label and combo start disabled; updateInfo enables them whenever the
                // location-is-proxy checkbox is selected.
                tsAuthenticationLabel.setEnabled(false);
                java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
                gridBagConstraints18.gridx = 0;
                gridBagConstraints18.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints18.insets = new java.awt.Insets(1, 0, 1, 0);
                tsAuthenticationBoundPanel.add(tsAuthenticationLabel, gridBagConstraints18);

                // Index 0 is AUTH_NONE; updateInfo disables the user and password fields only when
                // this index is 0 and the location-is-proxy box is checked.
                tsAuthenticationComboB.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "AUTH_NONE", "AUTH_DIGEST" }));
                tsAuthenticationComboB.setEnabled(false);
                java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
                gridBagConstraints19.gridx = 1;
                gridBagConstraints19.gridy = 0;
                gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints19.weightx = 1.0;
                gridBagConstraints19.insets = new java.awt.Insets(5, 5, 5, 5);
                tsAuthenticationBoundPanel.add(tsAuthenticationComboB, gridBagConstraints19);

                tsUserLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_UserAcc"));
                java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
                gridBagConstraints20.gridx = 0;
                gridBagConstraints20.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints20.insets = new java.awt.Insets(1, 0, 1, 0);
                tsAuthenticationBoundPanel.add(tsUserLabel, gridBagConstraints20);

                tsUserField.setColumns(20);
                java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
                gridBagConstraints21.gridx = 1;
                gridBagConstraints21.gridy = 1;
                gridBagConstraints21.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints21.insets = new java.awt.Insets(5, 5, 5, 5);
                tsAuthenticationBoundPanel.add(tsUserField, gridBagConstraints21);

                tsPasswordLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_Password"));
                java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
                gridBagConstraints22.gridx = 0;
                gridBagConstraints22.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints22.weighty = 1.0;
                gridBagConstraints22.insets = new java.awt.Insets(1, 0, 1, 0);
                tsAuthenticationBoundPanel.add(tsPasswordLabel, gridBagConstraints22);

                tsPasswordField.setColumns(20);
                java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
                gridBagConstraints23.gridx = 1;
                gridBagConstraints23.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints23.weighty = 1.0;
                gridBagConstraints23.insets = new java.awt.Insets(5, 5, 5, 5);
                tsAuthenticationBoundPanel.add(tsPasswordField, gridBagConstraints23);

                java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
                gridBagConstraints24.gridx = 0;
                gridBagConstraints24.gridy = 0;
                gridBagConstraints24.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints24.weightx = 1.0;
                gridBagConstraints24.weighty = 1.0;
                gridBagConstraints24.insets = new java.awt.Insets(0, 5, 0, 5);
                tsAuthentication.add(tsAuthenticationBoundPanel, gridBagConstraints24);

                java.awt.GridBagConstraints gridBagConstraints25 = new java.awt.GridBagConstraints();
                gridBagConstraints25.gridx = 0;
                gridBagConstraints25.gridy = 2;
                gridBagConstraints25.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints25.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints25.weighty = 1.0;
                gridBagConstraints25.insets = new java.awt.Insets(5, 0, 0, 0);
                tsProfilePanel.add(tsAuthentication, gridBagConstraints25);

                // The TS card; valueChanged shows it for the row whose id is "0".
                VoIPConfigProfilePanel.add(tsProfilePanel, "card_tsProfilePanel");

                spProfilePanel.setOpaque(false);
                spProfilePanel.setLayout(new java.awt.GridBagLayout());

                spGeneralProfilePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
                spGeneralProfilePanel.setOpaque(false);
                spGeneralProfilePanel.setLayout(new java.awt.GridBagLayout());

                spNameLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_ProfileName"));
                java.awt.GridBagConstraints gridBagConstraints26 = new java.awt.GridBagConstraints();
                gridBagConstraints26.gridx = 0;
                gridBagConstraints26.gridy = 1;
                gridBagConstraints26.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints26.insets = new java.awt.Insets(5, 10, 5, 5);
                spGeneralProfilePanel.add(spNameLabel, gridBagConstraints26);

                spDiableWANSubstitutionCheckB.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_DisableWANIPSubstitution"));
                spDiableWANSubstitutionCheckB.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                spDiableWANSubstitutionCheckB.setMaximumSize(new java.awt.Dimension(211, 23));
                spDiableWANSubstitutionCheckB.setMinimumSize(new java.awt.Dimension(211, 23));
                spDiableWANSubstitutionCheckB.setOpaque(false);
                java.awt.GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
                gridBagConstraints27.gridx = 0;
                gridBagConstraints27.gridy = 2;
                gridBagConstraints27.gridwidth = 2;
                gridBagConstraints27.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints27.insets = new java.awt.Insets(5, 5, 5, 5);
                spGeneralProfilePanel.add(spDiableWANSubstitutionCheckB, gridBagConstraints27);

                // MessageFormat.format with no arguments still applies its pattern rules to the
                // resource text, such as turning doubled apostrophes into single ones, unlike the
                // plain getString used for the other labels.
                regWithAuthUserChkbox.setText(MessageFormat.format(ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_ServiceProvider_Reg_With_Auth_User"), new Object[0]));
                regWithAuthUserChkbox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                regWithAuthUserChkbox.setOpaque(false);
                gridBagConstraints27 = new java.awt.GridBagConstraints();
                gridBagConstraints27.gridx = 0;
                gridBagConstraints27.gridy = 3;
                gridBagConstraints27.gridwidth = 2;
                gridBagConstraints27.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints27.insets = new java.awt.Insets(5, 5, 5, 5);
                spGeneralProfilePanel.add(regWithAuthUserChkbox, gridBagConstraints27);

                codecOptionsButton1.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_CodecOptions"));
                codecOptionsButton1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        codecOptionsButton1ActionPerformed(evt);
                    }
                });

                java.awt.GridBagConstraints gridBagConstraints28 = new java.awt.GridBagConstraints();
                gridBagConstraints28.gridx = 0;
                gridBagConstraints28.gridy = 5;
                gridBagConstraints28.gridwidth = 2;
                gridBagConstraints28.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints28.insets = new java.awt.Insets(5, 5, 5, 5);
                spGeneralProfilePanel.add(codecOptionsButton1, gridBagConstraints28);

                spKeepAliveCheckB.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_KeepAlive"));
                spKeepAliveCheckB.setOpaque(false);
                java.awt.GridBagConstraints gridBagConstraints29 = new java.awt.GridBagConstraints();
                gridBagConstraints29.gridx = 0;
                gridBagConstraints29.gridy = 4;
                gridBagConstraints29.gridwidth = 2;
                gridBagConstraints29.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints29.insets = new java.awt.Insets(5, 5, 5, 5);
                spGeneralProfilePanel.add(spKeepAliveCheckB, gridBagConstraints29);

                spKeepAliveSettingsButton.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_Settings"));
                // Starts disabled; actionPerformed and updateInfo enable it only while keep-alive
                // is checked and, in updateInfo, the profile is active.
                spKeepAliveSettingsButton.setEnabled(false);
                java.awt.GridBagConstraints gridBagConstraints30 = new java.awt.GridBagConstraints();
                gridBagConstraints30.gridx = 2;
                gridBagConstraints30.gridy = 4;
                gridBagConstraints30.anchor = java.awt.GridBagConstraints.WEST;
                spGeneralProfilePanel.add(spKeepAliveSettingsButton, gridBagConstraints30);

                spLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_ServiceProvider"));
                java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
                gridBagConstraints31.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints31.insets = new java.awt.Insets(5, 10, 5, 5);
                spGeneralProfilePanel.add(spLabel, gridBagConstraints31);

                java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
                gridBagConstraints32.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints32.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints32.insets = new java.awt.Insets(5, 5, 5, 5);
                spGeneralProfilePanel.add(spCombo, gridBagConstraints32);

                spUpdateConfigButton.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_UpdateConfig"));
                spUpdateConfigButton.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        spUpdateConfigButtonActionPerformed(evt);
                    }
                });

                java.awt.GridBagConstraints gridBagConstraints33 = new java.awt.GridBagConstraints();
                gridBagConstraints33.gridx = 2;
                gridBagConstraints33.gridy = 0;
                gridBagConstraints33.anchor = java.awt.GridBagConstraints.WEST;
                spGeneralProfilePanel.add(spUpdateConfigButton, gridBagConstraints33);

                jPanel1.setOpaque(false);
                jPanel1.setLayout(new java.awt.GridBagLayout());

                // Placeholder text; the link is hidden or given the provider's signup text and URL
                // by the provider methods.
                jHyperlink1.setText("hyperlink");
                java.awt.GridBagConstraints gridBagConstraints34 = new java.awt.GridBagConstraints();
                gridBagConstraints34.gridx = 1;
                gridBagConstraints34.gridy = 0;
                gridBagConstraints34.anchor = java.awt.GridBagConstraints.WEST;
                jPanel1.add(jHyperlink1, gridBagConstraints34);

                spNameField.setColumns(20);
                java.awt.GridBagConstraints gridBagConstraints35 = new java.awt.GridBagConstraints();
                gridBagConstraints35.gridx = 0;
                gridBagConstraints35.gridy = 0;
                gridBagConstraints35.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints35.insets = new java.awt.Insets(0, 0, 0, 5);
                // The name field and signup link share jPanel1, field in column 0 and link in
                // column 1, so the link appears directly after the name.
                jPanel1.add(spNameField, gridBagConstraints35);

                java.awt.GridBagConstraints gridBagConstraints36 = new java.awt.GridBagConstraints();
                gridBagConstraints36.gridx = 1;
                gridBagConstraints36.gridy = 1;
                gridBagConstraints36.gridwidth = 2;
                gridBagConstraints36.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints36.weightx = 1.0;
                gridBagConstraints36.insets = new java.awt.Insets(5, 5, 5, 5);
                spGeneralProfilePanel.add(jPanel1, gridBagConstraints36);

                java.awt.GridBagConstraints gridBagConstraints37 = new java.awt.GridBagConstraints();
                gridBagConstraints37.gridx = 0;
                gridBagConstraints37.gridy = 0;
                gridBagConstraints37.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints37.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints37.weightx = 1.0;
                spProfilePanel.add(spGeneralProfilePanel, gridBagConstraints37);

                spRegistrationDetailsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_RegistrationDetail_title")));
                spRegistrationDetailsPanel.setOpaque(false);
                spRegistrationDetailsPanel.setLayout(new java.awt.GridBagLayout());

                registrationPanel.setOpaque(false);
                registrationPanel.setLayout(new java.awt.GridBagLayout());

                spProxyLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_ServiceProvider_Proxy_label"));
                java.awt.GridBagConstraints gridBagConstraints38 = new java.awt.GridBagConstraints();
                gridBagConstraints38.gridx = 0;
                gridBagConstraints38.gridy = 1;
                gridBagConstraints38.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints38.insets = new java.awt.Insets(0, 5, 0, 5);
                registrationPanel.add(spProxyLabel, gridBagConstraints38);

                spProxyField.setColumns(20);
                java.awt.GridBagConstraints gridBagConstraints39 = new java.awt.GridBagConstraints();
                gridBagConstraints39.gridx = 1;
                gridBagConstraints39.gridy = 1;
                gridBagConstraints39.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints39.insets = new java.awt.Insets(5, 5, 5, 5);
                registrationPanel.add(spProxyField, gridBagConstraints39);

                spRegistrarLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_PegistrarServer"));
                java.awt.GridBagConstraints gridBagConstraints40 = new java.awt.GridBagConstraints();
                gridBagConstraints40.gridx = 0;
                gridBagConstraints40.gridy = 2;
                gridBagConstraints40.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints40.insets = new java.awt.Insets(0, 5, 0, 5);
                registrationPanel.add(spRegistrarLabel, gridBagConstraints40);

                spRegistrarField.setColumns(20);
                java.awt.GridBagConstraints gridBagConstraints41 = new java.awt.GridBagConstraints();
                gridBagConstraints41.gridx = 1;
                gridBagConstraints41.gridy = 2;
                gridBagConstraints41.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints41.insets = new java.awt.Insets(5, 5, 5, 5);
                registrationPanel.add(spRegistrarField, gridBagConstraints41);

                spOutboundLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_OutboundProxy"));
                java.awt.GridBagConstraints gridBagConstraints42 = new java.awt.GridBagConstraints();
                gridBagConstraints42.gridx = 0;
                gridBagConstraints42.gridy = 3;
                gridBagConstraints42.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints42.insets = new java.awt.Insets(0, 5, 0, 5);
                registrationPanel.add(spOutboundLabel, gridBagConstraints42);

                spOutboundField.setColumns(20);
                java.awt.GridBagConstraints gridBagConstraints43 = new java.awt.GridBagConstraints();
                gridBagConstraints43.gridx = 1;
                gridBagConstraints43.gridy = 3;
                gridBagConstraints43.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints43.insets = new java.awt.Insets(5, 5, 5, 5);
                registrationPanel.add(spOutboundField, gridBagConstraints43);

                spRealmLabel.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("VoIPCFG_RealmDomain"));
                java.awt.GridBagConstraints gridBagConstraints44 = new java.awt.GridBagConstraints();
                gridBagConstraints44.gridx = 0;
                gridBagConstraints44.gridy = 4;
                gridBagConstraints44.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints44.insets = new java.awt.Insets(0, 5, 0, 5);
                registrationPanel.add(spRealmLabel, gridBagConstraints44);

                spRealmField.setColumns(20);
                java.awt.GridBagConstraints gridBagConstraints45 = new java.awt.GridBagConstraints();
                gridBagConstraints45.gridx = 1;
                gridBagConstraints45.gridy = 4;
                gridBagConstraints45.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints45.insets = new java.awt.Insets(5, 5, 5, 5);
                registrationPanel.add(spRealmField, gridBagConstraints45);

                java.awt.GridBagConstraints gridBagConstraints46 = new java.awt.GridBagConstraints();
                gridBagConstraints46.gridx = 0;
                gridBagConstraints46.gridy = 0;
                gridBagConstraints46.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints46.insets = new java.awt.Insets(5, 5, 5, 5);
                spRegistrationDetailsPanel.add(registrationPanel, gridBagConstraints46);

                registrationButton1.setText(java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix").getString("Button_ViewRegistrationStatus"));
                registrationButton1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        registrationButton1ActionPerformed(evt);
                    }
                });

                java.awt.GridBagConstraints gridBagConstraints47 = new java.awt.GridBagConstraints();
                gridBagConstraints47.gridx = 0;
                gridBagConstraints47.gridy = 1;
                gridBagConstraints47.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints47.weightx = 1.0;
                gridBagConstraints47.weighty = 1.0;
                gridBagConstraints47.insets = new java.awt.Insets(5, 5, 5, 5);
                spRegistrationDetailsPanel.add(registrationButton1, gridBagConstraints47);

                java.awt.GridBagConstraints gridBagConstraints48 = new java.awt.GridBagConstraints();
                gridBagConstraints48.gridx = 0;
                gridBagConstraints48.gridy = 1;
                gridBagConstraints48.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints48.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints48.weighty = 1.0;
                spProfilePanel.add(spRegistrationDetailsPanel, gridBagConstraints48);

                // The SP card, shown by valueChanged for any id other than "0".
                VoIPConfigProfilePanel.add(spProfilePanel, "card_spProfilePanel");

                java.awt.GridBagConstraints gridBagConstraints49 = new java.awt.GridBagConstraints();
                gridBagConstraints49.gridx = 1;
                gridBagConstraints49.gridy = 0;
                gridBagConstraints49.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints49.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints49.weightx = 1.0;
                gridBagConstraints49.insets = new java.awt.Insets(4, 5, 5, 5);
                // The card panel takes all extra width while the table panel keeps its preferred
                // width and stretches only vertically.
                contentPanel.add(VoIPConfigProfilePanel, gridBagConstraints49);

                java.awt.GridBagConstraints gridBagConstraints50 = new java.awt.GridBagConstraints();
                gridBagConstraints50.gridx = 0;
                gridBagConstraints50.gridy = 0;
                gridBagConstraints50.fill = java.awt.GridBagConstraints.BOTH;
                gridBagConstraints50.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints50.weightx = 1.0;
                gridBagConstraints50.weighty = 1.0;
                add(contentPanel, gridBagConstraints50);

            }// </editor-fold>//GEN-END:initComponents

    /**
     * Handles the keep alive checkbox, the keep alive settings button and the service provider combobox.
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Dispatches by identity on the event source; the method is also called directly from
        // updateWithSelectedServiceProvider with a synthetic event whose source is
        // spKeepAliveCheckB.
        Object source = e.getSource();
        if (source == spKeepAliveCheckB) {
            boolean selected = spKeepAliveCheckB.isSelected();
            // Changing the ping combo index fires its ItemEvent, and itemStateChanged then sets
            // the checkbox to index > 0, which agrees with the value just chosen, so the two
            // widgets do not fight.
            pingSupportedComboBox.setSelectedIndex(selected ? 1 : 0);
            spKeepAliveSettingsButton.setEnabled(selected);
        } else if (source == spKeepAliveSettingsButton) {
            // Opens the keep-alive settings dialog for the same resource, service and context as
            // the panel.
            VoIPRouterSettingsDialog settings = new VoIPRouterSettingsDialog(resId, serviceIF, context);
            settings.setVisible(true);
        } else if (source == spCombo) {
            // Only the button state changes here; the provider's values are applied when
            // spUpdateConfigButton is pressed.
            spUpdateConfigButton.setEnabled(spCombo.getSelectedItem() != manualServiceProvider);
        }
    }

    private void spActivateCheckBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_spActivateCheckBActionPerformed
        // Clicks are one of three paths into updateInfo for this checkbox, alongside its
        // ChangeListener and the item listener added in the constructor.
        updateInfo();
    }//GEN-LAST:event_spActivateCheckBActionPerformed

    private void registrarButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registrarButtonActionPerformed
        // Registrar entries dialog; the button opening it is enabled only with location-is-proxy
        // selected and isComm true.
        RegistrarEntryDialog reg = new RegistrarEntryDialog(resId, serviceIF, context);
        reg.setVisible(true);
    }//GEN-LAST:event_registrarButtonActionPerformed

    private void registrationButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registrationButtonActionPerformed
        // Registration-status dialog for the TS card; the SP card's registrationButton1 opens the
        // same dialog type with the same arguments.
        RegisteredEntiesDialog ent = new RegisteredEntiesDialog(resId, serviceIF, context);
        ent.setVisible(true);
    }//GEN-LAST:event_registrationButtonActionPerformed

    private void codecOptionsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_codecOptionsButtonActionPerformed
        // Codec options are not bound to any widget in this panel; the dialog receives the same
        // resource, service and context to handle them itself.
        CodecOptionsDialog codec = new CodecOptionsDialog(resId, serviceIF, context);
        codec.setVisible(true);
    }//GEN-LAST:event_codecOptionsButtonActionPerformed

    private void tsLocationProxyCheckB_stateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tsLocationProxyCheckB_stateChanged
        // Runs on every model change of the checkbox, so the TS controls follow the box both for
        // user clicks and for values loaded through its binding.
        updateInfo();
    }//GEN-LAST:event_tsLocationProxyCheckB_stateChanged

    private void spActivateCheckBUpdateActiveState(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spActivateCheckBUpdateActiveState
        // Keeps the SP controls in step with spActivateCheckB on each model change, including
        // changes made by the binding or by itemStateChanged.
        updateInfo();
    }//GEN-LAST:event_spActivateCheckBUpdateActiveState

    private void codecOptionsButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_codecOptionsButton1ActionPerformed
        CodecOptionsDialog codec = new CodecOptionsDialog(resId, serviceIF, context);
        codec.setVisible(true);
    }//GEN-LAST:event_codecOptionsButton1ActionPerformed

    private void registrationButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registrationButton1ActionPerformed
        RegisteredEntiesDialog ent = new RegisteredEntiesDialog(resId, serviceIF, context);
        ent.setVisible(true);
    }//GEN-LAST:event_registrationButton1ActionPerformed

    private void spActivateCheckB1UpdateActiveState(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spActivateCheckB1UpdateActiveState
    }//GEN-LAST:event_spActivateCheckB1UpdateActiveState

    private void spActivateCheckB1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_spActivateCheckB1ActionPerformed
    }//GEN-LAST:event_spActivateCheckB1ActionPerformed

    private void tsLocationProxyCheckBActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tsLocationProxyCheckBActionPerformed
        // Action events fire for user clicks but not for setSelected, so the WAN check below runs
        // only when the user checks the box and never when the bound value is loaded.
        if (tsLocationProxyCheckB.isSelected())
        {
            GuiDataBunch getValues = new GuiDataBunch();
            // Both attributes are requested with null values and null context as a read query to
            // retrieveData.
            getValues.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigWanIpFQDN", null, null));
            getValues.addGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigWanIpType", null, null));
            GuiDataBunch answer = serviceIF.retrieveData( getValues );
            // Each value is looked up in the answer by a matching GuiDataEntry key, so the order
            // of entries in the answer does not matter.
            String type = answer.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigWanIpType", null, null)).getAttributeValue();
            String fqdn = answer.findMatchingGuiDataEntry(new GuiDataEntry(resId, "SystemIpConfigWanIpFQDN", null, null)).getAttributeValue();
            // The warning appears only for a dynamic WAN address with no FQDN configured, e.g.
            // type "DYNAMIC" with an empty FQDN shows the dialog, while type "DYNAMIC" with any
            // FQDN set does not.
            if (type.equals("DYNAMIC") && fqdn.length() == 0)
            {
                FQDNWarningDialog fqdnwd = new FQDNWarningDialog();
                fqdnwd.setVisible(true);
            }
        }
    }//GEN-LAST:event_tsLocationProxyCheckBActionPerformed

    private void spUpdateConfigButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_spUpdateConfigButtonActionPerformed
        // Applies the selected provider's values first and then updateInfo, so enabled states
        // reflect the keep-alive box and other widgets as the apply left them.
        updateWithSelectedServiceProvider();
        updateInfo();
    }//GEN-LAST:event_spUpdateConfigButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel VoIPConfigListPanel;
    private javax.swing.JPanel VoIPConfigProfilePanel;
    private javax.swing.JButton codecOptionsButton;
    private javax.swing.JButton codecOptionsButton1;
    private javax.swing.JPanel contentPanel;
    /**
     * Handed to DisableResourcePopUp in itemStateChanged; it holds the two warning labels and is
     * never shown inside this panel.
     */
    private javax.swing.JPanel disableWarningPanel;
    private JHyperlink jHyperlink1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    /**
     * Never added to the layout; it carries the VoIPSysSpPingSupported binding, and keep-alive
     * changes are expressed by moving its index.
     */
    private javax.swing.JComboBox pingSupportedComboBox;
    private javax.swing.JPanel profileInfoPanel;
    private javax.swing.JCheckBox regWithAuthUserChkbox;
    private javax.swing.JButton registrarButton;
    private javax.swing.JButton registrationButton;
    private javax.swing.JButton registrationButton1;
    private javax.swing.JPanel registrationDetailsMainPanel;
    private javax.swing.JPanel registrationPanel;
    /**
     * Bound to VoIPSysSpActive but not added to any layout; updateInfo reads it as the source of
     * truth for whether the SP controls are enabled.
     */
    private javax.swing.JCheckBox spActivateCheckB;
    private javax.swing.JCheckBox spActivateCheckB1;
    /**
     * Visible counterpart of spActivateCheckB in the SP card border; updates between the two are
     * done with this panel's item listener temporarily removed to avoid re-entry.
     */
    private javax.swing.JCheckBox spActivateCheckBView;
    /**
     * Holds manualServiceProvider at index 0 followed by the loaded provider defaults.
     */
    private javax.swing.JComboBox spCombo;
    private javax.swing.JCheckBox spDiableWANSubstitutionCheckB;
    private javax.swing.JPanel spGeneralProfilePanel;
    private javax.swing.JCheckBox spKeepAliveCheckB;
    private javax.swing.JButton spKeepAliveSettingsButton;
    private javax.swing.JLabel spLabel;
    private javax.swing.JTextField spNameField;
    private javax.swing.JLabel spNameLabel;
    private javax.swing.JTextField spOutboundField;
    private javax.swing.JLabel spOutboundLabel;
    private javax.swing.JPanel spProfilePanel;
    private javax.swing.JTextField spProxyField;
    private javax.swing.JLabel spProxyLabel;
    private javax.swing.JTextField spRealmField;
    private javax.swing.JLabel spRealmLabel;
    private javax.swing.JTextField spRegistrarField;
    private javax.swing.JLabel spRegistrarLabel;
    private javax.swing.JPanel spRegistrationDetailsPanel;
    private javax.swing.JButton spUpdateConfigButton;
    private javax.swing.JScrollPane tableScrollPane;
    private javax.swing.JPanel tsAuthentication;
    private javax.swing.JPanel tsAuthenticationBoundPanel;
    private javax.swing.JComboBox tsAuthenticationComboB;
    private javax.swing.JLabel tsAuthenticationLabel;
    private javax.swing.JCheckBox tsDiableWANSubstitutionCheckB;
    private javax.swing.JPanel tsGeneralProfilePanel;
    private javax.swing.JCheckBox tsLocationProxyCheckB;
    private javax.swing.JTextField tsNameField;
    private javax.swing.JLabel tsNameLabel;
    private javax.swing.JTextField tsPasswordField;
    private javax.swing.JLabel tsPasswordLabel;
    private javax.swing.JPanel tsProfilePanel;
    private javax.swing.JTextField tsProxyField;
    private javax.swing.JLabel tsProxyLabel;
    private javax.swing.JPanel tsRegistrationDetailsPanel;
    private javax.swing.JTextField tsUserField;
    private javax.swing.JLabel tsUserLabel;
    private javax.swing.JTable voipTable;
    // End of variables declaration//GEN-END:variables
    /**
     * Fill the table DescriptorTableModel
     */
    @Override
    protected void fillRegistrationTable() {
        // The table entry defines two columns: VoIPSysSpId with a NumStringColumnComparator on
        // column 0 and the id header, and VoIPSysSpProviderName with the profile-name header;
        // valueChanged reads the first column to choose the card.
        addRegistrationEntry(new WidgetControllerInfo(5, null, new ControllerDefinition[]
                {
                    new ControllerDefinition("VoIPSysSpId", true, true, true, new NumStringColumnComparator(0),
                                             properties.getValueFromKey("VoIPCFG_IdColHead")),
                    new ControllerDefinition("VoIPSysSpProviderName", false, false, false, null,
                                             properties.getValueFromKey("VoIPCFG_ProfileName"))
                }, new Object[]
                {
                    new Boolean(true)
                }, new WidgetInfo(voipTable)));
        // SP-card entries pass VoIPSysSpId as their first definition array, while the TS-only
        // attributes further down pass null there.
        addRegistrationEntry(new WidgetControllerInfo(1, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpId")
        }, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpActive", false, false, null)
        }, new WidgetInfo(spActivateCheckB)));
        // VoIPSysSpProviderName is bound twice, here to the editable spNameField and below to the
        // read-only tsNameField, so each card shows the same name.
        addRegistrationEntry(new WidgetControllerInfo(8, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpId")
        }, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpProviderName", false, false, null)
        }, new WidgetInfo(spNameField)));

        
        // The WAN substitution attribute is also bound to tsDiableWANSubstitutionCheckB further
        // down, one widget per card.
        addRegistrationEntry(new WidgetControllerInfo(1, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpId")
        }, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpDisableWanIpAddrSubstitution", false, false, null)
        }, new WidgetInfo(spDiableWANSubstitutionCheckB)));

        addRegistrationEntry(new WidgetControllerInfo(1, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpId")
        }, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpAuthenticationUserNameRegistrationEnabled", false, false, null)
        }, new WidgetInfo(regWithAuthUserChkbox)));

        addRegistrationEntry(new WidgetControllerInfo(8, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpId")
        }, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpProxy", false, false, null)
        }, new WidgetInfo(spProxyField)));
        addRegistrationEntry(new WidgetControllerInfo(8, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpId")
        }, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpRegistrar", false, false, null)
        }, new WidgetInfo(spRegistrarField)));
        addRegistrationEntry(new WidgetControllerInfo(8, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpId")
        }, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpOutBoundProxy", false, false, null)
        }, new WidgetInfo(spOutboundField)));
        addRegistrationEntry(new WidgetControllerInfo(8, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpId")
        }, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpRealm", false, false, null)
        }, new WidgetInfo(spRealmField)));

        // Binds the ping combo that is never laid out; its index is driven by the keep-alive
        // checkbox through actionPerformed and written by updateWithSelectedServiceProvider
        // through setData.
        addRegistrationEntry(new WidgetControllerInfo(2, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpId")
        }, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpPingSupported", false, false, null)
        }, new WidgetInfo(pingSupportedComboBox)));
        addRegistrationEntry(new WidgetControllerInfo(8, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpId")
        }, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpProviderName", false, false, null)
        }, new WidgetInfo(tsNameField)));


        // Location-is-proxy has no VoIPSysSpId array, unlike the shared SP attributes; its value
        // drives updateInfo and the FQDN check.
        addRegistrationEntry(new WidgetControllerInfo(1, null, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysTsLocationIsRegistrar", false, false, null)
        }, new WidgetInfo(tsLocationProxyCheckB)));

        addRegistrationEntry(new WidgetControllerInfo(1, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpId")
        }, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpDisableWanIpAddrSubstitution", false, false, null)
        }, new WidgetInfo(tsDiableWANSubstitutionCheckB)));

        // Same VoIPSysSpProxy attribute as spProxyField; updateInfo disables this TS copy while
        // location-is-proxy is selected.
        addRegistrationEntry(new WidgetControllerInfo(8, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpId")
        }, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysSpProxy", false, false, null)
        }, new WidgetInfo(tsProxyField)));

        // TS authentication mode, user and password are bound without the VoIPSysSpId array; the
        // combo value decides, with the proxy checkbox, whether the user and password fields are
        // enabled.
        addRegistrationEntry(new WidgetControllerInfo(2, null, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysTsRegistrarAuthentication", false, false, null)
        }, new WidgetInfo(tsAuthenticationComboB)));

        addRegistrationEntry(new WidgetControllerInfo(8, null, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysTsRegistrarUsername", false, false, null)
        }, new WidgetInfo(tsUserField)));

        addRegistrationEntry(new WidgetControllerInfo(8, null, new ControllerDefinition[]
        {
            new ControllerDefinition("VoIPSysTsRegistrarPassword", false, false, null)
        }, new WidgetInfo(tsPasswordField)));

    }

    /**
     * Remove the listner on the table and item listener when the panel must be closed
     *
     */
    @Override
    public void shutdown(){
        // Removes the listeners registered with this panel on the table selection and on the
        // activate and authentication widgets.
        voipTable.getSelectionModel().removeListSelectionListener(this);
        spActivateCheckB.removeItemListener(this);
        tsAuthenticationComboB.removeItemListener(this);
        spActivateCheckBView.removeItemListener(this);

        // Delegates last, after this panel's own listeners are detached.
        super.shutdown();
    }

    /**
     * This method manage the item of the ping support combo and show warning when the user disable the service provider
     * @param e ItemEvent
     */
    public void itemStateChanged(ItemEvent e) {
        // Dispatches by identity on the event source; JComboBox fires both a deselect and a select
        // event for one change, and each branch reads current state, so handling both gives the
        // same result.
        Object source = e.getSource();
        if (source == pingSupportedComboBox) {
             int index = pingSupportedComboBox.getSelectedIndex();
             // Any non-zero index means keep-alive on, e.g. index 2 checks the box just like index
             // 1.
             spKeepAliveCheckB.setSelected(index > 0);
        } else if (source == spActivateCheckB) {
            boolean toSync = spActivateCheckB.isSelected();
            // The listener is removed around setSelected so the mirror update does not re-enter
            // the spActivateCheckBView branch, which would raise the disable popup when the bound
            // value turns false.
            spActivateCheckBView.removeItemListener(this);
            spActivateCheckBView.setSelected(toSync);
            spActivateCheckBView.addItemListener(this);
        } else if (source == spActivateCheckBView) {
            boolean toSync = spActivateCheckBView.isSelected();
            // Unchecking the visible box does not clear the bound checkbox directly; instead a
            // GuiDataBunch setting VoIPSysSpActive to "0" is handed to the popup together with the
            // warning panel.
            if (!toSync) {
                GuiDataBunch toDis = new GuiDataBunch();
                toDis.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpActive", "0", context));
                DisableResourcePopUp dr = new DisableResourcePopUp(properties.getValueFromKey("DISABLE_SP_TITLE"), disableWarningPanel, toDis);
                dr.setVisible(true);
                // After setVisible returns, the bound checkbox decides the outcome: if it is still
                // selected the visible box is re-checked without events, e.g. the user unchecks,
                // the popup does not apply the change, spActivateCheckB stays true and the view
                // returns to checked.
                toSync = spActivateCheckB.isSelected();
                if (toSync) {
                    spActivateCheckBView.removeItemListener(this);
                    spActivateCheckBView.setSelected(toSync);
                    spActivateCheckBView.addItemListener(this);
                }
            } else {
                // Re-checking the visible box selects the bound checkbox, whose own item event
                // runs the mirror branch above, finding the view already checked.
                spActivateCheckB.setSelected(toSync);
            }
        }
        // Runs for every source, including the authentication combo, which has no branch of its
        // own.
        updateInfo();
    }

    /**
     * This method manage the state of each gui component in the VoIP Config panel.
     */
    private void updateInfo(){
        // The bound active flag governs all SP-card controls, not the visible checkbox in the
        // border.
        boolean isEnabled = spActivateCheckB.isSelected();
        // User and password are enabled unless the location-is-proxy box is checked with AUTH_NONE
        // selected, e.g. checked with AUTH_DIGEST enables them and unchecked enables them whatever
        // the combo says.
        boolean toEnable = (tsAuthenticationComboB.getSelectedIndex() != 0)||(tsLocationProxyCheckB.isSelected() == false);
        boolean selected = tsLocationProxyCheckB.isSelected();
        tsAuthenticationLabel.setEnabled(selected);
        tsAuthenticationComboB.setEnabled(selected);
        tsProxyField.setEnabled(!selected);
        tsProxyLabel.setEnabled(!selected);
        // The registrar button needs both location-is-proxy and isComm; valueChanged separately
        // controls whether it is visible.
        registrarButton.setEnabled(selected && EvnoVel_2.getFwImplObj().isComm(resId.intValue()));

        spNameLabel.setEnabled(isEnabled);
        spNameField.setEnabled(isEnabled);
        spDiableWANSubstitutionCheckB.setEnabled(isEnabled);
        codecOptionsButton1.setEnabled(isEnabled);

        spProxyLabel.setEnabled(isEnabled);
        spProxyField.setEnabled(isEnabled);
        spRegistrarLabel.setEnabled(isEnabled);
        spRegistrarField.setEnabled(isEnabled);
        spOutboundField.setEnabled(isEnabled);
        spOutboundLabel.setEnabled(isEnabled);
        spRealmField.setEnabled(isEnabled);
        spRealmLabel.setEnabled(isEnabled);
        // Registration status on the SP card needs an active profile and isComm;
        // registrationButton on the TS card is not touched here.
        registrationButton1.setEnabled(isEnabled && EvnoVel_2.getFwImplObj().isComm(resId.intValue()));
        tsUserField.setEnabled(toEnable);
        tsUserLabel.setEnabled(toEnable);
        tsPasswordField.setEnabled(toEnable);
        tsPasswordLabel.setEnabled(toEnable);
        regWithAuthUserChkbox.setEnabled(isEnabled);
        spKeepAliveCheckB.setEnabled(isEnabled);
        // Settings require both an active profile and a checked keep-alive box, matching what
        // actionPerformed does when keep-alive changes.
        spKeepAliveSettingsButton.setEnabled(isEnabled && spKeepAliveCheckB.isSelected());
        spCombo.setEnabled(isEnabled);
        // Recomputed from the current combo selection so that reactivating a profile re-enables
        // the update button only for a non-manual provider.
        spUpdateConfigButton.setEnabled(isEnabled && spCombo.getSelectedItem() != manualServiceProvider);

    }

    /**
     * Shows the profile card that matches the id of the selected table row.
     */
    public void valueChanged(ListSelectionEvent evt) {
        // Intermediate events during a drag are ignored, so the card is switched once the
        // selection settles.
        if (evt.getValueIsAdjusting())
        {
            return;
        }
        TableModel model = voipTable.getModel();
        int selectedRow = voipTable.getSelectedRow();
        // A cleared selection leaves the current card showing.
        if (selectedRow < 0 ) return;

        // The view row is converted to a model row because the table can be sorted, and column 0
        // of the model holds the id as a String.
        String val = (String) model.getValueAt(voipTable.convertRowIndexToModel(selectedRow), 0);

        CardLayout cl = (CardLayout) (VoIPConfigProfilePanel.getLayout());
        // Id "0" selects the TS card, any other id the SP card, e.g. a row with id "3" shows
        // card_spProfilePanel and hides the registrar button.
        if (val.equals("0"))
        {
            cl.show(VoIPConfigProfilePanel, "card_tsProfilePanel");
            // The registrar button is shown on the TS card only when isComm holds; its enabled
            // state still comes from updateInfo.
            registrarButton.setVisible(EvnoVel_2.getFwImplObj().isComm(resId.intValue()));
        }
        else
        {
            cl.show(VoIPConfigProfilePanel, "card_spProfilePanel");
            registrarButton.setVisible(false);
        }
    }

    /**
     * After the context has been loaded, installs the renderer for the id column of the table.
     */
    @Override
    public void contextLoadedNotification() {
        // Model column 0 is mapped to its current view index so the renderer lands on the id
        // column even if the user has moved columns.
        int vC = voipTable.convertColumnIndexToView(0);
        voipTable.getColumnModel().getColumn(vC).setCellRenderer(new VoipTableCellRenderer());
        // The renderer is installed before the superclass processes the notification.
        super.contextLoadedNotification();

    }

    /**
     * Renderer for the id column: the id "0" is displayed as "TS", any other id
     * is displayed with the service provider prefix.
     */
    private class VoipTableCellRenderer extends HeaderRenderer {

        /**
         * Rewrites only the displayed value and leaves drawing to HeaderRenderer; the model keeps
         * the raw id used by valueChanged.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {
            // Non-String values reach the superclass unchanged.
            if (value instanceof String)
            {
                String strVal = (String) value;
                try
                {
                    // Parsing the id turns "0" into "TS" and, e.g., "4" into the SP_PREFIX text
                    // followed by a space and "4"; text that does not parse throws
                    // NumberFormatException, which is caught so the cell shows the raw string.
                    int id = Integer.parseInt(strVal);
                    if (id == 0)
                    {
                        value = "TS";
                    } else {
                        value = properties.getValueFromKey("SP_PREFIX") + " " + strVal;
                    }
                }
                catch (Exception e)
                {
                }
            }
            // The possibly replaced value is passed on with the original selection, focus, row and
            // column arguments.
            return super.getTableCellRendererComponent(table, value,isSelected, hasFocus, row, column);
        }

    }

}
