/*
 * Shows and edits the current system's auto-attendant fall-through time and its DTMF minimum on
 * and off times in a dialog. The constructor builds the widgets, fills the two DTMF combo boxes
 * from the country's millisecond lists, localises them, reads the stored values through
 * retrieveData and selects the matching items. Stored values are keys that the inherited
 * properties lookup turns into combo item strings, and back again on save. OK writes the three
 * selections in one setData call and closes. Cancel closes without writing. Use Defaults fetches
 * default values on a SwingWorker and shows them without saving.
 */
package SytaLor.Actions.ActionTroubleshootingAutoAttendants;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionProbeDefaults.ActionProbeDefaults;
import SytaLor.LibraryHelper;

import com.welvotor.comm.api.TSCountryInformation;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class ActionTroubleshootingAutoAttendantsPopUp extends BaseDialog {
    /**
     * System id read once when the dialog is built; every GuiDataEntry read or written here uses
     * it as the resource id, so all values belong to this one system.
     */
    private Integer resId = EvnoVel_2.getFwImplObj ().getSystemID ();

    /**
     * The order matters: initComponents creates the combo boxes that initCountryDTMFOnOffKeys
     * fills, and both must run before makeInternational and populateContent, because selecting a
     * stored value only works once the item is already in the combo's list.
     */
    public ActionTroubleshootingAutoAttendantsPopUp() {
        super (EvnoVel_2.getFwImplObj ().getApplicationFrame ());
        initComponents ();
        initCountryDTMFOnOffKeys ();
        makeInternational ();
        populateContent ();
        centreDialogPosition ();
        // Both panels get the same help key, so help opened from either panel shows the same page.
        aaAdjustmentsPanel.putClientProperty ("HELP_FILE", properties.getValueFromKey ("Help_TRBLShoot_AA"));
        DtmfDetectionPanel.putClientProperty ("HELP_FILE", properties.getValueFromKey ("Help_TRBLShoot_AA"));
        cancelButton.requestFocus ();
    }

    /**
     * pack runs after the helper so the dialog is resized to fit whatever text the helper leaves
     * in the panels and combo boxes.
     */
    private void makeInternational() {
        LibraryHelper.makeInternational (new JPanel[] { aaAdjustmentsPanel, DtmfDetectionPanel }, dtmfDetectionComboBox, dtmfIntervalComboBox, fallthruTimeComboBox);
        pack ();
    }

    /**
     * Builds the widget tree: the content pane holds autoAttendantPanel in row 0 and buttonsPanel
     * in row 1. autoAttendantPanel holds the fall-through panel in row 1 and the DTMF panel in row
     * 2. Row 0 is unused, and GridBagLayout gives an empty row no height.
     */
    private void initComponents() {
        autoAttendantPanel = new JPanel ();
        aaAdjustmentsPanel = new JPanel ();
        jLabel2 = new JLabel ();
        fallthruTimeComboBox = new JComboBox ();
        jLabel1 = new JLabel ();
        DtmfDetectionPanel = new JPanel ();
        jLabel3 = new JLabel ();
        dtmfIntervalComboBox = new JComboBox ();
        jLabel4 = new JLabel ();
        jLabel5 = new JLabel ();
        dtmfDetectionComboBox = new JComboBox ();
        buttonsPanel = new JPanel ();
        okButton = new JButton ();
        cancelButton = new JButton ();
        useDefaultsButton = new JButton ();

        setDefaultCloseOperation (JFrame.DISPOSE_ON_CLOSE);
        final ResourceBundle CONS_RB = java.util.ResourceBundle.getBundle ("TextResources/Internationalization/Phoenix");
        setTitle (CONS_RB.getString ("TRBL_AA_DialogTitle"));
        setResizable (false);
        autoAttendantPanel.setOpaque (false);
        autoAttendantPanel.setLayout (new GridBagLayout ());

        aaAdjustmentsPanel.setBorder (BorderFactory.createTitledBorder (CONS_RB.getString ("TRBL_AA_PanelLabel2")));
        aaAdjustmentsPanel.setName (""); // NOI18N
        aaAdjustmentsPanel.setOpaque (false);
        aaAdjustmentsPanel.setLayout (new GridBagLayout ());

        jLabel2.setText (CONS_RB.getString ("TRBL_AA_Label3"));
        // Fall-through label goes in row 1, column 0, below the description label that spans row
        // 0.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.insets = new Insets (5, 5, 5, 5);
        aaAdjustmentsPanel.add (jLabel2, gridBagConstraints1);

        // Fixed list of fall-through items. A non-editable JComboBox ignores setSelectedItem for
        // an object not in its list, so a stored key is shown only if the properties value for
        // that key equals one of these strings exactly.
        fallthruTimeComboBox.setModel (new DefaultComboBoxModel (new String[] { "IMMEDIATELY", "SEC_0.5", "SEC_1", "SEC_1.5", "SEC_2", "SEC_2.5", "SEC_3", "SEC_3.5", "SEC_4" })); // NOI18N
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets (5, 5, 5, 5);
        aaAdjustmentsPanel.add (fallthruTimeComboBox, gridBagConstraints2);

        jLabel1.setText (CONS_RB.getString ("TRBL_AA_Label2"));
        // The fixed preferred size reserves a 450 by 60 area for the description, which sets the
        // width of the panel and so of the dialog.
        jLabel1.setPreferredSize (new Dimension (450, 60));

        // gridwidth 2 makes the description span both the label column and the combo column above
        // the fall-through row.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints ();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 0.0;
        gridBagConstraints4.insets = new Insets (5, 5, 5, 5);
        aaAdjustmentsPanel.add (jLabel1, gridBagConstraints4);

        // weighty 0 keeps the fall-through panel at its preferred height when the dialog has spare
        // vertical space.
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints ();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 0.0;
        gridBagConstraints5.insets = new Insets (2, 5, 2, 5);
        autoAttendantPanel.add (aaAdjustmentsPanel, gridBagConstraints5);

        DtmfDetectionPanel.setBorder (BorderFactory.createTitledBorder (CONS_RB.getString ("TRBL_AA_PanelLabel3")));
        DtmfDetectionPanel.setName (""); // NOI18N
        DtmfDetectionPanel.setOpaque (false);
        DtmfDetectionPanel.setLayout (new GridBagLayout ());

        jLabel3.setText (CONS_RB.getString ("TRBL_AA_Label6"));
        // DTMF panel rows: 0 is the description, 1 the detection (on time) label and combo, 2 the
        // interval (off time) label and combo.
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints ();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets (5, 5, 5, 5);
        DtmfDetectionPanel.add (jLabel3, gridBagConstraints3);

        dtmfIntervalComboBox.setPreferredSize (new Dimension (60, 20));
        // A fresh constraints object is assigned, so settings made for the fall-through combo do
        // not carry over to this one.
        gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets (5, 5, 5, 5);
        DtmfDetectionPanel.add (dtmfIntervalComboBox, gridBagConstraints2);

        jLabel4.setText (CONS_RB.getString ("TRBL_AA_Label4"));
        jLabel4.setPreferredSize (new Dimension (450, 50));

        gridBagConstraints4 = new GridBagConstraints ();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 0.0;
        gridBagConstraints4.insets = new Insets (5, 5, 5, 5);
        DtmfDetectionPanel.add (jLabel4, gridBagConstraints4);

        jLabel5.setText (CONS_RB.getString ("TRBL_AA_Label5"));
        gridBagConstraints3 = new GridBagConstraints ();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets (5, 5, 5, 5);
        DtmfDetectionPanel.add (jLabel5, gridBagConstraints3);

        dtmfDetectionComboBox.setPreferredSize (new Dimension (60, 20));
        gridBagConstraints2 = new GridBagConstraints ();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets (5, 5, 5, 5);
        DtmfDetectionPanel.add (dtmfDetectionComboBox, gridBagConstraints2);

        // Row 2 places the DTMF panel below the fall-through panel, with the same thin 2-pixel
        // vertical insets.
        gridBagConstraints5 = new GridBagConstraints ();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 0.0;
        gridBagConstraints5.insets = new Insets (2, 5, 2, 5);
        autoAttendantPanel.add (DtmfDetectionPanel, gridBagConstraints5);

        // The top inset of 10 keeps the first titled border off the dialog edge; buttonsPanel is
        // added below this in row 1.
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints ();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets (10, 10, 0, 10);
        getContentPane ().add (autoAttendantPanel, gridBagConstraints7);

        buttonsPanel.setOpaque (false);
        buttonsPanel.setLayout (new GridBagLayout ());

        okButton.setText (CONS_RB.getString ("Button_OK"));
        okButton.setOpaque (false);
        // Each button listener only forwards to a private handler, so the behaviour lives in the
        // handlers further down.
        okButton.addActionListener (new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                okButton_ActionPerformed (evt);
            }
        });

        // Button row: Use Defaults in column 0 on the left, OK in column 1 and Cancel in column 2.
        // OK's weightx 1 takes the spare width, and its EAST anchor keeps it next to Cancel on the
        // right.
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints ();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.anchor = GridBagConstraints.EAST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new Insets (5, 5, 5, 5);
        buttonsPanel.add (okButton, gridBagConstraints10);

        cancelButton.setText (CONS_RB.getString ("Button_Cancel"));
        cancelButton.setOpaque (false);
        cancelButton.addActionListener (new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButton_ActionPerformed (evt);
            }
        });

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints ();
        gridBagConstraints11.gridx = 2;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = GridBagConstraints.WEST;
        gridBagConstraints11.weightx = 0.0;
        gridBagConstraints11.insets = new Insets (5, 5, 5, 5);
        buttonsPanel.add (cancelButton, gridBagConstraints11);

        useDefaultsButton.setText (CONS_RB.getString ("Button_UserDefaults"));
        useDefaultsButton.setOpaque (false);
        useDefaultsButton.addActionListener (new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                useDefaultsButton_ActionPerformed (evt);
            }
        });

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints ();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets (5, 5, 5, 5);
        buttonsPanel.add (useDefaultsButton, gridBagConstraints13);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints ();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        // A 15-pixel top inset separates the buttons from the settings panels.
        gridBagConstraints6.insets = new Insets (15, 5, 2, 5);
        getContentPane ().add (buttonsPanel, gridBagConstraints6);

        pack ();
    }

    /**
     * Turns milliseconds into the seconds text used in "SEC_" item names, dropping the fraction
     * for whole seconds. For example, 2000 gives "2", 1500 gives 1500 / 1000f = 1.5, so "1.5", and
     * 500 gives "0.5".
     */
    private String getSecondsPropertiesValue(final int ms) {
        if (0 == (ms % 1000)) {
            return String.valueOf (ms / 1000);
        } else {
            // Float division keeps the fractional part that integer division would drop (1500 /
            // 1000 is 1, not 1.5).
            return String.valueOf (ms / 1000f);
        }
    }

    /**
     * Fills the two DTMF combo boxes from the country settings of this system. Each
     * comma-separated millisecond value becomes one "SEC_" item, in list order. For example, an
     * off-time list "500,1000" adds SEC_0.5 and SEC_1 to the interval combo. The off list goes to
     * the interval combo and the on list to the detection combo.
     */
    private void initCountryDTMFOnOffKeys() {
        // Get the number of the country code for this system
        final GuiDataBunch guidb = new GuiDataBunch ();
        // The request entry carries a null value; retrieveData returns a bunch with the value
        // filled in, which is then found by matching an equivalent entry.
        guidb.addGuiDataEntry (new GuiDataEntry (resId, "countryInfoCountryCode", null, null));
        // Integer.parseInt throws NumberFormatException when the country code attribute is null or
        // not a plain integer, and that exception makes the constructor fail.
        final int countryCode = Integer.parseInt (EvnoVel_2.getFwImplObj().retrieveData (guidb).findMatchingGuiDataEntry (new GuiDataEntry (resId, "countryInfoCountryCode", null, null)).getAttributeValue ());
        // Get the TSCountryInformation instance for the country code
        final TSCountryInformation countryInfo = EvnoVel_2.getCountrySpecificInfo (countryCode);

        // CountryDTMF_OFF
        final String countryDTMF_OFF = countryInfo.getCountryDTMF_OFF ();
        // CountryDTMF_ON
        final String countryDTMF_ON = countryInfo.getCountryDTMF_ON ();

        // No trimming is done, so every entry must be a bare integer: " 500" or an empty list
        // (which splits to one empty string) makes parseInt throw.
        final String keysOFF[] = countryDTMF_OFF.split (",");

        for (final String key : keysOFF) {
            final String time = getSecondsPropertiesValue (Integer.parseInt (key));
            dtmfIntervalComboBox.addItem ("SEC_" + time);
        }

        final String keysON[] = countryDTMF_ON.split (",");

        for (final String key : keysON) {
            final String time = getSecondsPropertiesValue (Integer.parseInt (key));
            dtmfDetectionComboBox.addItem ("SEC_" + time);
        }
    }

    /**
     * Closes without calling applyContentChanges, so nothing is written.
     */
    private void cancelButton_ActionPerformed(final ActionEvent evt) {
        dispose ();
    }

    /**
     * Writes the settings before disposing, so the data is sent even though the dialog then
     * closes.
     */
    private void okButton_ActionPerformed(final ActionEvent evt) {
        applyContentChanges ();
        dispose ();
    }

    private void useDefaultsButton_ActionPerformed(final ActionEvent evt) {
        // Fetches default values off the event thread for the same settings. The button is
        // disabled at the start of the work, and done re-enables it whether the fetch succeeds or
        // fails, so it cannot start a second fetch while one is running.
        new SwingWorker<GuiDataBunch, Object> () {

            @Override
            protected GuiDataBunch doInBackground() throws Exception {
                useDefaultsButton.setEnabled (false);

                final DataBunch dbgList = new DataBunch ();
                dbgList.addDataEntry (new DataEntry ("/db/System/autoAttendant/disableTransferPrompts"));
                dbgList.addDataEntry (new DataEntry ("/db/System/autoAttendant/fallThroughTime"));
                dbgList.addDataEntry (new DataEntry ("/db/System/dtmfDetection/minOnTime"));
                dbgList.addDataEntry (new DataEntry ("/db/System/dtmfDetection/minOffTime"));

                // Returns a GuiDataBunch for this system's resource id that displayContentData
                // reads with the same GUI attribute names as the current data.
                return ActionProbeDefaults.getDefaults (resId, dbgList);
            }

            @Override
            protected void done() {
                // done runs on the event thread. get rethrows any failure from doInBackground, and
                // the catch logs it and leaves the combo boxes showing their previous selections.
                try {
                    final GuiDataBunch guidb = get ();
                    displayContentData (guidb);
                } catch (Exception ex) {
                    Logger.getLogger (ActionProbeDefaults.class.getName()).log (Level.SEVERE, null, ex);
                } finally {
                    useDefaultsButton.setEnabled (true);
                }
            }
        }.execute ();
    }

    /**
     * Shows the values stored now; the user sees these until OK writes new ones.
     */
    private void populateContent() {
        final GuiDataBunch gdb = retrieveContentData ();
        displayContentData (gdb);
    }

    /**
     * Builds a read request for four attributes, each with a null value and an empty GUI id path,
     * and returns the filled bunch from the framework in one call.
     */
    private GuiDataBunch retrieveContentData() {
        final List<Integer> guiIdPath = new ArrayList<Integer> ();
        final GuiDataBunch guidbList = new GuiDataBunch ();
        // Disable transfer prompts - yes/no
        guidbList.addGuiDataEntry (new GuiDataEntry (resId, "SystemAutoAttendantDisableTransferPrompts", null, guiIdPath));
        // Fall through time - select from list of different times
        guidbList.addGuiDataEntry (new GuiDataEntry (resId, "SystemAutoAttendantFallThroughTime", null, guiIdPath));
        // Signal detection time - select from list of different times
        guidbList.addGuiDataEntry (new GuiDataEntry (resId, "SystemDtmfDetectionMinOnTime", null, guiIdPath));
        // Signal interval length - select from list of different times
        guidbList.addGuiDataEntry (new GuiDataEntry (resId, "SystemDtmfDetectionMinOffTime", null, guiIdPath));

        return EvnoVel_2.getFwImplObj().retrieveData (guidbList);
    }

    /**
     * Moves values from a bunch into the combo boxes; it serves both the stored data and the
     * defaults from Use Defaults. Each attribute value is a properties key, mapped to the display
     * string that is selected. For the two DTMF combos, a null key or a null mapped value leaves
     * the current selection in place.
     */
    private void displayContentData(final GuiDataBunch guidb) {
        String propKey, propValue;
        final List<Integer> guiIdPath = new ArrayList<Integer> ();

        propKey = guidb.findMatchingGuiDataEntry (new GuiDataEntry (resId, "SystemAutoAttendantFallThroughTime", null, guiIdPath)).getAttributeValue ();
        if (null != propKey) {
            fallthruTimeComboBox.setSelectedItem (properties.getValueFromKey (propKey));
        }

        // The on time drives the detection combo and the off time drives the interval combo below;
        // applyContentChanges uses the same pairing.
        propKey = guidb.findMatchingGuiDataEntry (new GuiDataEntry (resId, "SystemDtmfDetectionMinOnTime", null, guiIdPath)).getAttributeValue ();
        if (null != propKey) {
            propValue = properties.getValueFromKey (propKey);

            if (null != propValue) {
                dtmfDetectionComboBox.setSelectedItem (propValue);
            }
        }
        propKey = guidb.findMatchingGuiDataEntry (new GuiDataEntry (resId, "SystemDtmfDetectionMinOffTime", null, guiIdPath)).getAttributeValue ();
        if (null != propKey) {
            propValue = properties.getValueFromKey (propKey);
            if (null != propValue) {
                dtmfIntervalComboBox.setSelectedItem (propValue);
            }
        }
    }

    /**
     * Reverses displayContentData: each selected item string is mapped back to its properties key
     * and sent with its attribute name. All three are sent together in a single setData call.
     */
    private void applyContentChanges() {
        final GuiDataBunch guidb = new GuiDataBunch ();
        final List<Integer> guiIdPath = new ArrayList<Integer> ();
        String propKey;

        // The fall-through combo must have a selection here, since toString is called on it
        // directly.
        propKey = properties.getKeyFromValue ((String) fallthruTimeComboBox.getSelectedItem ().toString ());
        guidb.addGuiDataEntry (new GuiDataEntry (resId, "SystemAutoAttendantFallThroughTime", propKey, guiIdPath));

        // The cast holds because initCountryDTMFOnOffKeys only adds String items to this combo.
        final String dtmfDetectionItem = (String) dtmfDetectionComboBox.getSelectedItem ();
        propKey = properties.getKeyFromValue (dtmfDetectionItem);
        guidb.addGuiDataEntry (new GuiDataEntry (resId, "SystemDtmfDetectionMinOnTime", propKey, guiIdPath));

        final String dtmfIntervalItem = (String) dtmfIntervalComboBox.getSelectedItem ();
        propKey = properties.getKeyFromValue (dtmfIntervalItem);
        guidb.addGuiDataEntry (new GuiDataEntry (resId, "SystemDtmfDetectionMinOffTime", propKey, guiIdPath));

        EvnoVel_2.getFwImplObj().setData (guidb);
    }

    private JPanel autoAttendantPanel;
    private JPanel aaAdjustmentsPanel;
    private JLabel jLabel2;
    /**
     * Fixed fall-through items, mapped to and from SystemAutoAttendantFallThroughTime.
     */
    private JComboBox fallthruTimeComboBox;
    private JLabel jLabel1;
    private JPanel DtmfDetectionPanel;
    private JLabel jLabel3;
    /**
     * Country off-time items, mapped to and from SystemDtmfDetectionMinOffTime.
     */
    private JComboBox dtmfIntervalComboBox;
    private JLabel jLabel4;
    private JLabel jLabel5;
    /**
     * Country on-time items, mapped to and from SystemDtmfDetectionMinOnTime.
     */
    private JComboBox dtmfDetectionComboBox;
    private JPanel buttonsPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JButton useDefaultsButton;
}
