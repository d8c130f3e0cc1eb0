/*
 * Swing panel for a local extension's general settings, whose widgets are bound to element
 * attributes in fillRegistrationTable and read or written through GenericElementServices_IF. Some
 * state lives in widgets never laid out (activateExt, extType, phoneTypeShadow,
 * activationTypeComboBox); visible controls mirror them, with actionPerformed copying user choices
 * into the hidden combos and itemStateChanged pushing loaded values back out. Listeners are
 * removed and re-added around programmatic changes so a mirror update does not bounce back or open
 * the disable popup. The constructor fills every widget before attaching listeners, and shutdown
 * detaches the same ten listeners. Context notifications refresh the activation label and the list
 * of extension types offered.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.DisableResourcePopUp;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericWarningDialog;
import SytaLor.ConfigurationComponents.IPConfigurationElement.IPConfigurationHelper;
import SytaLor.ConfigurationComponents.PlatformElement.CountryInfoHelper;
import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;
import SytaLor.ConfigurationComponents.PlatformElement.RegionPhone;
import SytaLor.LibraryHelper;

import Utils.GUIUtils.ComponentTitledBorder;
import Utils.VMActivationValue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;

public class LocalExtensionGeneralDetails extends BaseUIPanel implements ActionListener, ItemListener {

    private static final Logger logger = Logger.getLogger( LocalExtensionGeneralDetails.class.getName() );

    /**
     * Resource id stamped on every GuiDataEntry and passed to the region, platform, DHCP and
     * config-file lookups.
     */
    private Integer resId;
    /**
     * Context pairs attached to written entries; contextChangeNotification also reads its
     * displayName entry.
     */
    private Collection<NameVal> context;
    /**
     * Services used to fetch the prompt languages and to write the activation value.
     */
    private GenericElementServices_IF serviceIF;
    /**
     * System properties fetched once for resId and reused by both context notifications when
     * listing extension types.
     */
    private TSProperties tsProperties;

    /**
     * Creates new form LocalExtensionGeneralDetails
     * @param serviceIF services used to read and write the element data
     */
    public LocalExtensionGeneralDetails( Integer resId, Collection<NameVal> context, GenericElementServices_IF serviceIF ) {
        this.resId = resId;
        this.context = context;
        this.serviceIF = serviceIF;
        tsProperties = EvnoVel_2.getFwImplObj().getSystemProperties(resId);
        
        // Must run first, since every widget field used below is created in initComponents.
        initComponents();
        // Both IP combos start hidden; the extType item branch later shows either them or
        // phoneTypeRegular, which shares phoneTypeIPSuper's grid cell.
        phoneTypeIPSub.setVisible( false );
        phoneTypeIPSuper.setVisible( false );
        
        // Add a visual border on top and add it to the activateExtView control
        ComponentTitledBorder cBorder = new ComponentTitledBorder( activateExtView, this, getBorder() );
        setBorder( cBorder );
        
        // The help text for this panel is looked up by key and stored as the HELP_FILE client
        // property.
        putClientProperty( "HELP_FILE",  properties.getValueFromKey( "Help_LExtFax_ActivateExt" ) );
        
        // Fill in the phone items
        ArrayList<ArrayList<String>> phones = RegionPhone.getPhoneListForRegionArrayList( CountryInfoHelper.getRegion( resId ) );
        // Each inner list is a phone group: its first entry goes into phoneTypeIPSuper, and only
        // the first group's remaining entries fill phoneTypeIPSub; for groups [A, a1, a2] and [B,
        // b1], super gets A and B and sub gets a1 and a2.
        Integer i = 0;
        for( ArrayList<String> phs : phones ) {
            Integer j = 0;
            for( String ph : phs ) {
                if( j == 0 ) {
                    phoneTypeIPSuper.addItem( ph );
                } else if( i == 0 ) {
                    phoneTypeIPSub.addItem( ph );
                }
                j++;
            }
            i++;
        }
        
        // Retrieve list of prompts for this system
        getPrompts();

        // Limit first name & last name length
        new LimitedDigitTextComponentFilter( firstName, 24 );
        new LimitedDigitTextComponentFilter( lastName, 24 );
        
        // Runs after the phone and prompt lists are filled, so those items are already present
        // when LibraryHelper receives the combos.
        makeInternational();
        fillRegistrationTable();
        
        // Listeners are attached only now: adding to an empty JComboBox selects its first item and
        // fires events, which would otherwise run the handlers during construction.
        activateExtView.addActionListener( this );
        phoneTypeRegular.addActionListener( this );
        phoneTypeIPSuper.addActionListener( this );
        phoneTypeIPSub.addActionListener( this );

        extTypeDisplayCombo.addActionListener( this );

        activateExtView.addItemListener( this );
        extType.addItemListener( this );
        phoneTypeShadow.addItemListener( this );
        phoneTypeIPSuper.addItemListener( this );
        activationTypeComboBox.addItemListener( this );
    }

    /**
     * Requests the language slot entries for resId and appends each returned value other than
     * PROMPT_EMPTY after the PROMPT_DEF item set in initComponents.
     */
    private void getPrompts() {
        GuiDataBunch input = new GuiDataBunch();
        input.addGuiDataEntry( new GuiDataEntry( resId, "languagesLanguageSlotsLanguage", null, null ) );
        GuiDataBunch output = serviceIF.retrieveData( input );
        for (GuiDataEntry entry : output.getEntries()) {
            if (entry.getAttributeValue().compareTo("PROMPT_EMPTY") != 0) {
                prompts.addItem(entry.getAttributeValue());
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // activateExt, extType, phoneTypeShadow and activationTypeComboBox are configured below
        // but never added to a container here, so they hold state without being shown.
        activateExt = new javax.swing.JCheckBox();
        extType = new javax.swing.JComboBox();
        phoneTypeShadow = new javax.swing.JComboBox();
        activateExtView = new javax.swing.JCheckBox();
        disableWarningPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        activationTypeComboBox = new javax.swing.JComboBox();
        extensionPanel = new javax.swing.JPanel();
        extTypeLabel = new javax.swing.JLabel();
        extTypeDisplayCombo = new javax.swing.JComboBox();
        firstNameLabel = new javax.swing.JLabel();
        firstName = new javax.swing.JTextField();
        lastNameLabel = new javax.swing.JLabel();
        lastName = new javax.swing.JTextField();
        phoneTypeLabel = new javax.swing.JLabel();
        phoneTypeRegular = new javax.swing.JComboBox();
        phoneTypeIPSuper = new javax.swing.JComboBox();
        phoneTypeIPSub = new javax.swing.JComboBox();
        promptsLabel = new javax.swing.JLabel();
        prompts = new javax.swing.JComboBox();
        additionalSettingButton = new javax.swing.JButton();

        activateExt.setForeground(new java.awt.Color(0, 70, 213));
        activateExt.setSelected(true);
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        activateExt.setText(bundle.getString("ExtensionGeneralDetails_activateExt_Design"));
        activateExt.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activateExt.setOpaque(false);

        // Hidden combo bound to localExtExtType; it starts with the same REGULAREXT and IPEXT keys
        // as extTypeDisplayCombo.
        extType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "REGULAREXT", "IPEXT" }));

        // Hidden combo bound to localExtPhoneType listing every phone, regular or IP; the visible
        // phone combos are kept in step with it.
        phoneTypeShadow.setModel(new javax.swing.DefaultComboBoxModel(LocalExtensionHelper.ALL_PHONES));

        activateExtView.setForeground(new java.awt.Color(0, 70, 213));
        activateExtView.setSelected(true);
        activateExtView.setText(bundle.getString("ExtensionGeneralDetails_activateExt_Design"));
        activateExtView.setBorder(null);
        activateExtView.setOpaque(false);

        disableWarningPanel.setOpaque(false);
        // Content for DisableResourcePopUp when the activation box is unchecked; it is not added
        // to this panel.
        disableWarningPanel.setPreferredSize(new java.awt.Dimension(350, 150));
        disableWarningPanel.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(bundle.getString("EXT_DISABLE_PANEL_TEXT"));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
        disableWarningPanel.add(jLabel1, gridBagConstraints);

        jLabel2.setText(bundle.getString("EXT_DISABLE_PANEL_TEXT2"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 15, 10);
        disableWarningPanel.add(jLabel2, gridBagConstraints);

        // Hidden combo bound to localVMActivationType; its selected string is parsed by
        // VMActivationValue to decide whether the extension is active.
        activationTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[]{ " ", "LEXT_DISABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_VM", "LEXT_ENABLED_VMTYPE_ANN" }));

        // Placeholder border; the constructor wraps it in a ComponentTitledBorder that carries
        // activateExtView.
        setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        extensionPanel.setOpaque(false);
        extensionPanel.setLayout(new java.awt.GridBagLayout());

        extTypeLabel.setText(bundle.getString("ExtensionGeneralDetails_extTypeLabel"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 0);
        extensionPanel.add(extTypeLabel, gridBagConstraints);

        extTypeDisplayCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"REGULAREXT", "IPEXT"}));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
        // No gridx or gridy is set, so GridBagLayout places it relative to the previous component,
        // to the right of the label on row 0.
        extensionPanel.add(extTypeDisplayCombo, gridBagConstraints);

        firstNameLabel.setText(bundle.getString("ExtensionGeneralDetails_firstNameLabelColon"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 0);
        extensionPanel.add(firstNameLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
        extensionPanel.add(firstName, gridBagConstraints);

        lastNameLabel.setText(bundle.getString("ExtensionGeneralDetails_lastNameLabelColon"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 0);
        extensionPanel.add(lastNameLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
        extensionPanel.add(lastName, gridBagConstraints);

        phoneTypeLabel.setText(bundle.getString("ExtensionGeneralDetails_phoneTypeLabel"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 0);
        extensionPanel.add(phoneTypeLabel, gridBagConstraints);

        phoneTypeRegular.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"REGULARPHONE", "TS80", "TS100", "TS200", "TS400", "TS600"}));
        phoneTypeRegular.setMinimumSize(new java.awt.Dimension(113, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
        extensionPanel.add(phoneTypeRegular, gridBagConstraints);

        // Same cell (1,3) as phoneTypeRegular; the extType branch of itemStateChanged keeps only
        // one of them visible.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
        extensionPanel.add(phoneTypeIPSuper, gridBagConstraints);

        phoneTypeIPSub.setPreferredSize(new java.awt.Dimension(150, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
        // The IP sub type sits to the right of the super type, in column 2.
        extensionPanel.add(phoneTypeIPSub, gridBagConstraints);

        promptsLabel.setText(bundle.getString("ExtensionGeneralDetails_promptsLabel"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 0);
        extensionPanel.add(promptsLabel, gridBagConstraints);

        // PROMPT_DEF is always the first prompt; getPrompts appends the system's languages after
        // it.
        prompts.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"PROMPT_DEF"}));
        prompts.setMinimumSize(new java.awt.Dimension(113, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
        extensionPanel.add(prompts, gridBagConstraints);

        additionalSettingButton.setText(bundle.getString("ExtensionGeneralDetails_additionalSettingButton"));
        additionalSettingButton.setOpaque(false);
        // The button gets its own anonymous listener rather than this panel's actionPerformed, so
        // shutdown does not detach it.
        additionalSettingButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                actionPerformed_additionalSettings(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 5);
        extensionPanel.add(additionalSettingButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(extensionPanel, gridBagConstraints);
    }

    /**
     * Opens the extra settings dialog with this panel's resource id, context and services.
     */
    private void actionPerformed_additionalSettings(java.awt.event.ActionEvent evt) {
        AdditionalSettingDialog asDialog = new AdditionalSettingDialog( resId, context, serviceIF );
        asDialog.setVisible( true );
    }

    /**
     * Hands the extension panel and every combo, hidden ones included, to LibraryHelper.
     */
    private void makeInternational() {
        LibraryHelper.makeInternational( extensionPanel, 
                extType, 
                extTypeDisplayCombo, 
                prompts, 
                phoneTypeRegular, 
                phoneTypeShadow, 
                phoneTypeIPSuper, 
                phoneTypeIPSub );
    }

    /**
     * Binds six widgets: the activation type keyed by localVMId and localVMBoxId, and the names,
     * extension type, phone and prompt language keyed by localExtId and localExtBoxId. For type
     * and phone only the hidden extType and phoneTypeShadow are bound, not their visible mirrors.
     * The first WidgetControllerInfo argument is 8 for the text fields and 2 for the combos.
     */
    @Override
    protected void fillRegistrationTable() {

        if( logger.isLoggable( Level.CONFIG ) ) {
            logger.config( "start" );
        }

        // Enable/disable section
        addRegistrationEntry( new WidgetControllerInfo( 2, 
                new ControllerDefinition[]{new ControllerDefinition( "localVMId" ), new ControllerDefinition( "localVMBoxId" )}, 
                new ControllerDefinition[]{new ControllerDefinition( "localVMActivationType", false, false, null )}, 
                new WidgetInfo( activationTypeComboBox ) ) );

        addRegistrationEntry( new WidgetControllerInfo( 8, 
                new ControllerDefinition[]{new ControllerDefinition( "localExtId" ), new ControllerDefinition( "localExtBoxId" )}, 
                new ControllerDefinition[]{new ControllerDefinition( "localExtFirstName", false, false, null )}, 
                new WidgetInfo( firstName ) ) );
        addRegistrationEntry( new WidgetControllerInfo( 8, 
                new ControllerDefinition[]{new ControllerDefinition( "localExtId" ), new ControllerDefinition( "localExtBoxId" )}, 
                new ControllerDefinition[]{new ControllerDefinition( "localExtLastName", false, false, null )},
                new WidgetInfo( lastName ) ) );
        addRegistrationEntry( new WidgetControllerInfo( 2, 
                new ControllerDefinition[]{new ControllerDefinition( "localExtId" ), new ControllerDefinition( "localExtBoxId" )}, 
                new ControllerDefinition[]{new ControllerDefinition( "localExtExtType", false, false, null )}, 
                new WidgetInfo( extType ) ) );

        addRegistrationEntry( new WidgetControllerInfo( 2, 
                new ControllerDefinition[]{new ControllerDefinition( "localExtId" ), new ControllerDefinition( "localExtBoxId" )}, 
                new ControllerDefinition[]{new ControllerDefinition( "localExtPhoneType", false, false, null )}, 
                new WidgetInfo( phoneTypeShadow ) ) );

        addRegistrationEntry( new WidgetControllerInfo( 2, 
                new ControllerDefinition[]{new ControllerDefinition( "localExtId" ), new ControllerDefinition( "localExtBoxId" )}, 
                new ControllerDefinition[]{new ControllerDefinition( "localExtPromptLang", false, false, null )}, 
                new WidgetInfo( prompts ) ) );

        if( logger.isLoggable( Level.CONFIG ) ) {
            logger.config( "end" );
        }
    }

    /**
     * Handles user choices on visible controls by copying them into the hidden bound combos,
     * except the activation box, which writes its value straight through serviceIF.
     */
    @Override
    public void actionPerformed( ActionEvent e )
    {
        Object source = e.getSource();
        
        if( source == activateExtView ) {

            // Activation check box changed
            GuiDataBunch guiDataBunch = new GuiDataBunch();

            // The stored activation value is rebuilt from the hidden combo so the other flags it
            // encodes are kept when owner and VM flags change.
            VMActivationValue vaValue = new VMActivationValue( (String) activationTypeComboBox.getSelectedItem() );
            // Writes only when the box disagrees with the stored owner flag; both the owner and VM
            // flags then take the box's state.
            if( vaValue.isVmOwnerEnabled() != activateExtView.isSelected() ) {
                vaValue.setVmOwnerEnabled( activateExtView.isSelected() );
                vaValue.setVmEnabled( activateExtView.isSelected() );
                GuiDataEntry guiDataEntry = new GuiDataEntry( resId, "localVMActivationType", vaValue.toString(), context );
                guiDataBunch.addGuiDataEntry( guiDataEntry );
                serviceIF.setData( guiDataBunch );
            }
        } else if( source == phoneTypeRegular ) {
            
            // Regular type changed
            String name = (String) phoneTypeRegular.getSelectedItem();
            // Copying into phoneTypeShadow fires its item branch, which finds the name in
            // phoneTypeRegular's model and leaves the regular combo alone.
            phoneTypeShadow.setSelectedItem( name );
            
        } else if( source == phoneTypeIPSuper ) {

            // IP super type changed
            String name = (String) phoneTypeIPSuper.getSelectedItem();
            // Only the IPOTHER label sets the phone directly; for other super types the phone
            // comes from the sub combo, already rebuilt by the super item branch because JComboBox
            // fires item events before action events.
            if( name.equals( properties.getValueFromKey( "IPOTHER" ) ) ) {
                phoneTypeShadow.setSelectedItem( name );
            }
            
            // Check for config file and dynamic IP
            name = (String) phoneTypeIPSub.getSelectedItem();
            if( LocalExtensionHelper.hasConfigFile( properties.getKeyFromValue( name ), resId ) && IPConfigurationHelper.isDHCPEnabled( resId ) ) {
                // The dialog opens only while IPConfigurationHelper's counter is 0, and each match
                // raises it, so after the first match no further dialog appears while the counter
                // stays above 0.
                if( IPConfigurationHelper.getDynamicIPWarningCounter() == 0 ) {
                    new GenericWarningDialog( "Dynamic_IP_Warning" ).setVisible( true );
                }
                IPConfigurationHelper.incrementDynamicIPWarningCounter();
            }
        } else if( source == phoneTypeIPSub ) {
            
            // IP sub type changed
            String name = (String) phoneTypeIPSub.getSelectedItem();
            // Picking a sub type sets the phone itself, then runs the same dynamic IP check as the
            // super branch.
            phoneTypeShadow.setSelectedItem( name );

            // Check for config file and dynamic IP
            if( LocalExtensionHelper.hasConfigFile( properties.getKeyFromValue( name ), resId ) && IPConfigurationHelper.isDHCPEnabled( resId ) ) {
                if( IPConfigurationHelper.getDynamicIPWarningCounter() == 0 ) {
                    new GenericWarningDialog( "Dynamic_IP_Warning" ).setVisible( true );
                }
                IPConfigurationHelper.incrementDynamicIPWarningCounter();
            }

        } else if( source == extTypeDisplayCombo ) {

            // Extension type changed
            extType.setSelectedItem( extTypeDisplayCombo.getSelectedItem() );
        }
    }

    /**
     * Enables or disables every detail control from activateExt and mirrors it onto the view box.
     */
    private void updateActiveState() {
        boolean vmenabled = activateExt.isSelected();
        // The item listener is off during the mirror so a programmatic uncheck does not open the
        // disable popup.
        activateExtView.removeItemListener( this );
        activateExtView.setSelected( vmenabled );
        activateExtView.addItemListener( this );
        extTypeLabel.setEnabled( vmenabled );
        extTypeDisplayCombo.setEnabled( vmenabled );
        firstNameLabel.setEnabled( vmenabled );
        firstName.setEnabled( vmenabled );
        lastNameLabel.setEnabled( vmenabled );
        lastName.setEnabled( vmenabled );
        phoneTypeLabel.setEnabled( vmenabled );
        phoneTypeRegular.setEnabled( vmenabled );
        phoneTypeIPSub.setEnabled( vmenabled );
        phoneTypeIPSuper.setEnabled( vmenabled );
        promptsLabel.setEnabled( vmenabled );
        prompts.setEnabled( vmenabled );
        additionalSettingButton.setEnabled( vmenabled );
    }
    
    /**
     * Handles changes on the hidden bound combos, pushing loaded values into the visible controls,
     * plus the uncheck of the activation box.
     */
    @Override
    public void itemStateChanged(ItemEvent e)
    {
        Object source = e.getSource();
        // Unchecking the box prepares an entry with the owner flag cleared and shows it in the
        // disable popup instead of writing it here.
        if( source == activateExtView && !activateExtView.isSelected() )
        {
            // Activation check box changed, need to verify registered data
            GuiDataBunch guiDataBunch = new GuiDataBunch( );
            VMActivationValue vaValue = new VMActivationValue( (String) activationTypeComboBox.getSelectedItem() ) ;
            vaValue.setVmOwnerEnabled( false ) ;
            GuiDataEntry guiDataEntry = new GuiDataEntry( resId, "localVMActivationType", vaValue.toString(), context ) ;
            guiDataBunch.addGuiDataEntry( guiDataEntry ) ;

            new DisableResourcePopUp( properties.getValueFromKey( "DISABLE_LOCAL_EXTENSION_TITLE" ), disableWarningPanel, guiDataBunch ).setVisible( true ) ;
            // activateExt changes only in the activationTypeComboBox branch below; if it is still
            // selected after the popup, the view box is re-checked without firing this handler and
            // the event ends here.
            if( activateExt.isSelected() ) {
                activateExtView.removeItemListener( this );
                activateExtView.setSelected( true );
                activateExtView.addItemListener( this );
                return ;
            }
        }
        
        // JComboBox fires DESELECTED for the old item and SELECTED for the new one; only SELECTED
        // passes, so each change is handled once.
        if( e.getStateChange() != ItemEvent.SELECTED ) {
            return;
        }
        
        if( source == activationTypeComboBox ) {

            // VoiceMail type changed
            String VMTypeValue = (String) activationTypeComboBox.getSelectedItem();
            VMActivationValue vavalue = new VMActivationValue( VMTypeValue );
            // The hidden activateExt follows the owner flag of the loaded activation value and
            // drives updateActiveState.
            activateExt.setSelected( vavalue.isVmOwnerEnabled() );
            activateExtView.removeItemListener( this );
            activateExtView.setSelected( activateExt.isSelected() );
            activateExtView.addItemListener( this );
            updateActiveState();

        } else if( source == extType ) {

            // Regular/IP type changed
            String name = (String) extType.getSelectedItem();

            // Update the view
            extTypeDisplayCombo.removeActionListener( this );
            // The action listener is off so mirroring does not set extType again.
            extTypeDisplayCombo.setSelectedItem( name );
            extTypeDisplayCombo.addActionListener( this );

            // The selected label is mapped back to its key, so a translated label still compares
            // against REGULAREXT.
            boolean isRegular = properties.getKeyFromValue( name ).equals( "REGULAREXT" );

            // A regular extension shows only phoneTypeRegular; an IP extension shows both IP
            // combos in its place.
            phoneTypeRegular.setVisible( isRegular );
            phoneTypeIPSuper.setVisible( !isRegular );
            phoneTypeIPSub.setVisible( !isRegular );
            
        } else if( source == phoneTypeShadow ) {
            
            // Phone changed, safely try to update phone type fields
            String name = (String) phoneTypeShadow.getSelectedItem();
            // A phone found in phoneTypeRegular's model is a regular phone; any other is looked up
            // as an IP phone group.
            if( ((DefaultComboBoxModel) phoneTypeRegular.getModel()).getIndexOf( name ) >= 0 ) {
                // JComboBox.setSelectedItem fires an action event even for the current item, so
                // the check skips a needless round trip through actionPerformed.
                if( !phoneTypeRegular.getSelectedItem().equals( name ) ) {
                    phoneTypeRegular.setSelectedItem( name );
                }
            } else {
                // Returns the group whose entries name the super type first and then sub types; a
                // null result leaves the IP combos untouched.
                String[] pgroup = LocalExtensionHelper.getPhoneTypeGroup( properties.getKeyFromValue( name ) );
                if( pgroup == null ) {
                    // No phone group for this phone
                    return;
                }
                
                // Selecting the super label first fires the super item branch, which rebuilds the
                // sub list, so the sub selection below lands in the new list.
                String label = properties.getValueFromKey( pgroup[0] );
                if( !phoneTypeIPSuper.getSelectedItem().equals( label ) ) {
                    phoneTypeIPSuper.setSelectedItem( label );
                }

                // A one-entry group has no sub type; for a group {G, G1, G2} the super shows G's
                // label and the sub selects name, with the action listener off so actionPerformed
                // does not repeat the copy and dynamic IP check.
                if( pgroup.length > 1 ) {
                    phoneTypeIPSub.removeActionListener( this );
                    phoneTypeIPSub.setSelectedItem( name );
                    phoneTypeIPSub.addActionListener( this );
                }
            }
        } else if( source == phoneTypeIPSuper ) {
            
            // Update the sub combo set
            phoneTypeIPSub.removeActionListener( this );
            // The action listener is off while clearing so the emptied selection is not copied
            // into phoneTypeShadow.
            phoneTypeIPSub.removeAllItems();
            phoneTypeIPSub.addActionListener( this );
            ArrayList<String> alis = LocalExtensionHelper.getPhoneGroupList( (String) phoneTypeIPSuper.getSelectedItem(), CountryInfoHelper.getRegion( resId ) );
            if( alis != null && alis.size() > 1 ) {
                phoneTypeIPSub.removeActionListener( this );
                // Entry 0 is the group head shown in the super combo; for [G, g1, g2] the labels
                // of g1 and g2 are added.
                for( int i = 1; i < alis.size(); ++i ) {
                    phoneTypeIPSub.addItem( properties.getValueFromKey( alis.get( i ) ) );
                }
                phoneTypeIPSub.addActionListener( this );
                // The listener is back on, so selecting index 0 runs actionPerformed, copying the
                // first sub type into phoneTypeShadow and running the dynamic IP check.
                phoneTypeIPSub.setSelectedIndex( 0 );
            }

            // Enabling follows the item count only while the extension is active, so an inactive
            // panel keeps the sub combo disabled as updateActiveState left it.
            if( activateExt.isSelected() ) {
                phoneTypeIPSub.setEnabled( phoneTypeIPSub.getItemCount() > 0 );
            }
        }
    }
    
    /**
     * Provides a list of extension types supported by this system,
     * depending on whether the platform has a VoIP module
     * 
     * @return a list of supported extension types
     * 
     */
    public String[] getSupportedExtensionTypes() {
        // Both types are offered only when the platform for resId reports a VoIP module; otherwise
        // the list holds REGULAREXT alone.
        if( PlatformElementHelper.getInstance( resId ).isHasVoipModule() ) {
            return new String[]{ "REGULAREXT", "IPEXT" };
        }
        
        return new String[]{ "REGULAREXT" };
    }

    @Override
    public void shutdown() {
        // Detaches every listener the constructor attached, five action and five item, before the
        // base shutdown.
        activateExtView.removeActionListener( this );
        phoneTypeRegular.removeActionListener( this );
        phoneTypeIPSuper.removeActionListener( this );
        phoneTypeIPSub.removeActionListener( this );
        extTypeDisplayCombo.removeActionListener( this );
        extType.removeItemListener( this );
        phoneTypeShadow.removeItemListener( this );
        phoneTypeIPSuper.removeItemListener( this );
        activateExtView.removeItemListener( this );
        activationTypeComboBox.removeItemListener( this );
        super.shutdown();
    }
    
    /**
     * Rebuilds extTypeDisplayCombo from the extension types LocalExtensionHelper allows for this
     * resource and context, keeping the current selection where possible.
     */
    @Override
    public void contextLoadedNotification() {
        
        // Fill up extension type list
        String[] supportedExtTypes = LocalExtensionHelper.getExtensionTypeSelections( resId, context, tsProperties );
        
        // Get selected item for later assignment
        Object selectedExtType = extTypeDisplayCombo.getSelectedItem();
        
        // Update component with the newly retrieved list of supported extension types
        extTypeDisplayCombo.removeActionListener( this );
        // The listener is off so clearing and refilling, which change the selection, do not copy
        // into extType.
        extTypeDisplayCombo.removeAllItems();
        for( String extType : supportedExtTypes ) {
            // Each key is added as its display label, matching the labels the rest of the panel
            // compares.
            String extTypeDisplay = properties.getValueFromKey( extType );
            extTypeDisplayCombo.addItem( extTypeDisplay );
        }

        // Restore selection
        extTypeDisplayCombo.setSelectedItem( selectedExtType );
        // A non-editable JComboBox ignores a selection not in its list, so if the old type is no
        // longer offered the first added type stays selected.
        extTypeDisplayCombo.addActionListener( this );
    }
    
    /**
     * Refreshes the activation box label, filling in the context's display name, then rebuilds the
     * extension type list as contextLoadedNotification does before the base notification.
     */
    @Override
    public void contextChangeNotification() {

        // Fill in the Display Name on top of the check box
        activateExt.setText( properties.getValueFromKey( "ExtensionGeneralDetails_activateExt" ) );
        // Both boxes get the raw label first, so a context without displayName still shows text.
        activateExtView.setText( activateExt.getText() );
        String displayName = activateExt.getText();

        // Only a label containing the displayName placeholder is rewritten, with %displayName%
        // replaced by the context value.
        if( displayName.indexOf( "displayName" ) >= 0 ) {
            ArrayList<NameVal> contextList = new ArrayList<NameVal>( context );
            // The entry is found by indexOf with a NameVal built from the name alone; if none is
            // found the label keeps its placeholder.
            int index = contextList.indexOf( new NameVal( "displayName" ) );
            if( index >= 0 ) {
                String value = contextList.get( index ).getValue();
                activateExt.setText( displayName.replaceAll( "%displayName%", value ) );
                activateExtView.setText( activateExt.getText() );
            }
        }
        
        // Fill up extension type list
        String[] supportedExtTypes = LocalExtensionHelper.getExtensionTypeSelections( resId, context, tsProperties );
        
        // Get selected item for later assignment
        Object selectedExtType = extTypeDisplayCombo.getSelectedItem();
        
        // Update component with the newly retrieved list of supported extension types
        extTypeDisplayCombo.removeActionListener( this );
        // Same rebuild as contextLoadedNotification, with the listener off so extType is not
        // written during the refill.
        extTypeDisplayCombo.removeAllItems();
        for( String extType : supportedExtTypes ) {
            String extTypeDisplay = properties.getValueFromKey( extType );
            extTypeDisplayCombo.addItem( extTypeDisplay );
        }

        // Restore selection
        extTypeDisplayCombo.setSelectedItem( selectedExtType );
        extTypeDisplayCombo.addActionListener( this );
        
        // The base notification runs after the label and type list are updated.
        super.contextChangeNotification();
    }

    /**
     * Hidden box holding the extension's active state derived from the activation value; visible
     * controls are enabled from it.
     */
    private javax.swing.JCheckBox activateExt;
    /**
     * Visible activation box drawn in the panel's titled border; user clicks on it write or
     * request the activation change.
     */
    private javax.swing.JCheckBox activateExtView;
    /**
     * Hidden combo bound to the activation type string.
     */
    private javax.swing.JComboBox activationTypeComboBox;
    private javax.swing.JButton additionalSettingButton;
    /**
     * Warning content shown inside DisableResourcePopUp.
     */
    private javax.swing.JPanel disableWarningPanel;
    /**
     * Hidden combo bound to the extension type.
     */
    private javax.swing.JComboBox extType;
    /**
     * Visible mirror of extType whose list is rebuilt on each context notification.
     */
    private javax.swing.JComboBox extTypeDisplayCombo;
    private javax.swing.JLabel extTypeLabel;
    private javax.swing.JPanel extensionPanel;
    private javax.swing.JTextField firstName;
    private javax.swing.JLabel firstNameLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField lastName;
    private javax.swing.JLabel lastNameLabel;
    /**
     * IP sub type combo, refilled whenever the super type changes.
     */
    private javax.swing.JComboBox phoneTypeIPSub;
    /**
     * IP phone group combo; the phone group heads are added in the constructor.
     */
    private javax.swing.JComboBox phoneTypeIPSuper;
    private javax.swing.JLabel phoneTypeLabel;
    private javax.swing.JComboBox phoneTypeRegular;
    /**
     * Hidden combo bound to the phone type; every visible phone combo feeds it.
     */
    private javax.swing.JComboBox phoneTypeShadow;
    private javax.swing.JComboBox prompts;
    private javax.swing.JLabel promptsLabel;
}
