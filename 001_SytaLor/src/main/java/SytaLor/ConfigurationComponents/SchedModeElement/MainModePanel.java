/*
 * Builds a Swing panel that shows and edits three operating modes, the resource's current mode,
 * its system time and a per-weekday schedule of mode switches. Widgets are bound to stored
 * attributes through the registration entries added in fillRegistrationTable, and several of those
 * bindings go to hidden combo boxes and text fields that are never laid out. itemStateChanged
 * copies selections by index between each hidden combo and its visible twin, and edits to the
 * hidden name fields rebuild the visible mode labels through makeInternational. Selecting a
 * weekday row rewrites the shared modeDayOfWeekId context entry and hands the change to the owning
 * element, while updateInfo recomputes which scheduling widgets are enabled. The constructor runs
 * its setup steps in a fixed order because later steps read widgets and context entries that
 * earlier ones create.
 */
package SytaLor.ConfigurationComponents.SchedModeElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseUIPanel;
import ObvoLor.Controllers.IndentedCellRenderer;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.JCalendarLabel;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.Actions.ActionChangeDateTime.ActionChangeDateTime;
import SytaLor.ConfigurationComponents.CommonPanels.DateTimeHelper;
import SytaLor.ConfigurationComponents.CommonPanels.SchedModeChangeModePopUp;

import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * This panel will house the Operating and Scheduled modes for the
 * Resource Element.
 */
public class MainModePanel extends BaseUIPanel implements ListSelectionListener, ActionListener, ItemListener,
        DocumentListener {

    /**
     * Resource id parsed from the owning element's global "resId" entry; every service request in
     * this panel is keyed by it, and getModeName reads it from the context again each time it
     * runs.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private BaseElement_2 baseElement;
    /**
     * The owning element's global context collection, shared with that element; initTable adds the
     * modeDayOfWeekId entry to it and valueChanged later changes that entry's value in place.
     */
    private Collection<NameVal> baseElemContext;
    /**
     * Display labels for modes 1 to 3, index i holding mode id i+1. It is allocated before
     * initComponents so every later step can read it; translateModeNames fills it, and
     * makeInternational, populateCurrentMode and itemStateChanged read it.
     */
    private String[] modeLabels;

    /**
     * Creates new form MainModePanel
     * @param base the owning element
     */
    public MainModePanel(BaseElement_2 base) {
        // Integer.valueOf throws NumberFormatException if the context value is not a decimal
        // integer, so construction fails before any widget exists.
        resId = Integer.valueOf(base.getGlobalContextCollectionEntry("resId").getValue());
        serviceIF = base.getGenericElementServicesIf();
        baseElement = base;
        baseElemContext = baseElement.getGlobalContextCollection();
        modeLabels = new String[3];
        // initComponents creates every widget field, and all following steps dereference those
        // fields, so it must run first.
        initComponents();
        modeScrollPane.getViewport().setOpaque(false);
        // initTable preselects the first weekday row and adds a matching modeDayOfWeekId entry of
        // "1" to the context; the scheduled-mode registrations and valueChanged both expect that
        // entry to be present.
        initTable();
        // The hidden combos hold MODENAME keys until this call turns them into property text;
        // their item order is kept, which matters because the visible combos are mirrored to them
        // by index.
        translateDBCombos();
        fillRegistrationTable();
        // If the time cannot be read, fetchTime hides the system time panel rather than failing
        // construction.
        fetchTime();
        // Replaces the plain titled border set in initComponents with one built from
        // useModeSwitchingCheckB, the panel itself and that earlier border.
        modeSwitchingPanel.setBorder(new ComponentTitledBorder(useModeSwitchingCheckB, modeSwitchingPanel, modeSwitchingPanel.getBorder()));
        // Each HELP_FILE client property holds a help key looked up from properties; modeTiming
        // and modeSwitchingPanel are given the same key.
        labelPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_EnableMode"));
        modeTiming.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_SchedModes"));
        systemTimePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_SysTime"));
        modeSwitchingPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Sched_SchedModes"));
        // Listeners are attached only after every widget is populated, so none of the setup above
        // reaches this panel's handlers. makeInternational runs last and detaches and reattaches
        // the item listener on each visible combo while rebuilding it.
        addListeners();
        makeInternational();
    }

    /**
     * Rotates each hidden combo once. Every pass takes the current first item, looks it up as a
     * property key and, when a translation exists, removes it and appends the translation at the
     * end. After count passes with every key translated, the list is back in its original order,
     * so MODENAME1, MODENAME2, MODENAME3 become their three translations in that same order and
     * index 0 still refers to mode 1.
     */
    private void translateDBCombos() {
        JComboBox[] combos = new JComboBox[]{dbContRunModeComboBox, dbSwitchModeCombo1, dbSwitchModeCombo2, dbSwitchModeCombo3, dbSwitchModeCombo4};
        for (JComboBox jcb : combos) {
            // The count is taken before the loop so each item is moved exactly once per combo.
            final int count = jcb.getItemCount();
            for (int i = 0; i < count; i++) {
                String key = (String) jcb.getItemAt(0);
                String temp = properties.getValueFromKey(key);
                if (temp != null) {
                    jcb.removeItemAt(0);
                    jcb.addItem(temp);
                }
            }
        }
    }

    /**
     * Reads the mode names from the service again, refreshes the current-mode label and rebuilds
     * the five visible mode combos from modeLabels. The method is synchronized on this panel, so
     * concurrent callers run one at a time.
     */
    private synchronized void makeInternational() {
        translateModeNames();
        populateCurrentMode();
        JComboBox[] combos = new JComboBox[]{contRunModeComboBox, switchModeCombo1, switchModeCombo2, switchModeCombo3, switchModeCombo4};
        for (JComboBox jcb : combos) {
            // Each combo is refilled to its own previous size, so a combo that lost the mode 3
            // label in itemStateChanged gets only two labels back; the i < modeLabels.length guard
            // caps the refill at three.
            final int count = jcb.getItemCount();
            // The selected index is saved because removeAllItems clears the selection; restoring
            // by index rather than by text stays valid after the labels change, so a combo with
            // its third item selected gets the rebuilt third label selected again.
            int selected = jcb.getSelectedIndex();
            // Detaching the listener keeps the removals and additions from being mirrored into the
            // hidden combos while the list is empty or only partly refilled.
            jcb.removeItemListener(this);
            jcb.removeAllItems();
            for (int i = 0; i < count; i++) {
                if (i < modeLabels.length) {
                    jcb.addItem(modeLabels[i]);
                }
            }
            jcb.setSelectedIndex(selected);
            jcb.addItemListener(this);
        }
        // Revalidating lets the layout take account of label widths that may have changed.
        contentPanel.revalidate();
    }
        

//GEN-BEGIN:initComponents
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        useModeSwitchingCheckB = new JCheckBox();
        radioButtonGroup = new ButtonGroup();
        dbContRunComboBox = new JComboBox<>();
        dbContRunModeComboBox = new JComboBox<>();
        mode1Listener = new JTextField();
        mode2Listener = new JTextField();
        mode3Listener = new JTextField();
        dbSwitchModeCombo1 = new JComboBox<>();
        dbSwitchModeCombo2 = new JComboBox<>();
        dbSwitchModeCombo3 = new JComboBox<>();
        dbSwitchModeCombo4 = new JComboBox<>();
        contentPanel = new JPanel();
        labelPanel = new JPanel();
        jPanel2 = new JPanel();
        currentModePanel = new JPanel();
        curModeLabel = new JLabel();
        curModeView = new JLabel();
        mode1 = new ModeEnablePanel();
        mode2 = new ModeEnablePanel();
        mode3 = new ModeEnablePanel();
        setModeButton = new JButton();
        modeSwitchingPanel = new JPanel();
        modeTiming = new JPanel();
        contRunRadioB = new JRadioButton();
        contRunModeComboBox = new JComboBox<>();
        switchModeRadioB = new JRadioButton();
        modeTimePanel = new JPanel();
        switchPanel1 = new JPanel();
        switchAtPanel1 = new JPanel();
        switchAtLabel1 = new JLabel();
        switchTimeSpinner1 = new JSpinner();
        switchRunModePanel1 = new JPanel();
        switchRunLabel1 = new JLabel();
        switchModeCombo1 = new JComboBox<>();
        switchPanel2 = new JPanel();
        switchAtPanel2 = new JPanel();
        switchAtLabel2 = new JLabel();
        switchTimeSpinner2 = new JSpinner();
        switchRunModePanel2 = new JPanel();
        switchRunLabel2 = new JLabel();
        switchModeCombo2 = new JComboBox<>();
        activate3CheckB = new JCheckBox();
        switchPanel3 = new JPanel();
        switchAtPanel3 = new JPanel();
        switchAtLabel3 = new JLabel();
        switchTimeSpinner3 = new JSpinner();
        switchRunModePanel3 = new JPanel();
        switchRunLabel3 = new JLabel();
        switchModeCombo3 = new JComboBox<>();
        activate4CheckB = new JCheckBox();
        switchPanel4 = new JPanel();
        switchAtPanel4 = new JPanel();
        switchAtLabel4 = new JLabel();
        switchTimeSpinner4 = new JSpinner();
        switchRunModePanel4 = new JPanel();
        switchRunLabel4 = new JLabel();
        switchModeCombo4 = new JComboBox<>();
        jPanel3 = new JPanel();
        systemTimePanel = new JPanel();
        jPanel1 = new JPanel();
        timeDate = new JCalendarLabel();
        adjustButton = new JButton();
        contentPanel2 = new JPanel();
        modeScrollPane = new JScrollPane();
        modeTable = new JTable();

        useModeSwitchingCheckB.setForeground(new java.awt.Color(0, 70, 213));
        ResourceBundle rb = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        useModeSwitchingCheckB.setText(rb.getString("MODESWITCH_label"));
        useModeSwitchingCheckB.setBorder(BorderFactory.createEmptyBorder());
        useModeSwitchingCheckB.setHorizontalAlignment(SwingConstants.CENTER);
        useModeSwitchingCheckB.setMargin(new Insets(0, 0, 0, 0));
        useModeSwitchingCheckB.setOpaque(false);

        // Items "0" and "1" are the stored continuous-run values; itemStateChanged treats index 1,
        // item "1", as continuous run selected.
        dbContRunComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"0", "1"}));

        // The hidden mode combos start out holding MODENAME keys, which translateDBCombos replaces
        // with property text.
        dbContRunModeComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2", "MODENAME3"}));

        dbSwitchModeCombo1.setModel(new DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2", "MODENAME3"}));

        dbSwitchModeCombo2.setModel(new DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2", "MODENAME3"}));

        dbSwitchModeCombo3.setModel(new DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2", "MODENAME3"}));

        dbSwitchModeCombo4.setModel(new DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2", "MODENAME3"}));

        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        labelPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("MODES")));
        labelPanel.setName(""); // NOI18N
        labelPanel.setOpaque(false);
        labelPanel.setLayout(new GridBagLayout());

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new GridBagLayout());

        currentModePanel.setMinimumSize(new Dimension(295, 24));
        currentModePanel.setOpaque(false);
        currentModePanel.setPreferredSize(new Dimension(295, 24));
        currentModePanel.setLayout(new GridBagLayout());

        ResourceBundle rb2 = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        curModeLabel.setText(rb2.getString("CURRENTMODE_label"));
        currentModePanel.add(curModeLabel, new GridBagConstraints());

        // populateCurrentMode overwrites this text whenever the stored current mode maps to one of
        // the three labels.
        curModeView.setText("xxxxxx");
        curModeView.setMinimumSize(new Dimension(215, 14));
        curModeView.setPreferredSize(new Dimension(215, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        currentModePanel.add(curModeView, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(currentModePanel, gridBagConstraints);

        // Modes 1 and 2 are set checked with their check boxes disabled. Mode 3's check box is not
        // disabled here, and it is the only mode check box that addListeners wires up.
        mode1.setCheckBoxEnabled(false);
        mode1.setCheckBoxName(rb.getString("ENABLE_MODE_1"));
        mode1.setChecked(true);
        mode1.setLabelName(rb.getString("MODENAME1_label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(mode1, gridBagConstraints);

        mode2.setCheckBoxEnabled(false);
        mode2.setCheckBoxName(rb.getString("ENABLE_MODE_2"));
        mode2.setChecked(true);
        mode2.setLabelName(rb.getString("MODENAME2_label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(mode2, gridBagConstraints);

        // The settings button starts enabled; afterwards itemStateChanged ties its enabled state
        // to mode 3's check box.
        mode3.setButtonEnabled(true);
        mode3.setCheckBoxName(rb.getString("ENABLE_MODE_3"));
        mode3.setLabelName(rb.getString("MODENAME3_label"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(mode3, gridBagConstraints);

        setModeButton.setText(rb2.getString("Button_SetMode"));
        setModeButton.setOpaque(false);
        setModeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setModeButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(0, 0, 2, 5);
        jPanel2.add(setModeButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        labelPanel.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        contentPanel.add(labelPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so contentPanel takes the rest of
        // its row and the next component added to this panel, modeSwitchingPanel, starts a new row
        // below it.
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(contentPanel, gridBagConstraints);

        modeSwitchingPanel.setBorder(BorderFactory.createTitledBorder(""));
        modeSwitchingPanel.setForeground(new java.awt.Color(0, 70, 213));
        modeSwitchingPanel.setOpaque(false);
        modeSwitchingPanel.setLayout(new GridBagLayout());

        modeTiming.setBorder(BorderFactory.createTitledBorder(rb.getString("ResourceSandbox.Scheduling")));
        modeTiming.setName("NO_HELP");
        modeTiming.setOpaque(false);
        modeTiming.setLayout(new GridBagLayout());

        // Both radio buttons share radioButtonGroup, so selecting one deselects the other. Both
        // start disabled until updateInfo enables them, with switch mode preselected.
        radioButtonGroup.add(contRunRadioB);
        contRunRadioB.setText(rb.getString("SchedMode_ContinuousRunLabel"));
        contRunRadioB.setBorder(BorderFactory.createEmptyBorder());
        contRunRadioB.setEnabled(false);
        contRunRadioB.setFocusable(false);
        contRunRadioB.setMargin(new Insets(0, 0, 0, 0));
        contRunRadioB.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        modeTiming.add(contRunRadioB, gridBagConstraints);

        // Visible choice of mode for continuous run. makeInternational replaces these keys with
        // modeLabels, and itemStateChanged mirrors its index into dbContRunModeComboBox.
        contRunModeComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2", "MODENAME3"}));
        contRunModeComboBox.setEnabled(false);
        contRunModeComboBox.setMinimumSize(new Dimension(215, 20));
        contRunModeComboBox.setPreferredSize(new Dimension(215, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        modeTiming.add(contRunModeComboBox, gridBagConstraints);

        radioButtonGroup.add(switchModeRadioB);
        switchModeRadioB.setSelected(true);
        switchModeRadioB.setText(rb.getString("SCHEDMODE_SwitchModeLabel"));
        switchModeRadioB.setBorder(BorderFactory.createEmptyBorder());
        switchModeRadioB.setEnabled(false);
        switchModeRadioB.setFocusable(false);
        switchModeRadioB.setMargin(new Insets(0, 0, 0, 0));
        switchModeRadioB.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        modeTiming.add(switchModeRadioB, gridBagConstraints);

        modeTimePanel.setOpaque(false);
        modeTimePanel.setLayout(new GridBagLayout());

        // Each of the four switch rows nests an "at" label with a time spinner and a "run" label
        // with a mode combo; the rows sit in column 1 of modeTimePanel at grid rows 0 to 3.
        switchPanel1.setOpaque(false);
        switchPanel1.setLayout(new GridBagLayout());

        switchAtPanel1.setOpaque(false);
        switchAtPanel1.setLayout(new GridBagLayout());

        switchAtLabel1.setText(rb.getString("SCHED_MODE_AtLabel"));
        switchAtLabel1.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        switchAtPanel1.add(switchAtLabel1, gridBagConstraints);

        switchTimeSpinner1.setEnabled(false);
        switchTimeSpinner1.setPreferredSize(new Dimension(75, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        switchAtPanel1.add(switchTimeSpinner1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 2);
        switchPanel1.add(switchAtPanel1, gridBagConstraints);

        switchRunModePanel1.setOpaque(false);
        switchRunModePanel1.setLayout(new GridBagLayout());

        switchRunLabel1.setText(rb.getString("SCHE_MODE_RunLabel"));
        switchRunLabel1.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        switchRunModePanel1.add(switchRunLabel1, gridBagConstraints);

        switchModeCombo1.setModel(new DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2", "MODENAME3"}));
        switchModeCombo1.setEnabled(false);
        switchModeCombo1.setMinimumSize(new Dimension(215, 20));
        switchModeCombo1.setPreferredSize(new Dimension(215, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        switchRunModePanel1.add(switchModeCombo1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 5);
        switchPanel1.add(switchRunModePanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        modeTimePanel.add(switchPanel1, gridBagConstraints);

        switchPanel2.setOpaque(false);
        switchPanel2.setLayout(new GridBagLayout());

        switchAtPanel2.setOpaque(false);
        switchAtPanel2.setLayout(new GridBagLayout());

        switchAtLabel2.setText(rb.getString("SCHED_MODE_AtLabel"));
        switchAtLabel2.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        switchAtPanel2.add(switchAtLabel2, gridBagConstraints);

        switchTimeSpinner2.setEnabled(false);
        switchTimeSpinner2.setPreferredSize(new Dimension(75, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        switchAtPanel2.add(switchTimeSpinner2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 2);
        switchPanel2.add(switchAtPanel2, gridBagConstraints);

        switchRunModePanel2.setOpaque(false);
        switchRunModePanel2.setLayout(new GridBagLayout());

        switchRunLabel2.setText(rb.getString("SCHE_MODE_RunLabel"));
        switchRunLabel2.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        switchRunModePanel2.add(switchRunLabel2, gridBagConstraints);

        switchModeCombo2.setModel(new DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2", "MODENAME3"}));
        switchModeCombo2.setEnabled(false);
        switchModeCombo2.setMinimumSize(new Dimension(215, 20));
        switchModeCombo2.setPreferredSize(new Dimension(215, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        switchRunModePanel2.add(switchModeCombo2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 5);
        switchPanel2.add(switchRunModePanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        modeTimePanel.add(switchPanel2, gridBagConstraints);

        // Rows 3 and 4 each have an activation check box in column 0. Rows 1 and 2 have none, so
        // updateInfo enables them whenever switching is on and continuous run is off.
        activate3CheckB.setBorder(BorderFactory.createEmptyBorder());
        activate3CheckB.setEnabled(false);
        activate3CheckB.setMargin(new Insets(0, 0, 0, 0));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        modeTimePanel.add(activate3CheckB, gridBagConstraints);

        switchPanel3.setOpaque(false);
        switchPanel3.setLayout(new GridBagLayout());

        switchAtPanel3.setOpaque(false);
        switchAtPanel3.setLayout(new GridBagLayout());

        switchAtLabel3.setText(rb.getString("SCHED_MODE_AtLabel"));
        switchAtLabel3.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        switchAtPanel3.add(switchAtLabel3, gridBagConstraints);

        switchTimeSpinner3.setEnabled(false);
        switchTimeSpinner3.setPreferredSize(new Dimension(75, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        switchAtPanel3.add(switchTimeSpinner3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 2);
        switchPanel3.add(switchAtPanel3, gridBagConstraints);

        switchRunModePanel3.setOpaque(false);
        switchRunModePanel3.setLayout(new GridBagLayout());

        switchRunLabel3.setText(rb.getString("SCHE_MODE_RunLabel"));
        switchRunLabel3.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        switchRunModePanel3.add(switchRunLabel3, gridBagConstraints);

        switchModeCombo3.setModel(new DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2", "MODENAME3"}));
        switchModeCombo3.setEnabled(false);
        switchModeCombo3.setMinimumSize(new Dimension(215, 20));
        switchModeCombo3.setPreferredSize(new Dimension(215, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        switchRunModePanel3.add(switchModeCombo3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 5);
        switchPanel3.add(switchRunModePanel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        modeTimePanel.add(switchPanel3, gridBagConstraints);

        activate4CheckB.setBorder(BorderFactory.createEmptyBorder());
        activate4CheckB.setEnabled(false);
        activate4CheckB.setMargin(new Insets(0, 0, 0, 0));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        modeTimePanel.add(activate4CheckB, gridBagConstraints);

        switchPanel4.setOpaque(false);
        switchPanel4.setLayout(new GridBagLayout());

        switchAtPanel4.setOpaque(false);
        switchAtPanel4.setLayout(new GridBagLayout());

        switchAtLabel4.setText(rb.getString("SCHED_MODE_AtLabel"));
        switchAtLabel4.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        switchAtPanel4.add(switchAtLabel4, gridBagConstraints);

        switchTimeSpinner4.setEnabled(false);
        switchTimeSpinner4.setPreferredSize(new Dimension(75, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        switchAtPanel4.add(switchTimeSpinner4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 2);
        switchPanel4.add(switchAtPanel4, gridBagConstraints);

        switchRunModePanel4.setOpaque(false);
        switchRunModePanel4.setLayout(new GridBagLayout());

        switchRunLabel4.setText(rb.getString("SCHE_MODE_RunLabel"));
        switchRunLabel4.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        switchRunModePanel4.add(switchRunLabel4, gridBagConstraints);

        switchModeCombo4.setModel(new DefaultComboBoxModel<>(new String[]{"MODENAME1", "MODENAME2", "MODENAME3"}));
        switchModeCombo4.setEnabled(false);
        switchModeCombo4.setMinimumSize(new Dimension(215, 20));
        switchModeCombo4.setPreferredSize(new Dimension(215, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        switchRunModePanel4.add(switchModeCombo4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 5);
        switchPanel4.add(switchRunModePanel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        modeTimePanel.add(switchPanel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // The left inset of 25 sets the switch rows in from the switch-mode radio button above
        // them.
        gridBagConstraints.insets = new Insets(5, 25, 5, 5);
        modeTiming.add(modeTimePanel, gridBagConstraints);

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new GridBagLayout());

        systemTimePanel.setOpaque(false);
        systemTimePanel.setLayout(new GridBagLayout());

        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(310, 33));
        jPanel1.setLayout(new GridBagLayout());

        timeDate.setText("System Time: November 22, 2007 / 3:27 PM");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(timeDate, gridBagConstraints);

        adjustButton.setText(rb2.getString("Button_Adjust"));
        adjustButton.setOpaque(false);
        adjustButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adjustButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(adjustButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        systemTimePanel.add(jPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel3.add(systemTimePanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        modeTiming.add(jPanel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 3, 3);
        modeSwitchingPanel.add(modeTiming, gridBagConstraints);

        contentPanel2.setOpaque(false);
        contentPanel2.setLayout(new GridBagLayout());

        modeScrollPane.setMinimumSize(new Dimension(200, 100));
        modeScrollPane.setOpaque(false);
        modeScrollPane.setPreferredSize(new Dimension(200, 100));

        // Single-column model with no rows; initTable renames the column and adds the weekday
        // rows. canEdit has one entry, matching the one column, so no cell can be edited.
        modeTable.setModel(new DefaultTableModel(new Object[][]{

        }, new String[]{
            "Title 1"
        }) {
            boolean[] canEdit = new boolean[]{
                false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // The table starts disabled; updateInfo enables it only while mode switching is selected.
        modeTable.setEnabled(false);
        modeScrollPane.setViewportView(modeTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel2.add(modeScrollPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A gridheight of 0 equals REMAINDER, so the day table spans the remaining rows in column
        // 0, to the left of modeTiming in column 1.
        gridBagConstraints.gridheight = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 0, 0);
        modeSwitchingPanel.add(contentPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(modeSwitchingPanel, gridBagConstraints);
    }//GEN-END:initComponents

    /**
     * Opens the mode-change dialog for this resource, then queries the current mode again once
     * setVisible returns, so curModeView shows whatever the service reports at that point.
     */
    private void setModeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_setModeButtonActionPerformed
        new SchedModeChangeModePopUp(resId, serviceIF, "Help_Sched_CurrMode").setVisible(true);
        populateCurrentMode();
    }//GEN-LAST:event_setModeButtonActionPerformed

    private void adjustButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_adjustButtonActionPerformed
        // The date-time action is given only the resource id and help key, with null for its other
        // arguments, and is invoked directly with a null event; fetchTime then reads the time
        // again so the label reflects any change.
        new ActionChangeDateTime(null, resId, "Help_Sched_SysTime", null).actionPerformed(null);
        fetchTime();
    }//GEN-LAST:event_adjustButtonActionPerformed
    @Override
    protected void fillRegistrationTable() {
        ControllerDefinition sjOpMode = new ControllerDefinition("modeUseAutoModeSwitching", false, false, null);
        WidgetControllerInfo wcInfo = new WidgetControllerInfo(1, null, new ControllerDefinition[]{sjOpMode}, new WidgetInfo(useModeSwitchingCheckB));
        addRegistrationEntry(wcInfo);

        //Operating Mode Registration
        ControllerDefinition[] mode1Def = new ControllerDefinition[]{new ControllerDefinition("modeInfoId", "1", true, false, null), new ControllerDefinition("modeInfoName", false, false, null)};
        // Each mode name is bound twice: once to the field returned by mode1.getField() and once
        // to a hidden text field whose document events rebuild the mode labels.
        wcInfo = new WidgetControllerInfo(8, null, mode1Def, new WidgetInfo(mode1.getField()));
        addRegistrationEntry(wcInfo);
        mode1Def = new ControllerDefinition[]{new ControllerDefinition("modeInfoId", "1", true, false, null), new ControllerDefinition("modeInfoName", false, false, null)};
        wcInfo = new WidgetControllerInfo(8, null, mode1Def, new WidgetInfo(mode1Listener));
        addRegistrationEntry(wcInfo);


        ControllerDefinition[] mode2Def = new ControllerDefinition[]{new ControllerDefinition("modeInfoId", "2", true, false, null), new ControllerDefinition("modeInfoName", false, false, null)};
        wcInfo = new WidgetControllerInfo(8, null, mode2Def, new WidgetInfo(mode2.getField()));
        addRegistrationEntry(wcInfo);
        mode2Def = new ControllerDefinition[]{new ControllerDefinition("modeInfoId", "2", true, false, null), new ControllerDefinition("modeInfoName", false, false, null)};
        wcInfo = new WidgetControllerInfo(8, null, mode2Def, new WidgetInfo(mode2Listener));
        addRegistrationEntry(wcInfo);

        // Only mode 3 has its active flag bound, to its check box, the one mode check box that is
        // not disabled in initComponents.
        ControllerDefinition[] mode3Def = new ControllerDefinition[]{new ControllerDefinition("modeInfoId", "3", true, false, null), new ControllerDefinition("modeInfoActive", false, false, null)};
        wcInfo = new WidgetControllerInfo(1, null, mode3Def, new WidgetInfo(mode3.getCheckBox()));
        addRegistrationEntry(wcInfo);

        mode3Def = new ControllerDefinition[]{new ControllerDefinition("modeInfoId", "3", true, false, null), new ControllerDefinition("modeInfoName", false, false, null)};
        wcInfo = new WidgetControllerInfo(8, null, mode3Def, new WidgetInfo(mode3.getField()));
        addRegistrationEntry(wcInfo);
        mode3Def = new ControllerDefinition[]{new ControllerDefinition("modeInfoId", "3", true, false, null), new ControllerDefinition("modeInfoName", false, false, null)};
        wcInfo = new WidgetControllerInfo(8, null, mode3Def, new WidgetInfo(mode3Listener));
        addRegistrationEntry(wcInfo);

        //scheduled Mode Registration
        ControllerDefinition[] enableContRunControllerDef = new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekContinuousRun", false, false, null)};
        // The continuous-run flag and its mode are bound to the hidden combos rather than to the
        // visible radio buttons and combo; itemStateChanged carries selections between the two
        // sides.
        wcInfo = new WidgetControllerInfo(2, new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, enableContRunControllerDef, new WidgetInfo(dbContRunComboBox));
        addRegistrationEntry(wcInfo);

        ControllerDefinition[] contRunModeControllerDef = new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekContinuousRunMode", false, false, null)};
        wcInfo = new WidgetControllerInfo(2, new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, contRunModeControllerDef, new WidgetInfo(dbContRunModeComboBox));
        addRegistrationEntry(wcInfo);

        //Switch Mode 1 Mode Registration
        ControllerDefinition[] switchMode1ControllerDef = new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekSwitchTimesId", "1", true, false, null), new ControllerDefinition("modeDayOfWeekSwitchTimesTime", false, false, null)};
        // Slot 1 binds the spinner to the switch time and the hidden combo to the mode for that
        // time; slots 2 to 4 repeat the same pattern with their own id.
        wcInfo = new WidgetControllerInfo(11, new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, switchMode1ControllerDef, new WidgetInfo(switchTimeSpinner1));
        addRegistrationEntry(wcInfo);

        switchMode1ControllerDef = new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekSwitchTimesId", "1", true, false, null), new ControllerDefinition("modeDayOfWeekSwitchTimesMode", false, false, null)};
        wcInfo = new WidgetControllerInfo(2, new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, switchMode1ControllerDef, new WidgetInfo(dbSwitchModeCombo1));
        addRegistrationEntry(wcInfo);

        //Switch Mode 2 Mode Registration
        ControllerDefinition[] switchMode2ControllerDef = new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekSwitchTimesId", "2", true, false, null), new ControllerDefinition("modeDayOfWeekSwitchTimesTime", false, false, null)};
        wcInfo = new WidgetControllerInfo(11, new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, switchMode2ControllerDef, new WidgetInfo(switchTimeSpinner2));
        addRegistrationEntry(wcInfo);

        switchMode2ControllerDef = new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekSwitchTimesId", "2", true, false, null), new ControllerDefinition("modeDayOfWeekSwitchTimesMode", false, false, null)};
        wcInfo = new WidgetControllerInfo(2, new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, switchMode2ControllerDef, new WidgetInfo(dbSwitchModeCombo2));
        addRegistrationEntry(wcInfo);

        //Switch Mode 3 Mode Registration
        ControllerDefinition[] switchMode3ControllerDef = new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekSwitchTimesId", "3", true, false, null), new ControllerDefinition("modeDayOfWeekSwitchTimesActive", false, false, null)};
        // Slots 3 and 4 also bind an active flag to their activation check boxes, which updateInfo
        // reads to decide whether the rest of each row is enabled.
        wcInfo = new WidgetControllerInfo(1, new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, switchMode3ControllerDef, new WidgetInfo(activate3CheckB));
        addRegistrationEntry(wcInfo);

        switchMode3ControllerDef = new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekSwitchTimesId", "3", true, false, null), new ControllerDefinition("modeDayOfWeekSwitchTimesTime", false, false, null)};
        wcInfo = new WidgetControllerInfo(11, new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, switchMode3ControllerDef, new WidgetInfo(switchTimeSpinner3));
        addRegistrationEntry(wcInfo);

        switchMode3ControllerDef = new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekSwitchTimesId", "3", true, false, null), new ControllerDefinition("modeDayOfWeekSwitchTimesMode", false, false, null)};
        wcInfo = new WidgetControllerInfo(2, new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, switchMode3ControllerDef, new WidgetInfo(dbSwitchModeCombo3));
        addRegistrationEntry(wcInfo);

        //Switch Mode 4 Mode Registration
        ControllerDefinition[] switchMode4ControllerDef = new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekSwitchTimesId", "4", true, false, null), new ControllerDefinition("modeDayOfWeekSwitchTimesActive", false, false, null)};
        wcInfo = new WidgetControllerInfo(1, new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, switchMode4ControllerDef, new WidgetInfo(activate4CheckB));
        addRegistrationEntry(wcInfo);

        switchMode4ControllerDef = new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekSwitchTimesId", "4", true, false, null), new ControllerDefinition("modeDayOfWeekSwitchTimesTime", false, false, null)};
        wcInfo = new WidgetControllerInfo(11, new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, switchMode4ControllerDef, new WidgetInfo(switchTimeSpinner4));
        addRegistrationEntry(wcInfo);

        switchMode4ControllerDef = new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekSwitchTimesId", "4", true, false, null), new ControllerDefinition("modeDayOfWeekSwitchTimesMode", false, false, null)};
        wcInfo = new WidgetControllerInfo(2, new ControllerDefinition[]{new ControllerDefinition("modeDayOfWeekId")}, switchMode4ControllerDef, new WidgetInfo(dbSwitchModeCombo4));
        addRegistrationEntry(wcInfo);

        //UseModeSwitching Registrations
        sjOpMode = new ControllerDefinition("modeUseAutoModeSwitching", false, false, null);
        wcInfo = new WidgetControllerInfo(1, null, new ControllerDefinition[]{sjOpMode}, new WidgetInfo(useModeSwitchingCheckB));
        addRegistrationEntry(wcInfo);
    }

    /**
     * Reads the resource's date and time, shows it on timeDate and calls start on it, which
     * shutdown pairs with stop. Any exception, from the read or from the label, hides the whole
     * system time panel; nothing here makes that panel visible again after a later successful
     * call.
     */
    public void fetchTime() {
        try {
            Calendar cal = DateTimeHelper.getDateTime(resId);
            timeDate.update(cal);
            timeDate.start();
        } catch (Exception e) {
            systemTimePanel.setVisible(false);
        }
    }

    /**
     * Fills the day table with seven translated weekday names, Monday first, so row index r
     * corresponds to the day id r+1 that valueChanged writes; Monday at row 0 is day 1 and Sunday
     * at row 6 is day 7.
     */
    private void initTable() {
        int i = 0;
        DefaultTableModel dtm = (DefaultTableModel) modeTable.getModel();
        dtm.setColumnIdentifiers(new Object[]{properties.getValueFromKey("Acronym_DaysOfWeek")});
        for (Object[] days : new Object[][]{new String[]{properties.getValueFromKey("DayOfWeek_MONDAY")},
            new String[]{properties.getValueFromKey("DayOfWeek_TUESDAY")}, new String[]{properties.getValueFromKey("DayOfWeek_WEDNESDAY")},
            new String[]{properties.getValueFromKey("DayOfWeek_THURSDAY")}, new String[]{properties.getValueFromKey("DayOfWeek_FRIDAY")},
            new String[]{properties.getValueFromKey("DayOfWeek_SATURDAY")}, new String[]{properties.getValueFromKey("DayOfWeek_SUNDAY")}}) {
            dtm.insertRow(i++, days);
        }
        modeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        modeTable.setModel(dtm);
        int columnCount = modeTable.getColumnCount();
        IndentedCellRenderer indentedCellRenderer = new IndentedCellRenderer();
        modeTable.convertColumnIndexToView(0);
        // The renderer is set on every column through its view index, so it reaches the intended
        // column even if the view order differs from the model order.
        for (int count = 0; count < columnCount; count++) {
            int viewIndex = modeTable.convertColumnIndexToView(count);
            modeTable.getColumnModel().getColumn(viewIndex).setCellRenderer(indentedCellRenderer);
        }
        ListSelectionModel lsm = modeTable.getSelectionModel();
        // Row 0 is selected before the listener is attached, so this first selection triggers no
        // valueChanged; the context entry added next is given the matching value "1" directly.
        lsm.setSelectionInterval(0, 0);
        baseElemContext.add(new NameVal("modeDayOfWeekId", "1"));
        lsm.addListSelectionListener(this);
    }
        // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox activate3CheckB;
    private JCheckBox activate4CheckB;
    private JButton adjustButton;
    private JComboBox contRunModeComboBox;
    private JRadioButton contRunRadioB;
    private JPanel contentPanel;
    private JPanel contentPanel2;
    private JLabel curModeLabel;
    private JLabel curModeView;
    private JPanel currentModePanel;
    /**
     * Hidden combo bound to the continuous-run flag; its items "0" and "1" are kept in step with
     * the two radio buttons.
     */
    private JComboBox dbContRunComboBox;
    private JComboBox dbContRunModeComboBox;
    /**
     * Hidden counterparts of switchModeCombo1 to 4, each bound to its slot's stored mode and
     * mirrored with the visible combo by index.
     */
    private JComboBox dbSwitchModeCombo1;
    private JComboBox dbSwitchModeCombo2;
    private JComboBox dbSwitchModeCombo3;
    private JComboBox dbSwitchModeCombo4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel labelPanel;
    private ModeEnablePanel mode1;
    /**
     * Hidden field bound to mode 1's name; any text change in it triggers makeInternational, and
     * mode2Listener and mode3Listener work the same way for modes 2 and 3.
     */
    private JTextField mode1Listener;
    private ModeEnablePanel mode2;
    private JTextField mode2Listener;
    private ModeEnablePanel mode3;
    private JTextField mode3Listener;
    private JScrollPane modeScrollPane;
    private JPanel modeSwitchingPanel;
    private JTable modeTable;
    private JPanel modeTimePanel;
    private JPanel modeTiming;
    private ButtonGroup radioButtonGroup;
    private JButton setModeButton;
    private JLabel switchAtLabel1;
    private JLabel switchAtLabel2;
    private JLabel switchAtLabel3;
    private JLabel switchAtLabel4;
    private JPanel switchAtPanel1;
    private JPanel switchAtPanel2;
    private JPanel switchAtPanel3;
    private JPanel switchAtPanel4;
    private JComboBox switchModeCombo1;
    private JComboBox switchModeCombo2;
    private JComboBox switchModeCombo3;
    private JComboBox switchModeCombo4;
    private JRadioButton switchModeRadioB;
    private JPanel switchPanel1;
    private JPanel switchPanel2;
    private JPanel switchPanel3;
    private JPanel switchPanel4;
    private JLabel switchRunLabel1;
    private JLabel switchRunLabel2;
    private JLabel switchRunLabel3;
    private JLabel switchRunLabel4;
    private JPanel switchRunModePanel1;
    private JPanel switchRunModePanel2;
    private JPanel switchRunModePanel3;
    private JPanel switchRunModePanel4;
    private JSpinner switchTimeSpinner1;
    private JSpinner switchTimeSpinner2;
    private JSpinner switchTimeSpinner3;
    private JSpinner switchTimeSpinner4;
    private JPanel systemTimePanel;
    /**
     * Clock label that fetchTime updates and starts and that shutdown stops.
     */
    private JCalendarLabel timeDate;
    private JCheckBox useModeSwitchingCheckB;
    // End of variables declaration//GEN-END:variables

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            //If we haven't finished selecting don't run
            return;
        }
        // The ArrayList copy holds the same NameVal objects as baseElemContext, so setting the
        // value below changes the entry in the shared context. If no entry matches, indexOf
        // returns -1 and get throws IndexOutOfBoundsException; the entry expected here is the one
        // initTable adds.
        ArrayList<NameVal> modes = new ArrayList<>(baseElemContext);
        NameVal nv = modes.get(modes.indexOf((new NameVal("modeDayOfWeekId"))));
        // Row 0 gives "1" and row 6 gives "7"; when no row is selected, getSelectedRow returns -1
        // and the value becomes "0".
        nv.setValue(String.valueOf(modeTable.getSelectedRow() + 1));
        baseElement.processContextChange(modeTable);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        if (source == activate3CheckB) {
            updateInfo();
        } else if (source == activate4CheckB) {
            updateInfo();
        }
    }

    @Override
    public void itemStateChanged(ItemEvent ie) {
        Object source = ie.getSource();
        if (source == mode3.getCheckBox()) {
            mode3.getSettingButton().setEnabled(mode3.getCheckBox().isSelected());
            if (mode3.getCheckBox().isSelected()) {
                // addModeLabel skips any combo that already holds the label, so repeated selection
                // events add no duplicates. The label is appended last, which leaves indices 0 and
                // 1 unchanged.
                addModeLabel(switchModeCombo1, modeLabels[2]);
                addModeLabel(switchModeCombo2, modeLabels[2]);
                addModeLabel(switchModeCombo3, modeLabels[2]);
                addModeLabel(switchModeCombo4, modeLabels[2]);
                addModeLabel(contRunModeComboBox, modeLabels[2]);
            } else {
                // If a combo had the third label selected, removing it changes that combo's
                // selection, and the SELECTED event this produces is mirrored into the hidden
                // combo by the second stage below.
                switchModeCombo1.removeItem(modeLabels[2]);
                switchModeCombo2.removeItem(modeLabels[2]);
                switchModeCombo3.removeItem(modeLabels[2]);
                switchModeCombo4.removeItem(modeLabels[2]);
                contRunModeComboBox.removeItem(modeLabels[2]);
            }
        } else if (source == useModeSwitchingCheckB) {
            // Toggling mode switching enables or disables the whole scheduling area through
            // updateInfo.
            updateInfo();
        } else {
            updateInfo();
        }
        // Deselection events stop here, so mirroring follows only the newly selected item; for the
        // radio pair, only the button that became selected writes the stored value.
        if (ie.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        if (source == dbContRunComboBox) {
            // Index 1 is item "1", continuous run. The radios' listeners are removed while they
            // are set, so setting them does not feed back into dbContRunComboBox.
            boolean selected = dbContRunComboBox.getSelectedIndex() == 1;
            contRunRadioB.removeItemListener(this);
            contRunRadioB.setSelected(selected);
            contRunRadioB.addItemListener(this);

            switchModeRadioB.removeItemListener(this);
            switchModeRadioB.setSelected(!selected);
            switchModeRadioB.addItemListener(this);
            // Enabled states are recomputed only after both radios hold their new state, because
            // updateInfo reads contRunRadioB.
            updateInfo();
        } else if (source == dbContRunModeComboBox) {
            int selectedItem = dbContRunModeComboBox.getSelectedIndex();
            contRunModeComboBox.removeItemListener(this);
            contRunModeComboBox.setSelectedIndex(selectedItem);
            contRunModeComboBox.addItemListener(this);
        } else if (source == contRunRadioB) {
            // Selecting continuous run writes "1" into the hidden combo; that combo's own SELECTED
            // event then sets both radios and calls updateInfo.
            dbContRunComboBox.setSelectedItem("1");
        } else if (source == switchModeRadioB) {
            dbContRunComboBox.setSelectedItem("0");
        } else if (source == contRunModeComboBox) {
            int selectedItem = contRunModeComboBox.getSelectedIndex();
            // No listener is detached on the hidden combo, so its event comes back to this method
            // and sets contRunModeComboBox to the index it already holds, with that combo's
            // listener removed, which ends the chain.
            dbContRunModeComboBox.setSelectedIndex(selectedItem);
        } else if (source == switchModeCombo1) {
            // A copy from visible to hidden needs no listener removal: the hidden combo's event
            // only sets the visible combo back to its current index, with the visible combo's
            // listener detached.
            dbSwitchModeCombo1.setSelectedIndex(switchModeCombo1.getSelectedIndex());
        } else if (source == dbSwitchModeCombo1) {
            switchModeCombo1.removeItemListener(this);
            switchModeCombo1.setSelectedIndex(dbSwitchModeCombo1.getSelectedIndex());
            switchModeCombo1.addItemListener(this);
        } else if (source == switchModeCombo2) {
            dbSwitchModeCombo2.setSelectedIndex(switchModeCombo2.getSelectedIndex());
        } else if (source == dbSwitchModeCombo2) {
            switchModeCombo2.removeItemListener(this);
            switchModeCombo2.setSelectedIndex(dbSwitchModeCombo2.getSelectedIndex());
            switchModeCombo2.addItemListener(this);
        } else if (source == switchModeCombo3) {
            dbSwitchModeCombo3.setSelectedIndex(switchModeCombo3.getSelectedIndex());
        } else if (source == dbSwitchModeCombo3) {
            switchModeCombo3.removeItemListener(this);
            switchModeCombo3.setSelectedIndex(dbSwitchModeCombo3.getSelectedIndex());
            switchModeCombo3.addItemListener(this);
        } else if (source == switchModeCombo4) {
            dbSwitchModeCombo4.setSelectedIndex(switchModeCombo4.getSelectedIndex());
        } else if (source == dbSwitchModeCombo4) {
            switchModeCombo4.removeItemListener(this);
            switchModeCombo4.setSelectedIndex(dbSwitchModeCombo4.getSelectedIndex());
            switchModeCombo4.addItemListener(this);
        }
    }

    @Override
    public void shutdown() {
        timeDate.stop();
        removeListeners();
        mode1.shutdown();
        mode2.shutdown();
        mode3.shutdown();
        super.shutdown();
    }

    @Override
    public void insertUpdate(DocumentEvent de) {
        // Fires when a hidden name field's text changes; each call rebuilds the labels with four
        // service requests, three for names and one for the current mode. setText on a non-empty
        // field fires a removal followed by an insertion, so the rebuild can run twice for one
        // update.
        makeInternational();
    }

    @Override
    public void removeUpdate(DocumentEvent de) {
        makeInternational();
    }

    @Override
    public void changedUpdate(DocumentEvent de) {
        makeInternational();
    }

    /**
     * Derives the enabled state of every scheduling widget from four selections: mode switching,
     * continuous run, and the slot 3 and slot 4 activation boxes. With switching on, continuous
     * run off and only slot 3 active, the table, both radios, rows 1 to 3 and both activation
     * boxes are enabled, while the continuous-run combo and row 4 stay disabled. With switching
     * off, every widget set here is disabled.
     */
    private void updateInfo() {
        boolean useModeSwitching = useModeSwitchingCheckB.isSelected();
        boolean runContinuous = contRunRadioB.isSelected();
        boolean switchAt3 = activate3CheckB.isSelected();
        boolean switchAt4 = activate4CheckB.isSelected();
        modeTable.setEnabled(useModeSwitching);
        // The continuous-run combo is the only control that needs continuous run selected; every
        // switch row needs it cleared.
        contRunModeComboBox.setEnabled(useModeSwitching && runContinuous);
        contRunRadioB.setEnabled(useModeSwitching);
        switchModeRadioB.setEnabled(useModeSwitching);
        switchAtLabel1.setEnabled(useModeSwitching && !runContinuous);
        switchTimeSpinner1.setEnabled(useModeSwitching && !runContinuous);
        switchRunLabel1.setEnabled(useModeSwitching && !runContinuous);
        switchModeCombo1.setEnabled(useModeSwitching && !runContinuous);
        switchAtLabel2.setEnabled(useModeSwitching && !runContinuous);
        switchTimeSpinner2.setEnabled(useModeSwitching && !runContinuous);
        switchRunLabel2.setEnabled(useModeSwitching && !runContinuous);
        switchModeCombo2.setEnabled(useModeSwitching && !runContinuous);
        activate3CheckB.setEnabled(useModeSwitching && !runContinuous);
        switchAtLabel3.setEnabled(useModeSwitching && !runContinuous && switchAt3);
        switchTimeSpinner3.setEnabled(useModeSwitching && !runContinuous && switchAt3);
        switchRunLabel3.setEnabled(useModeSwitching && !runContinuous && switchAt3);
        switchModeCombo3.setEnabled(useModeSwitching && !runContinuous && switchAt3);
        activate4CheckB.setEnabled(useModeSwitching && !runContinuous);
        switchAtLabel4.setEnabled(useModeSwitching && !runContinuous && switchAt4);
        switchTimeSpinner4.setEnabled(useModeSwitching && !runContinuous && switchAt4);
        switchRunLabel4.setEnabled(useModeSwitching && !runContinuous && switchAt4);
        switchModeCombo4.setEnabled(useModeSwitching && !runContinuous && switchAt4);
    }

    /**
     * Appends label unless an equal item is already present, scanning every item. A null label
     * matches nothing and is appended.
     */
    private void addModeLabel(JComboBox jcb, String label) {
        for (int i = 0; i < jcb.getItemCount(); i++) {
            if (label != null && label.equals(jcb.getItemAt(i))) {
                return;
            }
        }
        jcb.addItem(label);
    }

    /**
     * Registers this panel as item listener on every check box, radio button and combo that
     * itemStateChanged handles, as action listener on the two activation boxes, and as document
     * listener on the three hidden name fields. removeListeners undoes the same set, so the two
     * methods must change together.
     */
    private void addListeners() {
        activate3CheckB.addActionListener(this);
        activate4CheckB.addActionListener(this);
        activate3CheckB.addItemListener(this);
        activate4CheckB.addItemListener(this);
        dbContRunComboBox.addItemListener(this);
        dbContRunModeComboBox.addItemListener(this);
        contRunRadioB.addItemListener(this);
        switchModeRadioB.addItemListener(this);
        contRunModeComboBox.addItemListener(this);
        mode3.getCheckBox().addItemListener(this);
        useModeSwitchingCheckB.addItemListener(this);
        switchModeCombo1.addItemListener(this);
        switchModeCombo2.addItemListener(this);
        switchModeCombo3.addItemListener(this);
        switchModeCombo4.addItemListener(this);
        dbSwitchModeCombo1.addItemListener(this);
        dbSwitchModeCombo2.addItemListener(this);
        dbSwitchModeCombo3.addItemListener(this);
        dbSwitchModeCombo4.addItemListener(this);
        mode1Listener.getDocument().addDocumentListener(this);
        mode2Listener.getDocument().addDocumentListener(this);
        mode3Listener.getDocument().addDocumentListener(this);
        // Opens the mode settings dialog for this resource; itemStateChanged enables the button
        // only while mode 3's check box is selected.
        mode3.getSettingButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new SchedModeSettings(resId, serviceIF).setVisible(true);
            }
        });
    }

    /**
     * Undoes the registrations that addListeners makes for this panel; shutdown calls it.
     */
    private void removeListeners() {
        activate3CheckB.removeActionListener(this);
        activate4CheckB.removeActionListener(this);
        activate3CheckB.removeItemListener(this);
        activate4CheckB.removeItemListener(this);
        dbContRunComboBox.removeItemListener(this);
        dbContRunModeComboBox.removeItemListener(this);
        contRunRadioB.removeItemListener(this);
        switchModeRadioB.removeItemListener(this);
        contRunModeComboBox.removeItemListener(this);
        mode3.getCheckBox().removeItemListener(this);
        useModeSwitchingCheckB.removeItemListener(this);
        switchModeCombo1.removeItemListener(this);
        switchModeCombo2.removeItemListener(this);
        switchModeCombo3.removeItemListener(this);
        switchModeCombo4.removeItemListener(this);
        dbSwitchModeCombo1.removeItemListener(this);
        dbSwitchModeCombo2.removeItemListener(this);
        dbSwitchModeCombo3.removeItemListener(this);
        dbSwitchModeCombo4.removeItemListener(this);
        mode1Listener.getDocument().removeDocumentListener(this);
        mode2Listener.getDocument().removeDocumentListener(this);
        mode3Listener.getDocument().removeDocumentListener(this);
    }
    
    /**
     * Maps a current-mode value made of MODENAME followed by a number to its label: "MODENAME2"
     * becomes "2" and shows modeLabels[1]. A value without MODENAME, or a number outside 1 to 3,
     * leaves curModeView unchanged, and a remainder that is not an integer makes new Integer throw
     * NumberFormatException.
     */
    private void populateCurrentMode() {
        String mode = getMode();
        if (mode.contains("MODENAME")) {
            mode = mode.replace("MODENAME", "");
            int intValue = new Integer(mode);
            if (intValue <= modeLabels.length && intValue > 0) {
                curModeView.setText(modeLabels[intValue - 1]);
            }
        }
    }
    
    /**
     * Requests the modeCurrentMode attribute for this resource and returns the value of the
     * response entry that matches the same resource and attribute.
     */
    private String getMode() {
        String mode = "";
        GuiDataBunch componentValRequest = new GuiDataBunch();
        componentValRequest.addGuiDataEntry(new GuiDataEntry(resId, "modeCurrentMode", null, null));
        GuiDataBunch guiDataResponse = serviceIF.retrieveData(componentValRequest);
        GuiDataEntry responseMode = guiDataResponse.findMatchingGuiDataEntry(new GuiDataEntry(resId, "modeCurrentMode", null, null));
        mode = responseMode.getAttributeValue();
        return mode;
    }
    
    /**
     * Fetches the stored name for mode id by sending a modeInfoName request filtered on a
     * modeInfoId context entry, and returns the value of the first response entry. Before building
     * the request it also refreshes the resId field from the global context.
     */
    private String getModeName(String id) {
        String modeName = null;
        resId = Integer.valueOf(baseElement.getGlobalContextCollectionEntry("resId").getValue());
        Collection<NameVal> contextColl = new ArrayList<NameVal>();
        contextColl.add(new NameVal("modeInfoId", id));
        GuiDataBunch componentValRequest = new GuiDataBunch();
        componentValRequest.addGuiDataEntry(new GuiDataEntry(resId, "modeInfoName", null, contextColl));
        GuiDataBunch guiDataResponse = serviceIF.retrieveData(componentValRequest);
        modeName = guiDataResponse.getEntryAt(0).getAttributeValue();
        return modeName;
    }
    
    /**
     * Builds modeLabels[i] for mode id i+1 from the property text for MODENAME plus the id and the
     * stored name. A non-empty stored name that differs from the property text is appended in
     * parentheses, so property text "Day" with stored name "Office" gives "Day (Office)"; a null,
     * empty or identical name leaves the property text alone.
     */
    private void translateModeNames() {
        for (int i = 0; i < modeLabels.length; i++) {
            String modeName, id = new Integer(i + 1).toString();
            modeName = getModeName(id);
            String modenameLabel = properties.getValueFromKey("MODENAME" + id);
            if (modeName != null && !modeName.isEmpty()) {
                if (!modeName.equals(modenameLabel)) {
                    modeLabels[i] = modenameLabel + " (" + modeName + ")";
                } else {
                    modeLabels[i] = modenameLabel;
                }
            } else {
                modeLabels[i] = modenameLabel;
            }
        }
    }
}
