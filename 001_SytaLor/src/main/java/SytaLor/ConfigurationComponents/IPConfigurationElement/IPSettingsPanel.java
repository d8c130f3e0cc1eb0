/*
 * Builds a read-only-by-default Swing panel for system IP settings. It shows an address-type
 * combo, four unit IP rows, subnet, gateway and two DNS rows, and a proxy-unit section whose
 * button opens a ProxyDialog. The constructor lays out every widget, locks all eight address
 * panels and registers the widgets with controller names through fillRegistrationTable. Only then
 * does it start listening to the type combo. Choosing the configured type asks the framework for
 * each platform box's operational state and unlocks only the unit rows whose box reports
 * IN_SERVICE, plus the four shared rows; any other choice locks them all again, and shutdown
 * detaches the listener.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.IpAddressPanel;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.LibraryHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Acts as its own ItemListener, but only for ipTypeCombo; the proxy combo and proxy button use
 * separate anonymous listeners created in initComponents.
 */
public class IPSettingsPanel extends BaseUIPanel implements ItemListener {

    /**
     * resId, serviceIF and context are kept only so they can be handed unchanged to each
     * ProxyDialog the proxy button opens.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;

    /**
     * The order of steps matters: initComponents must run first because every later step
     * dereferences widget fields it creates, and fillRegistrationTable reads the address panels'
     * text fields. The combo listener is added last, so item events fired by earlier setup steps,
     * if any, never reach itemStateChanged.
     */
    public IPSettingsPanel(Integer resId, GenericElementServices_IF serviceIF, Collection<NameVal> context) {
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        initComponents();
        // All eight address panels start locked whatever the combo shows; they are unlocked only
        // by a later SELECTED event on ipTypeCombo.
        ipAddressPanel1.setIpEditable(false);
        ipAddressPanel2.setIpEditable(false);
        ipAddressPanel3.setIpEditable(false);
        ipAddressPanel4.setIpEditable(false);
        subnetAddressPanel.setIpEditable(false);
        preferredAddressPanel.setIpEditable(false);
        defaultGatewayAddressPanel.setIpEditable(false);
        alternateAddressPanel.setIpEditable(false);
        // Each titled section carries a HELP_FILE client property whose value is looked up through
        // the inherited properties object by a fixed key.
        sysIpSettingPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_IPCfg_SystemIP"));
        tsProxyPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_IPCfg_TSProxy"));
        makeInternational();
        fillRegistrationTable();
        ipTypeCombo.addItemListener(this);
    }

    /**
     * Hands the system-settings section and both combos to LibraryHelper in one call; nothing else
     * in this class touches translation of the combo items.
     */
    private void makeInternational() {
        LibraryHelper.makeInternational(sysIpSettingPanel, ipTypeCombo, proxyComboBox);
    }

    /**
     * Creates every widget, then nests them: this panel holds contentPanel, which stacks
     * sysIpSettingPanel (row 0) above tsProxyPanel (row 1). The system section puts the type combo
     * across both columns on top, with the unit address grid at left and the subnet/gateway/DNS
     * grid at right beneath it.
     */
    private void initComponents() {
        proxyComboBox = new JComboBox();
        contentPanel = new JPanel();
        sysIpSettingPanel = new JPanel();
        ipTypeCombo = new JComboBox();
        ipAddressesPanel = new JPanel();
        unit1Label = new JLabel();
        ipAddressPanel1 = new IpAddressPanel();
        unit2Label = new JLabel();
        ipAddressPanel2 = new IpAddressPanel();
        unit3Label = new JLabel();
        ipAddressPanel3 = new IpAddressPanel();
        unit4Label = new JLabel();
        ipAddressPanel4 = new IpAddressPanel();
        additionalAddressesPanel = new JPanel();
        subnetLabel = new JLabel();
        subnetAddressPanel = new IpAddressPanel();
        defaultLabel = new JLabel();
        defaultGatewayAddressPanel = new IpAddressPanel();
        preferredLabel = new JLabel();
        preferredAddressPanel = new IpAddressPanel();
        alternateLabel = new JLabel();
        alternateAddressPanel = new IpAddressPanel();
        tsProxyPanel = new JPanel();
        proxyPanel = new JPanel();
        proxyLabel = new JLabel();
        proxyField = new JLabel();
        proxyButton = new JButton();

        // The proxy combo's raw item strings are what proxyComboBox_itemStateChanged later copies
        // into proxyField.
        proxyComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"UNIT_1", "UNIT_2", "UNIT_3", "UNIT_4"}));
        proxyComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                proxyComboBox_itemStateChanged(evt);
            }
        });

        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        // ResourceBundle.getBundle and getString throw MissingResourceException if the bundle or
        // any of the keys used below is absent, which would abort construction.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        sysIpSettingPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("IP_SysIpSettings")));
        sysIpSettingPanel.setOpaque(false);
        sysIpSettingPanel.setLayout(new GridBagLayout());

        // itemStateChanged does not compare the selected item directly; it maps it through
        // properties.getKeyFromValue and compares the result with "CONFIGURED", so the shown text
        // and these keys need only map to each other.
        ipTypeCombo.setModel(new DefaultComboBoxModel<>(new String[]{"AUTO", "CONFIGURED"}));
        // gridwidth 2 lets the combo span both columns of row 0, above the two address grids that
        // sit side by side in row 1.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        sysIpSettingPanel.add(ipTypeCombo, gridBagConstraints);

        ipAddressesPanel.setOpaque(false);
        ipAddressesPanel.setLayout(new GridBagLayout());

        unit1Label.setText(bundle.getString("IP_Unit1Ip"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        ipAddressesPanel.add(unit1Label, gridBagConstraints1);
        // Default constraints mean relative placement with no insets, so the first unit's address
        // panel lands in the cell right after unit1Label; rows 2 to 4 set gridx 1 explicitly
        // instead.
        ipAddressesPanel.add(ipAddressPanel1, new GridBagConstraints());

        unit2Label.setText(bundle.getString("IP_Unit2Ip"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.EAST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        ipAddressesPanel.add(unit2Label, gridBagConstraints2);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        ipAddressesPanel.add(ipAddressPanel2, gridBagConstraints3);

        unit3Label.setText(bundle.getString("IP_Unit3Ip"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        ipAddressesPanel.add(unit3Label, gridBagConstraints4);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        ipAddressesPanel.add(ipAddressPanel3, gridBagConstraints5);

        unit4Label.setText(bundle.getString("IP_Unit4Ip"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.anchor = GridBagConstraints.EAST;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        ipAddressesPanel.add(unit4Label, gridBagConstraints6);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 3;
        ipAddressesPanel.add(ipAddressPanel4, gridBagConstraints7);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        // The unit grid occupies column 0, row 1 of the system section; the additional-address
        // grid goes into column 1 of the same row.
        sysIpSettingPanel.add(ipAddressesPanel, gridBagConstraints8);

        additionalAddressesPanel.setOpaque(false);
        additionalAddressesPanel.setLayout(new GridBagLayout());

        subnetLabel.setText(bundle.getString("IP_Subnet"));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = GridBagConstraints.EAST;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        additionalAddressesPanel.add(subnetLabel, gridBagConstraints9);
        // Same relative placement as the first unit row: the subnet panel follows subnetLabel in
        // row 0.
        additionalAddressesPanel.add(subnetAddressPanel, new GridBagConstraints());

        defaultLabel.setText(bundle.getString("IP_Gateway"));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.anchor = GridBagConstraints.EAST;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        additionalAddressesPanel.add(defaultLabel, gridBagConstraints10);
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 1;
        additionalAddressesPanel.add(defaultGatewayAddressPanel, gridBagConstraints11);

        preferredLabel.setText(bundle.getString("IP_PrefDnsServer"));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 2;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
        additionalAddressesPanel.add(preferredLabel, gridBagConstraints12);
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 2;
        additionalAddressesPanel.add(preferredAddressPanel, gridBagConstraints13);

        alternateLabel.setText(bundle.getString("IP_AltDnsServer"));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 3;
        gridBagConstraints14.anchor = GridBagConstraints.EAST;
        gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
        additionalAddressesPanel.add(alternateLabel, gridBagConstraints14);
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 3;
        additionalAddressesPanel.add(alternateAddressPanel, gridBagConstraints15);

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        // The extra 15-pixel left inset separates the right-hand grid from the unit grid beside
        // it.
        gridBagConstraints16.insets = new Insets(5, 15, 5, 5);
        sysIpSettingPanel.add(additionalAddressesPanel, gridBagConstraints16);
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 0;
        // The system section fills both directions and takes all spare weight, so it grows with
        // the panel while the proxy section below only stretches horizontally.
        gridBagConstraints17.fill = GridBagConstraints.BOTH;
        gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.weighty = 1.0;
        contentPanel.add(sysIpSettingPanel, gridBagConstraints17);

        tsProxyPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("IP_ProxyPanel_title")));
        // The component name is the only one set on any panel here, so a lookup by name can find
        // the proxy section but not the others.
        tsProxyPanel.setName("WelvoTorProxy");
        tsProxyPanel.setOpaque(false);
        tsProxyPanel.setLayout(new GridBagLayout());

        proxyPanel.setOpaque(false);
        proxyPanel.setLayout(new GridBagLayout());

        proxyLabel.setText(bundle.getString("IP_ProxyUnit"));
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.anchor = GridBagConstraints.EAST;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.weighty = 1.0;
        gridBagConstraints18.insets = new Insets(5, 5, 5, 5);
        proxyPanel.add(proxyLabel, gridBagConstraints18);

        // proxyField starts with the bundle's text for UNIT_1; the first SELECTED event on
        // proxyComboBox replaces it with the combo's item string unchanged.
        proxyField.setText(bundle.getString("UNIT_1"));
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 0;
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.anchor = GridBagConstraints.WEST;
        proxyPanel.add(proxyField, gridBagConstraints19);

        proxyButton.setText(bundle.getString("Button_Change_Proxy"));
        proxyButton.setOpaque(false);
        proxyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                proxyButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 2;
        gridBagConstraints20.gridy = 0;
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        gridBagConstraints20.weightx = 1.0;
        // A 20-pixel left inset keeps the button apart from the unit label, and weightx 1.0 lets
        // its cell take the row's spare width.
        gridBagConstraints20.insets = new Insets(5, 20, 5, 5);
        proxyPanel.add(proxyButton, gridBagConstraints20);
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.weighty = 1.0;
        tsProxyPanel.add(proxyPanel, gridBagConstraints21);
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.gridwidth = 2;
        gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.anchor = GridBagConstraints.NORTH;
        gridBagConstraints22.insets = new Insets(5, 0, 0, 0);
        // gridwidth 2 and a small top inset put the proxy section under the system section across
        // the full width.
        contentPanel.add(tsProxyPanel, gridBagConstraints22);

        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 0;
        // Horizontal fill with weighty 1.0 and a NORTHWEST anchor keeps the content block pinned
        // to the top left when the host is taller than needed.
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints23.weightx = 1.0;
        gridBagConstraints23.weighty = 1.0;
        gridBagConstraints23.insets = new Insets(5, 0, 5, 0);
        add(contentPanel, gridBagConstraints23);
    }

    /**
     * Every click builds a fresh ProxyDialog from the stored constructor arguments; no reference
     * to the dialog is kept.
     */
    private void proxyButtonActionPerformed(ActionEvent evt) {
        new ProxyDialog(resId, serviceIF, context).setVisible(true);
    }

    /**
     * A combo change fires DESELECTED for the old item and SELECTED for the new one, so only the
     * second is handled. Example: switching from UNIT_1 to UNIT_3 ignores the UNIT_1 event and
     * sets proxyField to "UNIT_3".
     */
    private void proxyComboBox_itemStateChanged(ItemEvent evt) {
        if (evt.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        proxyField.setText((String) proxyComboBox.getSelectedItem());
    }

    /**
     * The widget fields are assigned only in initComponents; each method that uses them runs after
     * the constructor has called it.
     */
    private JButton proxyButton;
    private JLabel proxyField, proxyLabel;
    private IpAddressPanel alternateAddressPanel;
    private JLabel alternateLabel;
    private JPanel additionalAddressesPanel;
    private IpAddressPanel defaultGatewayAddressPanel;
    private JLabel defaultLabel;
    private IpAddressPanel ipAddressPanel1;
    private IpAddressPanel ipAddressPanel2;
    private IpAddressPanel ipAddressPanel3;
    private IpAddressPanel ipAddressPanel4;
    private JPanel ipAddressesPanel;
    private JComboBox ipTypeCombo, proxyComboBox;
    private IpAddressPanel preferredAddressPanel;
    private JLabel preferredLabel;
    private JPanel proxyPanel;
    private IpAddressPanel subnetAddressPanel;
    private JLabel subnetLabel;
    private JLabel unit1Label;
    private JLabel unit2Label;
    private JLabel unit3Label;
    private JLabel unit4Label;
    private JPanel contentPanel;
    private JPanel sysIpSettingPanel;
    private JPanel tsProxyPanel;

    /**
     * Called once from the constructor after the widgets exist. Each entry binds a widget, or the
     * four octet text fields of an address panel in order, to controller definitions. The combo
     * entries pass 2 as the first argument and the address entries pass 10.
     */
    @Override
    protected void fillRegistrationTable() {
        // IP type combo box
        addRegistrationEntry(new WidgetControllerInfo(2, null,
                new ControllerDefinition[]{new ControllerDefinition("SystemIpConfigObtainIpInfo")},
                new WidgetInfo(ipTypeCombo)));

        // TextFields
        addRegistrationEntry(new WidgetControllerInfo(10, null,
                new ControllerDefinition[]{new ControllerDefinition("SystemIpConfigBoxId", "1", true, false, null), new ControllerDefinition("SystemIpConfigBoxIpAddress")},
                new WidgetInfo(new Object[]{ipAddressPanel1.getTextField1(), ipAddressPanel1.getTextField2(), ipAddressPanel1.getTextField3(), ipAddressPanel1.getTextField4()})));

        // The unit rows differ only in the panel and the SystemIpConfigBoxId value, "1" to "4",
        // which pairs each panel with one box; keep the two in step when changing a row.
        addRegistrationEntry(new WidgetControllerInfo(10, null,
                new ControllerDefinition[]{new ControllerDefinition("SystemIpConfigBoxId", "2", true, false, null), new ControllerDefinition("SystemIpConfigBoxIpAddress")},
                new WidgetInfo(new Object[]{ipAddressPanel2.getTextField1(), ipAddressPanel2.getTextField2(), ipAddressPanel2.getTextField3(), ipAddressPanel2.getTextField4()})));

        addRegistrationEntry(new WidgetControllerInfo(10, null,
                new ControllerDefinition[]{new ControllerDefinition("SystemIpConfigBoxId", "3", true, false, null), new ControllerDefinition("SystemIpConfigBoxIpAddress")},
                new WidgetInfo(new Object[]{ipAddressPanel3.getTextField1(), ipAddressPanel3.getTextField2(), ipAddressPanel3.getTextField3(), ipAddressPanel3.getTextField4()})));

        addRegistrationEntry(new WidgetControllerInfo(10, null,
                new ControllerDefinition[]{new ControllerDefinition("SystemIpConfigBoxId", "4", true, false, null), new ControllerDefinition("SystemIpConfigBoxIpAddress")},
                new WidgetInfo(new Object[]{ipAddressPanel4.getTextField1(), ipAddressPanel4.getTextField2(), ipAddressPanel4.getTextField3(), ipAddressPanel4.getTextField4()})));

        // The shared address rows name a single controller with no box id, unlike the per-unit
        // rows above.
        addRegistrationEntry(new WidgetControllerInfo(10, null,
                new ControllerDefinition[]{new ControllerDefinition("SystemIpConfigSubnetMask")},
                new WidgetInfo(new Object[]{subnetAddressPanel.getTextField1(), subnetAddressPanel.getTextField2(), subnetAddressPanel.getTextField3(), subnetAddressPanel.getTextField4()})));

        addRegistrationEntry(new WidgetControllerInfo(10, null,
                new ControllerDefinition[]{new ControllerDefinition("SystemIpConfigDefaultGateway")},
                new WidgetInfo(new Object[]{defaultGatewayAddressPanel.getTextField1(), defaultGatewayAddressPanel.getTextField2(), defaultGatewayAddressPanel.getTextField3(), defaultGatewayAddressPanel.getTextField4()})));

        addRegistrationEntry(new WidgetControllerInfo(10, null,
                new ControllerDefinition[]{new ControllerDefinition("SystemIpConfigPreferredDNS")},
                new WidgetInfo(new Object[]{preferredAddressPanel.getTextField1(), preferredAddressPanel.getTextField2(), preferredAddressPanel.getTextField3(), preferredAddressPanel.getTextField4()})));

        // The registration table ends with the proxy combo, whose selection also drives
        // proxyField.
        addRegistrationEntry(new WidgetControllerInfo(10, null,
                new ControllerDefinition[]{new ControllerDefinition("SystemIpConfigAlternateDNS")},
                new WidgetInfo(new Object[]{alternateAddressPanel.getTextField1(), alternateAddressPanel.getTextField2(), alternateAddressPanel.getTextField3(), alternateAddressPanel.getTextField4()})));

        // Proxy unit combo box
        addRegistrationEntry(new WidgetControllerInfo(2, null,
                new ControllerDefinition[]{new ControllerDefinition("SystemIpConfigProxy")},
                new WidgetInfo(proxyComboBox)));
    }

    /**
     * Asks the framework for platformBoxOperState under the system ID and walks every returned
     * entry, setting the matching unit panel editable only when its state is IN_SERVICE. Box ids
     * other than "1" to "4" are ignored, and a unit with no returned entry keeps its current
     * state. Example: entries for box 2 IN_SERVICE and box 3 with any other state unlock panel 2,
     * lock panel 3, and leave panels 1 and 4 as they were.
     */
    private void itemStateChange_Configured() {
        GuiDataBunch guiDataBunch = new GuiDataBunch();
        guiDataBunch.addGuiDataEntry(new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(),
                "platformBoxOperState", null, null));
        GuiDataBunch dataBunch = EvnoVel_2.getFwImplObj().retrieveData(guiDataBunch);
        // getEntries returns an array; Arrays.asList wraps it for the for-each loop without
        // copying.
        Collection<GuiDataEntry> entries = java.util.Arrays.asList(dataBunch.getEntries());
        for (GuiDataEntry tmpEntry : entries) {
            Collection<NameVal> nameVals = tmpEntry.getContextCollection();
            // The context collection is copied into an ArrayList so indexOf and get can be used to
            // pull out one NameVal.
            ArrayList<NameVal> list = new ArrayList<>(nameVals);
            // The lookup depends on NameVal equality matching a NameVal built from the name alone.
            // If an entry has no platformBoxId, indexOf returns -1 and get throws
            // IndexOutOfBoundsException, ending the loop.
            NameVal nameVal = list.get(list.indexOf(new NameVal("platformBoxId")));
            String boxId = nameVal.getValue();
            if (boxId.equals("1")) {
                // The state must equal "IN_SERVICE" exactly, case included; any other value, for
                // this box, locks its panel.
                if (tmpEntry.getAttributeValue().equals("IN_SERVICE")) {
                    ipAddressPanel1.setIpEditable(true);
                } else {
                    ipAddressPanel1.setIpEditable(false);
                }
            } else if (boxId.equals("2")) {
                if (tmpEntry.getAttributeValue().equals("IN_SERVICE")) {
                    ipAddressPanel2.setIpEditable(true);
                } else {
                    ipAddressPanel2.setIpEditable(false);
                }
            } else if (boxId.equals("3")) {
                if (tmpEntry.getAttributeValue().equals("IN_SERVICE")) {
                    ipAddressPanel3.setIpEditable(true);
                } else {
                    ipAddressPanel3.setIpEditable(false);
                }
            } else if (boxId.equals("4")) {
                if (tmpEntry.getAttributeValue().equals("IN_SERVICE")) {
                    ipAddressPanel4.setIpEditable(true);
                } else {
                    ipAddressPanel4.setIpEditable(false);
                }
            }
        }
    }

    /**
     * Reacts only to SELECTED events from ipTypeCombo; the deselection half of each change is
     * dropped. The configured choice lets the box states decide the unit rows, while any other
     * choice locks all four unit rows directly.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        if (e.getSource() == ipTypeCombo) {
            String ipType = (String) ipTypeCombo.getSelectedItem();
            // A selected item that properties cannot map back to a key yields null here, and
            // calling equals on it throws NullPointerException.
            boolean editable = properties.getKeyFromValue(ipType).equals("CONFIGURED");
            if (editable) {
                itemStateChange_Configured();
            } else {
                ipAddressPanel1.setIpEditable(editable);
                ipAddressPanel2.setIpEditable(editable);
                ipAddressPanel3.setIpEditable(editable);
                ipAddressPanel4.setIpEditable(editable);
            }
            // The four shared rows follow the type choice in both branches: editable for the
            // configured type, locked otherwise, independent of any box state.
            subnetAddressPanel.setIpEditable(editable);
            preferredAddressPanel.setIpEditable(editable);
            defaultGatewayAddressPanel.setIpEditable(editable);
            alternateAddressPanel.setIpEditable(editable);
        }
    }

    /**
     * Undoes the addItemListener call made at the end of the constructor, so the panel stops
     * reacting to type changes once it is shut down.
     */
    @Override
    public void shutdown() {
        ipTypeCombo.removeItemListener(this);
    }
}
