/*
 * Builds a Swing panel that edits up to three cascaded call-handling rows for one feature mode,
 * plus an optional "answered" header choice and an activation control. The constructor creates the
 * widgets and then removes or disables parts depending on the feature id and prefix. It translates
 * the raw keys in the combo boxes and binds widgets to attribute names through the inherited
 * registration table. Only then does it attach itself as item listener and create one
 * CallHandlingListener per row. Afterwards itemStateChanged drives doShowHideStateChange, which
 * walks down the rows so that a terminal action in one row disables each row below it; before
 * closing, isShutdownAllowed runs a loop check against stored action values and shutdown detaches
 * the listeners the constructor added.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import SytaLor.LibraryHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Class for handling special requirements of CallCascade elements.
 */
public class CallCascadePanel extends BaseUIPanel implements ItemListener {

    /**
     * Resource id passed into data lookups, both the query in loopingExists and each row's
     * CallHandlingListener.
     */
    private Integer resId;
    /**
     * Data service used by loopingExists to read back stored action values; it is also handed to
     * each row listener.
     */
    private GenericElementServices_IF serviceIF;
    /**
     * Current context attributes. loopingExists expects an entry named by prefix plus "Id", and
     * also prefix plus "BoxId" for extensions, and sends the whole collection unchanged as the
     * query context.
     */
    private Collection<NameVal> context;
    /**
     * Chooses the layout variant ("Answered", "Dnd" or "NoAnswer", compared ignoring case) and
     * forms the middle of every attribute name; e.g. prefix "ringGroup" with "NoAnswer" gives
     * "ringGroupNoAnswerAction".
     */
    private String featureId;
    /**
     * Fixed value written into every ModeId attribute the panel registers or queries.
     */
    private String modeId;
    /**
     * One listener per handling row, index 0 to 2. It is assigned as the constructor's last step
     * and released in shutdown.
     */
    private CallHandlingListener[] callHandlingObj;
    /**
     * Holds a row's action attribute. It is registered and passed to that row's listener but is
     * not placed in any panel here, so it has no visible position.
     */
    private JTextField actionTextField1;
    private JTextField actionTextField2;
    private JTextField actionTextField3;
    /**
     * Not placed in any panel here. It starts selected and disabled, and its changes are routed
     * through itemStateChanged to enable or disable the header and the first row.
     */
    private JCheckBox activeCheckB;
    /**
     * Header choice kept in the layout only for the "Answered" feature; its first entry, the
     * translated CONNECT, turns the first handling row off.
     */
    private JComboBox answeredCombo;
    private JLabel answeredLabel;
    private JPanel contentPanel;
    private JLabel dndHeaderLabel;
    /**
     * In each handling row, column 0 holds its label, column 1 a rings count combo, column 2 a
     * "rings" label, column 3 the action combo (the ...Combo2 fields) and column 4 the action info
     * combo (the ...Combo3 fields).
     */
    private JComboBox firstRowCombo1;
    private JComboBox firstRowCombo2;
    private JComboBox firstRowCombo3;
    private JLabel firstRowLabel;
    private JLabel firstRowRingsLabel;
    private JPanel handlingHeaderPanel;
    private JPanel handlingPanel;
    /**
     * Activation type choices. They are not placed in any panel, but are bound in
     * fillRegistrationTable when the prefix is "localExt" or "remoteExt", and any choice other
     * than the disabled constant ticks activeCheckB.
     */
    private JComboBox localExtActivationTypeComboBox;
    private JComboBox remoteExtActivationTypeComboBox;
    private JComboBox secondRowCombo1;
    private JComboBox secondRowCombo2;
    private JComboBox secondRowCombo3;
    private JLabel secondRowLabel1;
    private JLabel secondRowLabel2;
    private JComboBox thirdRowCombo1;
    private JComboBox thirdRowCombo2;
    private JComboBox thirdRowCombo3;
    private JLabel thirdRowLabel1;
    private JLabel thirdRowLabel2;

    /**
     * Creates CallCascadePanel object for automated handling of
     * call cascade element.
     *
     * @param resId     the current resource id
     * @param serviceIF The generic IF for database access.
     * @param context   A Collection of NameVal's representing
     *                  the features current context attributes.
     * @param prefix    The components attribute name prefix.
     * @param featureId The components attribute name feature indicator.
     * @param modeId    The components mode value.
     * @param firstLabelText The text of the first handling row label.
     * @param handlingValues An array of handling attribute values per row.
     */
    public CallCascadePanel(Integer resId, GenericElementServices_IF serviceIF,
                Collection<NameVal> context, String prefix,
                String featureId, String modeId,
                String firstLabelText, String[][] handlingValues) {
        // The base class keeps the prefix; later methods read it back as prefixString.
        super(prefix);
        this.resId = resId;
        this.serviceIF = serviceIF;
        this.context = context;
        this.featureId = featureId;
        this.modeId = modeId;
        // Must run first, since every later step dereferences the widget fields it creates.
        initComponents();

        // Check for Remote Extensions so to hide the A/RPrompt
        // option if needed.
        if (!prefix.equalsIgnoreCase("remoteExt")) {
            // The raw key is removed before placeHandlingHeaderValues translates the entries;
            // after translation this lookup would no longer match.
            answeredCombo.removeItem("A/RPROMPT");
        }

        // Set the text to render and layout to use.
        if (featureId.equalsIgnoreCase("Answered")) {

            // Disable the handling block which is not used when
            // answered is selected.
            firstRowLabel.setEnabled(false);
            // For "Answered" all three rows start disabled. enableItems and the answered combo
            // handler turn row one back on once a non-CONNECT choice is made, and
            // doShowHideStateChange decides rows two and three from there.
            firstRowCombo1.setEnabled(false);
            firstRowCombo2.setEnabled(false);
            firstRowCombo3.setEnabled(false);
            firstRowRingsLabel.setEnabled(false);
            secondRowCombo1.setEnabled(false);
            secondRowCombo2.setEnabled(false);
            secondRowCombo3.setEnabled(false);
            secondRowLabel1.setEnabled(false);
            secondRowLabel2.setEnabled(false);
            thirdRowCombo1.setEnabled(false);
            thirdRowCombo2.setEnabled(false);
            thirdRowCombo3.setEnabled(false);
            thirdRowLabel1.setEnabled(false);
            thirdRowLabel2.setEnabled(false);
        } else {

            // Remove the components that are not being used.
            handlingHeaderPanel.remove(answeredLabel);
            // Without the "Answered" feature these two widgets are taken out of the header layout
            // rather than just disabled.
            handlingHeaderPanel.remove(answeredCombo);
        }
        // The Dnd header label stays only for the "Dnd" feature.
        if (!featureId.equalsIgnoreCase("Dnd")) {
            handlingHeaderPanel.remove(dndHeaderLabel);
        }
        if (!featureId.equalsIgnoreCase("NoAnswer")) {
            // Only "NoAnswer" keeps a ring count on row one; for other features the count combo
            // and its "rings" label leave the layout.
            handlingPanel.remove(firstRowCombo1);
            handlingPanel.remove(firstRowRingsLabel);
            GridBagLayout layout = (GridBagLayout) handlingPanel.getLayout();
            // GridBagLayout.getConstraints returns a copy, so the widened value takes effect only
            // through the setConstraints call below.
            GridBagConstraints gbc = layout.getConstraints(firstRowLabel);
            // With columns 1 and 2 of row one now empty, the label spans columns 0 through 2, so
            // row one's action combos stay in columns 3 and 4 like rows two and three.
            gbc.gridwidth = 3;
            layout.setConstraints(firstRowLabel, gbc);
        }

        // Replaces the "firstLabel" placeholder set in initComponents.
        firstRowLabel.setText(firstLabelText);

        // Translate values in the header combo-box.
        placeHandlingHeaderValues();

        // Place handling values to operation combo-box's and set enabled/
        // disabled states.
        placeHandlingValues(handlingValues);

        // Components were removed above, so both panels must recompute their layout.
        handlingHeaderPanel.revalidate();
        handlingPanel.revalidate();

        // Fill the registration table.
        fillRegistrationTable();

        // Attach listeners to combo boxes.
        firstRowCombo2.addItemListener(this);
        // Listeners are attached only after the combos are filled and translated. Adding the first
        // item to an empty combo selects it and fires an item event, which would otherwise run the
        // handlers during construction.
        secondRowCombo2.addItemListener(this);
        thirdRowCombo2.addItemListener(this);
        answeredCombo.addItemListener(this);
        localExtActivationTypeComboBox.addItemListener(this);
        remoteExtActivationTypeComboBox.addItemListener(this);

        // Add final panel listener after filling registration table.
        activeCheckB.addItemListener(this);

        // Create array list of context attributes for data retrieval
        // and fill with appropriate elements.
        Collection dataRetContext = new ArrayList();
        // The three contexts differ only in ModeCallHandlingId "1", "2" and "3". These are the
        // same row numbers used for the row widgets in fillRegistrationTable, so row listener N
        // works on the data of row N.
        dataRetContext.add(new NameVal(prefix + featureId + "ModeId", modeId));
        dataRetContext.add(new NameVal(prefix + featureId + "ModeCallHandlingId", "1"));
        Collection dataRetContext2 = new ArrayList();
        dataRetContext2.add(new NameVal(prefix + featureId + "ModeId", modeId));
        dataRetContext2.add(new NameVal(prefix + featureId + "ModeCallHandlingId", "2"));
        Collection dataRetContext3 = new ArrayList();
        dataRetContext3.add(new NameVal(prefix + featureId + "ModeId", modeId));
        dataRetContext3.add(new NameVal(prefix + featureId + "ModeCallHandlingId", "3"));

        // Create callhandling listeners using above variables.
        callHandlingObj = new CallHandlingListener[]{
                    new CallHandlingListener(resId, serviceIF, context, dataRetContext,
                        firstRowCombo2, firstRowCombo3, actionTextField1, prefix + featureId + "Action"),
                    new CallHandlingListener(resId, serviceIF, context, dataRetContext2,
                        secondRowCombo2, secondRowCombo3, actionTextField2, prefix + featureId + "Action"),
                    new CallHandlingListener(resId, serviceIF, context, dataRetContext3,
                        thirdRowCombo2, thirdRowCombo3, actionTextField3, prefix + featureId + "Action")};
    }

    /** Disables this components objects */
    private void disableItems() {
        // Only the header and row one are switched off directly. The closing doShowHideStateChange
        // call sees row one's action combo disabled, so it also disables row one's info combo and,
        // by recursion, rows two and three.
        answeredLabel.setEnabled(false);
        dndHeaderLabel.setEnabled(false);
        answeredCombo.setEnabled(false);
        firstRowCombo1.setEnabled(false);
        firstRowCombo2.setEnabled(false);
        firstRowCombo3.setEnabled(false);
        firstRowLabel.setEnabled(false);
        firstRowRingsLabel.setEnabled(false);
        doShowHideStateChange(firstRowCombo2);
    }

    /** Enables this components objects */
    private void enableItems() {
        answeredLabel.setEnabled(true);
        dndHeaderLabel.setEnabled(true);
        answeredCombo.setEnabled(true);
        // For "Answered", row one comes back only if the header choice is not the translated
        // CONNECT text. The comparison uses translated text because placeHandlingHeaderValues
        // replaced the raw keys.
        if (featureId.equalsIgnoreCase("Answered")) {
            boolean disabled = answeredCombo.getSelectedItem().equals(properties
                .getValueFromKey("CONNECT"));
            firstRowCombo1.setEnabled(!disabled);
            firstRowCombo2.setEnabled(!disabled);
            firstRowCombo3.setEnabled(!disabled);
            firstRowLabel.setEnabled(!disabled);
            firstRowRingsLabel.setEnabled(!disabled);
        } else {
            firstRowCombo1.setEnabled(true);
            firstRowCombo2.setEnabled(true);
            firstRowCombo3.setEnabled(true);
            firstRowLabel.setEnabled(true);
            firstRowRingsLabel.setEnabled(true);
        }
        // Recomputes the lower rows from row one's current action, so a terminal action chosen
        // earlier keeps rows two and three disabled after re-enabling.
        doShowHideStateChange(firstRowCombo2);
    }

    /**
     * Initializes all components of this object.
     */
    private void initComponents() {
        // Creates every widget before any layout step, since the constraints below reference
        // several of them together.
        activeCheckB = new JCheckBox();
        actionTextField1 = new JTextField();
        actionTextField2 = new JTextField();
        actionTextField3 = new JTextField();
        localExtActivationTypeComboBox = new JComboBox<>();
        remoteExtActivationTypeComboBox = new JComboBox<>();
        contentPanel = new JPanel();
        handlingHeaderPanel = new JPanel();
        answeredLabel = new JLabel();
        answeredCombo = new JComboBox<>();
        dndHeaderLabel = new JLabel();
        handlingPanel = new JPanel();
        firstRowLabel = new JLabel();
        firstRowCombo1 = new JComboBox<>();
        firstRowRingsLabel = new JLabel();
        firstRowCombo2 = new JComboBox<>();
        firstRowCombo3 = new JComboBox<>();
        secondRowLabel1 = new JLabel();
        secondRowCombo1 = new JComboBox<>();
        secondRowLabel2 = new JLabel();
        secondRowCombo2 = new JComboBox<>();
        secondRowCombo3 = new JComboBox<>();
        thirdRowLabel1 = new JLabel();
        thirdRowCombo1 = new JComboBox<>();
        thirdRowLabel2 = new JLabel();
        thirdRowCombo2 = new JComboBox<>();
        thirdRowCombo3 = new JComboBox<>();

        // The checkbox starts selected; here it changes through setSelected calls from the
        // activation type handlers in itemStateChanged.
        activeCheckB.setSelected(true);
        activeCheckB.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Disabled, so the user cannot toggle it directly.
        activeCheckB.setEnabled(false);
        activeCheckB.setMargin(new Insets(0, 0, 0, 0));
        activeCheckB.setOpaque(false);

        // The leading " " entry matches neither disabled constant, so selecting it counts as
        // active in itemStateChanged.
        localExtActivationTypeComboBox.setModel(new DefaultComboBoxModel<>(new String[]{" ", "LEXT_DISABLED_VMTYPE_DISABLED",
                        "LEXT_ENABLED_VMTYPE_DISABLED", "LEXT_ENABLED_VMTYPE_VM", "LEXT_ENABLED_VMTYPE_ANN"}));

        remoteExtActivationTypeComboBox.setModel(new DefaultComboBoxModel<>(new String[]{" ", "REXT_DISABLED_VMTYPE_DISABLED",
                        "REXT_ENABLED_VMTYPE_DISABLED", "REXT_ENABLED_VMTYPE_VM", "REXT_ENABLED_VMTYPE_ANN"}));

        // This panel holds contentPanel, which stacks handlingHeaderPanel at row 0 and
        // handlingPanel at row 1.
        setOpaque(false);
        setLayout(new GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        handlingHeaderPanel.setOpaque(false);
        handlingHeaderPanel.setLayout(new GridBagLayout());

        // The bundle supplies fixed label texts; combo entries are translated separately through
        // the inherited properties lookup.
        ResourceBundle bundle = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        answeredLabel.setText(bundle.getString("CallCascadePanel_label_Answered")); // NOI18N

        // Header row 0 places the answered label in column 0 and the answered combo in column 1.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(5, 3, 1, 4);
        handlingHeaderPanel.add(answeredLabel, gridBagConstraints1);

        // Raw keys. The constructor may remove "A/RPROMPT", and then placeHandlingHeaderValues
        // swaps each key for its translation, keeping CONNECT at index 0.
        answeredCombo.setModel(new DefaultComboBoxModel<>(new String[]{"CONNECT", "A/RPROMPT", "CALLERNAME"}));
        answeredCombo.setMaximumSize(new Dimension(200, 18));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 1, 1, 2);
        handlingHeaderPanel.add(answeredCombo, gridBagConstraints);

        dndHeaderLabel.setText(bundle.getString("CallCascadePanel_label_Dnd")); // NOI18N
        dndHeaderLabel.setVerticalAlignment(SwingConstants.TOP);
        dndHeaderLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        dndHeaderLabel.setVerticalTextPosition(SwingConstants.TOP);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // A width of 2 lets the Dnd label span both columns used by the answered label and combo.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 3, 1, 1);
        handlingHeaderPanel.add(dndHeaderLabel, gridBagConstraints);

        // The header sits at row 0 of contentPanel, above handlingPanel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 10, 5);
        contentPanel.add(handlingHeaderPanel, gridBagConstraints);

        handlingPanel.setOpaque(false);
        handlingPanel.setLayout(new GridBagLayout());

        firstRowLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // Placeholder text, replaced by the constructor's firstLabelText.
        firstRowLabel.setText("firstLabel"); // NOI18N
        firstRowLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        firstRowLabel.setMaximumSize(new Dimension(2000, 30));
        firstRowLabel.setVerticalTextPosition(SwingConstants.BOTTOM);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The label spans columns 0 and 1; when the constructor removes row one's rings combo and
        // rings label it widens this span to 3.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 4, 4, 5);
        handlingPanel.add(firstRowLabel, gridBagConstraints);

        // Nine entries and nine visible rows, so the full ring count list 1 to 9 opens without a
        // scrollbar.
        firstRowCombo1.setMaximumRowCount(9);
        firstRowCombo1.setModel(new DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"}));
        firstRowCombo1.setMinimumSize(new Dimension(35, 20));
        firstRowCombo1.setPreferredSize(new Dimension(35, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 4, 1, 1);
        handlingPanel.add(firstRowCombo1, gridBagConstraints);

        // Row one's "rings" label sits between the count combo and the action combo; the
        // constructor removes it for features other than "NoAnswer".
        firstRowRingsLabel.setText(bundle.getString("CallCascadePanel_label_rings")); // NOI18N

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(2, 3, 4, 2);
        handlingPanel.add(firstRowRingsLabel, gridBagConstraints);

        // Left without a model; placeHandlingValues fills it with the translated actions for row
        // one.
        firstRowCombo2.setMaximumRowCount(11);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(1, 2, 1, 2);
        handlingPanel.add(firstRowCombo2, gridBagConstraints);

        // The action info combos get a fixed preferred width and no model here.
        firstRowCombo3.setPreferredSize(new Dimension(150, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 2, 1, 2);
        handlingPanel.add(firstRowCombo3, gridBagConstraints);

        // Rows two and three mirror row one across columns 0 to 4, but the constructor never
        // removes their label, count combo or rings label.
        secondRowLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        secondRowLabel1.setText(bundle.getString("CallCascadePanel_label_secondRow")); // NOI18N
        secondRowLabel1.setVerticalAlignment(SwingConstants.BOTTOM);
        secondRowLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
        secondRowLabel1.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));
        secondRowLabel1.setVerticalTextPosition(SwingConstants.BOTTOM);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 4, 4, 1);
        handlingPanel.add(secondRowLabel1, gridBagConstraints);

        // Same 1 to 9 ring count list as row one.
        secondRowCombo1.setMaximumRowCount(9);
        secondRowCombo1.setModel(new DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"}));
        secondRowCombo1.setMinimumSize(new Dimension(35, 20));
        secondRowCombo1.setPreferredSize(new Dimension(35, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 4, 1, 1);
        handlingPanel.add(secondRowCombo1, gridBagConstraints);

        secondRowLabel2.setText(bundle.getString("CallCascadePanel_label_rings")); // NOI18N

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(6, 3, 4, 2);
        handlingPanel.add(secondRowLabel2, gridBagConstraints);

        // Row two's action combo takes column 3, matching row one, and has no model until
        // placeHandlingValues fills it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(5, 2, 1, 2);
        handlingPanel.add(secondRowCombo2, gridBagConstraints);

        secondRowCombo3.setPreferredSize(new Dimension(150, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 2, 1, 2);
        handlingPanel.add(secondRowCombo3, gridBagConstraints);

        thirdRowLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        thirdRowLabel1.setText(bundle.getString("CallCascadePanel_label_thirdRow")); // NOI18N
        thirdRowLabel1.setVerticalAlignment(SwingConstants.BOTTOM);
        thirdRowLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
        thirdRowLabel1.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));
        thirdRowLabel1.setVerticalTextPosition(SwingConstants.BOTTOM);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 4, 6, 1);
        handlingPanel.add(thirdRowLabel1, gridBagConstraints);

        thirdRowCombo1.setMaximumRowCount(9);
        thirdRowCombo1.setModel(new DefaultComboBoxModel<>(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"}));
        thirdRowCombo1.setMinimumSize(new Dimension(35, 20));
        thirdRowCombo1.setPreferredSize(new Dimension(35, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(1, 4, 4, 1);
        handlingPanel.add(thirdRowCombo1, gridBagConstraints);

        thirdRowLabel2.setText(bundle.getString("CallCascadePanel_label_rings")); // NOI18N

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(1, 3, 7, 2);
        handlingPanel.add(thirdRowLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.insets = new Insets(1, 2, 4, 2);
        handlingPanel.add(thirdRowCombo2, gridBagConstraints);

        thirdRowCombo3.setPreferredSize(new Dimension(150, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 2, 4, 2);
        handlingPanel.add(thirdRowCombo3, gridBagConstraints);

        // handlingPanel sits below the header in contentPanel and takes the extra vertical space.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 5, 3, 0);
        contentPanel.add(handlingPanel, gridBagConstraints);

        // contentPanel fills this panel's own grid, anchored bottom-left.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 3, 0);
        add(contentPanel, gridBagConstraints);

    }

    /**
     * Place language translated values into the header
     * operations combo box.
     */
    private void placeHandlingHeaderValues() {
        // The count is read once; the loop keeps the item count constant while it rotates the
        // entries.
        int size = answeredCombo.getItemCount();
        String key, value;
        for (int i = 0; i < size; i++) {
            // Each pass takes the current head, removes it and appends its translation, so after
            // size passes every entry is translated in its original order; e.g. [CONNECT,
            // CALLERNAME] becomes [CALLERNAME, t(CONNECT)] and then [t(CONNECT), t(CALLERNAME)].
            key = (String) answeredCombo.getItemAt(0);
            value = properties.getValueFromKey(key);
            answeredCombo.removeItemAt(0);
            answeredCombo.addItem(value);
        }
    }

    /**
     * This method translate and place values onto the UI.
     *
     * @param handlingValues the handling attribute values of each row
     */
    private void placeHandlingValues(String[][] handlingValues) {

        // Get the translations
        String[][] translations = new String[handlingValues.length][];
        // Keys are translated row by row into an array of the same shape; rows beyond the third
        // are translated but not placed.
        for (int i = 0; i < handlingValues.length; i++) {
            translations[i] = new String[handlingValues[i].length];
            for (int j = 0; j < translations[i].length; j++) {
                // Each key goes through the inherited properties lookup. The resulting strings are
                // what the combos display and what the action checks below compare against.
                translations[i][j] = properties.getValueFromKey(handlingValues[i][j]);
            }
        }

        // Place in combo boxes
        for (String item : translations[0]) {
            // Rows 0, 1 and 2 must exist and should be non-empty. The first add selects an item,
            // and doShowHideStateChange below calls equals on that selection.
            firstRowCombo2.addItem(item);
        }
        for (String item : translations[1]) {
            secondRowCombo2.addItem(item);
        }
        for (String item : translations[2]) {
            thirdRowCombo2.addItem(item);
        }

        // Enable and disable components where needed.
        handlingPanel.revalidate();
        // Sets the initial enabled states from each row's first action; for "Answered" the rows
        // are already disabled, so these calls keep them disabled.
        doShowHideStateChange(firstRowCombo2);
        doShowHideStateChange(secondRowCombo2);
        doShowHideStateChange(thirdRowCombo2);
    }

    /**
     * Terminal action that can have action info.
     *
     * @param handlingValue the string of the value to check against
     * the list of values stored in this method.
     * @return whether the candidate is a terminal action or not
     */
    private boolean isTerminalActionWithActionInfo(String handlingValue) {
        // The combos hold translated text, so each key is translated before comparing. ANN, AA and
        // VM end the cascade but still use the action info combo.
        String ann = properties.getValueFromKey("ANN");
        String aa = properties.getValueFromKey("AA");
        String vm = properties.getValueFromKey("VM");
        return handlingValue.equals(ann) || handlingValue.equals(aa) || handlingValue.equals(vm);
    }

    /**
     * Action that takes action info.
     *
     * @param handlingValue the translated handling value to check
     * @return whether the action takes action info
     */
    private boolean hasActionInfo(String handlingValue) {
        // These actions enable the action info combo: the three terminal ones above plus LEXT,
        // REXT, RG and VOIPLOC, which take info but let the cascade continue to the next row.
        String aa = properties.getValueFromKey("AA");
        String lext = properties.getValueFromKey("LEXT");
        String rext = properties.getValueFromKey("REXT");
        String vm = properties.getValueFromKey("VM");
        String ann = properties.getValueFromKey("ANN");
        String rg = properties.getValueFromKey("RG");
        String voiploc = properties.getValueFromKey("VOIPLOC");
        return handlingValue.equals(aa) || handlingValue.equals(lext) || handlingValue.equals(rext) || handlingValue.equals(vm) || handlingValue.equals(ann) || handlingValue
                .equals(rg) || handlingValue.equals(voiploc);
    }

    /**
     * Terminal action without action info.
     *
     * @param handlingValue the translated handling value to check
     * @return whether the action is terminal without action info
     */
    private boolean isTerminalActionWithoutActionInfo(String handlingValue) {
        // Terminal actions without info disable both the action info combo and the rows below. An
        // action in none of these lists leaves the info combo disabled and the next row enabled.
        String hup = properties.getValueFromKey("HUP");
        String nothing = properties.getValueFromKey("NOTHING");
        String busy = properties.getValueFromKey("BUSY");
        String queueExt = properties.getValueFromKey("QUEUE-EXT");
        String queueRg = properties.getValueFromKey("QUEUE-RG");
        return handlingValue.equals(hup) || handlingValue.equals(nothing) || handlingValue.equals(busy) || handlingValue.equals(queueExt) || handlingValue.equals(queueRg);
    }

    /**
     * Whether the action is terminal.
     *
     * @param handlingValue the translated handling value to check
     * @return whether the action is terminal
     */
    private boolean isTerminalAction(String handlingValue) {
        // Union of the two terminal lists; a true result blocks the following rows in
        // doShowHideStateChange.
        return isTerminalActionWithActionInfo(handlingValue) || isTerminalActionWithoutActionInfo(handlingValue);
    }

    /**
     * Internationalizes the activation type combo-box's.
     */
    private void makeInternational() {
        // Hands both activation type combos to the shared helper in one call.
        LibraryHelper.makeInternational(localExtActivationTypeComboBox, remoteExtActivationTypeComboBox);
    }

    /**
     * Adds information to the registration table held by the parent.
     */
    @Override
    protected void fillRegistrationTable() {
        // The identifying controllers name the record key: ring groups are keyed by their Id
        // alone, and other prefixes by Id and BoxId.
        ControllerDefinition[] identifyingCD;
        // ringGroup special
        if (prefixString.equals("ringGroup")) {
            identifyingCD = new ControllerDefinition[1];
            identifyingCD[0] = new ControllerDefinition(prefixString + "Id");
        } else {
            identifyingCD = new ControllerDefinition[2];
            identifyingCD[0] = new ControllerDefinition(prefixString + "Id");
            identifyingCD[1] = new ControllerDefinition(prefixString + "BoxId");
        }

        // Final panel
        if (prefixString.equals("localExt")) {
            // Extensions bind the activation type combo to a VM activation attribute keyed by the
            // VM ids rather than by this panel's own ids.
            addRegistrationEntry(new WidgetControllerInfo(2,
                    new ControllerDefinition[]{
                        new ControllerDefinition("localVMId"),
                        new ControllerDefinition("localVMBoxId")},
                    new ControllerDefinition[]{
                        new ControllerDefinition("localVMActivationType",
                        false, false, null)},
                    new WidgetInfo(localExtActivationTypeComboBox)));
        } else if (prefixString.equals("remoteExt")) {
            // Mirrors the local branch with the remote VM attributes and combo.
            addRegistrationEntry(new WidgetControllerInfo(2,
                    new ControllerDefinition[]{
                        new ControllerDefinition("remoteVMId"),
                        new ControllerDefinition("remoteVMBoxId")},
                    new ControllerDefinition[]{
                        new ControllerDefinition("remoteVMActivationType",
                        false, false, null)},
                    new WidgetInfo(remoteExtActivationTypeComboBox)));
        } else {
            // Any other prefix binds the active checkbox to prefix plus "Active", keyed by prefix
            // plus "Id".
            addRegistrationEntry(new WidgetControllerInfo(1,
                    new ControllerDefinition[]{new ControllerDefinition(prefixString
                        + "Id")},
                    new ControllerDefinition[]{new ControllerDefinition(prefixString
                        + "Active", false, false, null)},
                    new WidgetInfo(activeCheckB)));
        }
        // Handling header items
        if (featureId.equalsIgnoreCase("Answered")) {
            // Only "Answered" registers the header combo, bound to the PlayName attribute under
            // the fixed ModeId.
            addRegistrationEntry(new WidgetControllerInfo(2,
                    identifyingCD,
                    new ControllerDefinition[]{
                        new ControllerDefinition(prefixString + featureId + "ModeId", modeId,
                        true, false, null),
                        new ControllerDefinition(prefixString + featureId + "PlayName", false, false, null)},
                    new WidgetInfo(answeredCombo)));
        }

        // Handling combo-box's
        addRegistrationEntry(new WidgetControllerInfo(2,
                identifyingCD,
                new ControllerDefinition[]{
                    new ControllerDefinition(prefixString + featureId + "ModeId", modeId,
                    true, false, null),
                    new ControllerDefinition(prefixString + featureId + "ModeCallHandlingId", "1",
                    true, false, null),
                    new ControllerDefinition(prefixString + featureId + "Rings", false, false, null)},
                new WidgetInfo(firstRowCombo1)));
        // Each row registers two widgets under the same ModeId and its own ModeCallHandlingId: the
        // count combo for the Rings attribute and the action text field for the Action attribute.
        // E.g. prefix "localExt" and feature "NoAnswer" give "localExtNoAnswerRings" and
        // "localExtNoAnswerAction" for row one with ModeCallHandlingId "1".
        addRegistrationEntry(new WidgetControllerInfo(8,
                identifyingCD,
                new ControllerDefinition[]{
                    new ControllerDefinition(prefixString + featureId + "ModeId", modeId,
                    true, false, null),
                    new ControllerDefinition(prefixString + featureId + "ModeCallHandlingId", "1",
                    true, false, null),
                    new ControllerDefinition(prefixString + featureId + "Action", false, false, null)},
                new WidgetInfo(actionTextField1)));
        // Rows two and three repeat row one's pair with ModeCallHandlingId "2" and "3", matching
        // the contexts given to the row listeners. Row one's count combo stays registered even
        // when the constructor removed it from the layout.
        addRegistrationEntry(new WidgetControllerInfo(2,
                identifyingCD,
                new ControllerDefinition[]{
                    new ControllerDefinition(prefixString + featureId + "ModeId", modeId,
                    true, false, null),
                    new ControllerDefinition(prefixString + featureId + "ModeCallHandlingId", "2",
                    true, false, null),
                    new ControllerDefinition(prefixString + featureId + "Rings", false, false, null)},
                new WidgetInfo(secondRowCombo1)));
        addRegistrationEntry(new WidgetControllerInfo(8,
                identifyingCD,
                new ControllerDefinition[]{
                    new ControllerDefinition(prefixString + featureId + "ModeId", modeId,
                    true, false, null),
                    new ControllerDefinition(prefixString + featureId + "ModeCallHandlingId", "2",
                    true, false, null),
                    new ControllerDefinition(prefixString + featureId + "Action", false, false, null)},
                new WidgetInfo(actionTextField2)));
        addRegistrationEntry(new WidgetControllerInfo(2,
                identifyingCD,
                new ControllerDefinition[]{
                    new ControllerDefinition(prefixString + featureId + "ModeId", modeId,
                    true, false, null),
                    new ControllerDefinition(prefixString + featureId + "ModeCallHandlingId", "3",
                    true, false, null),
                    new ControllerDefinition(prefixString + featureId + "Rings", false, false, null)},
                new WidgetInfo(thirdRowCombo1)));
        addRegistrationEntry(new WidgetControllerInfo(8,
                identifyingCD,
                new ControllerDefinition[]{
                    new ControllerDefinition(prefixString + featureId + "ModeId", modeId,
                    true, false, null),
                    new ControllerDefinition(prefixString + featureId + "ModeCallHandlingId", "3",
                    true, false, null),
                    new ControllerDefinition(prefixString + featureId + "Action", false, false, null)},
                new WidgetInfo(actionTextField3)));
    }
    // End of fillRegistrationTable()

    /**
     * Sets the enabled state of the row's action info combo-box and of the
     * following handling rows according to the action chosen.
     *
     * @param source The operation combo-box whose state is evaluated.
     */
    private void doShowHideStateChange(JComboBox source) {
        JComponent[] toDisable;
        JComboBox nextActionCombo;
        // Components that depend on each row: row one controls row two, row two controls row
        // three, and row three has nothing below it.
        JComponent[][] secondaryHPointer = {
            {secondRowCombo1, secondRowCombo2, secondRowLabel1, secondRowLabel2},
            {thirdRowCombo1, thirdRowCombo2, thirdRowLabel1, thirdRowLabel2},
            {}};
        // Any source other than the action combos of rows one and two is handled as row three.
        if (source == firstRowCombo2) {
            nextActionCombo = firstRowCombo3;
            toDisable = secondaryHPointer[0];
        } else if (source == secondRowCombo2) {
            nextActionCombo = secondRowCombo3;
            toDisable = secondaryHPointer[1];
        } else {
            nextActionCombo = thirdRowCombo3;
            toDisable = secondaryHPointer[2];
        }
        // The selection is the translated action text; it must be non-null, because the checks
        // below call equals on it.
        String selectedActionItem = (String) source.getSelectedItem();
        // The info combo is enabled only when the row itself is enabled and its action takes info,
        // so a disabled row disables its info combo whatever the action. The single & evaluates
        // both sides.
        nextActionCombo.setEnabled(source.isEnabled() & hasActionInfo(selectedActionItem));
        // Example: setting row one to the translated VM enables its info combo and, since VM is
        // terminal, disables row two. The recursion then sees row two disabled, so it disables row
        // two's info combo and row three as well.
        boolean disable = isTerminalAction(selectedActionItem);
        for (JComponent component : toDisable) {
            component.setEnabled(source.isEnabled() & !disable);
        }
        // Recursion runs down the rows, so one call on row one refreshes all three rows.
        if (source == firstRowCombo2) {
            doShowHideStateChange(secondRowCombo2);
        } else if (source == secondRowCombo2) {
            doShowHideStateChange(thirdRowCombo2);
        }
    }

    /**
     * Helper method for treating listener interface calls for the
     * active checkbox, answered combo and the first three handling
     * operation combo-box's. This method also treats any interaction
     * with the local and remote vm activation type combo-box's.
     *
     * @param event The event object.
     */
    @Override
    public void itemStateChanged(ItemEvent event) {
        // Checkbox events are handled before the SELECTED filter, because unticking produces a
        // DESELECTED event that must still disable the items.
        Object source = event.getSource();
        if (source == activeCheckB) {
            if (activeCheckB.isSelected()) {
                enableItems();
            } else {
                disableItems();
            }
        }
        // A combo selection change fires DESELECTED for the old item and SELECTED for the new one;
        // keeping only SELECTED handles each change once.
        if (event.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        // A header change switches row one as a block, then refreshes rows two and three through
        // the cascade.
        if (source == answeredCombo) {
            // Index 0 is the translated CONNECT entry, which leaves row one off; any other header
            // choice turns it on.
            boolean select = answeredCombo.getSelectedIndex() != 0;
            firstRowLabel.setEnabled(select);
            firstRowCombo1.setEnabled(select);
            firstRowCombo2.setEnabled(select);
            firstRowCombo3.setEnabled(select);
            firstRowRingsLabel.setEnabled(select);
            doShowHideStateChange(firstRowCombo2);

        } else if (source == firstRowCombo2 || source == secondRowCombo2 || source == thirdRowCombo2) {
            // Each action combo refreshes its own row and, through recursion, the rows below it.
            doShowHideStateChange((JComboBox) event.getSource());
        } else if (source == localExtActivationTypeComboBox) {
            // Any entry other than the disabled constant, including the blank first entry, marks
            // the panel active.
            boolean active
                    = !((String) localExtActivationTypeComboBox.getSelectedItem()).equals("LEXT_DISABLED_VMTYPE_DISABLED");
            // setSelected fires an item event on the checkbox when its state changes, which
            // re-enters this method and calls enableItems or disableItems.
            activeCheckB.setSelected(active);
        } else if (source == remoteExtActivationTypeComboBox) {
            boolean active
                    = !((String) remoteExtActivationTypeComboBox.getSelectedItem()).equals("REXT_DISABLED_VMTYPE_DISABLED");
            activeCheckB.setSelected(active);
        }
    }

    /**
     * Checks for looping in the current action text
     */
    private boolean loopingExists() {

        // Get identifying information
        boolean foundLoop = false;
        // The context is copied into a list so indexOf can be used. The lookup finds an entry
        // equal to a NameVal holding the name with a null value; if none is equal, indexOf returns
        // -1 and get throws.
        ArrayList tempContext = new ArrayList(context);
        NameVal contextIdNameVal = (NameVal) tempContext.get(
                tempContext.indexOf(new NameVal(prefixString + "Id", null)));
        String identifyingString;

        // Extensions
        if (prefixString.equals("localExt") || prefixString.equals("remoteExt")) {
            // Extensions need both the box id and the position id from the context.
            String boxId = ((NameVal) tempContext.get(
                    tempContext.indexOf(new NameVal(prefixString + "BoxId", null)))).getValue();
            String posId = contextIdNameVal.getValue();

            // Local ext or remote ext
            String extString;
            if (prefixString.equals("localExt")) {
                extString = "LEXT_BOX";
            } else {
                extString = "REXT_BOX";
            }
            // E.g. prefix "localExt" with box "3" and position "12" gives "LEXT_BOX3_POS12".
            identifyingString = extString + boxId + "_POS" + posId;

        } else if (prefixString.equals("ringGroup")) { // Ring group

            // E.g. a ring group at position "5" gives "RG_POS5".
            identifyingString = "RG_POS" + contextIdNameVal.getValue();
        } else {
            // Other prefixes report no loop without querying the service.
            return foundLoop;
        }
        GuiDataBunch templateBunch = new GuiDataBunch();
        // One template entry asks for the Action attribute over the whole current context; the
        // result may hold several entries.
        templateBunch.addGuiDataEntry(new GuiDataEntry(
                resId, prefixString + featureId + "Action", null, context));
        // The service returns a bunch whose entries are checked in order.
        GuiDataBunch outputBunch = serviceIF.retrieveData(templateBunch);
        GuiDataEntry[] resultEntries = outputBunch.getEntries();
        String actionString;
        GuiDataEntry entry;
        for (int i = 0; i < resultEntries.length; i++) {
            entry = resultEntries[i];
            // Each entry's attribute value is a stored action text, compared with this element's
            // own identifier.
            actionString = entry.getAttributeValue();

            // Check for identical strings.
            if (actionString.equals(identifyingString) || actionString
                    .equals(identifyingString) || actionString.equals(identifyingString)) {
                // The first action equal to this element's own identifier means the cascade points
                // back to itself; the dialog is shown and the scan stops at that entry.
                GenericErrorDialog error = new GenericErrorDialog("ErrorDialog_CallCascade_Looping");
                error.setVisible(true);
                foundLoop = true;
                break;
            }
        }
        return foundLoop;
    }

    /**
     * Overridden shutdown allowed method to prevent panel closure if looping
     * is detected.
     *
     * @return Whether this method allows shutdown. This value is false,
     * with an error displayed, when looping is detected.
     */
    @Override
    public boolean isShutdownAllowed() {
        // The loop check runs here and shows its error dialog itself, so a false result needs no
        // further message.
        boolean allowed = !loopingExists();
        if (!allowed) {
            return allowed;
        }
        return allowed;
    }

    /**
     * Overridden shutdown method to remove callbacks from the
     * call handling listener objects.
     */
    @Override
    public void shutdown() {
        // Removes this panel from each widget the constructor attached it to, so no further item
        // events reach its handlers.
        firstRowCombo2.removeItemListener(this);
        secondRowCombo2.removeItemListener(this);
        thirdRowCombo2.removeItemListener(this);
        answeredCombo.removeItemListener(this);
        localExtActivationTypeComboBox.removeItemListener(this);
        remoteExtActivationTypeComboBox.removeItemListener(this);
        activeCheckB.removeItemListener(this);
        // Each row listener releases its own hooks. callHandlingObj is assigned at the end of the
        // constructor, so this expects a fully built panel.
        for (CallHandlingListener handlObj : callHandlingObj) {
            handlObj.removeListeners();
        }
        // Base class cleanup runs last, after this panel's own listeners are gone.
        super.shutdown();
    }
}
// End of class CallCascadePanel
