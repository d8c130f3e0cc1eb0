/*
 * Builds the settings panel for on-hold behaviour, transfer sound and the music-on-hold file. Two
 * combo boxes that are never placed in the layout are registered in fillRegistrationTable against
 * system keys, and each is kept in step with a visible radio-button group by paired listeners. The
 * on-hold volume combo is registered the same way and is shown directly. The size and date of the
 * music-on-hold file are read from the current system by updateMOHInfo, which runs at construction
 * and again after every load or delete so the labels and the delete button match the file on the
 * system.
 */
package SytaLor.ConfigurationComponents.HoldTransferElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.JCalendarLabel;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionLoadMusicOnHoldFile;
import SytaLor.ConfigurationComponents.CommonPanels.DateTimeHelper;
import SytaLor.ConfigurationComponents.CommonPanels.GenericConfirmationDialog;
import SytaLor.LibraryHelper;

import java.awt.event.ItemEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JRadioButton;

public class HoldTransferMainPanel extends BaseUIPanel
{
   
    /**
     * Order matters: the widgets must exist before makeInternational, fillRegistrationTable and
     * the help-file properties touch them, and updateMOHInfo comes last so it can fill labels that
     * are already laid out.
     */
    public HoldTransferMainPanel()
    {
        initComponents();
        makeInternational();

        fillRegistrationTable();
        
        // Assign the help files from the properties to the JPanels.
        onHoldSettingPanel.putClientProperty("HELP_FILE", 
          properties.getValueFromKey("Help_OnHoldRingBack_OnHold"));
        transferSettingPanel.putClientProperty("HELP_FILE", 
          properties.getValueFromKey("Help_OnHoldRingBack_Xfer"));

        // The load button is enabled only when isComm returns true for the current system ID; all
        // other controls stay enabled regardless.
        boolean remote = 
          EvnoVel_2.getFwImplObj().isComm(EvnoVel_2.getFwImplObj().getSystemID());
        loadButton.setEnabled(remote);

        // Reads the file's size and date once at startup, so the info labels and the delete button
        // start out consistent with the system.
        updateMOHInfo();
    }

    /**
     * The volume combo is passed along with the panel because its model holds keys such as
     * VOL_DEFAULT rather than display text.
     */
    private void makeInternational()
    {
        LibraryHelper.makeInternational(this,playbackCombo);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // The two button groups make each set of radio buttons mutually exclusive: group 1 holds
        // the three on-hold choices and group 2 holds the two transfer choices.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        onHoldComboBox = new javax.swing.JComboBox();
        transferSettingComboBox = new javax.swing.JComboBox();
        contentPanel = new javax.swing.JPanel();
        onHoldSettingPanel = new javax.swing.JPanel();
        beepRadioB = new javax.swing.JRadioButton();
        musicJackRadioB = new javax.swing.JRadioButton();
        tsMusicRadioB = new javax.swing.JRadioButton();
        loadButton = new javax.swing.JButton();
        playbackPanel = new javax.swing.JPanel();
        playbackLabel = new javax.swing.JLabel();
        playbackCombo = new javax.swing.JComboBox();
        mohInfoPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        sizeField = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        dateTime = new JCalendarLabel();
        deleteButton = new javax.swing.JButton();
        transferSettingPanel = new javax.swing.JPanel();
        transferLabel = new javax.swing.JLabel();
        doubleBeepRadioB = new javax.swing.JRadioButton();
        ringBackRadioB = new javax.swing.JRadioButton();

        // The item strings are the values exchanged with the system through the registration
        // table, and the listeners compare against these exact literals. Changing one here means
        // changing the matching equals checks and setSelectedItem calls as well.
        onHoldComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "ONHOLD_BEEP", "ONHOLD_SRC", "ONHOLD_FILE" }));
        // Selecting a value here, whether from loaded data or programmatically, is mirrored onto
        // the matching on-hold radio button.
        onHoldComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                onHoldComboBox_itemStateChanged(evt);
            }
        });

        transferSettingComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "ONHOLD_MUSIC", "ONHOLD_RINGBACK" }));
        transferSettingComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                transferSettingComboBox_itemStateChanged(evt);
            }
        });

        setMinimumSize(new java.awt.Dimension(200, 100));
        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        ResourceBundle BUNDLE = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        onHoldSettingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(BUNDLE.getString("HOLD_SettingsTitle")));
        onHoldSettingPanel.setName("OnHoldSettings");
        onHoldSettingPanel.setOpaque(false);
        onHoldSettingPanel.setLayout(new java.awt.GridBagLayout());

        buttonGroup1.add(beepRadioB);
        // Set before the change listener is attached, so no event fires. It matches the combo's
        // default first item ONHOLD_BEEP, so both controls start in step.
        beepRadioB.setSelected(true);
        beepRadioB.setText(BUNDLE.getString("HOLD_DblBeep"));
        beepRadioB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        beepRadioB.setOpaque(false);
        beepRadioB.setRequestFocusEnabled(false);
        beepRadioB.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onHoldSetting_stateChanged(evt);
            }
        });

        // On-hold grid: row 0 holds beep; row 1 holds music jack spanning two columns; row 2 holds
        // the music-file radio with the load button in column 1; row 3 holds the file-info panel
        // with the delete button in column 1; row 4 holds the volume row across the full width.
        java.awt.GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 5, 5);
        onHoldSettingPanel.add(beepRadioB, gridBagConstraints1);

        buttonGroup1.add(musicJackRadioB);
        musicJackRadioB.setText(BUNDLE.getString("HOLD_ExtMusic"));
        musicJackRadioB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        musicJackRadioB.setOpaque(false);
        musicJackRadioB.setRequestFocusEnabled(false);
        musicJackRadioB.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onHoldSetting_stateChanged(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints3.insets = new java.awt.Insets(5, 4, 5, 5);
        onHoldSettingPanel.add(musicJackRadioB, gridBagConstraints3);

        buttonGroup1.add(tsMusicRadioB);
        tsMusicRadioB.setText(BUNDLE.getString("HOLD_MusicFile"));
        tsMusicRadioB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        tsMusicRadioB.setOpaque(false);
        tsMusicRadioB.setRequestFocusEnabled(false);
        tsMusicRadioB.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onHoldSetting_stateChanged(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints4.insets = new java.awt.Insets(5, 4, 5, 5);
        onHoldSettingPanel.add(tsMusicRadioB, gridBagConstraints4);

        loadButton.setText(BUNDLE.getString("Button_LoadWav"));
        loadButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        loadButton.setMargin(new java.awt.Insets(2, 5, 2, 5));
        loadButton.setOpaque(false);
        loadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.insets = new java.awt.Insets(3, 0, 5, 2);
        onHoldSettingPanel.add(loadButton, gridBagConstraints5);

        playbackPanel.setOpaque(false);
        playbackPanel.setLayout(new java.awt.GridBagLayout());

        playbackLabel.setText(BUNDLE.getString("HOLD_PlaybackVolume"));
        java.awt.GridBagConstraints gridBagConstraints8;
        gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints8.insets = new java.awt.Insets(0, 20, 0, 5);
        playbackPanel.add(playbackLabel, gridBagConstraints8);

        playbackCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "VOL_LOUDEST", "VOL_LOUDER", "VOL_DEFAULT", "VOL_QUIETER", "VOL_QUIETEST" }));
        java.awt.GridBagConstraints gridBagConstraints9;
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new java.awt.Insets(0, 0, 0, 10);
        playbackPanel.add(playbackCombo, gridBagConstraints9);

        java.awt.GridBagConstraints gridBagConstraints7;
        gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        // Row 4 places the volume row below the file-info row at row 3, even though the info panel
        // is added to the grid later.
        gridBagConstraints7.gridy = 4;
        gridBagConstraints7.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.insets = new java.awt.Insets(13, 4, 5, 5);
        onHoldSettingPanel.add(playbackPanel, gridBagConstraints7);

        mohInfoPanel.setOpaque(false);
        mohInfoPanel.setLayout(new java.awt.GridBagLayout());

        // A second lookup of the text bundle, used only for the file-info labels and the delete
        // button.
        ResourceBundle BUNDLE1 = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");

        jLabel1.setText(BUNDLE1.getString("MOH_SIZE"));
        java.awt.GridBagConstraints gridBagConstraints13;
        gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints13.insets = new java.awt.Insets(1, 5, 0, 5);
        mohInfoPanel.add(jLabel1, gridBagConstraints13);

        java.awt.GridBagConstraints gridBagConstraints12;
        gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.weighty = 1.0;
        gridBagConstraints12.insets = new java.awt.Insets(1, 0, 4, 5);
        // sizeField gets no text here; updateMOHInfo fills it with either the formatted size or a
        // not-found message.
        mohInfoPanel.add(sizeField, gridBagConstraints12);

        jLabel3.setText(BUNDLE1.getString("MOH_DATE"));
        java.awt.GridBagConstraints gridBagConstraints11;
        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints11.weighty = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(0, 5, 1, 5);
        mohInfoPanel.add(jLabel3, gridBagConstraints11);

        java.awt.GridBagConstraints gridBagConstraints14;
        gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.weighty = 1.0;
        gridBagConstraints14.insets = new java.awt.Insets(0, 0, 1, 5);
        // The calendar label is also filled only by updateMOHInfo.
        mohInfoPanel.add(dateTime, gridBagConstraints14);

        java.awt.GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.insets = new java.awt.Insets(0, 20, 0, 0);
        onHoldSettingPanel.add(mohInfoPanel, gridBagConstraints6);

        deleteButton.setText(BUNDLE1.getString("MOH_DELETE"));
        deleteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        deleteButton.setMargin(new java.awt.Insets(2, 5, 2, 5));
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints10;
        gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new java.awt.Insets(4, 0, 5, 5);
        onHoldSettingPanel.add(deleteButton, gridBagConstraints10);

        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(onHoldSettingPanel, gridBagConstraints2);

        transferSettingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(BUNDLE.getString("TRANSF_TransfSettings")));
        transferSettingPanel.setName("TransferSettings");
        transferSettingPanel.setOpaque(false);
        transferSettingPanel.setLayout(new java.awt.GridBagLayout());

        transferLabel.setText(BUNDLE.getString("TRANSF_CallerHears"));
        java.awt.GridBagConstraints gridBagConstraints16;
        gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.insets = new java.awt.Insets(5, 5, 5, 5);
        transferSettingPanel.add(transferLabel, gridBagConstraints16);

        buttonGroup2.add(doubleBeepRadioB);
        // Like beepRadioB, this is preselected before its listener is attached and matches the
        // transfer combo's first item ONHOLD_MUSIC.
        doubleBeepRadioB.setSelected(true);
        doubleBeepRadioB.setText(BUNDLE.getString("TRANSF_Music"));
        doubleBeepRadioB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        doubleBeepRadioB.setOpaque(false);
        doubleBeepRadioB.setRequestFocusEnabled(false);
        doubleBeepRadioB.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                transferSetting_stateChanged(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints17;
        gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints17.insets = new java.awt.Insets(5, 5, 5, 5);
        transferSettingPanel.add(doubleBeepRadioB, gridBagConstraints17);

        buttonGroup2.add(ringBackRadioB);
        ringBackRadioB.setText(BUNDLE.getString("TRANSF_RingBack"));
        ringBackRadioB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        ringBackRadioB.setOpaque(false);
        ringBackRadioB.setRequestFocusEnabled(false);
        ringBackRadioB.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                transferSetting_stateChanged(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints18;
        gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 2;
        gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints18.insets = new java.awt.Insets(2, 5, 5, 5);
        transferSettingPanel.add(ringBackRadioB, gridBagConstraints18);

        java.awt.GridBagConstraints gridBagConstraints15;
        gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints15.weighty = 1.0;
        gridBagConstraints15.insets = new java.awt.Insets(5, 5, 5, 5);
        // The transfer panel sits in row 1 with weighty 1.0, so extra vertical space goes to it
        // and the on-hold panel stays packed at the top.
        contentPanel.add(transferSettingPanel, gridBagConstraints15);

        java.awt.GridBagConstraints gridBagConstraints19;
        gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 0;
        gridBagConstraints19.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.weighty = 1.0;
        add(contentPanel, gridBagConstraints19);

    }//GEN-END:initComponents

    private void transferSettingComboBox_itemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_transferSettingComboBox_itemStateChanged
    {//GEN-HEADEREND:event_transferSettingComboBox_itemStateChanged
        // A selection change fires one DESELECTED event for the old item and one SELECTED event
        // for the new one, so only SELECTED is handled. This keeps the radio update to one per
        // change.
        if (evt.getStateChange() != ItemEvent.SELECTED)
        {
            return;
        }
        String item = (String)transferSettingComboBox.getSelectedItem();
        // ONHOLD_MUSIC maps to doubleBeepRadioB and ONHOLD_RINGBACK maps to ringBackRadioB. Any
        // other value leaves the radio buttons as they are.
        if (item.equals("ONHOLD_MUSIC"))
        {
            doubleBeepRadioB.setSelected(true);
        }
        else if (item.equals("ONHOLD_RINGBACK"))
        {
            ringBackRadioB.setSelected(true);
        }
    }//GEN-LAST:event_transferSettingComboBox_itemStateChanged

    private void transferSetting_stateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_transferSetting_stateChanged
    {//GEN-HEADEREND:event_transferSetting_stateChanged
        // ChangeListener fires for many button-model changes, such as press and rollover, and also
        // for the button that is being deselected. The isSelected guard limits the work to the
        // newly chosen button.
        JRadioButton source = (JRadioButton)evt.getSource();
        if (!source.isSelected())
        {
            return;
        }
        String item = (String)transferSettingComboBox.getSelectedItem();        
        // The equality check stops a feedback loop. Setting the combo fires its item listener,
        // which selects this same radio again; that second pass finds the combo already matching
        // and does nothing more.
        if (source == doubleBeepRadioB)
        {
            if (!item.equals("ONHOLD_MUSIC"))
            {
                transferSettingComboBox.setSelectedItem("ONHOLD_MUSIC");
            }
        }
        else if (source == ringBackRadioB)
        {
            if (!item.equals("ONHOLD_RINGBACK"))
            {
                transferSettingComboBox.setSelectedItem("ONHOLD_RINGBACK");
            }
        }
    }//GEN-LAST:event_transferSetting_stateChanged

    /**
     * Mirrors the on-hold value onto its radio button, in the same way as the transfer combo
     * handler. For example, a value of ONHOLD_SRC selects musicJackRadioB, whose listener then
     * finds the combo already at ONHOLD_SRC and stops there.
     */
    private void onHoldComboBox_itemStateChanged(java.awt.event.ItemEvent evt)//GEN-FIRST:event_onHoldComboBox_itemStateChanged
    {//GEN-HEADEREND:event_onHoldComboBox_itemStateChanged
        if (evt.getStateChange() != ItemEvent.SELECTED)
        {
            return;
        }
        String item = (String)onHoldComboBox.getSelectedItem();
        if (item.equals("ONHOLD_BEEP"))
        {
            beepRadioB.setSelected(true);
        }
        else if (item.equals("ONHOLD_SRC"))
        {
            musicJackRadioB.setSelected(true);
        }
        else if (item.equals("ONHOLD_FILE"))
        {
            tsMusicRadioB.setSelected(true);
        }
    }//GEN-LAST:event_onHoldComboBox_itemStateChanged

    /**
     * Reverse direction of the on-hold mirroring: a user click on a radio button writes the
     * matching item into the hidden combo. That combo is the widget bound to SystemOnHoldAction.
     */
    private void onHoldSetting_stateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_onHoldSetting_stateChanged
    {//GEN-HEADEREND:event_onHoldSetting_stateChanged
        JRadioButton source = (JRadioButton)evt.getSource();
        if (!source.isSelected())
        {
            return;
        }
        String item = (String)onHoldComboBox.getSelectedItem();        
        if (source == beepRadioB)
        {
            if (!item.equals("ONHOLD_BEEP"))
            {
                onHoldComboBox.setSelectedItem("ONHOLD_BEEP");
            }
        }
        else if (source == musicJackRadioB)
        {
            if (!item.equals("ONHOLD_SRC"))
            {
                onHoldComboBox.setSelectedItem("ONHOLD_SRC");
            }
        }
        else if (source == tsMusicRadioB)
        {
            if (!item.equals("ONHOLD_FILE"))
            {
                onHoldComboBox.setSelectedItem("ONHOLD_FILE");
            }
        }
    }//GEN-LAST:event_onHoldSetting_stateChanged

    private void loadButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_loadButtonActionPerformed
    {//GEN-HEADEREND:event_loadButtonActionPerformed
        // The action runs synchronously on this thread, and its outcome is read through isOK
        // afterwards.
        ActionLoadMusicOnHoldFile action = new ActionLoadMusicOnHoldFile(null);
        action.actionPerformed(evt);
        // The file info is refreshed whatever the outcome, so the labels show the system's current
        // file even after a cancelled or failed load.
        updateMOHInfo();
        if (action.isOK())
        {
            // Selecting this radio fires onHoldSetting_stateChanged, which switches the on-hold
            // combo to ONHOLD_FILE. A successful upload therefore also selects the file as the
            // on-hold source.
            tsMusicRadioB.setSelected(true);
        }
    }//GEN-LAST:event_loadButtonActionPerformed

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_deleteButtonActionPerformed
    {//GEN-HEADEREND:event_deleteButtonActionPerformed
        GenericConfirmationDialog dialog =
          new GenericConfirmationDialog("AUDIO_FILE_DELETE_CONFIRM");
        // isOK is read as soon as setVisible returns, so the deletion goes ahead only when the
        // dialog reports a confirmation.
        dialog.setVisible(true);
        if (dialog.isOK())
        {
            GuiDataBunch bunch = new GuiDataBunch();
            Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();
            Collection indexes = new ArrayList();
            // Index entry 1 is the same file row that updateMOHInfo reads, so the delete and the
            // refresh both target that one entry.
            indexes.add(new NameVal("musicOnHoldFilesEntryId", "1"));
            // The command is sent as an attribute with an empty value; only its name and index
            // identify what to run.
            bunch.addGuiDataEntry(
                new GuiDataEntry(
                    systemID,
                    "musicOnHoldFilesEntryDeleteFileCommand",
                    "",
                    indexes));

            EvnoVel_2.getFwImplObj().executeSystemCommand(systemID, bunch);
            // The refresh after the command disables the delete button when the system then
            // reports FILE_NOT_FOUND for the size.
            updateMOHInfo();
        }
    }//GEN-LAST:event_deleteButtonActionPerformed

   /******************************************************************************************
    ** fillRegistrationTable
    *****************************************************************************************/
    @Override
    protected void fillRegistrationTable()
    {
        // Each entry binds one widget to one system key, so the three combo boxes are the panel's
        // persisted values. The radio buttons take part only through their mirroring of the two
        // hidden combos.
        addRegistrationEntry(
          new WidgetControllerInfo(
          2,
          null,
          new ControllerDefinition[] { new ControllerDefinition("SystemOnHoldVolume") },
          new WidgetInfo(playbackCombo)));
        addRegistrationEntry(
          new WidgetControllerInfo(
          2,
          null,
          new ControllerDefinition[] { new ControllerDefinition("SystemOnHoldAction") },
          new WidgetInfo(onHoldComboBox)));
        addRegistrationEntry(
          new WidgetControllerInfo(
          2,
          null,
          new ControllerDefinition[] { new ControllerDefinition("SystemOnHoldAaTransferSound") },
          new WidgetInfo(transferSettingComboBox)));
    }//fillRegistrationTable(...)

    /**
     * Sends one retrieveData request for the size and date attributes of file entry 1, then
     * formats the results into the two labels and sets whether delete is enabled. Any exception,
     * such as a failed retrieval, a missing entry or a size that is not an integer, is printed and
     * leaves the remaining labels unchanged.
     */
    private void updateMOHInfo()
    {
        try
        {
            Integer systemID = EvnoVel_2.getFwImplObj().getSystemID();
            Collection indexes = new ArrayList();
            indexes.add(new NameVal("musicOnHoldFilesEntryId", "1"));
            GuiDataBunch bunch = new GuiDataBunch();
            GuiDataEntry sizeEntry =
                new GuiDataEntry(systemID, "musicOnHoldFilesEntrySize", null, indexes);
            GuiDataEntry dateEntry = new GuiDataEntry(systemID, "musicOnHoldFilesEntryFileDate", null, indexes);
            bunch.addGuiDataEntry(sizeEntry);
            bunch.addGuiDataEntry(dateEntry);

            // The returned bunch replaces the request bunch, and values are then found by matching
            // against the original entry objects.
            bunch = EvnoVel_2.getFwImplObj().retrieveData(bunch);

            String size = bunch.findMatchingGuiDataEntry(sizeEntry).getAttributeValue();
            String date = bunch.findMatchingGuiDataEntry(dateEntry).getAttributeValue();
            // When the date comes back as the FILE_NOT_FOUND marker, the label shows a text taken
            // from properties instead of a date.
            if (date.equals("FILE_NOT_FOUND"))
            {
                dateTime.setText(properties.getValueFromKey(size));
            }
            else
            {
                // A date string that cannot be parsed falls back to the current time rather than
                // leaving the label empty.
                Calendar cal = DateTimeHelper.parseDateTime(date, null);
                if (cal != null)
                {
                    dateTime.update(cal);
                }
                else
                {
                    dateTime.update(Calendar.getInstance());
                }
            }
            // A missing file shows the localized FILE_NOT_FOUND text and disables delete, since
            // there is nothing to remove.
            if (size.equals("FILE_NOT_FOUND"))
            {
                sizeField.setText(properties.getValueFromKey(size));
                deleteButton.setEnabled(false);
            }
            else
            {
                String str = "";
                // The size is divided by 1000 with integer division and then grouped by the
                // default locale. For example, 1234567 becomes 1234, which prints as "1,234" under
                // a US locale, while 999 becomes 0. A non-numeric size throws here, after the date
                // has already been updated.
                String comma = DecimalFormat.getInstance().format(Integer.parseInt(size) / 1000);
                // The template is split on '%', and any token spelled exactly fileSize is replaced
                // by the number. For example, "%fileSize% KB" gives the tokens "fileSize" and "
                // KB", producing "1,234 KB". The '%' signs themselves never reach the output.
                StringTokenizer tok = new StringTokenizer(properties.getValueFromKey("MOH_SIZE_TEXT"), "%");
                while (tok.hasMoreTokens())
                {
                    String w = tok.nextToken();
                    if (w.equals("fileSize"))
                    {
                        w = comma;
                    }
                    str += w;
                }
                sizeField.setText(str);
                deleteButton.setEnabled(true);
            }

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton beepRadioB;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JPanel contentPanel;
    private JCalendarLabel dateTime;
    private javax.swing.JButton deleteButton;
    private javax.swing.JRadioButton doubleBeepRadioB;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JButton loadButton;
    private javax.swing.JPanel mohInfoPanel;
    private javax.swing.JRadioButton musicJackRadioB;
    /**
     * Hidden holder for the on-hold action value: it is not added to any container, exists only
     * for registration and syncing, and is kept in step with the three on-hold radio buttons.
     */
    private javax.swing.JComboBox onHoldComboBox;
    private javax.swing.JPanel onHoldSettingPanel;
    /**
     * Bound to SystemOnHoldVolume and shown directly in the volume row; its items are keys rather
     * than display text.
     */
    private javax.swing.JComboBox playbackCombo;
    private javax.swing.JLabel playbackLabel;
    private javax.swing.JPanel playbackPanel;
    private javax.swing.JRadioButton ringBackRadioB;
    private javax.swing.JLabel sizeField;
    private javax.swing.JLabel transferLabel;
    /**
     * Hidden holder for the transfer sound value, registered under SystemOnHoldAaTransferSound and
     * kept in step with doubleBeepRadioB and ringBackRadioB.
     */
    private javax.swing.JComboBox transferSettingComboBox;
    private javax.swing.JPanel transferSettingPanel;
    private javax.swing.JRadioButton tsMusicRadioB;
    // End of variables declaration//GEN-END:variables
    
}
