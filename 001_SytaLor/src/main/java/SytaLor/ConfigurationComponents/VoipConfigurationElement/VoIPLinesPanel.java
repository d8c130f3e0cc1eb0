/*
 * Edits how many VoIP lines are reserved for TS calls, for each of four service providers and for
 * external TS calls, with the rest counted as a shared pool. getData, reached through
 * loadPanelData, reads the box line counts and the stored reservations into the parallel ports and
 * disabled arrays and into the totals totalPorts and freePorts. It then calls updateInfo, which
 * rebuilds every combo from those values. Each user selection goes through itemStateChanged, which
 * moves the difference between that slot and freePorts before rebuilding, so the arrays and combos
 * stay in step. applyUserChanges writes every combo's selection back through serviceIF in one
 * bunch.
 */
package SytaLor.ConfigurationComponents.VoipConfigurationElement;

import ObvoLor.BasePanelForDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.LibraryHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VoIPLinesPanel extends BasePanelForDialog implements PhoenixLoadableDataPanel, ItemListener {

    /**
     * Resource id passed to every GuiDataEntry and to the system-properties lookup, so reads and
     * writes refer to the same system.
     */
    private Integer resId;
    /**
     * Data service used both to read reservations, activity flags and provider names and to write
     * the new reservations.
     */
    private GenericElementServices_IF serviceIF;
    /**
     * Six combos in a fixed order: TS, provider 1 to 4, then external. The position in this array
     * is the index into ports, disabled, groups and warnings, and the VoIPSysSpId written for
     * positions 0 to 4.
     */
    private JComboBox[] voipCallCombo;
    /**
     * Combo and label pairs in the same order as voipCallCombo, so a disabled provider greys out
     * both its label and its combo.
     */
    private Component[][] groups;
    /**
     * Warning labels in the same order as voipCallCombo. Each one is shown only when its slot has
     * no line left to pick.
     */
    private JLabel[] warnings;

    /**
     * totalPorts is the sum of VoIP lines over all boxes. freePorts is what remains after every
     * numeric reservation is subtracted, shown as the shared count.
     */
    private int totalPorts, freePorts;
    /**
     * Lines reserved per slot, where 0 means Shared. The combo's selected index equals this value
     * because index 0 is the Shared entry and index n is the text n.
     */
    private int[] ports;
    /**
     * True for a provider whose VoIPSysSpActive value is not "1". It is only set for VoIPSysSpId
     * above 0, so the TS and external slots stay false.
     */
    private boolean[] disabled;

    /**
     * Creates new form VoIPLinesPanel
     */
    public VoIPLinesPanel(Integer resId, GenericElementServices_IF serviceIF) {

        this.resId = resId;
        this.serviceIF = serviceIF;
        initComponents();

        // Both arrays are sized 10, but only positions 0 to 5 are tied to combos.
        ports = new int[10];
        disabled = new boolean[10];

        // The order here must match groups and warnings below and the index meanings used by
        // getData and applyUserChanges.
        voipCallCombo = new JComboBox[]{tsVoIPCallCombo, sp1VoIPCallCombo, sp2VoIPCallCombo, sp3VoIPCallCombo, sp4VoIPCallCombo, tsExternalCallCombo};
        groups = new Component[][]{{tsVoIPCallCombo, tsVoIPCallLabel}, {sp1VoIPCallCombo, sp1VoIPCallLabel}, {sp2VoIPCallCombo, sp2VoIPCallLabel}, {sp3VoIPCallCombo, sp3VoIPCallLabel}, {sp4VoIPCallCombo, sp4VoIPCallLabel}, {tsExternalCallCombo, tsExternalCallLabel}};
        warnings = new JLabel[]{tsWarningLabel, sp1WarningLabel, sp2WarningLabel, sp3WarningLabel, sp4WarningLabel, externalWarningLabel};

        makeInternational();

        // Listeners are added before loading. updateInfo removes and re-adds them around each
        // rebuild, so filling the lists does not feed back into itemStateChanged.
        for (JComboBox jComboBox : voipCallCombo) {

            jComboBox.addItemListener(this);
        }

        new PhoenixLoadablePanelController(this).loadPanel();

        // Stores the help key on dataPanel as a client property named HELP_FILE, taken from the
        // properties lookup.
        dataPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_VOIPCfg_RsrvLines"));
    }

    private void initComponents()//GEN-BEGIN:initComponents
    {

        mainPanel = new JPanel();
        reservedLinesLabel = new JLabel();
        dataPanel = new JPanel();
        title = new JLabel();
        tsExternalCallLabel = new JLabel();
        tsExternalCallCombo = new JComboBox();
        tsVoIPCallLabel = new JLabel();
        tsVoIPCallCombo = new JComboBox();
        sp1VoIPCallLabel = new JLabel();
        sp1VoIPCallCombo = new JComboBox();
        sp2VoIPCallLabel = new JLabel();
        sp2VoIPCallCombo = new JComboBox();
        sp3VoIPCallLabel = new JLabel();
        sp3VoIPCallCombo = new JComboBox();
        sp4VoIPCallLabel = new JLabel();
        sp4VoIPCallCombo = new JComboBox();
        externalWarningLabel = new JLabel();
        tsWarningLabel = new JLabel();
        sp1WarningLabel = new JLabel();
        sp2WarningLabel = new JLabel();
        sp3WarningLabel = new JLabel();
        sp4WarningLabel = new JLabel();
        overviewPanel = new JPanel();
        totalLinesLabel = new JLabel();
        totalReservedLabel = new JLabel();
        totalSharedLabel = new JLabel();
        totalSharedValue = new JLabel();
        totalReservedValue = new JLabel();
        totalLinesValue = new JLabel();
        setOpaque(false);
        setLayout(new GridBagLayout());

        mainPanel.setOpaque(false);
        // Fixed preferred size for the whole content. GridBag fills inside this area.
        mainPanel.setPreferredSize(new Dimension(650, 400));
        mainPanel.setRequestFocusEnabled(false);
        mainPanel.setLayout(new GridBagLayout());

        // Texts are read from the Phoenix bundle at build time. Provider labels are later
        // overwritten by getData when a provider name exists.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
        reservedLinesLabel.setText(bundle.getString("VoiPCFG_ReservedLinesDialog_label")); // NOI18N
        GridBagConstraints gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 0;
        gridBagConstraints_local.gridy = 0;
        gridBagConstraints_local.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_local.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_local.weightx = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 10, 5, 10);
        mainPanel.add(reservedLinesLabel, gridBagConstraints_local);

        // The border title goes through MessageFormat with no arguments, so the text is the bundle
        // entry with any format quoting applied.
        ResourceBundle language = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        MessageFormat xlatedReservation = new MessageFormat(language.getString("VOIP_Rsrc_Reservation"));
        dataPanel.setBorder(BorderFactory.createTitledBorder(xlatedReservation.format(new Object[0])));

        dataPanel.setOpaque(false);
        dataPanel.setLayout(new GridBagLayout());

        // Keeps the existing font style and adds bold for the column heading above the combos.
        title.setFont(title.getFont().deriveFont(title.getFont().getStyle() | Font.BOLD));
        title.setText(bundle.getString("VoiPCFG_ReservedLines_LinesReserved_label")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        // dataPanel grid: column 0 holds labels, column 1 combos and column 2 warnings. Row 0 is
        // this heading, row 1 external, rows 2 to 6 TS and providers 1 to 4.
        gridBagConstraints_local.gridx = 1;
        gridBagConstraints_local.gridy = 0;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(title, gridBagConstraints_local);

        tsExternalCallLabel.setText(bundle.getString("VoiPCFG_ReservedLines_tsExternalIP_label")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 0;
        gridBagConstraints_local.gridy = 1;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(tsExternalCallLabel, gridBagConstraints_local);

        // The single Shared item is a placeholder. updateInfo clears it and adds the localized
        // Shared text plus the numeric choices.
        tsExternalCallCombo.setModel(new DefaultComboBoxModel(new String[]{"Shared"}));
        tsExternalCallCombo.setMinimumSize(new Dimension(100, 20));
        tsExternalCallCombo.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 1;
        gridBagConstraints_local.gridy = 1;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        // A near-zero weight next to the warnings' 1.0 hands almost all extra width to the warning
        // column, so the combos stay at their 100 pixel width.
        gridBagConstraints_local.weightx = 0.000001;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(tsExternalCallCombo, gridBagConstraints_local);

        tsVoIPCallLabel.setText(bundle.getString("VoiPCFG_ReservedLines_tsCalls_label")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 0;
        gridBagConstraints_local.gridy = 2;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(tsVoIPCallLabel, gridBagConstraints_local);

        tsVoIPCallCombo.setModel(new DefaultComboBoxModel(new String[]{"Shared"}));
        tsVoIPCallCombo.setMinimumSize(new Dimension(100, 20));
        tsVoIPCallCombo.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 1;
        gridBagConstraints_local.gridy = 2;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weightx = 0.000001;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(tsVoIPCallCombo, gridBagConstraints_local);

        sp1VoIPCallLabel.setText(bundle.getString("VoiPCFG_ReservedLines_sp1Calls_label")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 0;
        gridBagConstraints_local.gridy = 3;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(sp1VoIPCallLabel, gridBagConstraints_local);

        sp1VoIPCallCombo.setModel(new DefaultComboBoxModel(new String[]{"Shared"}));
        sp1VoIPCallCombo.setMinimumSize(new Dimension(100, 20));
        sp1VoIPCallCombo.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 1;
        gridBagConstraints_local.gridy = 3;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weightx = 0.000001;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(sp1VoIPCallCombo, gridBagConstraints_local);

        sp2VoIPCallLabel.setText(bundle.getString("VoiPCFG_ReservedLines_sp2Calls_label")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 0;
        gridBagConstraints_local.gridy = 4;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(sp2VoIPCallLabel, gridBagConstraints_local);

        sp2VoIPCallCombo.setModel(new DefaultComboBoxModel(new String[]{"Shared"}));
        sp2VoIPCallCombo.setMinimumSize(new Dimension(100, 20));
        sp2VoIPCallCombo.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 1;
        gridBagConstraints_local.gridy = 4;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weightx = 0.000001;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(sp2VoIPCallCombo, gridBagConstraints_local);

        sp3VoIPCallLabel.setText(bundle.getString("VoiPCFG_ReservedLines_sp3Calls_label")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 0;
        gridBagConstraints_local.gridy = 5;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(sp3VoIPCallLabel, gridBagConstraints_local);

        sp3VoIPCallCombo.setModel(new DefaultComboBoxModel(new String[]{"Shared"}));
        sp3VoIPCallCombo.setMinimumSize(new Dimension(100, 20));
        sp3VoIPCallCombo.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 1;
        gridBagConstraints_local.gridy = 5;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weightx = 0.000001;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(sp3VoIPCallCombo, gridBagConstraints_local);

        sp4VoIPCallLabel.setText(bundle.getString("VoiPCFG_ReservedLines_sp4Calls_label")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 0;
        gridBagConstraints_local.gridy = 6;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(sp4VoIPCallLabel, gridBagConstraints_local);

        sp4VoIPCallCombo.setModel(new DefaultComboBoxModel(new String[]{"Shared"}));
        sp4VoIPCallCombo.setMinimumSize(new Dimension(100, 20));
        sp4VoIPCallCombo.setPreferredSize(new Dimension(100, 20));
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 1;
        gridBagConstraints_local.gridy = 6;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weightx = 0.000001;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(sp4VoIPCallCombo, gridBagConstraints_local);

        // All six warnings share one text. Their visibility is decided only in updateInfo.
        externalWarningLabel.setText(bundle.getString("NO_LINE_AVIALABLE_FOR_SERVICE")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 2;
        gridBagConstraints_local.gridy = 1;
        gridBagConstraints_local.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weightx = 1.0;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(externalWarningLabel, gridBagConstraints_local);

        tsWarningLabel.setText(bundle.getString("NO_LINE_AVIALABLE_FOR_SERVICE")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 2;
        gridBagConstraints_local.gridy = 2;
        gridBagConstraints_local.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weightx = 1.0;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(tsWarningLabel, gridBagConstraints_local);

        sp1WarningLabel.setText(bundle.getString("NO_LINE_AVIALABLE_FOR_SERVICE")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 2;
        gridBagConstraints_local.gridy = 3;
        gridBagConstraints_local.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weightx = 1.0;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(sp1WarningLabel, gridBagConstraints_local);

        sp2WarningLabel.setText(bundle.getString("NO_LINE_AVIALABLE_FOR_SERVICE")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 2;
        gridBagConstraints_local.gridy = 4;
        gridBagConstraints_local.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weightx = 1.0;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(sp2WarningLabel, gridBagConstraints_local);

        sp3WarningLabel.setText(bundle.getString("NO_LINE_AVIALABLE_FOR_SERVICE")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 2;
        gridBagConstraints_local.gridy = 5;
        gridBagConstraints_local.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weightx = 1.0;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(sp3WarningLabel, gridBagConstraints_local);

        sp4WarningLabel.setText(bundle.getString("NO_LINE_AVIALABLE_FOR_SERVICE")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 2;
        gridBagConstraints_local.gridy = 6;
        gridBagConstraints_local.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weightx = 1.0;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(sp4WarningLabel, gridBagConstraints_local);

        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 0;
        gridBagConstraints_local.gridy = 1;
        gridBagConstraints_local.fill = GridBagConstraints.BOTH;
        gridBagConstraints_local.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_local.weighty = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(dataPanel, gridBagConstraints_local);

        overviewPanel.setOpaque(false);
        overviewPanel.setLayout(new GridBagLayout());

        // Overview rows are: total lines in row 0, shared in row 1 and reserved in row 2. The
        // value labels in column 1 are filled by updateInfo.
        totalLinesLabel.setText(bundle.getString("TOTAL_VOIP_LINES_LABEL")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 0;
        gridBagConstraints_local.gridy = 0;
        gridBagConstraints_local.anchor = GridBagConstraints.EAST;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        overviewPanel.add(totalLinesLabel, gridBagConstraints_local);

        totalReservedLabel.setText(bundle.getString("TOTAL_RESERVED_VOIP_LABEL")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 0;
        gridBagConstraints_local.gridy = 2;
        gridBagConstraints_local.anchor = GridBagConstraints.EAST;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        overviewPanel.add(totalReservedLabel, gridBagConstraints_local);

        totalSharedLabel.setText(bundle.getString("TOTAL_SHARED_VOIP_LABEL")); // NOI18N
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 0;
        gridBagConstraints_local.gridy = 1;
        gridBagConstraints_local.anchor = GridBagConstraints.EAST;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        overviewPanel.add(totalSharedLabel, gridBagConstraints_local);

        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 1;
        gridBagConstraints_local.gridy = 1;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        overviewPanel.add(totalSharedValue, gridBagConstraints_local);

        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 1;
        gridBagConstraints_local.gridy = 2;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        overviewPanel.add(totalReservedValue, gridBagConstraints_local);

        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 1;
        gridBagConstraints_local.gridy = 0;
        gridBagConstraints_local.anchor = GridBagConstraints.WEST;
        gridBagConstraints_local.weightx = 1.0;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        overviewPanel.add(totalLinesValue, gridBagConstraints_local);

        // mainPanel stacks the heading in row 0, dataPanel in row 1 and this overview in row 2.
        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 0;
        gridBagConstraints_local.gridy = 2;
        gridBagConstraints_local.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_local.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(overviewPanel, gridBagConstraints_local);

        gridBagConstraints_local = new GridBagConstraints();
        gridBagConstraints_local.gridx = 0;
        gridBagConstraints_local.gridy = 1;
        gridBagConstraints_local.fill = GridBagConstraints.BOTH;
        gridBagConstraints_local.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints_local.weightx = 1.0;
        gridBagConstraints_local.weighty = 1.0;
        add(mainPanel, gridBagConstraints_local);

    }//GEN-END:initComponents

    /**
     * tsExternalCallCombo is also the last element of voipCallCombo, so it is passed to
     * LibraryHelper both alone and inside the array.
     */
    private void makeInternational() {

        LibraryHelper.makeInternational(tsExternalCallCombo);
        LibraryHelper.makeInternational(voipCallCombo);
    }

    /**
     * Loads the panel state in three queries: reservations per provider, the external reservation
     * and provider names. It finishes with updateInfo. Parse failures are swallowed, so a slot
     * whose value is not a number keeps its previous count and leaves freePorts unchanged.
     */
    private void getData() {

        TSProperties prop = EvnoVel_2.getFwImplObj().getSystemProperties(resId);

        // Reset before summing so that a repeated load does not add to old totals.
        totalPorts = 0;
        freePorts = 0;
        // count all voip TS ports
        for (TSBox box : prop.getBoxes()) {

            totalPorts += box.getVoipCO();
            // freePorts starts equal to the total and each numeric reservation is subtracted
            // below. For example, 8 lines with 3 reserved for provider 1 and 2 for TS leaves 3
            // shared.
            freePorts += box.getVoipCO();

        }

        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpReservedLines", null, null));

        bunch = serviceIF.retrieveData(bunch);
        for (GuiDataEntry guiDataEntryTmp : bunch.getEntries()) {

            // The entry's name/value collection carries VoIPSysSpId, which selects the array slot.
            // The same context is reused to query that provider's active flag.
            ArrayList<NameVal> context = new ArrayList<NameVal>(guiDataEntryTmp.getAllCollection());
            String spId = context.get(context.indexOf(new NameVal("VoIPSysSpId"))).getValue();
            // Stored values have the form ReservedLines_n or ReservedLines_Shared, as written by
            // applyUserChanges. Element 1 is "3" for ReservedLines_3 and "Shared" for the shared
            // form.
            String value = guiDataEntryTmp.getAttributeValue().split("_")[1];

            // Only providers with an id above 0 have an active flag. Id 0 is the TS slot and is
            // never disabled here.
            if (Integer.parseInt(spId) > 0) {

                GuiDataBunch bunchTmp = new GuiDataBunch();
                bunchTmp.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpActive", null, context));
                // The reply is looked up by an entry with the same id, attribute and context. Any
                // value other than "1" counts as inactive.
                boolean active = serviceIF.retrieveData(bunchTmp).findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpActive", null, context)).getAttributeValue().equals("1");
                disabled[Integer.parseInt(spId)] = !active;
            }

            try {

                // The index is evaluated before the value is parsed. With "Shared" the parse
                // throws, no assignment happens, and both ports and freePorts stay as they were.
                ports[Integer.parseInt(spId)] = Integer.parseInt(value);
                freePorts -= Integer.parseInt(value);
            } catch (Exception e) {
            }

        }

        bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTsReservedExternalLines", null, null));

        bunch = serviceIF.retrieveData(bunch);
        GuiDataEntry guiEntry = bunch.findMatchingGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTsReservedExternalLines", null, null));

        // The external reservation goes into slot 5, matching the last position of voipCallCombo.
        String value = guiEntry.getAttributeValue().split("_")[1];

        try {

            ports[5] = Integer.parseInt(value);
            freePorts -= Integer.parseInt(value);

        } catch (Exception e) {
        }

        bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpProviderName", null, null));
        bunch = serviceIF.retrieveData(bunch);

        for (GuiDataEntry guiDataEntryTmp : bunch.getEntries()) {

            // Providers with an empty name keep the label text from the resource bundle.
            if (guiDataEntryTmp.getAttributeValue().length() > 0) {
                try {

                    ArrayList<NameVal> context = new ArrayList<NameVal>(guiDataEntryTmp.getContextCollection());
                    String spId = context.get(context.indexOf(new NameVal("VoIPSysSpId"))).getValue();

                    // label text with the "SPName" placeholder replaced by the provider name
                    String text = "";
                    // The template is split on %, and a piece equal to SPName is swapped for the
                    // provider name. For example, "%SPName% calls" splits into "", "SPName" and "
                    // calls", which become "X calls" for provider X.
                    String[] voIPSysSpCallLabel = properties.getValueFromKey("SP_CALLS_LABEL").split("%");

                    for (String string : voIPSysSpCallLabel) {

                        if (string.equals("SPName")) {

                            string = guiDataEntryTmp.getAttributeValue();
                        }

                        text += string;
                    }

                    // Only ids 1 to 4 have labels. Other ids build the text but set nothing.
                    if (spId.equals("1")) {

                        sp1VoIPCallLabel.setText(text);
                    } else if (spId.equals("2")) {

                        sp2VoIPCallLabel.setText(text);
                    } else if (spId.equals("3")) {

                        sp3VoIPCallLabel.setText(text);
                    } else if (spId.equals("4")) {

                        sp4VoIPCallLabel.setText(text);
                    }

                } catch (Exception e) {
                }
            }
        }

        updateInfo();

    }

    /**
     * Rebuilds every combo from ports, freePorts and disabled, and refreshes the totals. It runs
     * after loading and after each user change.
     */
    private void updateInfo() {

        int i = 0;
        for (JComboBox combo : voipCallCombo) {

            // The listener is detached while items are removed, added and selected, because each
            // of those can fire an item event that would re-enter itemStateChanged and change
            // ports.
            combo.removeItemListener(this);
            combo.removeAllItems();
            combo.addItem(properties.getValueFromKey("VoiPCFG_ReservedLines_Shared"));
            // A slot may take its own current reservation plus every shared line. With 3 shared
            // and 2 already held, the list is Shared, 1 to 5.
            for (int j = 1; j <= freePorts + ports[i]; j++) {

                combo.addItem(j + "");
            }

            // enable / disable calls for providers
            Component[] groupTmp = groups[i];
            for (Component groupMember : groupTmp) {

                groupMember.setEnabled(!disabled[i]);
            }

            // The warning shows when the slot cannot reserve even one line and is not disabled. A
            // disabled slot shows no warning.
            warnings[i].setVisible((freePorts + ports[i] == 0) && !disabled[i]);

            // The selected index equals the reserved count, so 0 selects Shared. This holds
            // because the list always contains at least ports[i] numeric entries.
            combo.setSelectedIndex(ports[i]);

            // The counter moves before the listener is re-added. Both happen once per combo, so
            // the order between them has no effect.
            i++;
            combo.addItemListener(this);
            combo.validate();
        }

        totalLinesValue.setText(totalPorts + "");
        // Reserved is derived rather than summed. With 8 total and 3 shared it shows 5.
        totalReservedValue.setText((totalPorts - freePorts) + "");
        totalSharedValue.setText(freePorts + "");

        // The shared label and value turn red when no shared line is left, or when freePorts is
        // negative.
        totalSharedLabel.setForeground(freePorts > 0 ? Color.BLACK : Color.RED);
        totalSharedValue.setForeground(freePorts > 0 ? Color.BLACK : Color.RED);

    }

    public void placeInitialValues() {
    }

    /**
     * Builds one bunch holding all six selections and sends it in a single setData call. Index 0
     * becomes ReservedLines_Shared and index n becomes ReservedLines_n, the same form getData
     * parses.
     */
    public void applyUserChanges() {

        GuiDataBunch bunch = new GuiDataBunch();

        int i = 0;
        for (JComboBox combo : voipCallCombo) {

            // The external combo is written without a context under its own attribute. The other
            // five are written per VoIPSysSpId.
            if (combo == tsExternalCallCombo) {

                int selected = combo.getSelectedIndex();
                String value = "ReservedLines_Shared";

                if (selected > 0) {

                    value = "ReservedLines_" + selected;
                }

                bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysTsReservedExternalLines", value, null));
            } else {

                int selected = combo.getSelectedIndex();
                String value = "ReservedLines_Shared";

                if (selected > 0) {

                    value = "ReservedLines_" + selected;
                }
                Collection<NameVal> context = new ArrayList<NameVal>();
                // The id written is the combo's position, 0 for TS and 1 to 4 for the providers,
                // matching the slots getData fills from VoIPSysSpId.
                context.add(new NameVal("VoIPSysSpId", String.valueOf(i)));
                bunch.addGuiDataEntry(new GuiDataEntry(resId, "VoIPSysSpReservedLines", value, context));

            }

            // The counter also advances past the external combo, which is last, so it does not
            // shift any provider id.
            i++;
        }

        serviceIF.setData(bunch);
    }

    /**
     * Delegates to getData, which fills the arrays and the combos together.
     */
    public void loadPanelData() {

        getData();
    }

    public void cancelLoading() {
    }

    public void clearTable() {
    }

    /**
     * The container handed out is mainPanel, which holds the reservation grid and the totals.
     */
    public Container getMainPanel() {

        return mainPanel;
    }

    public JPanel getDataPanel() {
        return dataPanel;
    }

    private JPanel dataPanel;
    private JLabel externalWarningLabel;
    private JPanel mainPanel;
    private JPanel overviewPanel;
    private JLabel reservedLinesLabel;
    private JComboBox sp1VoIPCallCombo;
    private JLabel sp1VoIPCallLabel;
    private JLabel sp1WarningLabel;
    private JComboBox sp2VoIPCallCombo;
    private JLabel sp2VoIPCallLabel;
    private JLabel sp2WarningLabel;
    private JComboBox sp3VoIPCallCombo;
    private JLabel sp3VoIPCallLabel;
    private JLabel sp3WarningLabel;
    private JComboBox sp4VoIPCallCombo;
    private JLabel sp4VoIPCallLabel;
    private JLabel sp4WarningLabel;
    private JLabel title;
    private JLabel totalLinesLabel;
    private JLabel totalLinesValue;
    private JLabel totalReservedLabel;
    private JLabel totalReservedValue;
    private JLabel totalSharedLabel;
    private JLabel totalSharedValue;
    private JComboBox tsExternalCallCombo;
    private JLabel tsExternalCallLabel;
    private JComboBox tsVoIPCallCombo;
    private JLabel tsVoIPCallLabel;
    private JLabel tsWarningLabel;

    /**
     * Finds the position of the combo that fired and moves the change between that slot and the
     * shared pool, then rebuilds all combos. For example, free 3 and held 2 with 4 selected gives
     * free 1 and held 4. A second event for the same selection adds zero because ports[i] already
     * equals the selected index.
     */
    public void itemStateChanged(ItemEvent evt) {

        int i = 0;
        for (JComboBox combo : voipCallCombo) {

            if (evt.getSource() == combo) {
                // move the changed reservation between this combo and the shared pool
                int selected = combo.getSelectedIndex();
                freePorts += ports[i] - selected;
                ports[i] = selected;
                // The loop stops at the match, so i stays at that position. An event from any
                // other source leaves the state unchanged apart from the rebuild.
                break;
            }
            i++;
        }

        // Every combo is rebuilt, not only the changed one, because a change in freePorts alters
        // how many choices each other slot may offer.
        updateInfo();
    }
}
