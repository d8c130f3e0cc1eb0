/*
 * Lets the user switch a system between up to three schedule modes. The constructor builds the
 * radio-button form, then asks the service for three things: the current mode, whether mode 3 is
 * configured, and the mode names. It uses these to preselect a button, hide mode 3 when it is
 * inactive and append each mode's name to its label. Pressing OK turns the selected button into a
 * command value and sends it to the same service for the same system id. OK and Cancel both close
 * the dialog. initComponents must run before the lookups because they write straight into the
 * radio buttons it creates.
 */
package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SchedModeChangeModePopUp extends BaseDialog {

    /**
     * Identifies the system in every data entry read in the constructor and in the command sent on
     * OK.
     */
    private Integer systemId;
    /**
     * Used both to read the mode data when the dialog is built and to execute the mode change on
     * OK.
     */
    private GenericElementServices_IF serviceIF;

    public SchedModeChangeModePopUp(Integer systemId, GenericElementServices_IF serviceIF, String helpFile) {
        // The dialog is owned by the application frame taken from the framework object.
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());

        this.systemId = systemId;
        this.serviceIF = serviceIF;

        // init GUI
        initComponents();

        // Narrows the modeInfoActive query to the entry whose modeInfoId is 3, so only mode 3's
        // active flag is read.
        ArrayList<NameVal> modeInfoContext = new ArrayList<NameVal>();
        modeInfoContext.add(new NameVal("modeInfoId", "3"));

        // Both values are fetched in one retrieveData call. Each is later pulled from the reply by
        // matching an entry built with the same system id, name and context.
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(new GuiDataEntry(systemId, "modeCurrentMode", null, null));
        bunch.addGuiDataEntry(new GuiDataEntry(systemId, "modeInfoActive", null, modeInfoContext));
        GuiDataBunch ret = serviceIF.retrieveData(bunch);
        // Only the character at index 8 of the current-mode value is kept as the mode number, so
        // the value must be at least nine characters long or substring throws. For example, a 2 at
        // index 8 gives modeMain "2".
        String modeMain = ret.findMatchingGuiDataEntry(new GuiDataEntry(systemId, "modeCurrentMode", null, null)).
                getAttributeValue().substring(8, 9);
        // The flag counts as active only for the exact string "1"; any other value hides the mode
        // 3 radio.
        boolean modeInfoActive = ret.findMatchingGuiDataEntry(new GuiDataEntry(systemId, "modeInfoActive", null,
                modeInfoContext)).getAttributeValue().equals("1");

        // show mode 3 only if it is configured
        mode3Radio.setVisible(modeInfoActive);

        // No context is given, so the reply may hold one modeInfoName entry per mode, each tagged
        // with its own modeInfoId in its context.
        GuiDataEntry modeNameEntry = new GuiDataEntry(systemId, "modeInfoName", null, null);
        GuiDataBunch mybunch = new GuiDataBunch();
        mybunch.addGuiDataEntry(modeNameEntry);
        bunch = serviceIF.retrieveData(mybunch);

        for (GuiDataEntry entry : bunch.getEntries()) {
            // The context is copied into a list so indexOf can find the modeInfoId pair. If an
            // entry has no such pair, indexOf gives -1 and get throws.
            ArrayList<NameVal> context = new ArrayList<NameVal>(entry.getContextCollection());
            String modeInfoId = context.get(context.indexOf(new NameVal("modeInfoId"))).getValue();
            // For ids 1, 2 and 3, the matching radio is selected when it equals the current mode
            // and the mode name is appended to its label. Entries with any other id are ignored.
            if (modeInfoId.compareTo("1") == 0) {

                if (modeMain.compareTo("1") == 0) {
                    mode1Radio.setSelected(true);
                }
                // The name is appended only when it is non-empty and not already the whole label.
                // For example, label "Mode A" with name "Night" becomes "Mode A - Night", while an
                // empty name leaves the label unchanged.
                if (!mode1Radio.getText().equals(entry.getAttributeValue()) && entry.getAttributeValue().length() > 0) {
                    mode1Radio.setText(mode1Radio.getText() + " - " + entry.getAttributeValue());
                }
            }
            else if (modeInfoId.compareTo("2") == 0) {

                if (modeMain.compareTo("2") == 0) {
                    mode2Radio.setSelected(true);
                }
                if (!mode2Radio.getText().equals(entry.getAttributeValue()) && entry.getAttributeValue().length() > 0) {
                    mode2Radio.setText(mode2Radio.getText() + " - " + entry.getAttributeValue());
                }
            }
            else if (modeInfoId.compareTo("3") == 0) {

                if (modeMain.compareTo("3") == 0) {
                    mode3Radio.setSelected(true);
                }
                if (!mode3Radio.getText().equals(entry.getAttributeValue()) && entry.getAttributeValue().length() > 0) {
                    mode3Radio.setText(mode3Radio.getText() + " - " + entry.getAttributeValue());
                }
            }
        }

        // Re-lays out the dialog after label texts and mode 3 visibility may have changed.
        validate();

        // The help key passed in is resolved through the inherited properties lookup and stored on
        // the selection panel under HELP_FILE.
        selectionPanel.putClientProperty("HELP_FILE", properties.getValueFromKey(helpFile));
        // Centring comes last so it uses the size already set by pack in initComponents.
        centreDialogPosition();
    }

    /**
     * Builds a two-row layout. The titled selection panel holds the three grouped radio buttons
     * stacked in rows 0 to 2, and below it a button panel holds OK and Cancel. All texts come from
     * the Phoenix resource bundle.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        selectionPanel = new JPanel();
        mode1Radio = new JRadioButton();
        mode2Radio = new JRadioButton();
        mode3Radio = new JRadioButton();
        buttonPanel = new JPanel();
        OKButton = new JButton();
        CancelButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle mes = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");
        setTitle(mes.getString("CHANGE_MODE"));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        ResourceBundle mes1 = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        selectionPanel.setBorder(BorderFactory.createTitledBorder(mes1.getString("CHANGE_MODE")));
        selectionPanel.setOpaque(false);
        selectionPanel.setPreferredSize(new java.awt.Dimension(250, 125));
        selectionPanel.setLayout(new GridBagLayout());

        // The shared ButtonGroup allows at most one mode to be selected. None is selected until
        // the constructor matches the current mode.
        buttonGroup1.add(mode1Radio);
        mode1Radio.setText(mes.getString("MODENAME1"));
        mode1Radio.setBorder(null);
        mode1Radio.setMargin(new Insets(0, 0, 0, 0));
        mode1Radio.setOpaque(false);
        mode1Radio.setRequestFocusEnabled(false);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.ipady = 5;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        selectionPanel.add(mode1Radio, gridBagConstraints2);

        buttonGroup1.add(mode2Radio);
        mode2Radio.setText(mes.getString("MODENAME2"));
        mode2Radio.setBorder(null);
        mode2Radio.setMargin(new Insets(0, 0, 0, 0));
        mode2Radio.setOpaque(false);
        mode2Radio.setRequestFocusEnabled(false);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.ipady = 5;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        selectionPanel.add(mode2Radio, gridBagConstraints2);

        buttonGroup1.add(mode3Radio);
        mode3Radio.setText(mes.getString("MODENAME3"));
        mode3Radio.setBorder(null);
        mode3Radio.setMargin(new Insets(0, 0, 0, 0));
        mode3Radio.setOpaque(false);
        mode3Radio.setRequestFocusEnabled(false);
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.ipady = 5;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        selectionPanel.add(mode3Radio, gridBagConstraints2);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(selectionPanel, gridBagConstraints1);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        OKButton.setText(mes.getString("Button_OK"));
        OKButton.setOpaque(false);
        OKButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        // Giving OK the horizontal weight and a NORTHEAST anchor pushes both OK and Cancel to the
        // right edge of the button panel.
        gridBagConstraints3.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(OKButton, gridBagConstraints3);

        CancelButton.setText(mes.getString("Button_Cancel"));
        CancelButton.setOpaque(false);
        CancelButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CancelButtonActionPerformed(evt);
            }
        });

        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(CancelButton, gridBagConstraints3);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints1);

        // Sizes the dialog to its preferred layout before the constructor fills in the labels.
        pack();
    }

    /**
     * Sends the chosen mode as a modeSetCurrentModeCommand whose value is the radio's resource
     * key, for example MODENAME2 for the second button. If no button is selected, as when the
     * current mode matched none of the three, nothing is sent. A failing command is only logged at
     * SEVERE, and the dialog closes in every case.
     */
    private void OKButtonActionPerformed(java.awt.event.ActionEvent evt) {

        String commandValue = null;

        if (mode1Radio.isSelected()) {
            commandValue = "MODENAME1";
        }
        else if (mode2Radio.isSelected()) {
            commandValue = "MODENAME2";
        }
        else if (mode3Radio.isSelected()) {
            commandValue = "MODENAME3";
        }

        if (commandValue != null) {
            try {
                GuiDataBunch bunch = new GuiDataBunch();
                bunch.addGuiDataEntry(new GuiDataEntry(systemId, "modeSetCurrentModeCommand", commandValue, null));
                serviceIF.executeSystemCommand(systemId, bunch);
            }
            catch (Exception ex) {
                java.util.logging.Logger.getLogger(SchedModeChangeModePopUp.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        dispose();
    }

    /**
     * Closes the dialog without sending any command.
     */
    private void CancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private JButton CancelButton;
    private JButton OKButton;
    private ButtonGroup buttonGroup1;
    private JPanel buttonPanel;
    private JRadioButton mode1Radio;
    private JRadioButton mode2Radio;
    private JRadioButton mode3Radio;
    private JPanel selectionPanel;


}
