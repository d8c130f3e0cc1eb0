/*
 * Builds a configuration screen with four JTree menus on the left and a scrolling content area on
 * the right, where choosing a menu item loads the matching extension point. A click first passes
 * through TSTreeSelectionModel, which can refuse the change when the currently loaded extension
 * point does not allow shutdown, and then reaches valueChangedHandler, which runs
 * doValueChangedHandler on a new thread under the Mutex. That handler joins the previous loading
 * thread, removes the old implementors, starts a loading thread that maps the node's resource key
 * to an extension point name, and clears the other three trees. The loaded extension point name is
 * shared through the "extensionPoint" client property of panelExtension, which both the loader and
 * the selection model read. processEvent re-applies the current selection so the panel loads
 * again.
 */
package SytaLor.ResourceSandboxElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseUIPanel;

import ObteTo.EventTypes.Event;
import ObteTo.UIPanels.PhoenixLoadingPanel;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;

import Utils.GUIUtils.LayoutUtils;
import Utils.GUIUtils.ShadeLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A Panel to enable the system administrator to configure any Device Element.
 */
@SuppressWarnings({
    "serial", "unchecked"
})
public class ResourceSandboxElementUIPanel extends BaseUIPanel {

    // baseElement must hold a "resId" global context entry whose value parses as an integer,
    // because Integer.valueOf throws NumberFormatException otherwise.
    public ResourceSandboxElementUIPanel(BaseElement_2 baseElement) {
        this.baseElement = baseElement;
        // Left null, so the first doValueChangedHandler call has no previous loading thread to
        // join.
        this.valueChangeThread = null;

        //Standard Swing construction code
        changeContextMutex = new Mutex();
        // Must run before the lines below, which use jScrollPane1 and the four trees that
        // initComponents creates.
        initComponents();
        // A non-opaque viewport lets the panel behind the scroll area show around the extension
        // content.
        jScrollPane1.getViewport().setOpaque(false);
        // The override in this class is empty, so this call registers nothing.
        fillRegistrationTable();
        // One renderer instance serves all four trees and keeps its selection flag in the outer
        // field resourceTreeCellSelected.
        resourceTreeCellRenderer = new ResourceTreeCellRenderer();

        // The helper for this resource id decides whether the optional items (IP configuration,
        // email service, VoIP configuration and VoIP numbers) are added.
        PlatformElementHelper peh = PlatformElementHelper.getInstance(Integer.valueOf(baseElement.getGlobalContextCollectionEntry("resId").getValue()));

        //Global Configuration Menu
        ArrayList<ResourceNode> globalConfigArray = new ArrayList<ResourceNode>();
        // Each ResourceNode holds the resource key, its localized label and an icon;
        // doValueChangedHandler matches the key against its extension point table. The order of
        // add calls is the row order in the tree.
        globalConfigArray.add(new ResourceNode("ResourceSandbox.About", properties.getValueFromKey("ResourceSandbox.About"),
                new ImageIcon(getClass().getResource("/ImageResources/icons/About welvotor icon.png"))));
        globalConfigArray.add(new ResourceNode("ResourceSandbox.Administration", properties.getValueFromKey("ResourceSandbox.Administration"),
                new ImageIcon(getClass().getResource("/ImageResources/icons/administration icon.png"))));
        globalConfigArray.add(new ResourceNode("ResourceSandbox.Scheduling", properties.getValueFromKey("ResourceSandbox.Scheduling"),
                new ImageIcon(getClass().getResource("/ImageResources/icons/scheduling icon.png"))));
        // An optional item shifts the rows of every item after it. About and Administration are
        // added before any condition, so they always sit at rows 0 and 1.
        if (peh.isHasIPConnectivity()) {
            globalConfigArray.add(new ResourceNode("ResourceSandbox.IP_Configuration", properties.getValueFromKey("ResourceSandbox.IP_Configuration"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/ip configuration icon.png"))));
        }
        globalConfigArray.add(new ResourceNode("ResourceSandbox.On_Hold_Ringback", properties.getValueFromKey("ResourceSandbox.On_Hold_Ringback"),
                new ImageIcon(getClass().getResource("/ImageResources/icons/onhold ringback icon.png"))));
        if (peh.isHasEmailNotifications()) {
            globalConfigArray.add(new ResourceNode("ResourceSandbox.Email_Service", properties.getValueFromKey("ResourceSandbox.Email_Service"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/e-mail Service icon.png"))));
        }
        if (peh.isHasVoipModule()) {
            globalConfigArray.add(new ResourceNode("ResourceSandbox.VoIP_Configuration", properties.getValueFromKey("ResourceSandbox.VoIP_Configuration"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/voip configuration icon.png"))));
        }
        globalConfigArray.add(new ResourceNode("ResourceSandbox.Licensed_Add_Ons", properties.getValueFromKey("ResourceSandbox.Licensed_Add_Ons"),
                new ImageIcon(getClass().getResource("/ImageResources/icons/licensed addons icon.png"))));

        // The root has no icon and is hidden by setRootVisible(false) in initComponents, so only
        // its children appear as rows.
        ResourceNode root = new ResourceNode("ResourceSandbox.GlobalSettings", properties.getValueFromKey("ResourceSandbox.GlobalSettings"),
                null, globalConfigArray.toArray(new ResourceNode[0]));
        jTree1.setModel(new DefaultTreeModel(root));
        // Each tree gets its own TSTreeSelectionModel, so lock and cachePath are kept per tree.
        // disableSelection, enableSelection and processEvent cast to this type, so it has to stay
        // installed on all four trees.
        jTree1.setSelectionModel(new TSTreeSelectionModel());
        jTree1.setCellRenderer(resourceTreeCellRenderer);

        //Extensions and Voicemail Menu
        ResourceNode root2 = new ResourceNode("ResourceSandbox.Extensions_and_Voicemail", properties.getValueFromKey("ResourceSandbox.Extensions_and_Voicemail"),
                null, new ResourceNode[]{
                    new ResourceNode("ResourceSandbox.Local_Extension_Fax", properties.getValueFromKey("ResourceSandbox.Local_Extension_Fax"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/local extensions icon.png"))),
                    new ResourceNode("ResourceSandbox.Remote_Extension", properties.getValueFromKey("ResourceSandbox.Remote_Extension"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/remote extensions icon.png"))),
                    new ResourceNode("ResourceSandbox.Ring_Groups", properties.getValueFromKey("ResourceSandbox.Ring_Groups"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/ring groups icon.png"))),
                    new ResourceNode("ResourceSandbox.General_Voice_Mailboxes", properties.getValueFromKey("ResourceSandbox.General_Voice_Mailboxes"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/general mailboxes icon.png"))),
                    new ResourceNode("ResourceSandbox.Voicemail_Preferences", properties.getValueFromKey("ResourceSandbox.Voicemail_Preferences"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/voicemail preferences icon.png"))),
                    new ResourceNode("ResourceSandbox.Permissions", properties.getValueFromKey("ResourceSandbox.Permissions"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/permissions icon.png"))),
                    new ResourceNode("ResourceSandbox.System_Speed_Dial", properties.getValueFromKey("ResourceSandbox.System_Speed_Dial"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/speed-dial.png")))
                });
        // jTree2's children are a fixed array, so its row order never depends on platform flags.
        jTree2.setModel(new DefaultTreeModel(root2));
        jTree2.setSelectionModel(new TSTreeSelectionModel());
        jTree2.setCellRenderer(resourceTreeCellRenderer);

        //Lines and Greetings Menu
        ArrayList<ResourceNode> linesAndGreetings = new ArrayList<ResourceNode>();
        linesAndGreetings.add(new ResourceNode("ResourceSandbox.Telephone_Lines", properties.getValueFromKey("ResourceSandbox.Telephone_Lines"),
                new ImageIcon(getClass().getResource("/ImageResources/icons/telephone lines icon.png"))));
        // This uses the same flag as VoIP Configuration above. When the flag is false, CallerID
        // Routing moves up to row 1.
        if (peh.isHasVoipModule()) {
            linesAndGreetings.add(new ResourceNode("ResourceSandbox.VoIP_Numbers", properties.getValueFromKey("ResourceSandbox.VoIP_Numbers"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/voip numbers icon.png"))));
        }
        linesAndGreetings.add(new ResourceNode("ResourceSandbox.CallerID_Routing", properties.getValueFromKey("ResourceSandbox.CallerID_Routing"),
                new ImageIcon(getClass().getResource("/ImageResources/icons/callerIDrouting.png"))));
        linesAndGreetings.add(new ResourceNode("ResourceSandbox.Line_Hunt_Groups", properties.getValueFromKey("ResourceSandbox.Line_Hunt_Groups"),
                new ImageIcon(getClass().getResource("/ImageResources/icons/line hunt groups icon.png"))));
        linesAndGreetings.add(new ResourceNode("ResourceSandbox.Auto_Attendants", properties.getValueFromKey("ResourceSandbox.Auto_Attendants"),
                new ImageIcon(getClass().getResource("/ImageResources/icons/auto attendants icon.png"))));

        ResourceNode root3 = new ResourceNode("ResourceSandbox.Lines_and_Greetings", properties.getValueFromKey("ResourceSandbox.Lines_and_Greetings"),
                null, linesAndGreetings.toArray(new ResourceNode[0]));
        jTree3.setModel(new DefaultTreeModel(root3));
        jTree3.setSelectionModel(new TSTreeSelectionModel());
        jTree3.setCellRenderer(resourceTreeCellRenderer);

        //Call Cost Reduction Features Menu
        ResourceNode root4 = new ResourceNode("ResourceSandbox.Call_Cost_Reduction_Features", properties.getValueFromKey("ResourceSandbox.Call_Cost_Reduction_Features"),
                null, new ResourceNode[]{
                    new ResourceNode("ResourceSandbox.Auto_Route_Selection", properties.getValueFromKey("ResourceSandbox.Auto_Route_Selection"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/auto route selection icon.png"))),
                    new ResourceNode("ResourceSandbox.Call_Bridge", properties.getValueFromKey("ResourceSandbox.Call_Bridge"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/call bridge icon.png"))),
                    new ResourceNode("ResourceSandbox.Call_Back", properties.getValueFromKey("ResourceSandbox.Call_Back"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/auto call back icon.png"))),
                    new ResourceNode("ResourceSandbox.Prompted_Call_Back", properties.getValueFromKey("ResourceSandbox.Prompted_Call_Back"),
                    new ImageIcon(getClass().getResource("/ImageResources/icons/prompted call back icon.png")))
                });
        jTree4.setModel(new DefaultTreeModel(root4));
        jTree4.setSelectionModel(new TSTreeSelectionModel());
        jTree4.setCellRenderer(resourceTreeCellRenderer);

        //For better Scrolling by row
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(10);

        //Default selection    
        jTree1.setSelectionRow(0);
    }

    /** Allows to select a panel by default */
    public void selectAdminPanel() {
        // Row 1 is Administration, because About and Administration are the first two items and
        // both are added unconditionally. Like a click, this selection is deferred and can be
        // refused by the loaded extension point.
        jTree1.setSelectionRow(1);
    }

    /** Allows to select a panel by default */
    public void selectLocalExtensionsPanel() {
        // Row 0 of jTree2 is Local Extension Fax. This call goes through the same deferral and
        // shutdown check as a click.
        jTree2.setSelectionRow(0);
    }
    // Supplies the "resId" context entry and the GenericElementServices_IF used to create and
    // remove extension implementors.
    private final BaseElement_2 baseElement;
    private final ResourceTreeCellRenderer resourceTreeCellRenderer;
    // Makes valueChangedHandler threads run doValueChangedHandler one at a time.
    private Mutex changeContextMutex;
    // Written by getTreeCellRendererComponent and read by paint for the same cell, because the
    // cell is painted right after the renderer is configured.
    private boolean resourceTreeCellSelected;
    // The loading thread started by the latest doValueChangedHandler. The next handler joins it
    // before removing implementors, and shutdown interrupts it.
    private Thread valueChangeThread;
    private static Logger logger = Logger.getLogger(ResourceSandboxElementUIPanel.class.getName());

    // The root panel holds contentPanel. Column 0 of contentPanel is leftSidePanel, with a title,
    // the Global Settings header and treePanel, which stacks the four trees under their headers.
    // Column 1 is rightSidePanel, with a section title, an icon and jScrollPane1 wrapping
    // panelExtension.
    private void initComponents() {//GEN-BEGIN:initComponents
        contentPanel = new JPanel();
        rightSidePanel = new JPanel();
        sectionShadeLabel = new ShadeLabel();
        iconShadeLabel = new ShadeLabel();
        jScrollPane1 = new JScrollPane();
        panelExtension = new JPanel();
        leftSidePanel = new JPanel();
        configurationLabel = new ShadeLabel();
        spaceLabel = new ShadeLabel();
        globalSettingsLabel = new ShadeLabel();
        treePanel = new JPanel();
        treePanel1 = new JScrollPane();
        jTree1 = new JTree();
        extensionsAndVoicemailLabel = new ShadeLabel();
        treePanel2 = new JScrollPane();
        jTree2 = new JTree();
        linesAndGreetingsLabel = new ShadeLabel();
        treePanel3 = new JScrollPane();
        jTree3 = new JTree();
        callCostReductionLabel = new ShadeLabel();
        treePanel4 = new JScrollPane();
        jTree4 = new JTree();

        setOpaque(false);
        setPreferredSize(new Dimension(800, 500));
        setLayout(new GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        rightSidePanel.setOpaque(false);
        rightSidePanel.setLayout(new GridBagLayout());

        sectionShadeLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        sectionShadeLabel.setForeground(new Color(255, 255, 255));
        sectionShadeLabel.setFont(new Font("Arial", Font.BOLD, 14));
        // weightx 1 lets the title take all spare width in the header row, which pushes the icon
        // label to the right edge.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        rightSidePanel.add(sectionShadeLabel, gridBagConstraints1);

        iconShadeLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
        // The icon cell has no x weight, so it keeps its natural width.
        rightSidePanel.add(iconShadeLabel, gridBagConstraints2);

        jScrollPane1.setOpaque(false);
        panelExtension.setOpaque(false);
        panelExtension.setLayout(new GridBagLayout());

        // panelExtension is the area that doValueChangedHandler empties and then fills with the
        // loading panel.
        jScrollPane1.setViewportView(panelExtension);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        // REMAINDER in both directions and weights of 1.0 let the scroll pane take all the space
        // below the header row.
        gridBagConstraints5.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints5.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        rightSidePanel.add(jScrollPane1, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = GridBagConstraints.BOTH;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        // The 1-pixel left inset pairs with the 1-pixel right inset given to leftSidePanel below,
        // which leaves a thin gap between the two sides.
        gridBagConstraints6.insets = new Insets(0, 1, 0, 0);
        contentPanel.add(rightSidePanel, gridBagConstraints6);

        leftSidePanel.setOpaque(false);
        leftSidePanel.setLayout(new GridBagLayout());

        configurationLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        configurationLabel.setForeground(new Color(255, 255, 255));
        // getBundle throws MissingResourceException when the bundle cannot be found, and getString
        // throws the same exception for a missing key.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        configurationLabel.setText(bundle.getString("ResourceTree.ConfigurationMenuTitle"));
        configurationLabel.setFont(new Font("Arial", Font.BOLD, 14));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 1.0;
        leftSidePanel.add(configurationLabel, gridBagConstraints7);

        // gridx and gridy stay RELATIVE, so the spacer lands right after configurationLabel on the
        // same row. Its blank text only gives that cell some width.
        spaceLabel.setText("        ");
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.fill = GridBagConstraints.BOTH;
        gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        leftSidePanel.add(spaceLabel, gridBagConstraints8);

        globalSettingsLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0, 0, 204)), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        globalSettingsLabel.setText(bundle.getString("ResourceSandbox.GlobalSettings"));
        globalSettingsLabel.setDarkShade(new Color(160, 191, 245));
        globalSettingsLabel.setFont(new Font("Arial", Font.PLAIN, 11));
        globalSettingsLabel.setLightShade(new Color(196, 218, 250));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        // REMAINDER spans the header across every column of leftSidePanel.
        gridBagConstraints9.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
        leftSidePanel.add(globalSettingsLabel, gridBagConstraints9);

        treePanel.setOpaque(false);
        treePanel.setLayout(new GridBagLayout());

        treePanel1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // The minimum height keeps this tree's scroll pane from collapsing when treePanel is
        // short. The later trees use smaller minimums of 100, 68 and 60.
        treePanel1.setMinimumSize(new Dimension(23, 132));
        // Hiding the root makes its children the top-level rows, so setSelectionRow indexes count
        // from the first child.
        jTree1.setRootVisible(false);
        // All four trees share valueChangedHandler, which tells them apart by the event source.
        jTree1.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent evt) {
                valueChangedHandler(evt);
            }
        });

        treePanel1.setViewportView(jTree1);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.fill = GridBagConstraints.BOTH;
        gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        treePanel.add(treePanel1, gridBagConstraints10);

        extensionsAndVoicemailLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0, 0, 153)), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        extensionsAndVoicemailLabel.setText(bundle.getString("ResourceSandbox.Extensions_and_Voicemail"));
        extensionsAndVoicemailLabel.setDarkShade(new Color(160, 191, 245));
        extensionsAndVoicemailLabel.setFont(new Font("Arial", Font.PLAIN, 11));
        extensionsAndVoicemailLabel.setLightShade(new Color(196, 218, 250));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
        treePanel.add(extensionsAndVoicemailLabel, gridBagConstraints11);

        treePanel2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        treePanel2.setMinimumSize(new Dimension(23, 100));
        jTree2.setRootVisible(false);
        jTree2.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent evt) {
                valueChangedHandler(evt);
            }
        });

        treePanel2.setViewportView(jTree2);

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 2;
        gridBagConstraints12.fill = GridBagConstraints.BOTH;
        gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.weighty = 1.0;
        treePanel.add(treePanel2, gridBagConstraints12);

        linesAndGreetingsLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0, 0, 153)), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        linesAndGreetingsLabel.setText(bundle.getString("ResourceSandbox.Lines_and_Greetings"));
        linesAndGreetingsLabel.setDarkShade(new Color(160, 191, 245));
        linesAndGreetingsLabel.setFont(new Font("Arial", Font.PLAIN, 11));
        linesAndGreetingsLabel.setLightShade(new Color(196, 218, 250));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 3;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
        treePanel.add(linesAndGreetingsLabel, gridBagConstraints13);

        treePanel3.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        treePanel3.setMinimumSize(new Dimension(23, 68));
        jTree3.setRootVisible(false);
        jTree3.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent evt) {
                valueChangedHandler(evt);
            }
        });

        treePanel3.setViewportView(jTree3);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 4;
        gridBagConstraints14.fill = GridBagConstraints.BOTH;
        gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.weighty = 1.0;
        treePanel.add(treePanel3, gridBagConstraints14);

        callCostReductionLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(0, 0, 153)), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        callCostReductionLabel.setText(bundle.getString("ResourceSandbox.Call_Cost_Reduction_Features"));
        callCostReductionLabel.setDarkShade(new Color(160, 191, 245));
        callCostReductionLabel.setFont(new Font("Arial", Font.PLAIN, 11));
        callCostReductionLabel.setLightShade(new Color(196, 218, 250));
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 5;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
        treePanel.add(callCostReductionLabel, gridBagConstraints15);

        treePanel4.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        treePanel4.setMinimumSize(new Dimension(23, 60));
        jTree4.setRootVisible(false);
        jTree4.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent evt) {
                valueChangedHandler(evt);
            }
        });

        treePanel4.setViewportView(jTree4);

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 6;
        gridBagConstraints17.fill = GridBagConstraints.BOTH;
        gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.weighty = 1.0;
        treePanel.add(treePanel4, gridBagConstraints17);

        // gridx and gridy stay RELATIVE, so treePanel goes into the row after globalSettingsLabel,
        // and weighty 1 gives it all remaining height.
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints18.fill = GridBagConstraints.BOTH;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.weighty = 1.0;
        leftSidePanel.add(treePanel, gridBagConstraints18);

        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 0;
        // VERTICAL fill with no weightx keeps the menu column at its preferred width, so
        // contentPanel gives extra width to rightSidePanel.
        gridBagConstraints19.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints19.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints19.weighty = 1.0;
        gridBagConstraints19.insets = new Insets(0, 0, 0, 1);
        contentPanel.add(leftSidePanel, gridBagConstraints19);

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.fill = GridBagConstraints.BOTH;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.weighty = 1.0;
        add(contentPanel, gridBagConstraints20);

    }//GEN-END:initComponents

    // Each selection event gets its own thread, which waits on the Mutex before running
    // doValueChangedHandler. The finally block releases the lock even when doValueChangedHandler
    // throws. Events caused by clearing the other trees also pass through here and finish quickly
    // because their selection path is null.
    private void valueChangedHandler(TreeSelectionEvent finalEvt) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                changeContextMutex.setLock(true);
                try {
                    doValueChangedHandler(finalEvt);
                } finally {
                    changeContextMutex.setLock(false);
                }
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    // Sets blockSelection on all four models, so setSelectPathImpl drops every selection request
    // while an extension point is loading. It also shows the wait cursor.
    private void disableSelection() {
        ((TSTreeSelectionModel) jTree1.getSelectionModel()).setBlockSelection(true);
        ((TSTreeSelectionModel) jTree2.getSelectionModel()).setBlockSelection(true);
        ((TSTreeSelectionModel) jTree3.getSelectionModel()).setBlockSelection(true);
        ((TSTreeSelectionModel) jTree4.getSelectionModel()).setBlockSelection(true);
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    // Reverses disableSelection. The loading thread calls it on its early return, at its normal
    // end and after any Exception it catches.
    private void enableSelection() {
        ((TSTreeSelectionModel) jTree1.getSelectionModel()).setBlockSelection(false);
        ((TSTreeSelectionModel) jTree2.getSelectionModel()).setBlockSelection(false);
        ((TSTreeSelectionModel) jTree3.getSelectionModel()).setBlockSelection(false);
        ((TSTreeSelectionModel) jTree4.getSelectionModel()).setBlockSelection(false);
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    // Runs on a handler thread while the Mutex is held. It waits for the previous load, removes
    // that load's implementors, starts the new load and clears the other trees.
    private void doValueChangedHandler(TreeSelectionEvent event) {
        // The source is one of the four trees, since only they register valueChangedHandler.
        final JTree tree = (JTree) event.getSource();
        final TreePath selectedTreePath = tree.getSelectionPath();
        final GenericElementServices_IF genericElementServicesIf = baseElement.getGenericElementServicesIf();

        // The path is null when this tree's selection was cleared, for example by the clearing
        // loop at the end of this method. Nothing is removed or loaded in that case.
        if (selectedTreePath == null) {
            return; //The tree has been cleared
        }

        logger.info("------------Begin waiting for the previous component to shutdown");
        //Wait for previous extensionpoint to shutdown ...
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Joining the previous loading thread means its createChildExtension calls have finished
        // before that extension point's implementors are removed below.
        if (valueChangeThread != null) {
            try {
                valueChangeThread.join();
            } catch (InterruptedException e) {
            }
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        logger.info("------------End waiting for the previous component to shutdown");

        // Holds the extension point loaded by the previous selection, or null before the first
        // load.
        String extensionPointName = (String) panelExtension.getClientProperty("extensionPoint");
        if (extensionPointName != null) {
            // The old implementors are removed before the new loading thread starts, so they are
            // gone before the new extension point's implementors are created.
            genericElementServicesIf.removeExtensionImplementors(extensionPointName);
        }

        // Stored in the field so that the next handler can join it and shutdown can interrupt it.
        valueChangeThread = new Thread("valueChangeThreadTree") {
            @Override
            public void run() {
                // Blocking selection in every tree during the load means a click made meanwhile is
                // dropped by setSelectPathImpl rather than queued.
                disableSelection();
                try {
                    // Maps each tree to pairs of (resource key, extension point name), using the
                    // same keys as the ResourceNodes built in the constructor. A pair can exist
                    // for an optional item that the tree lacks. Example: selecting Ring Groups in
                    // jTree2 gives "ResourceSandboxElementExtPt_RingGroups".
                    Object[][] map = {
                        {jTree1, new String[][]{
                                {"ResourceSandbox.About", "ResourceSandboxElementExtPt_About"},
                                {"ResourceSandbox.Administration", "ResourceSandboxElementExtPt_Administration"},
                                {"ResourceSandbox.Scheduling", "ResourceSandboxElementExtPt_SchedMode"},
                                {"ResourceSandbox.IP_Configuration", "ResourceSandboxElementExtPt_IPConfiguration"},
                                {"ResourceSandbox.On_Hold_Ringback", "ResourceSandboxElementExtPt_HoldTransfer"},
                                {"ResourceSandbox.Email_Service", "ResourceSandboxElementExtPt_Email"},
                                {"ResourceSandbox.VoIP_Configuration", "ResourceSandboxElementExtPt_VoipConfiguration"},
                                {"ResourceSandbox.Licensed_Add_Ons", "ResourceSandboxElementExtPt_LicensedAddOns"}
                            }
                        },
                        {jTree2, new String[][]{
                                {"ResourceSandbox.Local_Extension_Fax", "ResourceSandboxElementExtPt_Local"},
                                {"ResourceSandbox.Remote_Extension", "ResourceSandboxElementExtPt_Remote"},
                                {"ResourceSandbox.Ring_Groups", "ResourceSandboxElementExtPt_RingGroups"},
                                {"ResourceSandbox.General_Voice_Mailboxes", "ResourceSandboxElementExtPt_Voicemail"},
                                {"ResourceSandbox.Voicemail_Preferences", "ResourceSandboxElementExtPt_VoicemailPrefs"},
                                {"ResourceSandbox.Permissions", "ResourceSandboxElementExtPt_Permission"},
                                {"ResourceSandbox.System_Speed_Dial", "ResourceSandboxElementExtPt_SysSpeedDial"}
                            }
                        },
                        {jTree3, new String[][]{
                                {"ResourceSandbox.Telephone_Lines", "ResourceSandboxElementExtPt_PhoneLines"},
                                {"ResourceSandbox.VoIP_Numbers", "ResourceSandboxElementExtPt_VoipNumbers"},
                                {"ResourceSandbox.CallerID_Routing", "ResourceSandboxElementExtPt_CallerIDMain"},
                                {"ResourceSandbox.Line_Hunt_Groups", "ResourceSandboxElementExtPt_HuntGroups"},
                                {"ResourceSandbox.Auto_Attendants", "ResourceSandboxElementExtPt_AutoAttendant"},
                            }
                        },
                        {jTree4, new String[][]{
                                {"ResourceSandbox.Auto_Route_Selection", "ResourceSandboxElementExtPt_ARS"},
                                {"ResourceSandbox.Call_Bridge", "ResourceSandboxElementExtPt_CallBridge"},
                                {"ResourceSandbox.Call_Back", "ResourceSandboxElementExtPt_CallBack"},
                                {"ResourceSandbox.Prompted_Call_Back", "ResourceSandboxElementExtPt_CallBackPrompted"}
                            }
                        }
                    };

                    // The last path component is the selected node. In single selection mode there
                    // is only one path.
                    ResourceNode node = (ResourceNode) selectedTreePath.getPathComponent(selectedTreePath.getPathCount() - 1);
                    String extensionToPoke = null;
                    String resourceString = node.getResourceString();

                    //find the right resource
                    for (Object[] entryTree : map) {
                        // Reference comparison picks the table row for the tree that fired. The
                        // inner loop does not break, so if a key were repeated the last match
                        // would win.
                        if (tree != entryTree[0]) {
                            continue;
                        }
                        for (String[] entry : (String[][]) entryTree[1]) {
                            if (!entry[0].equals(resourceString)) {
                                continue;
                            }
                            extensionToPoke = entry[1];
                        }
                    }

                    // A node with no table entry loads nothing. Selection is re-enabled, and the
                    // client property keeps the previous extension point name.
                    if (extensionToPoke == null) {
                        enableSelection();
                        return;
                    }
                    //The valueClientProperty MUST be set in any context ...
                    //because the hidden selectionListener is using it to determine what to do.
                    panelExtension.putClientProperty("extensionPoint", extensionToPoke);

                    // invokeAndWait runs removeAll on the event thread and blocks this thread
                    // until it finishes, so the loading panel added next goes into an empty
                    // container. If invokeAndWait throws, control jumps to the outer catch.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            panelExtension.removeAll();
                        }
                    });

                    // Place a loading icon as the panel chooser on the right hand side panel 
                    GridBagConstraints gridBagConstraints8 = LayoutUtils.getDefaultConstraints(0, 0);
                    // With BOTH fill and both weights at 1, the loading panel fills all of
                    // panelExtension.
                    gridBagConstraints8.fill = GridBagConstraints.BOTH;
                    gridBagConstraints8.weightx = 1;
                    gridBagConstraints8.weighty = 1;
                    final JPanel loadingPanel = new PhoenixLoadingPanel();
                    panelExtension.add(loadingPanel, gridBagConstraints8);

                    // revalidate schedules a new layout so the loading panel appears.
                    panelExtension.revalidate();

                    //set the shadelabels.
                    sectionShadeLabel.setText(node.toString());
                    // The header shows the selected node's toString text and its icon.
                    iconShadeLabel.setIcon(node.getIcon());

                    //Create the implementors of the extension point
                    String[] components = genericElementServicesIf.retrievePotentialImplementorsPerExtensionPoint(extensionToPoke);
                    try {
                        // createChildExtension is called once for each implementor name returned
                        // for this extension point. If one call throws, the remaining names are
                        // skipped and the loading panel is still removed below.
                        for (String component : components) {
                            genericElementServicesIf.createChildExtension(extensionToPoke, component, null);
                        }
                    } catch (Exception e) {
                    }

                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            // Removes only the loading panel and leaves any other children of
                            // panelExtension in place.
                            panelExtension.remove(loadingPanel);
                        }
                    });
                    // Repaints the area the loading panel last covered, using its final bounds.
                    panelExtension.repaint(loadingPanel.getBounds());

                } catch (Exception ex) {
                }
                enableSelection();
            }
        };
        // This handler returns soon after starting the loader, so the Mutex is released while
        // loading continues. The next handler waits for the loader through the join above.
        valueChangeThread.start();

        //To make sure that selections clears the other trees.
        Object[][] map = {
            {jTree1, new JTree[]{jTree2, jTree3, jTree4}},
            {jTree2, new JTree[]{jTree1, jTree3, jTree4}},
            {jTree3, new JTree[]{jTree1, jTree2, jTree4}},
            {jTree4, new JTree[]{jTree1, jTree2, jTree3}}
        };

        // Each row lists the three trees other than the source. Clearing a tree that had a
        // selection fires valueChangedHandler with a null path, which returns early.
        // TSTreeSelectionModel.clearSelection also resets that tree's cachePath, so its items can
        // be chosen again.
        for (Object[] entry : map) {
            if (tree != entry[0]) {
                continue;
            }

            for (JTree treeToClear : (JTree[]) entry[1]) {
                treeToClear.clearSelection();
            }
            // Only one row matches the source tree.
            break;
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel contentPanel;
    private ShadeLabel callCostReductionLabel;
    private ShadeLabel configurationLabel;
    private ShadeLabel extensionsAndVoicemailLabel;
    // Scrolls panelExtension and shows a vertical bar when its content is taller than the
    // viewport.
    private JScrollPane jScrollPane1;
    private ShadeLabel globalSettingsLabel;
    // Shows the icon of the selected node.
    private ShadeLabel iconShadeLabel;
    private JTree jTree1;
    private JTree jTree2;
    private JTree jTree3;
    private JTree jTree4;
    private JPanel leftSidePanel;
    private ShadeLabel linesAndGreetingsLabel;
    // The content area. Its "extensionPoint" client property holds the name of the currently
    // loaded extension point.
    private JPanel panelExtension;
    private JPanel rightSidePanel;
    // Shows the label of the selected node.
    private ShadeLabel sectionShadeLabel;
    private ShadeLabel spaceLabel;
    private JPanel treePanel;
    private JScrollPane treePanel1;
    private JScrollPane treePanel2;
    private JScrollPane treePanel3;
    private JScrollPane treePanel4;
    // End of variables declaration//GEN-END:variables

    /**
     * This Mutex guarantees only a single change of context will be processed
     * at a time. This is to avoid overlapping of 'shutdown' steps.
     */
    private class Mutex {

        /**
         * True while a handler thread holds the lock. It is only touched inside synchronized
         * setLock, so the object's monitor guards it.
         */
        boolean locked = false;

        /**
         * setLock(true) waits until the lock is free and then takes it. setLock(false) frees it
         * and wakes every waiter. The lock is not reentrant: a holder that calls setLock(true)
         * again waits forever.
         */
        public synchronized void setLock(boolean isLocked) {
            if (isLocked == true) {
                // A while loop is used because notifyAll can wake several waiters. Only the first
                // one back in the monitor finds locked false, and the others go back to waiting.
                while (locked) {
                    try {
                        // wait releases the monitor so another thread can call setLock(false).
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
                locked = true;
            } else {
                locked = false;
                notifyAll();
            }
        }    
    }

    @Override
    public void shutdown() {
        // Only the latest loading thread is interrupted. If it is blocked in invokeAndWait, the
        // resulting InterruptedException ends its try block, and enableSelection still runs.
        if (valueChangeThread != null) {
            valueChangeThread.interrupt();
        }
    }

    // One JLabel paints every row. Its text comes from the node's resource key with padding added,
    // its icon comes from the node, and a gradient background is drawn when the row is selected.
    class ResourceTreeCellRenderer extends JLabel implements TreeCellRenderer {

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {
            //fix to use the custom look
            resourceTreeCellSelected = selected;
            JLabel c = (JLabel) new DefaultTreeCellRenderer().getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            ResourceNode node = (ResourceNode) value;
            // The 100 trailing spaces widen the label's preferred width, so each row, and the
            // gradient behind a selected row, reaches past the visible text.
            String blank = "";
            for (int i = 0; i < 100; i++) {
                blank += " ";
            }
            // The text is looked up again from the resource key rather than taken from
            // node.toString.
            this.setText(properties.getValueFromKey(node.getResourceString()) + blank);
            this.setIcon(node.getIcon());
            return this;
        }

        @Override
        public void paint(Graphics g) {
            // Reads the flag stored by the getTreeCellRendererComponent call made for this same
            // cell just before painting.
            if (resourceTreeCellSelected) {
                Graphics2D g2 = (Graphics2D) g;
                // The gradient is sized to the label height, so it fits one row.
                Paint p = EvnoVel_2.getFrameworkGradientHighLight(getHeight());
                g2.setPaint(p);
                g2.fill(new Rectangle(0, 0, getWidth() + 500, getHeight()));
            }
            // Text is white on the gradient and black otherwise. The colour is set before
            // super.paint, which draws the text and icon on top of the fill.
            setForeground((resourceTreeCellSelected) ? new Color(255, 255, 255) : new Color(0, 0, 0));
            super.paint(g);
        } //paint
    } //ResourceTreeCellRenderer

    // Defers user selections to the event queue and drops them while a load runs or another
    // request is pending. It ignores re-selection of the cached path and asks the loaded extension
    // point whether it may shut down before changing the selection.
    private class TSTreeSelectionModel extends DefaultTreeSelectionModel {

        /**
         * Set when a request starts processing and cleared when setSelectPathImpl finishes.
         * Requests that arrive through setSelectionPaths meanwhile are dropped.
         */
        private boolean lock;
        /**
         * Set by disableSelection and enableSelection from the loading thread, and read in
         * setSelectPathImpl.
         */
        private boolean blockSelection;
        /**
         * The last path this model accepted. It is null before the first acceptance and after
         * clearSelection.
         */
        private TreePath cachePath = null;

        public void setBlockSelection(boolean blockSelection) {
            this.blockSelection = blockSelection;
        }

        private TSTreeSelectionModel() {
            super();
            // Single selection means only one path applies, which is why setSelectPathImpl reads
            // only reference[0].
            this.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
        }

        @Override
        public void clearSelection() {
            // Resetting cachePath lets the same item be selected again after a clear, for example
            // after another tree was chosen or during processEvent.
            cachePath = null;
            super.clearSelection();
        }

        @Override
        public synchronized void setSelectionPaths(final TreePath[] referencePath) {
            if (lock) {
                return;
            }
            lock = true;
            if (referencePath != null && referencePath.length > 0) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        setSelectPathImpl(referencePath, false);
                    }
                });
            } else {
                super.setSelectionPaths(referencePath);
                lock = false;
            }
        }

        /**
         * Called by processEvent. It sets lock without checking it and applies the path at once on
         * the calling thread with the override set, so the shutdown check is skipped. The
         * blockSelection and cachePath checks still apply.
         */
        public synchronized void setExplicitSelectionPath(final TreePath path) {
            lock = true;
            setSelectPathImpl(new TreePath[]{path}, true);
        }

        /**
         * The checks run in this order: blocked, same as cached, nothing loaded, shutdown refused.
         * Every return clears lock.
         */
        private synchronized void setSelectPathImpl(TreePath[] reference, boolean selectedOverride) {
            if (blockSelection) {
                lock = false;
                return;
            }

            // Picking the node that is already selected changes nothing and fires no event, so the
            // same extension point is not reloaded.
            if (cachePath != null && cachePath.equals(reference[0])) {
                lock = false;
                return;
            }

            GenericElementServices_IF genericElementServicesIf = baseElement.getGenericElementServicesIf();
            String extensionPointName = (String) panelExtension.getClientProperty("extensionPoint");

            // With no extension point loaded yet, there is nothing to ask before changing the
            // selection.
            if (extensionPointName == null) {
                //can be any context...
                super.setSelectionPaths(reference);
                cachePath = reference[0];
                lock = false;
                return;
            }

            // For ordinary requests, the loaded extension point decides whether it may shut down.
            // A false answer keeps the old selection and the loaded panel.
            if (!selectedOverride) {
                //shutdown didn't exist or isVetoable
                if (!genericElementServicesIf.isExtensionPointShutdownAllowed(extensionPointName)) {
                    lock = false;
                    return;
                }
            }

            // super fires the TreeSelectionEvent that reaches valueChangedHandler, and caching the
            // path makes a later click on the same node a no-op.
            super.setSelectionPaths(reference);
            cachePath = reference[0];
            lock = false;
        }
    }

    // Empty, so the constructor's call to it has no effect.
    @Override
    protected void fillRegistrationTable() {
    }

    // Reloads the current selection. It finds a tree with a selected path, clears it without
    // notifying listeners, then selects the same path again, so valueChangedHandler runs and the
    // extension point loads again.
    @Override
    public void processEvent(Event event) {
        JTree tree = null;
        TreePath selectionPath = null;
        // The first tree with a selection is used, and normally only one has one because each
        // handler clears the other three. If none has a selection, the method returns.
        for (JTree tempTree : new JTree[]{jTree1, jTree2, jTree3, jTree4}) {
            tree = tempTree;
            selectionPath = tempTree.getSelectionPath();
            if (selectionPath != null) {
                break; //Found
            }
        }

        if (selectionPath == null) {
            return;
        }

        //Detach the listeners so that clearing the selection is not handled.
        TreeSelectionListener[] listeners = tree.getTreeSelectionListeners();
        // Removing the listeners keeps the clear from starting a handler thread. The model's
        // clearSelection also resets cachePath, so re-selecting the same path is not dropped as a
        // duplicate.
        for (TreeSelectionListener listener : listeners) {
            tree.removeTreeSelectionListener(listener);
        }

        tree.clearSelection(); //Unselect everything.
        //Return their listeners to them.
        for (TreeSelectionListener listener : listeners) {
            tree.addTreeSelectionListener(listener);
        }

        boolean wasInstanceOf = false;
        // Message 70001 reselects through setExplicitSelectionPath, which skips the shutdown
        // check. Other messages use setSelectionPath, which is deferred and can be refused; if it
        // is refused, or dropped while a load is running, the tree stays cleared.
        if(event.getMessageName() == 70001) {
            TreeSelectionModel treeModel = tree.getSelectionModel();
            if ( treeModel instanceof TSTreeSelectionModel) {
                ((TSTreeSelectionModel) treeModel).setExplicitSelectionPath(selectionPath);
                wasInstanceOf = true;
            } 
        } 
        
        // Also covers a tree whose selection model is not a TSTreeSelectionModel.
        if(!wasInstanceOf){
            tree.setSelectionPath(selectionPath);
        }
    }
}
