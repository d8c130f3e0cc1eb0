package SytaLor.ConfigurationComponents.VoipNumbersElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.TextComponentFilters.CustomCharTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;
import ObvoLor.TextComponentFilters.VoIPNumberFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.DisableResourcePopUp;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel preparing UI to accept the VoIP phone number settings
 *
 * @heading Using the VoIP Numbers Configuration
 *
 */
public class VoipMainPanel extends BaseUIPanel implements ActionListener, DocumentListener, FocusListener, ItemListener, PropertyChangeListener {

    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;

    private JCheckBox activateCheckBShadow;
    private JCheckBox activateCheckBView;
    private JPanel disableWarningPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;

    // Creates new VOIPMainPanel
    public VoipMainPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        // resId and context are used for every data request and write. context is expected to hold
        // the VoIPNumberId and VoIPNumberBoxId of this panel's number.
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        initComponents();
        // Needs initComponents to have run first: activateCheckBView must exist, and getBorder()
        // returns the empty titled border set there, which the new border wraps.
        setBorder(new ComponentTitledBorder(activateCheckBView, this, getBorder()));
        // Add help key to panels
        putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPNo_ActivateVOIPNo"));
        phoneNumPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPNo_PhoneNo"));
        numberPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPNo_PhoneNo"));
        spAccountPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPNo_UserPass"));

        // Add the values to the combo boxes
        addSPModelValues();
        // This must run after addSPModelValues, and it only rewrites sp. spShadow keeps the "SP_"
        // values, so getSelectedSPId can map an index of sp back to a provider id.
        makeInternational();

        // Add the input filters
        new VoIPNumberFilter(phoneNum, true).addANDMap(new LimitedDigitTextComponentFilter(24));
        new VoIPNumberFilter(spCountryCode).addANDMap(new LimitedDigitTextComponentFilter(24));
        // Area code and number accept only the ten decimal digits. Like the two VoIPNumberFilter
        // fields above, each filter is combined with a LimitedDigitTextComponentFilter(24).
        new CustomCharTextComponentFilter(spAreaCode, new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'}).addANDMap(new LimitedDigitTextComponentFilter(24));
        new CustomCharTextComponentFilter(spNumber, new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'}).addANDMap(new LimitedDigitTextComponentFilter(24));

        // FILL AND ADD ACTION LISTENERS TO THE REGISTRATION TABLE
        fillRegistrationTable();
        // Listeners are attached only after both combo boxes are filled and the registration table
        // is set up. The selection made when the first item is added therefore reaches neither
        // itemStateChanged nor actionPerformed.
        activateCheckBView.addActionListener(this);
        sp.addActionListener(this);
        sp.addItemListener(this);
        spShadow.addItemListener(this);
        activateCheckBShadow.addItemListener(this);
        activateCheckBView.addItemListener(this);
        activateCheckBShadow.addPropertyChangeListener(this);
        phoneNum.getDocument().addDocumentListener(this);
        spCountryCode.addFocusListener(this);
        spAreaCode.addFocusListener(this);
        spNumber.addFocusListener(this);
    }

    // This method is called from within the constructor to
    // initialize the form.
    private void initComponents() {//GEN-BEGIN:initComponents
        // activateCheckBView, activateCheckBShadow and spShadow are never added to a container
        // here. The view is drawn through the ComponentTitledBorder set in the constructor, and
        // the two shadows stay off screen.
        activateCheckBView = new JCheckBox();
        activateCheckBShadow = new JCheckBox();
        disableWarningPanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        spShadow = new JComboBox<String>();
        mainPanel = new JPanel();
        spLabel = new JLabel();
        sp = new JComboBox<String>();
        profileContentPanel = new JPanel();
        tsProfilePanel = new JPanel();
        phoneNumPanel = new JPanel();
        phoneNumInnerPanel = new JPanel();
        phoneNumberMainLabel = new JLabel();
        phoneNumLabel = new JLabel();
        phoneNum = new JTextField();
        spProfilePanel = new JPanel();
        numberPanel = new JPanel();
        numberInnerPanel = new JPanel();
        spCountryCodeLabel = new JLabel();
        spCountryCode = new JTextField();
        spAreaCodeLabel = new JLabel();
        spAreaCode = new JTextField();
        spNumberLabel = new JLabel();
        spNumber = new JTextField();
        spAccountPanel = new JPanel();
        spAccountInnerPanel = new JPanel();
        spUsernameLabel = new JLabel();
        spUsername = new JTextField();
        spPasswordLabel = new JLabel();
        spPassword = new JTextField();

        activateCheckBView.setForeground(new java.awt.Color(0, 70, 213));
        activateCheckBView.setSelected(true);
        ResourceBundle rb = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        activateCheckBView.setText(rb.getString("Activate_Voip_Number"));
        activateCheckBView.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activateCheckBView.setMargin(new Insets(0, 0, 0, 0));
        activateCheckBView.setOpaque(false);

        activateCheckBShadow.setForeground(new java.awt.Color(0, 70, 213));
        activateCheckBShadow.setSelected(true);
        activateCheckBShadow.setText(rb.getString("Activate_Voip_Number"));
        activateCheckBShadow.setBorder(null);
        activateCheckBShadow.setOpaque(false);

        disableWarningPanel.setOpaque(false);
        disableWarningPanel.setPreferredSize(new java.awt.Dimension(350, 150));
        disableWarningPanel.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(rb.getString("VOIPNUMBER_DISABLE_PANEL_TEXT"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(5, 10, 5, 10);
        disableWarningPanel.add(jLabel1, gridBagConstraints1);

        jLabel2.setText(rb.getString("VOIPNUMBER_DISABLE_PANEL_TEXT2"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(5, 10, 15, 10);
        disableWarningPanel.add(jLabel2, gridBagConstraints2);

        setBorder(BorderFactory.createTitledBorder(""));
        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        mainPanel.setName("NO_HELP"); // NOI18N
        mainPanel.setOpaque(false);
        mainPanel.setLayout(new java.awt.GridBagLayout());

        spLabel.setText(rb.getString("VoIPNumber_Profile_label"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 0);
        mainPanel.add(spLabel, gridBagConstraints3);

        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.ipadx = 5;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(sp, gridBagConstraints3);

        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        add(mainPanel, gridBagConstraints3);

        profileContentPanel.setOpaque(false);
        profileContentPanel.setLayout(new java.awt.CardLayout());

        tsProfilePanel.setOpaque(false);
        tsProfilePanel.setLayout(new java.awt.GridBagLayout());

        phoneNumPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("VoIP_Phone_Number_Title")));
        phoneNumPanel.setOpaque(false);
        phoneNumPanel.setPreferredSize(new java.awt.Dimension(220, 50));
        phoneNumPanel.setLayout(new java.awt.GridBagLayout());

        phoneNumInnerPanel.setOpaque(false);
        phoneNumInnerPanel.setLayout(new java.awt.GridBagLayout());

        ResourceBundle resBUndle = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        phoneNumberMainLabel.setText(resBUndle.getString("TS_VOIP_LABEL"));
        phoneNumberMainLabel.setPreferredSize(new java.awt.Dimension(481, 30));
        phoneNumberMainLabel.setRequestFocusEnabled(false);
        GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
        gridBagConstraints41.gridx = 0;
        gridBagConstraints41.gridy = 0;
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label spans the rest of its
        // row.
        gridBagConstraints41.gridwidth = 0;
        gridBagConstraints41.fill = GridBagConstraints.BOTH;
        gridBagConstraints41.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints41.weightx = 1.0;
        gridBagConstraints41.weighty = 1.0;
        gridBagConstraints41.insets = new Insets(5, 5, 5, 5);
        phoneNumInnerPanel.add(phoneNumberMainLabel, gridBagConstraints41);

        phoneNumLabel.setText(rb.getString("Phone_Number"));
        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 0;
        gridBagConstraints34.gridy = 1;
        gridBagConstraints34.anchor = GridBagConstraints.EAST;
        gridBagConstraints34.weighty = 1.0;
        gridBagConstraints34.insets = new Insets(5, 5, 5, 0);
        phoneNumInnerPanel.add(phoneNumLabel, gridBagConstraints34);

        phoneNum.setColumns(20);
        phoneNum.setPreferredSize(new java.awt.Dimension(150, 20));
        gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 1;
        gridBagConstraints34.gridy = 1;
        gridBagConstraints34.anchor = GridBagConstraints.WEST;
        gridBagConstraints34.weightx = 1.0;
        gridBagConstraints34.weighty = 1.0;
        gridBagConstraints34.insets = new Insets(5, 5, 5, 5);
        phoneNumInnerPanel.add(phoneNum, gridBagConstraints34);

        GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
        gridBagConstraints35.gridx = 0;
        gridBagConstraints35.gridy = 0;
        gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints35.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints35.weightx = 1.0;
        gridBagConstraints35.weighty = 1.0;
        phoneNumPanel.add(phoneNumInnerPanel, gridBagConstraints35);

        GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
        gridBagConstraints44.gridx = 0;
        gridBagConstraints44.gridy = 0;
        // Width and height of 0 are both REMAINDER, so the phone number panel fills the whole
        // card.
        gridBagConstraints44.gridwidth = 0;
        gridBagConstraints44.gridheight = 0;
        gridBagConstraints44.fill = GridBagConstraints.BOTH;
        gridBagConstraints44.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints44.weightx = 1.0;
        gridBagConstraints44.weighty = 1.0;
        tsProfilePanel.add(phoneNumPanel, gridBagConstraints44);

        // The first card added is the one CardLayout shows until itemStateChanged_sp selects
        // another.
        profileContentPanel.add(tsProfilePanel, "tsProfileCard");

        spProfilePanel.setOpaque(false);
        spProfilePanel.setLayout(new java.awt.GridBagLayout());

        numberPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("Voip_Numbers_PhoneNumberLabel")));
        numberPanel.setOpaque(false);
        numberPanel.setPreferredSize(new java.awt.Dimension(250, 150));
        numberPanel.setLayout(new java.awt.GridBagLayout());

        numberInnerPanel.setOpaque(false);
        numberInnerPanel.setLayout(new java.awt.GridBagLayout());

        spCountryCodeLabel.setText(rb.getString("Country_Code"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        numberInnerPanel.add(spCountryCodeLabel, gridBagConstraints4);

        spCountryCode.setColumns(10);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        numberInnerPanel.add(spCountryCode, gridBagConstraints5);

        spAreaCodeLabel.setText(rb.getString("Area_Code"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.anchor = GridBagConstraints.EAST;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        numberInnerPanel.add(spAreaCodeLabel, gridBagConstraints6);

        spAreaCode.setColumns(10);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        numberInnerPanel.add(spAreaCode, gridBagConstraints7);

        spNumberLabel.setText(rb.getString("Number"));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.anchor = GridBagConstraints.EAST;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        numberInnerPanel.add(spNumberLabel, gridBagConstraints8);

        spNumber.setColumns(10);
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        numberInnerPanel.add(spNumber, gridBagConstraints9);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        numberPanel.add(numberInnerPanel, gridBagConstraints10);

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.fill = GridBagConstraints.BOTH;
        gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        spProfilePanel.add(numberPanel, gridBagConstraints11);

        spAccountPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("Voip_Numbers_UsernameAndPassword")));
        spAccountPanel.setOpaque(false);
        spAccountPanel.setPreferredSize(new java.awt.Dimension(250, 150));
        spAccountPanel.setLayout(new java.awt.GridBagLayout());

        spAccountInnerPanel.setOpaque(false);
        spAccountInnerPanel.setLayout(new java.awt.GridBagLayout());

        spUsernameLabel.setText(rb.getString("User_Account"));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
        spAccountInnerPanel.add(spUsernameLabel, gridBagConstraints12);

        spUsername.setColumns(10);
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        spAccountInnerPanel.add(spUsername, gridBagConstraints13);

        spPasswordLabel.setText(rb.getString("SP_Password"));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.anchor = GridBagConstraints.EAST;
        gridBagConstraints14.weighty = 1.0;
        gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
        spAccountInnerPanel.add(spPasswordLabel, gridBagConstraints14);

        spPassword.setColumns(10);
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
        spAccountInnerPanel.add(spPassword, gridBagConstraints15);

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.weighty = 1.0;
        spAccountPanel.add(spAccountInnerPanel, gridBagConstraints16);

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.fill = GridBagConstraints.BOTH;
        gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints17.weightx = 1.0;
        spProfilePanel.add(spAccountPanel, gridBagConstraints17);

        profileContentPanel.add(spProfilePanel, "spProfileCard");

        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        // weighty 1.0 gives all extra vertical space to the card area; the profile selector row
        // above keeps its preferred height.
        add(profileContentPanel, gridBagConstraints3);

    }//GEN-END:initComponents

    /**
     *
     * Add the profile models to the combo boxes, using either the value
     * "SP_TS" or "SP_" followed by the service provider ID.
     *
     */
    private void addSPModelValues() {
        // Retrieve all service provider models
        ArrayList<String> enabledSPList = new ArrayList<String>();
        GuiDataBunch gdb = new GuiDataBunch();

        gdb.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpActive", null, null));
        GuiDataBunch gdb_spid = serviceIF.retrieveData(gdb);

        GuiDataEntry array[] = gdb_spid.getEntries();
        // Entries whose VoIPSysSpActive value is "0" are left out; the rest are listed in the
        // order the service returns them.
        for (GuiDataEntry g : array) {

            //Service Provider is disabled.
            if (g.getAttributeValue().equals("0")) {
                continue;
            }

            // Each enabled entry's context is expected to contain a VoIPSysSpId name.
            Collection<NameVal> tempCollection = g.getContextCollection();
            ArrayList<NameVal> nameVauls = new ArrayList<NameVal>(tempCollection);
            NameVal nv = nameVauls.get(nameVauls.indexOf(new NameVal("VoIPSysSpId")));
            String spId = nv.getValue();
            enabledSPList.add("SP_" + spId);
        }

        // If the service provider model ID 0 is available, add "SP_TS" instead
        int ind = enabledSPList.indexOf("SP_0");
        if (ind >= 0) {
            enabledSPList.set(ind, ("SP_TS"));
        }

        // Add the profile values to the combo boxes
        for (String comboBoxValue : enabledSPList) {
            sp.addItem(comboBoxValue);
            spShadow.addItem(comboBoxValue);
        }
    }

    /**
     *
     * Get the service provider name using the ID as an index
     *
     * @param spID The ID of the service provider
     *
     * @return A string containing the name of the service provider
     *
     */
    private String getServiceProviderName(String spID) {
        GuiDataBunch gdb = new GuiDataBunch();
        String id;

        if (spID.equals("SP_TS")) {
            id = "0";
        } else {
            // Strips the "SP_" prefix, e.g. "SP_3" gives "3".
            id = spID.substring(3);
        }

        Collection<NameVal> context = new ArrayList<NameVal>();
        context.add(new NameVal("VoIPSysSpId", id));

        gdb.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpProviderName", null, context));

        GuiDataBunch gdb_result = serviceIF.retrieveData(gdb);

        // The provider name is taken from the first returned entry.
        return gdb_result.getEntryAt(0).getAttributeValue();
    }

    /**
     *
     * Get the index of service provider using the profile name
     *
     * @param spName The name of the profile
     *
     * @return The index of the service provider, or -1 if none is found
     *
     */
    private int getServiceProviderIndex(String spName) {
        GuiDataBunch gdb = new GuiDataBunch();
        gdb.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpProviderName", null, null));
        GuiDataBunch gdb_result = serviceIF.retrieveData(gdb);

        GuiDataEntry[] gArr = gdb_result.getEntries();
        for (GuiDataEntry g : gArr) {
            String name = g.getAttributeValue();

            // Names are matched ignoring case. A match whose VoIPSysSpId is not a number gives -1,
            // the same as no match.
            if (name.equalsIgnoreCase(spName)) {
                try {
                    return Integer.parseInt(g.getContextValue("VoIPSysSpId"));
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }

        return -1;
    }

    /**
     *
     * Check if the service provider model allows authentication
     *
     * @return True if the model allows authentication, false otherwise
     *
     */
    private boolean isRegByAuthUser() {
        int selSPProfile = getSelectedSPId();

        //Authentication UserName is not allowed for the TS SP Model.
        if ((selSPProfile < 1) || (selSPProfile > 4)) {
            return false;
        }

        //selSPProfile is the id of the selected service provider, e.g. 1 for SP_1 and 2 for SP_2.
        Collection<NameVal> context = new ArrayList<NameVal>();
        context.add(new NameVal("VoIPSysSpId", selSPProfile + ""));

        GuiDataEntry gdeTemp = new GuiDataEntry(resId, "VoIPSysSpAuthenticationUserNameRegistrationEnabled", null, context);

        GuiDataBunch gdb = new GuiDataBunch();
        gdb.addGuiDataEntry(gdeTemp);
        GuiDataBunch gdbSP = serviceIF.retrieveData(gdb);

        // Only the first returned entry decides: "1" means required, and any other value means not
        // required. No entries gives false.
        for (GuiDataEntry g : gdbSP.getEntries()) {
            if (g.getAttributeValue().equals("1")) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     *
     * A method the change the service provider names in the Service Provider
     * Profile combo box
     *
     */
    private void makeInternational() {
        DefaultComboBoxModel model = ((DefaultComboBoxModel) sp.getModel());

        int size = sp.getItemCount();
        String spName;

        for (int i = 0; i < size; i++) {
            // Each pass takes the head item, removes it and appends its provider name at the tail.
            // After exactly size passes every entry has been converted once and the original order
            // is kept. sp then shows names, while spShadow keeps the raw "SP_x" values at the same
            // indexes.
            spName = ((String) model.getElementAt(0));
            spName = getServiceProviderName(spName);

            sp.removeItemAt(0);
            sp.addItem(spName);
        }
        spProfilePanel.revalidate();
    }

    // Map the selected index to the provider id held in spShadow
    // ("SP_TS" is id 0); -1 if nothing usable is selected
    private int getSelectedSPId() {
        int index = sp.getSelectedIndex();
        if ((index < 0) || (index >= spShadow.getItemCount())) {
            return -1;
        }
        String spValue = spShadow.getItemAt(index);
        if ("SP_TS".equals(spValue)) {
            return 0;
        }
        try {
            return Integer.parseInt(spValue.substring(3));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     *
     * Add the GUI elements and controllers to the registration table
     *
     * @see BaseUIPanel#fillRegistrationTable()
     *
     */
    @Override
    protected void fillRegistrationTable() {
        // The shadow check box, not activateCheckBView, carries the stored enabled state; the view
        // only mirrors it.
        addRegistrationEntry(new WidgetControllerInfo(
                1,
                new ControllerDefinition[]{
                    new ControllerDefinition("VoIPNumberId"), new ControllerDefinition("VoIPNumberBoxId")
        },
                new ControllerDefinition[]{
                    new ControllerDefinition("VoIPNumberBoxEnabled", false, false, null)
        },
                new WidgetInfo(activateCheckBShadow)));
        // Only the combined number is registered. The country code, area code and number fields
        // are derived from it in insertUpdate and written back in focusLost.
        addRegistrationEntry(new WidgetControllerInfo(
                8,
                new ControllerDefinition[]{
                    new ControllerDefinition("VoIPNumberId"), new ControllerDefinition("VoIPNumberBoxId")
        },
                new ControllerDefinition[]{
                    new ControllerDefinition("VoIPNumberBoxDigits", false, false, null)
        },
                new WidgetInfo(phoneNum)));
        // spShadow, not sp, is the registered widget. It holds the raw "SP_x"/"SP_TS" values,
        // while sp holds display names at the same indexes.
        addRegistrationEntry(new WidgetControllerInfo(
                2,
                new ControllerDefinition[]{
                    new ControllerDefinition("VoIPNumberId"), new ControllerDefinition("VoIPNumberBoxId")
        },
                new ControllerDefinition[]{
                    new ControllerDefinition("VoIPNumberBoxServiceProvider", false, false, null)
        },
                new WidgetInfo(spShadow)));
        addRegistrationEntry(new WidgetControllerInfo(
                8,
                new ControllerDefinition[]{
                    new ControllerDefinition("VoIPNumberId"), new ControllerDefinition("VoIPNumberBoxId")
        },
                new ControllerDefinition[]{
                    new ControllerDefinition("VoIPNumberBoxUserName", false, false, null)
        },
                new WidgetInfo(spUsername)));
        addRegistrationEntry(new WidgetControllerInfo(
                8,
                new ControllerDefinition[]{
                    new ControllerDefinition("VoIPNumberId"), new ControllerDefinition("VoIPNumberBoxId")
        },
                new ControllerDefinition[]{
                    new ControllerDefinition("VoIPNumberBoxPassword", false, false, null)
        },
                new WidgetInfo(spPassword)));
    }

    /**
     *
     * Method called upon ActionEvents and detecting the incoming calls to the
     * registered action listeners
     *
     * @param actionEvent The ActionEvent that is sent from an object
     *
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        Object source = actionEvent.getSource();

        // A click on the view copies its resulting state to the shadow, whose item listener then
        // enables or disables the input fields.
        if (source == activateCheckBView) {
            boolean ItemStateSelected = activateCheckBView.isSelected();
            activateCheckBShadow.setSelected(ItemStateSelected);
        } else if (source == sp) {
            int selectedIndex = sp.getSelectedIndex();
            // The item listener is detached while spShadow follows sp, so the change does not come
            // back to sp through the spShadow branch of itemStateChanged.
            spShadow.removeItemListener(this);
            spShadow.setSelectedIndex(selectedIndex);
            spShadow.addItemListener(this);
        }
    }

    /**
     *
     * Gives notification that there was an insert into the document. The range
     * given by the DocumentEvent bounds the freshly inserted region.
     *
     * @param e The insert update event
     *
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        // Only insertions redistribute the text. setText on phoneNum removes and then inserts, so
        // the fields are first cleared by removeUpdate and then refilled here.
        String _phoneNumber = phoneNum.getText();
        // The limit of 3 keeps any further dashes in the last part. For example, "12345" fills
        // only the number, and "30-123" fills area code 30 and number 123. "49-30-123" fills all
        // three, while "1-2-3-4" gives country 1, area 2 and number "3-4".
        String splitString[] = _phoneNumber.split("-", 3);
        int len = splitString.length;
        if (len == 1) {
            spCountryCode.setText("");
            spAreaCode.setText("");
            spNumber.setText(splitString[0]);
        } else if (len == 2) {
            spCountryCode.setText("");
            spAreaCode.setText(splitString[0]);
            spNumber.setText(splitString[1]);
        } else if (len == 3) {
            spCountryCode.setText(splitString[0]);
            spAreaCode.setText(splitString[1]);
            spNumber.setText(splitString[2]);
        }

    }

    /**
     *
     * Gives notification that a portion of the document has been removed. The
     * range is given in terms of what the view last saw.
     *
     * @param e The remove update event
     *
     */
    @Override
    public void removeUpdate(DocumentEvent e) {

        // Any removal, including the one that precedes a setText replacement, clears all three
        // fields; a following insertUpdate refills them.
        spCountryCode.setText("");
        spAreaCode.setText("");
        spNumber.setText("");

    }

    /**
     *
     * Invoked when an attribute or set of attributes changed.
     *
     * @param e The changed update event
     *
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     *
     * Invoked when a component gains the keyboard focus
     *
     * @param e The focus gained event
     *
     */
    @Override
    public void focusGained(FocusEvent e) {
    }

    /**
     *
     * Invoked when a component loses the keyboard focus
     *
     * @param e The focus lost event
     *
     */
    @Override
    public void focusLost(FocusEvent e) {
        String oldPhnNo = phoneNum.getText();
        String countryCode = spCountryCode.getText();
        String areaCode = spAreaCode.getText();
        String number = spNumber.getText();

        String newPhnNo;

        // With neither code filled, the bare number is kept. Otherwise all three parts are joined
        // even when one is empty. For example, area code 30 and number 123 with no country code
        // give "-30-123", which insertUpdate splits back into the same three fields.
        if ((countryCode.length() == 0) && (areaCode.length() == 0)) {
            newPhnNo = number;
        } else {
            newPhnNo = countryCode + "-" + areaCode + "-" + number;
        }

        // The comparison is with the text of phoneNum, so leaving a field without changing the
        // combined value writes nothing.
        if (newPhnNo.equals(oldPhnNo)) {
            return;
        }

        GuiDataBunch gdb = new GuiDataBunch();
        // The value is written directly through serviceIF with the panel's own context, not
        // through the registered phoneNum widget.
        gdb.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxDigits", newPhnNo, context));

        serviceIF.setData(gdb);

    }

    /**
     *
     * Invoked when an item has been selected or deselected by the user. The
     * code written for this method performs the operations that need to occur
     * when an item is selected (or deselected).
     *
     * @param itemEvent The ItemEvent state changed event
     *
     */
    @Override
    public void itemStateChanged(ItemEvent itemEvent) {
        Object source = itemEvent.getSource();

        if (source == activateCheckBView) {
            itemStateChanged_activateCheckBView(itemEvent);
        } else if (source == activateCheckBShadow) {
            itemStateChanged_activateCheckBShadow(itemEvent);
        }

        // The check boxes were handled above for both selection and deselection. A combo box
        // change also sends a DESELECTED event for the previous item; that event is ignored so
        // each change is handled once.
        int stateChange = itemEvent.getStateChange();
        if (stateChange != ItemEvent.SELECTED) {
            return;
        }

        if (source == sp) {
            itemStateChanged_sp(itemEvent);
        } //sp ends here

        else if (source == spShadow) {
            // A selection set on spShadow is mirrored to sp, whose own item event then switches
            // the card.
            int selectedIndex = spShadow.getSelectedIndex();
            sp.setSelectedIndex(selectedIndex);
        }
    }

    /**
     *
     * Service provider model jcombobox item listener
     *
     * @param itemEvent The ItemEvent state changed event
     *
     */
    private void itemStateChanged_sp(ItemEvent itemEvent) {
        String key = "spProfileCard";

        int selSPProfile = getSelectedSPId();

        //TS Service Provider selected.
        if ((selSPProfile == 0)) {
            // The card names must match those given to profileContentPanel in initComponents. Id 0
            // ("SP_TS") shows the single phone number card; any other id, including -1, shows the
            // split number and account card.
            key = "tsProfileCard";
        }

        CardLayout layout = (CardLayout) profileContentPanel.getLayout();
        layout.show(profileContentPanel, key);
    }

    /**
     *
     * "Use VoIP number" activate check box , which is shadowed, item listener
     *
     * @param itemEvent The ItemEvent state changed event
     *
     */
    private void itemStateChanged_activateCheckBShadow(ItemEvent itemEvent) {
        boolean selected = activateCheckBShadow.isSelected();

        // Detaching the listener keeps this update from running
        // itemStateChanged_activateCheckBView, which would otherwise raise the disable pop-up
        // again.
        activateCheckBView.removeItemListener(this);
        activateCheckBView.setSelected(selected);
        activateCheckBView.addItemListener(this);

        // Every input field and its label follow the shadow's state; the two combo boxes' contents
        // and the shown card are left as they are.
        spLabel.setEnabled(selected);
        sp.setEnabled(selected);

        phoneNumberMainLabel.setEnabled(selected);
        phoneNumLabel.setEnabled(selected);
        phoneNum.setEnabled(selected);

        spCountryCodeLabel.setEnabled(selected);
        spCountryCode.setEnabled(selected);

        spAreaCodeLabel.setEnabled(selected);
        spAreaCode.setEnabled(selected);

        spNumberLabel.setEnabled(selected);
        spNumber.setEnabled(selected);

        spUsernameLabel.setEnabled(selected);
        spUsername.setEnabled(selected);

        spPasswordLabel.setEnabled(selected);
        spPassword.setEnabled(selected);
    }

    /**
     *
     * "Use VoIP number" activate check box, which is the panel, item listener
     *
     * @param itemEvent The ItemEvent state changed event
     *
     */
    private void itemStateChanged_activateCheckBView(ItemEvent itemEvent) {
        boolean selected = activateCheckBView.isSelected();

        // Only a deselection of the view does anything here; the pop-up is offered only while the
        // shadow is still selected.
        if (!selected) { // call only on deselect by user 
            if (activateCheckBShadow.isSelected()) { // call only if element enabled in gateway
                GuiDataBunch disableGdb = new GuiDataBunch();
                disableGdb.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxEnabled", "0", context));
                DisableResourcePopUp popup = new DisableResourcePopUp(properties.getValueFromKey("DISABLE_VOIP_NUMBER_TITLE"), disableWarningPanel, disableGdb);
                popup.setVisible(true);
            }

            // The shadow state is read again after the pop-up returns. If it is still selected,
            // the view is put back to selected without firing this listener again.
            selected = activateCheckBShadow.isSelected();

            if (selected) {
                activateCheckBView.removeItemListener(this);
                activateCheckBView.setSelected(selected);
                activateCheckBView.addItemListener(this);
            }
        }
    }

    /**
     *
     * This method gets called when a bound property is changed.
     *
     * @param propertyChangeEvent The property change event
     *
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // The visible check box keeps the same text as the shadow after any bound property change
        // of the shadow.
        activateCheckBView.setText(activateCheckBShadow.getText());
    }

    /**
     *
     * Removes the added listeners, disposes the added data items used by this
     * object
     *
     * @see BaseUIPanel#shutdown()
     *
     */
    @Override
    public void shutdown() {
        activateCheckBView.removeActionListener(this);
        sp.removeActionListener(this);
        sp.removeItemListener(this);
        spShadow.removeItemListener(this);
        activateCheckBShadow.removeItemListener(this);
        activateCheckBView.removeItemListener(this);
        activateCheckBShadow.removePropertyChangeListener(this);
        phoneNum.getDocument().removeDocumentListener(this);
        spCountryCode.removeFocusListener(this);
        spAreaCode.removeFocusListener(this);
        spNumber.removeFocusListener(this);
        // Every listener attached in the constructor is removed before the base class shuts down.
        super.shutdown();
    }

    /**
     *
     * Verifies if the context of given entry is identical to the context of
     * this panel
     *
     * @param gde The GuiDataEntry
     *
     */
    private boolean hasSameContextAsPanel(GuiDataEntry gde) {
        boolean identical = true;

        ArrayList<NameVal> ourContext = new ArrayList<NameVal>(context);

        for (NameVal nv : gde.getContextCollection()) {
            // Every name in the entry's context is expected in the panel's context. The entry
            // counts as this panel's own only if every one of those values is identical.
            if (!nv.isIdentical(ourContext.get(ourContext.indexOf(new NameVal(nv.getName()))))) {
                identical = false;
                break;
            }
        }
        return identical;
    }

    /**
     *
     * Verify if a duplicate VoIP number exists. The verification is done by
     * comparing the VoIP number of this panel with the others collected from
     * other enabled VoIP containers.
     *
     * @return True If a duplicate VoIP number exists, false otherwise
     *
     */
    private boolean duplicateVoIPNumberExist() {
        int count = 0;
        // The stored number is compared, not the text currently in the phoneNum field.
        String phoneNum = getPhoneNum();

        // Retrieve the phone numbers ID's and box ID's to filter out the duplicates
        Collection<NameVal> context = new ArrayList<NameVal>();
        // Names with null values are sent so that the service returns the enabled state of every
        // number box, this panel's own included.
        context.add(new NameVal("VoIPNumberId", null));
        context.add(new NameVal("VoIPNumberBoxId", null));

        GuiDataBunch gdb = new GuiDataBunch();
        gdb.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxEnabled", null, context));

        GuiDataBunch enab_check = serviceIF.retrieveData(gdb);

        // Retrieve and compare the enabled values
        gdb = new GuiDataBunch();
        for (GuiDataEntry g : enab_check.getEntries()) {
            // Only boxes whose enabled value is not "0" are compared.
            if (!g.getAttributeValue().equals("0")) {
                gdb.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxDigits", null, g.getContextCollection()));
            }
        }

        // Retrieve the VoIPNumberBoxDigits values and compare them
        for (GuiDataEntry gde : serviceIF.retrieveData(gdb).getEntries()) {
            String phoneNumTemp = gde.getAttributeValue();
            // Empty numbers never count as duplicates.
            if (phoneNumTemp.length() <= 0) {
                continue;
            }
            if (phoneNumTemp.equals(phoneNum)) {
                // A match carrying this panel's own context is the panel itself and is not
                // counted.
                if (!hasSameContextAsPanel(gde)) {
                    count++;
                }
            }
        }

        // Any match in another container is a duplicate
        return count > 0;
    }

    /**
     *
     * Verify if a duplicate Authentication user name exists. The verification
     * is done by comparing the current Authentication user name with the
     * others collected from other enabled VoIP containers.
     *
     * @param _authUser The value of current Authentication user name
     *
     * @return True If a duplicate Authentication user name exists, false
     * otherwise
     *
     */
    private boolean duplicateAuthUserExist(String _authUser) {
        int count = 0;

        // Retrieve the phone numbers box ids
        Collection<NameVal> context = new ArrayList<NameVal>();
        context.add(new NameVal("VoIPNumberId", null));
        context.add(new NameVal("VoIPNumberBoxId", null));

        // Filter the enabled values
        GuiDataBunch gdb = new GuiDataBunch();
        gdb.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxEnabled", null, context));

        GuiDataBunch enab_check = serviceIF.retrieveData(gdb);

        // Retrieve the user names that are enabled
        gdb = new GuiDataBunch();
        for (GuiDataEntry g : enab_check.getEntries()) {
            // Only boxes whose enabled value is not "0" are compared; empty user names are skipped
            // below.
            if (!g.getAttributeValue().equals("0")) {
                gdb.addGuiDataEntry(new GuiDataEntry(resId, "VoIPNumberBoxUserName", null, g.getContextCollection()));
            }
        }

        // Compare the retrieved user names with the current name, if same names exist increment a counter
        for (GuiDataEntry gde : serviceIF.retrieveData(gdb).getEntries()) {
            String authUserTemp = gde.getAttributeValue();
            if (authUserTemp.length() <= 0) {
                continue;
            }
            if (authUserTemp.equals(_authUser)) {
                // A match carrying this panel's own context is the panel itself and is not
                // counted.
                if (!hasSameContextAsPanel(gde)) {
                    count++;
                }
            }
        }

        // Any match in another container is a duplicate
        return count > 0;
    }

    /**
     *
     * Operations that need to be performed before the panel can be shutdown.
     * Note that if the method returns a false, then it must provide an
     * indication to the user about why the panel cannot be shutdown.
     *
     * @see BaseUIPanel#isShutdownAllowed()
     *
     */
    @Override
    public boolean isShutdownAllowed() {
        String _phoneNumber = getPhoneNum();

        // An active VoIP number must have a number filled in
        if (getActive()) {
            // For "SP_TS" the stored number decides. For other models the three split fields are
            // checked instead, and one non-empty field is enough.
            if (getSelectedSPId() == 0) {
                if (_phoneNumber.length() == 0) {
                    NoVoipNumberDialog dlg = new NoVoipNumberDialog();
                    dlg.setVisible(true);
                    phoneNum.requestFocus();
                    return false;
                }
            } else {

                int cc = spCountryCode.getText().length();
                int ac = spAreaCode.getText().length();
                int nu = spNumber.getText().length();

                if ((cc == 0) && (ac == 0) && (nu == 0)) {
                    NoVoipNumberDialog dlg = new NoVoipNumberDialog();
                    dlg.setVisible(true);
                    spNumber.requestFocus();
                    return false;
                }
            }

            if (duplicateVoIPNumberExist()) {
                DuplicateNumberDialog dlg = new DuplicateNumberDialog();
                dlg.setVisible(true);
                // The focus goes to whichever number field the shown card uses.
                if (getSelectedSPId() == 0) {
                    phoneNum.requestFocus();
                } else {
                    spNumber.requestFocus();
                }
                return false;
            }

            // Check if there is an error in case the model requires authentication
            if (isRegByAuthUser()) {
                String _authUser = getAuthUser();

                if (_authUser.length() == 0) {
                    NoAuthUserDialog dlg = new NoAuthUserDialog();
                    dlg.setVisible(true);
                    spUsername.requestFocus();
                    return false;
                }

                if (duplicateAuthUserExist(_authUser)) {
                    DuplicateAuthUserDialog dlg = new DuplicateAuthUserDialog();
                    dlg.setVisible(true);
                    spUsername.requestFocus();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     *
     * Get the VoIP number from input
     *
     * @return a string containing the phone number
     *
     */
    private String getPhoneNum() {
        GuiDataEntry gdeRaw = null;
        GuiDataEntry gdeTemp = null;
        String _phoneNumber = "";

        // Retrieve the phone number ID
        ArrayList<NameVal> nameVauls = new ArrayList<NameVal>(context);
        NameVal nv = null;
        int index = nameVauls.indexOf(new NameVal("VoIPNumberId"));
        // Without a VoIPNumberId or VoIPNumberBoxId in the panel context, or with a null value for
        // either, the number is treated as empty.
        if (index == -1) {
            return "";
        }
        nv = nameVauls.get(index);
        String varPhnNumID = nv.getValue();


        nameVauls = new ArrayList<NameVal>(context);
        index = nameVauls.indexOf(new NameVal("VoIPNumberBoxId"));
        if (index == -1) {
            return "";
        }
        nv = nameVauls.get(index);
        String phnNumBoxID = nv.getValue();

        if ((phnNumBoxID != null) && (varPhnNumID != null)) {
            // Create the parameters to search out the phone number
            Collection<NameVal> context = new ArrayList<NameVal>();
            context.add(new NameVal("VoIPNumberId", varPhnNumID));
            context.add(new NameVal("VoIPNumberBoxId", phnNumBoxID));

            // Create a temporary dataset to be used as a database query
            gdeTemp = new GuiDataEntry(resId, "VoIPNumberBoxDigits", null, context);
            GuiDataBunch gdb = new GuiDataBunch();
            gdb.addGuiDataEntry(gdeTemp);

            // Retrieve the data according to the query
            GuiDataBunch multiGroups = serviceIF.retrieveData(gdb);

            // A null result or a null stored value also gives "".
            if (multiGroups == null) {
                return "";
            }

            gdeRaw = multiGroups.findMatchingGuiDataEntry(gdeTemp);
            _phoneNumber = gdeRaw.getAttributeValue();

            // Search out the phone number
            if (_phoneNumber == null) {
                _phoneNumber = "";
            }
        }
        return _phoneNumber;
    }

    /**
     *
     * Get the user name (in case the model requires authentication)
     *
     * @return a string containing the user name
     *
     */
    private String getAuthUser() {
        GuiDataEntry gdeRaw = null;
        GuiDataEntry gdeTemp = null;
        String _authUser = "";

        ArrayList<NameVal> nameVauls = new ArrayList<NameVal>(context);
        NameVal nv = null;
        int index = nameVauls.indexOf(new NameVal("VoIPNumberId"));
        if (index == -1) {
            return "";
        }
        nv = nameVauls.get(index);
        String varPhnNumID = nv.getValue();

        nameVauls = new ArrayList<NameVal>(context);
        index = nameVauls.indexOf(new NameVal("VoIPNumberBoxId"));
        if (index == -1) {
            return "";
        }
        nv = nameVauls.get(index);
        String phnNumBoxID = nv.getValue();

        if ((phnNumBoxID != null) && (varPhnNumID != null)) {
            Collection<NameVal> context = new ArrayList<NameVal>();
            context.add(new NameVal("VoIPNumberId", varPhnNumID));
            context.add(new NameVal("VoIPNumberBoxId", phnNumBoxID));
            gdeTemp = new GuiDataEntry(resId, "VoIPNumberBoxUserName", null, context);
            GuiDataBunch gdb = new GuiDataBunch();
            gdb.addGuiDataEntry(gdeTemp);

            GuiDataBunch multiGroups = serviceIF.retrieveData(gdb);

            if (multiGroups == null) {
                return "";
            }

            // Only the first returned entry is used.
            for (GuiDataEntry gde : multiGroups.getEntries()) {
                gdeRaw = gde;
                break;
            }

            if (gdeRaw == null) {
                return "";
            }

            _authUser = gdeRaw.getAttributeValue();
            if (_authUser == null) {
                _authUser = "";
            }
        }

        return _authUser;
    }

    /**
     *
     * Get the "Enable" state of the VoIP phone number
     *
     * @return a boolean value, containing the "Enable" state
     *
     */
    private boolean getActive() {
        GuiDataEntry gdeRaw = null;
        GuiDataEntry gdeTemp = null;
        String _isActive = "0";

        // Get the ID's of the VoIP number and its box
        ArrayList<NameVal> nameVauls = new ArrayList<NameVal>(context);
        NameVal nv = null;
        int index = nameVauls.indexOf(new NameVal("VoIPNumberId"));
        if (index == -1) {
            return false;
        }
        nv = nameVauls.get(index);
        String varPhnNumID = nv.getValue();

        nameVauls = new ArrayList<NameVal>(context);
        index = nameVauls.indexOf(new NameVal("VoIPNumberBoxId"));
        if (index == -1) {
            return false;
        }
        nv = nameVauls.get(index);
        String phnNumBoxID = nv.getValue();

        if ((phnNumBoxID != null) && (varPhnNumID != null)) {
            // Create the parameters to search for the "Enable" state
            Collection<NameVal> context = new ArrayList<NameVal>();
            context.add(new NameVal("VoIPNumberId", varPhnNumID));
            context.add(new NameVal("VoIPNumberBoxId", phnNumBoxID));
            gdeTemp = new GuiDataEntry(resId, "VoIPNumberBoxEnabled", null, context);
            GuiDataBunch gdb = new GuiDataBunch();
            gdb.addGuiDataEntry(gdeTemp);

            // Make the data request
            GuiDataBunch multiGroups = serviceIF.retrieveData(gdb);

            if (multiGroups == null) {
                return false;
            }

            // Search for the value that is parsed
            gdeRaw = multiGroups.findMatchingGuiDataEntry(gdeTemp);

            _isActive = gdeRaw.getAttributeValue();

            // If no value is found, _isActive will be "0"
            if (_isActive == null) {
                _isActive = "0";
            }
        }
        // Any value other than "0" counts as active. Missing ids, a null result or a null stored
        // value give inactive.
        return !_isActive.equals("0");
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox<String> sp;
    private JComboBox<String> spShadow;
    private JLabel spLabel;
    private JPanel mainPanel;
    private JPanel profileContentPanel;
    private JTextField phoneNum;
    private JLabel phoneNumLabel;
    private JLabel phoneNumberMainLabel;
    private JPanel phoneNumInnerPanel;
    private JPanel phoneNumPanel;
    private JPanel spProfilePanel;
    private JTextField spAreaCode;
    private JLabel spAreaCodeLabel;
    private JTextField spUsername;
    private JLabel spUsernameLabel;
    private JTextField spNumber;
    private JLabel spNumberLabel;
    private JTextField spPassword;
    private JLabel spPasswordLabel;
    private JTextField spCountryCode;
    private JLabel spCountryCodeLabel;
    private JPanel numberPanel;
    private JPanel tsProfilePanel;
    private JPanel spAccountPanel;
    private JPanel spAccountInnerPanel;
    private JPanel numberInnerPanel;
    // End of variables declaration//GEN-END:variables

}
