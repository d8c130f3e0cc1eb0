/*
 * Builds a Swing preferences panel for voicemail: a message-waiting indicator check box, three
 * mailbox combo boxes, a blank-message removal group, and buttons that pass clicks to action
 * objects for viewing, resetting and deleting a mailbox password. Five widgets are registered with
 * the inherited registration table, each paired with one controller key. The removal setting is
 * registered through a hidden shadow combo box rather than its visible controls. The check box and
 * visible length combo write into the shadow box through actionPerformed, and itemStateChanged
 * copies the shadow's selection back, so both sides stay in step. The constructor attaches these
 * listeners only after the widgets exist, and shutdown detaches them before the base class shuts
 * down.
 */
package SytaLor.ConfigurationComponents.VoicemailPrefsElement;

import ObvoLor.BaseUIPanel;

import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import SytaLor.Actions.ActionVMManagerDeletePassword;
import SytaLor.Actions.ActionVMManagerResetMailBoxes;
import SytaLor.Actions.ActionVoicemailStatus;
import SytaLor.Actions.BaseAction;
import SytaLor.LibraryHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/* it allows us to configure the Voice Mailbox Setting, reset Mailbox and view Mailbox information */
public class VoicemailPrefsPanel extends BaseUIPanel implements ActionListener, ItemListener
{
    /**
     * Created once in the constructor around viewMailboxButton and reused on every click of that
     * button, whereas the reset and delete buttons build a new action on each click.
     */
    private BaseAction viewMailboxActionObj;

    private JCheckBox activateIndicatorCheckB;
    private JPanel blankMessagePanel;
    private JPanel contentPanel;
    private JButton deletePasswordButton;
    private JPanel globalMessagePanel;
    private JCheckBox ignoreCheckB;
    private JComboBox listenStartComboBox;
    private JLabel listenStartLabel;
    private JPanel mailboxConfigPanel;
    private JPanel mailboxSettingPanel;
    private JComboBox minLengthComboBox;
    private JLabel minLengthLabel;
    /**
     * Never added to any panel; it holds the combined removal setting that the registration table
     * sees, using the index mapping described in initComponents.
     */
    private JComboBox minLengthShadowComboBox;
    private JComboBox notifyComboBox;
    private JLabel notifyLabel;
    private JComboBox recLengthComboBox;
    private JLabel recLengthLabel;
    private JButton resetMailboxButton;
    private JButton viewMailboxButton;
    private JPanel voicemailManagementPanel;

    public VoicemailPrefsPanel()
    {
        // Must run first because every widget field is null until initComponents assigns it, and
        // the action, translation and registration steps below all take those widgets.
        initComponents();
        viewMailboxActionObj = new ActionVoicemailStatus(viewMailboxButton, "Help_VMPrefer_ViewVM");
        makeInternational();
        fillRegistrationTable();

        // The check box and the visible combo feed actionPerformed, while the shadow box feeds
        // itemStateChanged; they are attached only here, so nothing done to the widgets earlier in
        // construction runs either handler.
        ignoreCheckB.addActionListener(this); // mutual binding between both the check box
        minLengthComboBox.addActionListener(this); // mutual binding between both the combo box
        minLengthShadowComboBox.addItemListener(this); // mutual binding between both the combo box


        // Each titled section stores a help key as a client property, with the value looked up
        // through the inherited properties object.
        globalMessagePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VMPrefer_MWI"));

        mailboxSettingPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VMPrefer_Setting"));

        voicemailManagementPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VMPrefer_Management"));
    }

    /**
     * Hands the panel and all five combo boxes, including the hidden shadow box, to LibraryHelper.
     * Their models are filled with fixed strings in initComponents, so this must run after that
     * method.
     */
    private void makeInternational()
    {
        LibraryHelper.makeInternational(this, listenStartComboBox, notifyComboBox, recLengthComboBox, minLengthComboBox, minLengthShadowComboBox);
    }

    /**
     * Creates every widget, fills the combo models and lays out three titled sections in rows 0 to
     * 2 of contentPanel: indicator, mailbox settings (a config grid plus the blank-message group),
     * and management buttons.
     */
    private void initComponents()
    {
        // Hidden combo box holding the registered value: index 0 means no removal, index n maps to minLengthComboBox index n - 1
        minLengthShadowComboBox = new JComboBox();
        contentPanel = new JPanel();
        globalMessagePanel = new JPanel();
        activateIndicatorCheckB = new JCheckBox();
        mailboxSettingPanel = new JPanel();
        mailboxConfigPanel = new JPanel();
        listenStartLabel = new JLabel();
        listenStartComboBox = new JComboBox();
        recLengthComboBox = new JComboBox();
        notifyLabel = new JLabel();
        notifyComboBox = new JComboBox();
        recLengthLabel = new JLabel();
        blankMessagePanel = new JPanel();
        ignoreCheckB = new JCheckBox();
        minLengthLabel = new JLabel();
        minLengthComboBox = new JComboBox();
        voicemailManagementPanel = new JPanel();
        viewMailboxButton = new JButton();
        resetMailboxButton = new JButton();
        deletePasswordButton = new JButton();
        // Ten entries, one more than minLengthComboBox, because the leading NO_REMOVE slot stands
        // for the unchecked box. For example, shadow index 3 (SEC_2) pairs with visible index 2,
        // which is also SEC_2. A DefaultComboBoxModel built from a non-empty array selects its
        // first item, so the shadow starts at index 0.
        minLengthShadowComboBox.setModel(new DefaultComboBoxModel(new String []
        {
            "NO_REMOVE", "SEC_1", "SEC_1.5", "SEC_2", "SEC_2.5", "SEC_3", "SEC_3.5", "SEC_4", "SEC_4.5", "SEC_5"
        }));

        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        // Titles and labels are read straight from this bundle; a missing key makes getString
        // throw MissingResourceException, and the panel then fails to build.
        ResourceBundle res = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        globalMessagePanel.setBorder(BorderFactory.createTitledBorder(res.getString("VM_GlobalMessageWaitingIndicator_title")));

        globalMessagePanel.setOpaque(false);
        globalMessagePanel.setLayout(new GridBagLayout());

        activateIndicatorCheckB.setText(res.getString("VM_PulseEnabled"));
        activateIndicatorCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activateIndicatorCheckB.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        activateIndicatorCheckB.setMargin(new Insets(0, 0, 0, 0));
        activateIndicatorCheckB.setOpaque(false);
        activateIndicatorCheckB.setRequestFocusEnabled(false);
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(5, 10, 10, 5);
        globalMessagePanel.add(activateIndicatorCheckB, gridBagConstraints4);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(10, 5, 5, 5);
        contentPanel.add(globalMessagePanel, gridBagConstraints3);

        mailboxSettingPanel.setBorder(BorderFactory.createTitledBorder(res.getString("VM_MailboxSetting_title")));

        mailboxSettingPanel.setOpaque(false);
        mailboxSettingPanel.setLayout(new GridBagLayout());

        mailboxConfigPanel.setOpaque(false);
        mailboxConfigPanel.setLayout(new GridBagLayout());

        // mailboxConfigPanel is a two-column grid, with labels right-aligned in column 0 and combo
        // boxes in column 1. Rows 0 to 2 hold play order, pager notify and maximum recording time.
        // The components are added out of row order, but placement follows the grid coordinates,
        // not the order of the add calls.
        listenStartLabel.setText(res.getString("VM_ListeningStart"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = GridBagConstraints.EAST;
        mailboxConfigPanel.add(listenStartLabel, gridBagConstraints6);

        listenStartComboBox.setModel(new DefaultComboBoxModel(new String []
        {
            "OLDEST_MSG", "NEWEST_MSG"
        }));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        mailboxConfigPanel.add(listenStartComboBox, gridBagConstraints9);

        recLengthComboBox.setModel(new DefaultComboBoxModel(new String []
        {
            "MIN_1", "MIN_2", "MIN_3", "MIN_4", "MIN_5", "MIN_6", "MIN_7", "MIN_8"
        }));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 2;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.insets = new Insets(5, 5, 5, 5);
        mailboxConfigPanel.add(recLengthComboBox, gridBagConstraints12);

        notifyLabel.setText(res.getString("VM_PagerNotif"));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.anchor = GridBagConstraints.EAST;
        mailboxConfigPanel.add(notifyLabel, gridBagConstraints7);

        notifyComboBox.setModel(new DefaultComboBoxModel(new String []
        {
            "ALL_MSG", "FIRST_MSG"
        }));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        mailboxConfigPanel.add(notifyComboBox, gridBagConstraints10);

        recLengthLabel.setText(res.getString("VM_MaxRecTime"));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.anchor = GridBagConstraints.EAST;
        mailboxConfigPanel.add(recLengthLabel, gridBagConstraints11);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        mailboxSettingPanel.add(mailboxConfigPanel, gridBagConstraints5);

        blankMessagePanel.setBorder(BorderFactory.createTitledBorder(res.getString("VM_BlankSetting_title")));

        // Named NO_HELP, and unlike the three titled sections it gets no HELP_FILE client property
        // in the constructor.
        blankMessagePanel.setName("NO_HELP");
        blankMessagePanel.setOpaque(false);
        blankMessagePanel.setLayout(new GridBagLayout());

        ignoreCheckB.setText(res.getString("VM_RemoveBlankMsg"));
        ignoreCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        ignoreCheckB.setMargin(new Insets(0, 0, 0, 0));
        ignoreCheckB.setOpaque(false);
        ignoreCheckB.setRequestFocusEnabled(false);
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        // Spans two columns so the check box sits above both the length label and its combo box.
        gridBagConstraints13.gridwidth = 2;
        gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints13.insets = new Insets(5, 10, 5, 5);
        blankMessagePanel.add(ignoreCheckB, gridBagConstraints13);

        minLengthLabel.setText(res.getString("VM_RemoveShorterMsg"));
        // The label and combo start disabled, matching the shadow's initial index 0.
        // itemStateChanged is the only place that enables them.
        minLengthLabel.setEnabled(false);
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.anchor = GridBagConstraints.EAST;
        gridBagConstraints15.insets = new Insets(3, 27, 10, 5);
        blankMessagePanel.add(minLengthLabel, gridBagConstraints15);

        minLengthComboBox.setModel(new DefaultComboBoxModel(new String []
        {
            "SEC_1", "SEC_1.5", "SEC_2", "SEC_2.5", "SEC_3", "SEC_3.5", "SEC_4", "SEC_4.5", "SEC_5"
        }));

        minLengthComboBox.setEnabled(false);
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.anchor = GridBagConstraints.WEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.insets = new Insets(3, 5, 10, 5);
        blankMessagePanel.add(minLengthComboBox, gridBagConstraints16);

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
        mailboxSettingPanel.add(blankMessagePanel, gridBagConstraints14);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(mailboxSettingPanel, gridBagConstraints2);

        voicemailManagementPanel.setBorder(BorderFactory.createTitledBorder(res.getString("VM_VoicemailManagement_title")));

        voicemailManagementPanel.setOpaque(false);
        voicemailManagementPanel.setLayout(new GridBagLayout());

        viewMailboxButton.setText(res.getString("VM_ViewMailboxDataButton"));
        viewMailboxButton.setOpaque(false);
        // Forwards to a private method rather than calling the action directly, so all three
        // buttons route through the same kind of handler.
        viewMailboxButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                viewMailboxButton_actionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.anchor = GridBagConstraints.EAST;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.insets = new Insets(5, 5, 10, 5);
        voicemailManagementPanel.add(viewMailboxButton, gridBagConstraints18);

        resetMailboxButton.setText(res.getString("VM_ResetMailboxData"));
        resetMailboxButton.setOpaque(false);
        resetMailboxButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                resetMailboxButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 0;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.insets = new Insets(5, 5, 10, 5);
        voicemailManagementPanel.add(resetMailboxButton, gridBagConstraints19);

        deletePasswordButton.setText(res.getString("DELETE_PASSWORD"));
        deletePasswordButton.setOpaque(false);
        deletePasswordButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                deletePasswordButtonActionPerformed(evt);
            }
        });
        // gridx and gridy are not set, so both stay RELATIVE and the button lands in row 0 just
        // after resetMailboxButton, forming a third column.
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.insets = new Insets(5, 5, 10, 5);
        voicemailManagementPanel.add(deletePasswordButton, gridBagConstraints20);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        // Only this row gets weighty, so extra vertical space goes to row 2, and the NORTHWEST
        // anchor keeps the management section at the top of that row.
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(voicemailManagementPanel, gridBagConstraints1);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(contentPanel, gridBagConstraints);
    }

    private void resetMailboxButtonActionPerformed(ActionEvent evt)
    {
        // A new action is built on each click with a null argument, and the click event is passed
        // through unchanged.
        new ActionVMManagerResetMailBoxes(null).actionPerformed(evt);
    }

    private void viewMailboxButton_actionPerformed(ActionEvent evt)
    {
        // Delegates to the shared action object built in the constructor instead of creating one
        // per click.
        viewMailboxActionObj.actionPerformed(evt);
    }

    private void deletePasswordButtonActionPerformed(ActionEvent evt)
    {
        // Like reset, this builds a fresh action with a null argument on every click and passes
        // the event straight through.
        new ActionVMManagerDeletePassword(null).actionPerformed(evt);
    }

    /**
     * @see BaseUIPanel#fillRegistrationTable
     */
    protected void fillRegistrationTable()
    {
        // Each entry ties one widget to one controller key. The leading number is 1 for the check
        // box and 2 for the combo boxes, and it is passed through unchanged.
        addRegistrationEntry(
            new WidgetControllerInfo(1, null,
            new ControllerDefinition[]
            {
                new ControllerDefinition("VMPrefsVmPulseMessageLight")
            }, new WidgetInfo(activateIndicatorCheckB)));

        addRegistrationEntry(
            new WidgetControllerInfo(2, null,
            new ControllerDefinition[]
            {
                new ControllerDefinition("VMPrefsVmPlayOrder")
            }, new WidgetInfo(listenStartComboBox)));

        addRegistrationEntry(
            new WidgetControllerInfo(2, null,
            new ControllerDefinition[]
            {
                new ControllerDefinition("VMPrefsVmNotifyPager")
            }, new WidgetInfo(notifyComboBox)));

        addRegistrationEntry(
            new WidgetControllerInfo(2, null,
            new ControllerDefinition[]
            {
                new ControllerDefinition("VMPrefsVmMaxMessage")
            }, new WidgetInfo(recLengthComboBox)));

        // Registered through the hidden shadow box rather than minLengthComboBox or ignoreCheckB,
        // so its single index encodes both whether removal is on and the chosen length.
        addRegistrationEntry(
            new WidgetControllerInfo(2, null,
            new ControllerDefinition[]
            {
                new ControllerDefinition("VMPrefsVmRemoveLength")
            }, new WidgetInfo(minLengthShadowComboBox)));
    }

    /**
     * window event handling code below
     */
    public void itemStateChanged(ItemEvent event)
    {
        // A selection change fires DESELECTED for the old item and SELECTED for the new one; only
        // the latter is handled, so the sync runs once per change.
        if (event.getStateChange() != ItemEvent.SELECTED)
            return;
        int v = minLengthShadowComboBox.getSelectedIndex();
        // Index 0 (NO_REMOVE) clears the check box and any other index sets it.
        // AbstractButton.setSelected does not fire action events, so this does not re-enter
        // actionPerformed.
        ignoreCheckB.setSelected(v != 0);
        if (v > 0)
            if (minLengthComboBox.getSelectedIndex() != v - 1)
            {
                // JComboBox.setSelectedIndex fires an action event, so this listener is detached
                // first to stop actionPerformed from writing back into the shadow box mid-update.
                // The index check skips the call when the boxes already agree, for example shadow
                // 3 with visible 2.
                minLengthComboBox.removeActionListener(this);
                minLengthComboBox.setSelectedIndex(v - 1);
                minLengthComboBox.addActionListener(this);
            }
        // Enabling follows the check box state just set, so after shadow index 0 both length
        // controls are disabled, and after any other index they are editable.
        v = ignoreCheckB.isSelected() ? 1 : 0;
        minLengthLabel.setEnabled(v != 0);
        minLengthComboBox.setEnabled(v != 0);
    }

    public void actionPerformed(ActionEvent event)
    {
        // Push the visible check box / combo box state into the shadow combo box
        int v = 0;
        // Trace: with the box checked and visible index 4 (SEC_3), the shadow becomes 5, which is
        // also SEC_3; with the box unchecked it becomes 0 whatever the combo shows. The visible
        // index is left alone while unchecked, so checking the box again restores the previous
        // length.
        if (ignoreCheckB.isSelected())
            v = minLengthComboBox.getSelectedIndex() + 1;
        // Changing the shadow index fires itemStateChanged, which enables or disables the length
        // controls to match. Setting the index it already holds fires no item event.
        minLengthShadowComboBox.setSelectedIndex(v);
    }

    /**
     * Detaches the same three listeners the constructor attached, then delegates to the base class
     * shutdown.
     */
    public void shutdown()
    {
        ignoreCheckB.removeActionListener(this); // mutual binding between both the check box
        minLengthComboBox.removeActionListener(this); // mutual binding between both the combo box
        minLengthShadowComboBox.removeItemListener(this); // mutual binding between both the combo box
        super.shutdown();
    }
}
