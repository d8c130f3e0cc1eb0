/*
 * Edits automatic route selection entries in a Swing panel: a list of entries on the left and, on
 * the right, fields for leading digits, an action, two carrier codes and their start times. Each
 * widget is registered with the base panel against a data attribute keyed by arsEntryId, and edits
 * are written back through serviceIF. The shadow table and arsEntryTextField are never placed in
 * the layout. tableChanged turns each raw action string in the shadow table into the id, digits
 * and hunt group columns of the visible arsTable, and the two tables keep their selections in step
 * through valueChanged. When the action string in arsEntryTextField is replaced, its document
 * events split it into the digits field and the combo box; changing either of those rebuilds the
 * string and saves it. A row change waits until the stored carrier code 2 check passes, and a
 * blocked calls entry whose digits begin an emergency number raises a warning.
 */
package SytaLor.ConfigurationComponents.ARSElement;

import ObvoLor.BaseUIPanel;
import ObvoLor.Controllers.HeaderRenderer;
import ObvoLor.Controllers.IndentedCellRenderer;
import ObvoLor.Controllers.TableUtils;
import ObvoLor.SortUtils.TableSorter;
import ObvoLor.TextComponentFilters.CustomCharTextComponentFilter;
import ObvoLor.TextComponentFilters.LimitedDigitTextComponentFilter;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericErrorDialog;
import SytaLor.ConfigurationComponents.HuntGroupsElement.HuntGroupHelper;

import Utils.Comparators.NumStringColumnComparator;
import Utils.CountryUtils;
import Utils.GUIUtils.ComponentTitledBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Panel for ARS.
 */
public class ARSConfigurationPanel
    extends BaseUIPanel
    implements ActionListener, DocumentListener, FocusListener,
    ListSelectionListener, TableModelListener, ItemListener {

    /**
     * arsShadowTable holds arsEntryId, arsEntryAction but we can not display
     * this information directly because arsEntryAction is too complicated.
     * It contains all information for ACTION + DIGITS.
     * For this reason, arsTable is used to display arsEntryId, digits, and
     * hunt group.  arsShadowTable is used to retrieve data of arsEntryId and arsEntryAction.
     * <br>
     *
     * ARS_Activate - Internationalization: ARS_Activate<br>
     * ARS_AllDay - Internationalization: ARS_AllDay<br>
     */
    private Integer resId;
    /**
     * Reads stored attribute values in the validation checks and receives the rebuilt action
     * string in setDatabaseCombinedValue.
     */
    private GenericElementServices_IF serviceIF;
    /**
     * Each element is an Object[] whose index 1 holds the logical hunt group name; its order fixes
     * both the combo item order and the index lookup in setDatabaseCombinedValue.
     */
    private Collection<Object[]> huntGroupKeys;
    /**
     * Base NameVal list passed with every data request; the validation methods copy it before
     * adding their own entries, so this collection is left as it was.
     */
    private Collection<NameVal> context;
    /**
     * Kept so valueChanged can tell shadow table selection events apart from arsTable ones.
     */
    private ListSelectionModel shadowListSelectionModel;
    /**
     * Column definitions of arsTable, built in fillRegistrationTable and shared by the sorter and
     * by the column sizing in tableChanged.
     */
    private ControllerDefinition[] columnControllers;
    /**
     * Maps row indexes between the sorted view of arsTable and its model, whose rows line up with
     * the shadow table rows.
     */
    private TableSorter sorter;
    private JPanel ARSModePanel;
    private JComboBox actionComboBox;
    private JLabel actionLabel;
    private JCheckBox activateARSCheckBox;
    private JCheckBox allDayCheckBox;
    /**
     * Holds the full action string of the current entry; its text is never shown, it only drives
     * insertUpdate and removeUpdate.
     */
    private JTextField arsEntryTextField;
    /**
     * Holds arsEntryId and the raw arsEntryAction string per entry, in the same row order as the
     * model of arsTable.
     */
    private JTable arsShadowTable;
    /**
     * Shows id, leading digits and hunt group per entry, with the last two derived from the shadow
     * table.
     */
    private JTable arsTable;
    private JLabel cc1Label;
    private JTextField cc1TextField;
    private JCheckBox cc2CheckBox;
    private JTextField cc2TextField;
    private JPanel configurationInnerPanel;
    private JPanel configurationPanel;
    private JPanel contentPanel;
    private JLabel digitsLabel;
    private JTextField digitsTextField;
    private JScrollPane jScrollPane1;
    private JPanel leadDigitsPanel;
    private JPanel listPanel;
    private JLabel mainLabel;
    private JLabel st1Label;
    private JSpinner st1Spinner;
    private JLabel st2Label;
    private JSpinner st2Spinner;

    /**
     * Main constructor
     *
     * @param resId   resource id
     * @param serviceIF GenericElementServices_IF instance
     * @param context   context
     */
    public ARSConfigurationPanel(Integer resId,
                                 GenericElementServices_IF serviceIF,
                                 Collection<NameVal> context) {

        // The fields must be set before initComponents and the later helpers, which all use resId,
        // serviceIF or context.
        this.resId=resId;
        this.serviceIF=serviceIF;
        this.context=context;
        // Fetched before the combo box is filled, since putHuntGroupKeysInModel copies these keys
        // into it.
        huntGroupKeys = HuntGroupHelper.getHuntGroupKeys(resId);

        initComponents();
        // The scroll pane is made non opaque in initComponents, but its viewport is a separate
        // component and would still paint its own background.
        jScrollPane1.getViewport().setOpaque(false);

        // Wraps the existing titled border so the activate check box appears in the border title
        // of the content panel.
        this.contentPanel.setBorder(new ComponentTitledBorder(
            this.activateARSCheckBox, this.contentPanel,
            this.contentPanel.getBorder()));
        this.contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_ARS_ActivateRtSelection"));
        this.ARSModePanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_ARS_CarrierCode"));

        // Must run before makeInternational, which rewrites the keys added here into display
        // names.
        putHuntGroupKeysInModel();
        makeInternational();

        // Leading digits accept only the ten digits and the star, joined through addANDMap with a
        // LimitedDigitTextComponentFilter of 11.
        new CustomCharTextComponentFilter(this.digitsTextField,
            new char[]{ '0', '1',
                '2', '3',
                '4', '5',
                '6', '7',
                '8', '9',
                '*' })
            .addANDMap(new LimitedDigitTextComponentFilter(11));

        // Carrier codes also accept hash, comma and w, joined with a
        // LimitedDigitTextComponentFilter of 24.
        new CustomCharTextComponentFilter(this.cc1TextField,
            new char[]{ '0', '1',
                '2', '3',
                '4', '5',
                '6', '7',
                '8', '9',
                '*', '#',
                ',', 'w' })
            .addANDMap(new LimitedDigitTextComponentFilter(24));

        new CustomCharTextComponentFilter(this.cc2TextField,
            new char[]{ '0', '1',
                '2', '3',
                '4', '5',
                '6', '7',
                '8', '9',
                '*', '#',
                ',', 'w' })
            .addANDMap(new LimitedDigitTextComponentFilter(24));

        // Builds columnControllers, which the TableSorter created at the end of the constructor
        // needs.
        fillRegistrationTable();

        // Both models are listened to; tableChanged copies data only for shadow model events, but
        // resizes columns for either.
        this.arsShadowTable.getModel().addTableModelListener(this);
        this.arsTable.getModel().addTableModelListener(this);

        shadowListSelectionModel = this.arsShadowTable.getSelectionModel();
        shadowListSelectionModel.addListSelectionListener(this);
        // Replaces the selection model of arsTable so that a row change is delayed and only takes
        // effect once the current entry passes the carrier code check.
        this.arsTable.setSelectionModel(
            new DefaultListSelectionModel() {
                @Override
                public int getSelectionMode() {
                    // Single selection is reported whatever mode a caller sets.
                    return SINGLE_SELECTION;
                }

                @Override
                public void setSelectionInterval(
                    final int index0, final int index1) {
                    // Moving focus off the digits field fires focusLost, which saves the typed
                    // digits before the selected row changes.
                    if (digitsTextField.hasFocus()) {
                        arsTable.requestFocus();
                    }
                    // Only change the row once the current entry passes validation
                    SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                // Deferred to the event queue so the focus change and its save run
                                // first; if the check fails, isShutdownAllowed shows the error and
                                // the old row stays selected.
                                if (isShutdownAllowed()) {
                                    directSetSelectionInterval(index0, index1);
                                }
                            }
                        });
                }
                // Bypasses the deferral and applies the selection directly through the default
                // model.
                public void directSetSelectionInterval(
                    int index0, int index1) {
                    super.setSelectionInterval(index0, index1);
                }
            });
        // Must follow setSelectionModel; a listener added earlier would sit on the discarded
        // default model.
        this.arsTable.getSelectionModel().addListSelectionListener(this);

        this.digitsTextField.addFocusListener(this);
        // Added only after the combo box is filled, so the first addItem, which selects an item
        // and fires an action event, does not write an action string during setup.
        this.actionComboBox.addActionListener(this);
        this.arsEntryTextField.getDocument().addDocumentListener(this);
        this.allDayCheckBox.addItemListener(this);
        this.cc2CheckBox.addItemListener(this);
        this.activateARSCheckBox.addItemListener(this);

        // Created last because it needs the final selection model and the column controllers.
        this.sorter = new TableSorter(this.arsTable, columnControllers);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        activateARSCheckBox = new JCheckBox();
        arsShadowTable = new JTable();
        allDayCheckBox = new JCheckBox();
        arsEntryTextField = new JTextField();
        contentPanel = new JPanel();
        mainLabel = new JLabel();
        listPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        arsTable = new JTable();
        configurationPanel = new JPanel();
        configurationInnerPanel = new JPanel();
        leadDigitsPanel = new JPanel();
        actionComboBox = new JComboBox<String>();
        digitsLabel = new JLabel();
        digitsTextField = new JTextField();
        actionLabel = new JLabel();
        ARSModePanel = new JPanel();
        cc1Label = new JLabel();
        cc1TextField = new JTextField();
        st1Label = new JLabel();
        st1Spinner = new JSpinner();
        cc2CheckBox = new JCheckBox();
        cc2TextField = new JTextField();
        st2Label = new JLabel();
        st2Spinner = new JSpinner();

        activateARSCheckBox.setForeground(new Color(0, 70, 213));
        activateARSCheckBox.setSelected(true);
        // All texts of the form come from this bundle; later translations go through properties
        // instead.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        activateARSCheckBox.setText(bundle.getString("ARS_Activate"));
        activateARSCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activateARSCheckBox.setMargin(new Insets(0, 0, 0, 0));
        activateARSCheckBox.setOpaque(false);

        // One placeholder column; the shadow table is never placed in the layout and only carries
        // registered data.
        arsShadowTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1"
            }
        ));

        allDayCheckBox.setSelected(true);
        allDayCheckBox.setText(bundle.getString("ARS_AllDay"));
        allDayCheckBox.setBorder(null);
        allDayCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
        allDayCheckBox.setMargin(new Insets(0, 0, 0, 0));
        allDayCheckBox.setOpaque(false);

        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createTitledBorder(""));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        // Content panel grid: this label spans both columns of row 0, the entry list sits at
        // column 0 of row 1 and the settings panel at column 1.
        mainLabel.setText(bundle.getString("ARS_GlobalSettingsTitle"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 6, 5, 5);
        contentPanel.add(mainLabel, gridBagConstraints);

        listPanel.setOpaque(false);
        // The list keeps a fixed preferred width of 220 pixels while the settings panel beside it
        // takes the extra space.
        listPanel.setPreferredSize(new Dimension(220, 100));
        listPanel.setLayout(new GridBagLayout());

        jScrollPane1.setOpaque(false);

        // Placeholder headers only; tableChanged replaces them with translated names when the
        // shadow table reports a structure change.
        arsTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2", "Title 3"
            }
        ) {
            // Every column is read only, since digits and hunt group are edited in the fields on
            // the right, not in the table.
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        arsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(arsTable);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
        listPanel.add(jScrollPane1, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(8, 5, 2, 5);
        contentPanel.add(listPanel, gridBagConstraints2);

        configurationPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("ARS_SettingPanel_title")));
        configurationPanel.setName("NO_HELP");
        configurationPanel.setOpaque(false);
        configurationPanel.setLayout(new GridBagLayout());

        configurationInnerPanel.setOpaque(false);
        configurationInnerPanel.setLayout(new GridBagLayout());

        leadDigitsPanel.setOpaque(false);
        leadDigitsPanel.setLayout(new GridBagLayout());

        actionComboBox.setMaximumRowCount(11);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        leadDigitsPanel.add(actionComboBox, gridBagConstraints3);

        digitsLabel.setText(bundle.getString("ARS_LeadingDigits_Colon"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        gridBagConstraints4.insets = new Insets(5, 10, 5, 5);
        leadDigitsPanel.add(digitsLabel, gridBagConstraints4);

        digitsTextField.setColumns(13);
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
        leadDigitsPanel.add(digitsTextField, gridBagConstraints5);

        actionLabel.setText(bundle.getString("ARS_Action"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.anchor = GridBagConstraints.EAST;
        gridBagConstraints6.insets = new Insets(5, 10, 5, 5);
        leadDigitsPanel.add(actionLabel, gridBagConstraints6);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
        configurationInnerPanel.add(leadDigitsPanel, gridBagConstraints7);

        ARSModePanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("CARRIER_CODE_PREFIXES_TITLE")));
        ARSModePanel.setOpaque(false);
        ARSModePanel.setLayout(new GridBagLayout());

        cc1Label.setText(bundle.getString("ARS_CarrierCode1"));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.anchor = GridBagConstraints.EAST;
        gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
        ARSModePanel.add(cc1Label, gridBagConstraints8);

        cc1TextField.setColumns(11);
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.anchor = GridBagConstraints.WEST;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        ARSModePanel.add(cc1TextField, gridBagConstraints9);

        st1Label.setText(bundle.getString("ARS_StartTime1"));
        // The start time controls start disabled; updateCCFields later enables them only when
        // carrier code 2 is in use.
        st1Label.setEnabled(false);
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 2;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.anchor = GridBagConstraints.EAST;
        gridBagConstraints10.insets = new Insets(5, 5, 5, 5);
        ARSModePanel.add(st1Label, gridBagConstraints10);

        st1Spinner.setEnabled(false);
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 3;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
        ARSModePanel.add(st1Spinner, gridBagConstraints11);

        cc2CheckBox.setText(bundle.getString("ARS_CarrierCode2"));
        cc2CheckBox.setOpaque(false);
        // Mouse clicks on this check box do not move keyboard focus to it.
        cc2CheckBox.setRequestFocusEnabled(false);
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.anchor = GridBagConstraints.EAST;
        ARSModePanel.add(cc2CheckBox, gridBagConstraints12);

        cc2TextField.setColumns(11);
        // Starts disabled to match the start state, where all day is selected and carrier code 2
        // is not.
        cc2TextField.setEnabled(false);
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 1;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(5, 5, 5, 5);
        ARSModePanel.add(cc2TextField, gridBagConstraints13);

        st2Label.setText(bundle.getString("ARS_StartTime2"));
        st2Label.setEnabled(false);
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 2;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.anchor = GridBagConstraints.EAST;
        gridBagConstraints14.insets = new Insets(5, 5, 5, 5);
        ARSModePanel.add(st2Label, gridBagConstraints14);

        st2Spinner.setEnabled(false);
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 3;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = GridBagConstraints.WEST;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.insets = new Insets(5, 5, 5, 5);
        ARSModePanel.add(st2Spinner, gridBagConstraints15);

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.insets = new Insets(10, 5, 5, 5);
        configurationInnerPanel.add(ARSModePanel, gridBagConstraints16);

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.weighty = 1.0;
        gridBagConstraints17.insets = new Insets(5, 5, 5, 5);
        configurationPanel.add(configurationInnerPanel, gridBagConstraints17);

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.fill = GridBagConstraints.BOTH;
        gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.weighty = 1.0;
        gridBagConstraints18.insets = new Insets(2, 0, 1, 5);
        contentPanel.add(configurationPanel, gridBagConstraints18);

        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 0;
        gridBagConstraints19.fill = GridBagConstraints.BOTH;
        gridBagConstraints19.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.weighty = 1.0;
        gridBagConstraints19.insets = new Insets(5, 3, 5, 5);
        // The content panel fills the whole panel, which itself stays transparent.
        add(contentPanel, gridBagConstraints19);

    }


    /**
     * Fills the combo box with one logical hunt group name per key, then the blocked calls key as
     * the last item, so its index equals huntGroupKeys.size(), which setDatabaseCombinedValue
     * relies on.
     */
    private void putHuntGroupKeysInModel() {
        ArrayList<Object[]> arrayList;

        // Copied into a list only to allow index access into the collection.
        arrayList = new ArrayList<Object[]> (huntGroupKeys);
        for(int i=0;i<arrayList.size();i++) {
            Object[] objects = (Object[])arrayList.get(i);
            actionComboBox.addItem(objects[1]);
        }
        actionComboBox.addItem("ARS_Action_BlockedCalls");
    }

    /**
     * Replaces each combo key with its display name, taken from HuntGroupHelper or, when that is
     * empty, from properties.
     */
    private void makeInternational() {
        String string;

        // The loop runs over a one element array, so only actionComboBox is translated.
        for(JComboBox comboBox : new JComboBox[]{
            actionComboBox }) {

            // Rotate through the items, replacing each key by its display name
            for(int i=0, size=comboBox.getItemCount(); i<size; i++) {
                // Each pass takes the head item and appends its translation at the end, so after
                // one pass per item the order is kept: keys A, B, C become B, C, A' then C, A', B'
                // then A', B', C'.
                string = (String)comboBox.getItemAt(0);

                String uiDisplayName = HuntGroupHelper.getUIDisplayName(resId,
                    serviceIF, string);
                // Hunt groups without a display name, and the blocked calls key, are looked up in
                // properties.
                if(uiDisplayName.isEmpty()) {
                    uiDisplayName = properties.getValueFromKey(string);
                }
                if(uiDisplayName != null) {
                    comboBox.removeItemAt(0);
                    comboBox.addItem(uiDisplayName);
                }

            }
        }
        // New item texts can change the preferred width of the combo box, so the settings panel
        // lays out again.
        configurationPanel.revalidate();
    }

    /**
     * Defines the arsTable columns (a sortable id using NumStringColumnComparator on column 0 and
     * two headings for data taken from arsEntryAction), then registers each widget with its widget
     * type, its key controllers and its value controllers. Both carrier code fields read
     * arsEntryCarrierCode and both spinners read arsEntryCarrierTime; only the arsEntryCarrierId
     * definition with 1 or 2 tells the first carrier from the second. arsEntryTextField and
     * allDayCheckBox are keyed by arsEntryId, so they follow the selected entry.
     */
    @Override
    protected void fillRegistrationTable() {

        // arsTable columns
        columnControllers = new ControllerDefinition[] {
            new ControllerDefinition("arsEntryId", true, true, true,
            new NumStringColumnComparator(0),
            properties.getValueFromKey("Acronym_ID")),

            // Leading digits
            new ControllerDefinition("arsEntryAction", false, false, false, null,
            properties.getValueFromKey("ARS_LeadingDigits")),

            // ACTION (hunt group)
            new ControllerDefinition("arsEntryAction", false, false, false, null,
            properties.getValueFromKey("ARS_HuntGroup"))

        };

        // WidgetControllerInfo class
        // Widget type
        // Context
        // ControllerDefinition[]
        // WidgetInfo

        // activateARSCheckBox
        addRegistrationEntry(
            new WidgetControllerInfo(
                1,
                null,
                new ControllerDefinition[] {
                    new ControllerDefinition("arsSystemEnabled", false,
                false, properties.getValueFromKey("ARS_LeadingDigits"))
                },
                new WidgetInfo(activateARSCheckBox)
            )
        );

        // arsShadowTable
        // 5 - Table
        // arsEntryId, arsEntryAction
        addRegistrationEntry(
           new WidgetControllerInfo(
                5,
                null,
                new ControllerDefinition[] {
                    new ControllerDefinition("arsEntryId", true, true, false, null, ""),
                    new ControllerDefinition("arsEntryAction", false, false, false, null, "")
                },
                new WidgetInfo(arsShadowTable)
            )
        );

        // arsEntryTextField
        // 8 - TextField
        // arsEntryId
        // arsEntryAction
        addRegistrationEntry(
            new WidgetControllerInfo(
                8,
                new ControllerDefinition[]{
                    new ControllerDefinition("arsEntryId")
                },
                new ControllerDefinition[] {
                    new ControllerDefinition("arsEntryAction")
                },
                new WidgetInfo(arsEntryTextField)
            )
        );

        // allDayCheckBox
        // 1 - FLAG
        // arsEntryId
        // arsEntryRunAlways
        addRegistrationEntry(
            // Always
            new WidgetControllerInfo(
                1,
                new ControllerDefinition[]{
                    new ControllerDefinition("arsEntryId")
                },
                new ControllerDefinition[] {
                    new ControllerDefinition("arsEntryRunAlways")
                },
                new WidgetInfo(allDayCheckBox)
            )
        );

        // cc1TextField
        // 8 - TextField
        // arsEntryId, key 1
        // arsEntryCarrierCode
        addRegistrationEntry(
            // Carrier Code 1
            new WidgetControllerInfo(
                8,
                new ControllerDefinition[]{
                    new ControllerDefinition("arsEntryId")
                },
                new ControllerDefinition[] {
                    new ControllerDefinition("arsEntryCarrierId", "1", true, false,
                    null),
                    new ControllerDefinition("arsEntryCarrierCode")
                },
                new WidgetInfo(cc1TextField)
            )
        );

        // st1Spinner
        // 11 - Spinner
        // arsEntryId, key 1
        // arsEntryCarrierTime
        addRegistrationEntry(
            // Carrier Code 1 Start Time
            new WidgetControllerInfo(
                11,
                new ControllerDefinition[]{
                    new ControllerDefinition("arsEntryId")
                },
                new ControllerDefinition[] {
                    new ControllerDefinition("arsEntryCarrierId", "1", true, false,
                    null),
                    new ControllerDefinition("arsEntryCarrierTime")
                },
                new WidgetInfo(st1Spinner)
            )
        );

        // cc2TextField
        // 8 - TextField
        // arsEntryId, key 2
        // arsEntryCarrierCode
        addRegistrationEntry(
            // Carrier Code 2
            new WidgetControllerInfo(
                8,
                new ControllerDefinition[]{
                    new ControllerDefinition("arsEntryId")
                },
                new ControllerDefinition[] {
                    new ControllerDefinition("arsEntryCarrierId", "2", true, false, null),
                    new ControllerDefinition("arsEntryCarrierCode")
                },
                new WidgetInfo(cc2TextField)
            )
        );

        // st2Spinner
        // 11 - Spinner
        // arsEntryId, key 2
        // arsEntryCarrierTime
        addRegistrationEntry(
            // Carrier Code 2 Start Time
            new WidgetControllerInfo(
                11,
                new ControllerDefinition[]{
                    new ControllerDefinition("arsEntryId")
                },
                new ControllerDefinition[] {
                    new ControllerDefinition("arsEntryCarrierId", "2", true, false,
                    null),
                    new ControllerDefinition("arsEntryCarrierTime")
                },
                new WidgetInfo(st2Spinner)
            )
        );
    }

    /**
     * Extracts from the action string the leading digits and hunt group
     *
     * Returns a two element array; both are null for an empty action string.
     * [0] - The digits
     * [1] - The display name of the hunt group or of the blocked calls action
     * @param actionString String
     * @return Object[]
     */
    private Object[] getDigitsAndHuntgroup(String actionString) {
        // Both slots stay null for an empty string; insertUpdate then copies the null into the
        // digits field and the combo selection.
        Object[] digitsAndHuntGroup = new Object[]{
            null, null
        };

        if(actionString.length() == 0) {
            return digitsAndHuntGroup;
        }

        // Everything after the six letters of DIGITS is taken as the digits, so any digit string,
        // even an empty one, comes from the text past that marker.
        int digitsIndex = actionString.indexOf("DIGITS");

        // digits
        digitsAndHuntGroup[0] = actionString.substring(digitsIndex + 6);

        int actionBlockCallsIndex = actionString.indexOf("BLOCKCALLS");

        // Compared with greater than zero because BLOCKCALLS always follows the ACTION_ prefix;
        // for ACTION_BLOCKCALLS_DIGITS12 it is found at 7 and the digits start at 24, giving 12.
        if(actionBlockCallsIndex > 0) {
            digitsAndHuntGroup[1] =
                properties.getValueFromKey("ARS_Action_BlockedCalls");
        }
        else {
            // The hunt group runs from HG_ to just before the underscore preceding DIGITS: for
            // ACTION_HG_1_DIGITS123, HG_ is at 7 and DIGITS at 12, so this yields HG_1 and the
            // digits are 123.
            String logicalHuntGroup = actionString.substring(actionString.indexOf(
                "HG_"), digitsIndex - 1);
            // Uses the same lookup and fallback as makeInternational, so the returned name equals
            // the combo item text and setSelectedItem in insertUpdate can find it.
            digitsAndHuntGroup[1] = HuntGroupHelper.getUIDisplayName(resId, serviceIF,
                logicalHuntGroup);
            if(((String)digitsAndHuntGroup[1]).isEmpty()) {
                // a hunt group without label is shown by its name, as in the action list
                digitsAndHuntGroup[1] = properties.getValueFromKey(logicalHuntGroup);
            }
        }
        return digitsAndHuntGroup;
    }

    /**
     * Writes the action string built from the digits and the selected action.
     */
    private void setDatabaseCombinedValue() {
        // Builds ACTION_ plus logical name plus _DIGITS plus digits, or ACTION_BLOCKCALLS_DIGITS
        // plus digits, and writes it as arsEntryAction of the current context.
        String digitsString;
        String uiName;
        String actionString;

        digitsString = this.digitsTextField.getText();

        // With no digits the action string is stored empty, whatever action is selected.
        if(digitsString.length() == 0) {
            actionString = "";
        }
        else {
            // Map the selected combo index to the logical hunt group name
            ArrayList<Object[]> arrayList = new ArrayList<Object[]>(
                this.huntGroupKeys);

            // Indexes at or past the hunt group count fall to this key, which is the blocked calls
            // item appended last by putHuntGroupKeysInModel.
            uiName = "ARS_Action_BlockedCalls";
            int selectedIndex = actionComboBox.getSelectedIndex();
            // The combo order matches huntGroupKeys, so the selected index picks the logical name
            // directly instead of translating the shown text back; with two keys, index 2 is
            // blocked calls.
            if(selectedIndex < arrayList.size()) {
                Object[] objects = (Object[])arrayList.get(selectedIndex);
                uiName = (String)objects[1];
            }

            if(uiName.equals("ARS_Action_BlockedCalls")) {
                actionString = "ACTION_BLOCKCALLS_DIGITS" + digitsString;
            }
            else {
                // For logical name HG_1 and digits 123 this gives ACTION_HG_1_DIGITS123, the form
                // that getDigitsAndHuntgroup parses.
                actionString = "ACTION_" + uiName + "_DIGITS" + digitsString;
            }
        }

        GuiDataBunch guiDataBunch = new GuiDataBunch();
        guiDataBunch.addGuiDataEntry(
            new GuiDataEntry(
                resId,
                "arsEntryAction",
                actionString,
                context));

        // Sends a bunch with the single arsEntryAction entry for this resource and context.
        serviceIF.setData(guiDataBunch);
    }

    /**
     * Saves the action when the combo selection changes.
     *
     * @param event ActionEvent
     */
    public void actionPerformed(ActionEvent event) {
        // Only the action combo box registers this listener; insertUpdate and removeUpdate detach
        // it while they change the selection.
        if(event.getSource() == actionComboBox) {
            setDatabaseCombinedValue();
        }
    }

    /**
     * Shows the digits and action of the newly loaded entry.
     *
     * @param event DocumentEvent
     */
    public void insertUpdate(DocumentEvent event) {
        Object[] objects;

        // The text is the whole action string of the entry just loaded into the hidden field.
        objects = getDigitsAndHuntgroup(arsEntryTextField.getText());
        digitsTextField.setText((String)objects[0]);

        // Detached so that showing a loaded entry does not trigger setDatabaseCombinedValue and
        // write the same action back.
        actionComboBox.removeActionListener(this);

        // Matches by equal text against the translated items; an action whose name is not in the
        // list leaves the selection as it was.
        actionComboBox.setSelectedItem(objects[1]);

        actionComboBox.addActionListener(this);

        // A newly selected blocked calls action disables the carrier code fields.
        updateCCFields();
    }

    /**
     * Clears the digits and resets the action selection.
     *
     * @param event DocumentEvent
     */
    public void removeUpdate(DocumentEvent event) {
        // Replacing the text of a field first removes the old text and then inserts the new one,
        // so loading an entry passes through this reset before insertUpdate fills the fields
        // again.
        digitsTextField.setText("");
        actionComboBox.removeActionListener(this);
        // Reset to the first item, the first hunt group when any exist; the listener is detached
        // so nothing is saved.
        actionComboBox.setSelectedIndex(0);
        actionComboBox.addActionListener(this);
    }

    public void changedUpdate(DocumentEvent event) {
    }

    public void focusGained(FocusEvent event) {
    }

    /**
     * Saves the action when the digits field loses focus.
     *
     * @param event FocusEvent
     */
    public void focusLost(FocusEvent event) {
        // Any edit of the digits is saved here, including when the arsTable selection model moves
        // focus off the field before a row change.
        setDatabaseCombinedValue();
    }

    /**
     * Keeps the all-day and carrier code 2 check boxes exclusive and
     * updates which fields are enabled.
     *
     * @param event ItemEvent
     */
    public void itemStateChanged(ItemEvent event) {
        Object source;
        boolean flag;

        source = event.getSource();

        // All day and carrier code 2 are kept opposite; setting the other box fires this method
        // again for it, which sets the first box to the value it already has, so no further event
        // follows.
        if(source == allDayCheckBox) {
            flag = allDayCheckBox.isSelected();
            // Unchecking all day selects carrier code 2, whose own event then runs updateCCFields;
            // this branch does not call it itself.
            cc2CheckBox.setSelected(! flag);
        }
        else {
            if(source == cc2CheckBox) {
                flag = cc2CheckBox.isSelected();
                allDayCheckBox.setSelected(! flag);

                updateCCFields();
            }
            else {
                // Turning ARS off disables the leading digits, action and table controls; the
                // carrier fields follow through updateCCFields.
                if(source == activateARSCheckBox) {
                    flag = activateARSCheckBox.isSelected();
                    digitsLabel.setEnabled(flag);
                    digitsTextField.setEnabled(flag);
                    actionLabel.setEnabled(flag);
                    actionComboBox.setEnabled(flag);
                    arsTable.setEnabled(flag);

                    updateCCFields();
                }
            }
        }
    }

    /**
     * Select the record for which details are displayed
     *
     * It is easy to select a different arsTable row.  It is difficult to
     * select a different shadow table row.
     * @param event ListSelectionEvent
     */
    public void valueChanged(ListSelectionEvent event) {
        // Skips the intermediate events of a drag or a multi step change and reacts only to the
        // final selection.
        if(event.getValueIsAdjusting()) {
            return;
        }

        Object source = event.getSource();

        if(source == shadowListSelectionModel) {
            shadowListSelectionModel.removeListSelectionListener(this);
            int modelSelectedIndex = arsShadowTable.getSelectedRow();
            // Shadow rows match arsTable model rows, so only the sorter conversion to the view
            // index is needed.
            int viewSelectedIndex = sorter.convertRowIndexToView(modelSelectedIndex);
            
            // Goes through the deferring selection model of arsTable, so this too waits for the
            // carrier code check.
            arsTable.getSelectionModel().setSelectionInterval(
                viewSelectedIndex, viewSelectedIndex);

        }
        else {
            if(source == arsTable.getSelectionModel()) {
                // The emergency number check only warns; the row change goes on.
                if(!emergencyNumberValidation())
                {
                    emergencyError();
                }
                // The shadow table selection follows arsTable only when the stored carrier code 2
                // data passes the check.
                if(carrierCodeValidation()) {
                    int viewSelectedIndex = arsTable.getSelectedRow();
                    // The view row of the sorted table is turned back into the model row, which is
                    // also the shadow table row.
                    int modelSelectedIndex = sorter.convertRowIndexToModel(viewSelectedIndex);
                    arsShadowTable.getSelectionModel().setSelectionInterval(modelSelectedIndex,
                        modelSelectedIndex);
                }
            }
        }
    }

    /**
     * Copies changes of arsShadowTable into arsTable.
     *
     * @param event TableModelEvent
     */
    public void tableChanged(TableModelEvent event) {
        Object[] objects;

        DefaultTableModel defaultTableModel =
            (DefaultTableModel)arsTable.getModel();

        final int firstRow = event.getFirstRow();
        final int lastRow = event.getLastRow();

        // Events from the arsTable model itself skip the copying and only reach the revalidation
        // and resize at the end.
        if(event.getSource() == arsShadowTable.getModel()) {
            switch (event.getType()) {

                case TableModelEvent.UPDATE:
                    // A negative row marks a structure change; arsTable then gets its translated
                    // headers, which rebuilds its columns.
                    if(firstRow < 0 || lastRow < 0) {
                        defaultTableModel.setColumnIdentifiers(
                            new Object[]{
                            properties.getValueFromKey(
                            "Acronym_ID"),
                            properties.getValueFromKey(
                            "ARS_LeadingDigits"),
                            properties.getValueFromKey(
                            "ARS_HuntGroup")
                            });
                        break;
                    }

                    // For each changed row the raw action string in shadow column 1 is split; with
                    // ACTION_HG_1_DIGITS123 the row shows 123 and the display name of HG_1.
                    for(int i = firstRow; i <= lastRow; i++) {
                        objects = getDigitsAndHuntgroup((String)arsShadowTable.
                            getValueAt(i, 1));

                        // The arsTable model row matches the shadow table row
                        defaultTableModel.setValueAt(arsShadowTable.getValueAt(i,
                            0), i, 0);
                        defaultTableModel.setValueAt(objects[0], i, 1);
                        defaultTableModel.setValueAt(objects[1], i, 2);
                    }
                    break;

                case TableModelEvent.INSERT:
                    // Rows are inserted at the same indexes with empty cells so the two models
                    // stay aligned; the cells are filled only by a later UPDATE for those rows.
                    objects = new Object[arsTable.getColumnCount()];

                    for(int i = firstRow; i <= lastRow; i++) {
                        defaultTableModel.insertRow(i, objects);
                    }
                    break;
            }

            // Column headers
            int columnCount = arsTable.getColumnCount();

            // Renderers are set again after every shadow event because setColumnIdentifiers
            // replaces the columns together with their renderers.
            HeaderRenderer headerRenderer = new HeaderRenderer();
            IndentedCellRenderer cellRenderer = new IndentedCellRenderer();

            // arsTable table headers
            for(int i = 0; i < columnCount; i++) {
                arsTable.getColumnModel().getColumn(i).
                    setHeaderRenderer(headerRenderer);
            }

            // Column 0 of arsTable contains the arsEntryId
            int viewIndex = arsTable.convertColumnIndexToView(0);
            // The id column is drawn with the header renderer, so ids look like row headers; the
            // column is looked up by view index in case the user moved it.
            arsTable.getColumnModel().getColumn(viewIndex).setCellRenderer(headerRenderer);

            // arsTable cells - column 1 & 2 are derived from arsShadowTable and
            // are not editable
            for(int i = 1; i < columnCount; i++) {
                viewIndex = arsTable.convertColumnIndexToView(i);
                arsTable.getColumnModel().getColumn(viewIndex).setCellRenderer(cellRenderer);
            }
        }

        arsTable.revalidate();
        // Sizing is deferred until the model changes and layout have been handled, and is skipped
        // while the table is empty.
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    if(arsTable.getModel().getRowCount() > 0) {
                        TableUtils.setColumnSizes(
                            arsTable,
                            columnControllers);
                    }
                }
            });
    }

    /**
     * Allowed only when the carrier code check passes; shows an error otherwise.
     *
     * @return boolean
     */
    public boolean isShutdownAllowed() {
        // Checks the stored data, not the widgets; on failure the error dialog is shown and focus
        // goes to carrier code 2.
        boolean ok;

        ok = carrierCodeValidation();

        if(!ok) {
            cc2Error();
        }
        return ok;
    }

    /**
     * Removes the listeners registered by this panel.
     */
    public void shutdown() {
        // Detaches this panel from the models and widgets it listened to, then lets the base panel
        // shut down.
        this.arsShadowTable.getModel().removeTableModelListener(this);
        this.arsTable.getSelectionModel().removeListSelectionListener(this);
        this.digitsTextField.removeFocusListener(this);
        this.actionComboBox.removeActionListener(this);
        this.arsEntryTextField.getDocument().removeDocumentListener(this);
        this.allDayCheckBox.removeItemListener(this);
        this.cc2CheckBox.removeItemListener(this);
        this.activateARSCheckBox.removeItemListener(this);
        super.shutdown();
    }

    /**
     * Whether the blocked calls action is selected.
     *
     * @return boolean
     */
    private boolean isBlockedCalls() {
        // Compares the shown text with the translated blocked calls name, the same text
        // makeInternational put in the list for that key.
        return ((String)actionComboBox.getSelectedItem()).
            equals(properties.getValueFromKey("ARS_Action_BlockedCalls"));
    }

    /**
     * Enables the carrier code fields according to the current settings.
     */
    private void updateCCFields() {
        // cc1 and the carrier code 2 check box need ARS on and a non blocking action; the start
        // times and the cc2 field also need carrier code 2 checked.
        boolean isBlocked = isBlockedCalls();
        boolean activateArs = this.activateARSCheckBox.isSelected();
        boolean carrierTwo = cc2CheckBox.isSelected();

        cc1Label.setEnabled(activateArs && (!isBlocked));
        cc1TextField.setEnabled(activateArs && (!isBlocked));
        st1Label.setEnabled(activateArs && carrierTwo && (!isBlocked));
        st1Spinner.setEnabled(activateArs && carrierTwo && (!isBlocked));
        cc2CheckBox.setEnabled(activateArs && (!isBlocked));
        cc2TextField.setEnabled(activateArs && carrierTwo && (!isBlocked));
        st2Label.setEnabled(activateArs && carrierTwo && (!isBlocked));
        st2Spinner.setEnabled(activateArs && carrierTwo && (!isBlocked));
    }

    /**
     * Fails when ARS is enabled, the entry does not block calls, it does not
     * run all day and carrier code 2 is empty.
     *
     * @return boolean
     */
    private boolean carrierCodeValidation() {
        // Stays true unless the conditions below are met and carrier code 2 is null or empty.
        boolean ok = true;

        GuiDataBunch getGuiDataBunch = new GuiDataBunch();

        ArrayList<NameVal> arrayList = new ArrayList<NameVal>(this.context);

        // All four requests share this list, so each asks with arsEntryCarrierId 2 added to the
        // context; the carrier code read is that of the second carrier.
        arrayList.add(new NameVal("arsEntryCarrierId", "2"));

        GuiDataEntry arsSystemEnabled =
            new GuiDataEntry(resId, "arsSystemEnabled",
            null, arrayList);

        GuiDataEntry carrier1AlwaysOn =
            new GuiDataEntry(resId, "arsEntryRunAlways",
            null, arrayList);

        GuiDataEntry carrier2Code =
            new GuiDataEntry(resId, "arsEntryCarrierCode",
            null, arrayList);

        GuiDataEntry arsEntryAction =
            new GuiDataEntry(resId, "arsEntryAction",
            null, arrayList);

        getGuiDataBunch.addGuiDataEntry(arsSystemEnabled);
        getGuiDataBunch.addGuiDataEntry(carrier1AlwaysOn);
        getGuiDataBunch.addGuiDataEntry(carrier2Code);
        getGuiDataBunch.addGuiDataEntry(arsEntryAction);

        // The returned bunch replaces the request; each value is then found by matching the
        // request entries.
        getGuiDataBunch = serviceIF.retrieveData(getGuiDataBunch);

        try
        {
            String arsEnabled = getGuiDataBunch.findMatchingGuiDataEntry(arsSystemEnabled).getAttributeValue();

            String carrier1Always = getGuiDataBunch.findMatchingGuiDataEntry(carrier1AlwaysOn).getAttributeValue();
            
            String actionAttrib = getGuiDataBunch.findMatchingGuiDataEntry(arsEntryAction).getAttributeValue();
            
            // Carrier code 2 is required only when ARS is on (1), the entry does not run always
            // (0) and its action does not block calls.
            if( ! actionAttrib.contains("ACTION_BLOCKCALLS_")  && 
                    arsEnabled.equals("1") && carrier1Always.equals("0"))
            {
                String carrier2DataAttribute = getGuiDataBunch.findMatchingGuiDataEntry(carrier2Code)
                    .getAttributeValue();
                // A null or zero length carrier code 2 fails the check.
                ok = !((carrier2DataAttribute == null) || (carrier2DataAttribute.length() <= 0));
            }
        }

        catch(Exception ex) {
            // missing data counts as valid
        }

        return ok;
    }

    /**
     * If the digits of a blocked calls entry are a prefix of an emergency
     * number of the country, the check fails so the user can be alerted.
     *
     * @return boolean
     */
    private boolean emergencyNumberValidation() {
        // Reads the stored ARS flag and action for the current context and fails when a blocked
        // calls entry starts an emergency number of the country of this resource.
        String[] emergencyNumbers;

        boolean ok = true;

        GuiDataBunch getGuiDataBunch = new GuiDataBunch();

        ArrayList<NameVal> arrayList = new ArrayList<NameVal>(this.context);

        GuiDataEntry arsSystemEnabled =
            new GuiDataEntry(resId, "arsSystemEnabled",
            null, arrayList);

        GuiDataEntry arsEntryAction =
            new GuiDataEntry(resId, "arsEntryAction",
            null, arrayList);

        getGuiDataBunch.addGuiDataEntry(arsSystemEnabled);
        getGuiDataBunch.addGuiDataEntry(arsEntryAction);

        getGuiDataBunch = serviceIF.retrieveData(getGuiDataBunch);

        try
        {
            String arsEnabled = getGuiDataBunch.findMatchingGuiDataEntry(arsSystemEnabled).getAttributeValue();
            String actionAttrib = getGuiDataBunch.findMatchingGuiDataEntry(arsEntryAction).getAttributeValue();

            if(arsEnabled.equals("1"))
            {
                // ACTION_BLOCKCALLS_DIGITS12 splits into ACTION, BLOCKCALLS and DIGITS12; an
                // action whose hunt group name holds underscores gives other parts and fails the
                // BLOCKCALLS test.
                String arr[] = actionAttrib.split("_");

                if(arr[1].equals("BLOCKCALLS"))
                {
                    String temp = "DIGITS";
                    // Drops the DIGITS prefix from the third part; DIGITS12 leaves 12.
                    String digit = arr[2].substring(temp.length(),arr[2].length());
                    int countryCode;

                    try {
                        // When the country code cannot be found or parsed the value 1 is used.
                        countryCode = Integer.parseInt(CountryUtils.getCountryCode(resId));
                    } catch(Exception e){
                        countryCode = 1; // fall back to country code 1
                    }
                    String emgString = EvnoVel_2.getCountrySpecificInfo(countryCode).
                            getCountryEmergenceNum();

                    // The emergency numbers come as one comma separated string.
                    emergencyNumbers = emgString.split(",");

                    for (int i = 0; i < emergencyNumbers.length; ++i)
                    {
                        String number = emergencyNumbers[i];

                        // An empty element ends the scan, so numbers after it are not checked.
                        if(number.length() == 0)
                            break;

                        // Fails when the digits are a prefix of a number: with digits 12 and the
                        // list 123,45 the first number starts with 12, so the result is false;
                        // digits longer than a number never match it.
                        if(digit.length() <= number.length())
                        {
                            if(number.startsWith(digit) || number.equals(digit))
                            {
                                ok = false;
                                break;
                            }
                        }
                    }
                }
            }
        }

        catch(Exception ex) {
            // missing or malformed data counts as valid
        }

        return ok;
    }

    /**
     * Shows the carrier code 2 error and focuses its field.
     */
    private void cc2Error() {
        // The dialog is made visible before focus moves to the carrier code 2 field the user must
        // fill in.
        new GenericErrorDialog("ErrorDialog_ARS_CarrierCode2").setVisible(true);
        this.cc2TextField.requestFocus();
    }

    /**
     * Emergency Error
     */
    private void emergencyError() {
        // Shown by valueChanged when the emergency check fails; selection handling goes on after
        // it.
        new EmergencyNumberWarningDialog().setVisible(true);
    }
}
