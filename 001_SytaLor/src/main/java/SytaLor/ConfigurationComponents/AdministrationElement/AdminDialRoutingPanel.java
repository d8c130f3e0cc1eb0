/*
 * Builds the dial routing settings panel, where each of two call handling modes picks an action
 * from a combo box, with extra detail in an info combo box and a text field. The constructor's
 * order matters: initComponents creates the widgets, and each later step edits them. The later
 * steps are filling the tone plan number into the titles, adding VOIPLOC when VoIP is available,
 * calling makeInternational and registering the text fields with the controllers. Two
 * CallHandlingListener objects share the panel's resource id, services and global context, and
 * each is tied to one mode's widgets. actionPerformed copies mode 1 selections onto mode 2 by
 * index.
 */
package SytaLor.ConfigurationComponents.AdministrationElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.CallHandlingListener;
import SytaLor.ConfigurationComponents.PlatformElement.PlatformElementHelper;
import SytaLor.LibraryHelper;

import com.welvotor.comm.api.TSCountryInformation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class AdminDialRoutingPanel extends BaseUIPanel implements ActionListener {
    /**
     * Resource id of the element being configured; the VoIP check and both call handling listeners
     * use it.
     */
    private Integer resId;
    private Collection<NameVal> globalContext;
    private GenericElementServices_IF serviceIF;

    /**
     * Holds one listener per mode: index 0 for mode 1 and index 1 for mode 2.
     */
    private CallHandlingListener[] callHandlingObj;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox actionInfoMode1ComboBox;
    private JComboBox actionInfoMode2ComboBox;
    private JComboBox actionMode1ComboBox;
    private JTextField actionMode1TextField;
    private JComboBox actionMode2ComboBox;
    private JTextField actionMode2TextField;
    private JLabel connectToMode1Label;
    private JPanel contentPanel;
    private JLabel dialRoutingLabel;
    // End of variables declaration//GEN-END:variables

    /**
     * Creates new form AdminDialRoutingPanel
     */
    public AdminDialRoutingPanel(Integer resId, Collection<NameVal> globalContext, GenericElementServices_IF serviceIF) {
        this.resId = resId;
        this.globalContext = globalContext;
        this.serviceIF = serviceIF;

        // Must run first, because every later step reads or changes widgets that are created here,
        // including the TitledBorder cast in validateBorderLabel.
        initComponents();
        validateLabelsTonePlan();
        // Runs before makeInternational, so the appended VOIPLOC item is already in both combo
        // lists when LibraryHelper processes them.
        validateForVoIPSupport();
        makeInternational();
        fillRegistrationTable();

        // The same map instance is passed to both listeners.
        HashMap<String, String> localObject = new HashMap<String, String>();
        localObject.put("NOTHING", "NOACTION");

        // Each raw collection holds the single mode id pair that scopes one listener. The values 1
        // and 2 match the ModeId controller values registered in fillRegistrationTable.
        Collection gc1 = new ArrayList();
        Collection gc2 = new ArrayList();
        gc1.add(new NameVal("SystemDialRoutingCallHandlingModeId", "1"));
        gc2.add(new NameVal("SystemDialRoutingCallHandlingModeId", "2"));
        callHandlingObj = new CallHandlingListener[2];
        // Each listener gets its mode's action combo, info combo, text field and the shared action
        // attribute name.
        callHandlingObj[0] = new CallHandlingListener(resId, serviceIF, globalContext, gc1
                , actionMode1ComboBox, actionInfoMode1ComboBox, actionMode1TextField, "SystemDialRoutingCallHandlingModeAction", localObject);
        callHandlingObj[1] = new CallHandlingListener(resId, serviceIF, globalContext, gc2
                , actionMode2ComboBox, actionInfoMode2ComboBox, actionMode2TextField, "SystemDialRoutingCallHandlingModeAction", localObject);

        putClientProperty("HELP_FILE", properties.getValueFromKey("Help_Admin_Dial09"));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        actionMode1TextField = new javax.swing.JTextField();
        actionMode2TextField = new javax.swing.JTextField();
        actionMode2ComboBox = new javax.swing.JComboBox<String>();
        actionInfoMode2ComboBox = new javax.swing.JComboBox<String>();
        contentPanel = new javax.swing.JPanel();
        dialRoutingLabel = new javax.swing.JLabel();
        connectToMode1Label = new javax.swing.JLabel();
        actionMode1ComboBox = new javax.swing.JComboBox<String>();
        actionInfoMode1ComboBox = new javax.swing.JComboBox<String>();

        // Holds the same nine items in the same order as actionMode1ComboBox, because
        // actionPerformed copies selections between the two boxes by index rather than by value.
        actionMode2ComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"VM", "LEXT", "REXT", "RG", "ANN", "AA", "QUEUE-RG", "NAMEDIR", "NOACTION"}));

        actionInfoMode2ComboBox.setPreferredSize(new java.awt.Dimension(150, 20));

        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix"); // NOI18N
        // The bundle title may contain the %tonePlanVMNumber% placeholder, which
        // validateBorderLabel fills in after layout.
        setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("DialRoutingPanel_title"))); // NOI18N
        setOpaque(false);
        setLayout(new java.awt.GridBagLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        dialRoutingLabel.setText(bundle.getString("DialRoutingPanel_DialRouting_label")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the heading label spans the rest of
        // row 0.
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(dialRoutingLabel, gridBagConstraints);

        connectToMode1Label.setText(bundle.getString("DialRoutingPanel_ConnectToMode1_label")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints_1 = new java.awt.GridBagConstraints();
        gridBagConstraints_1.gridx = 0;
        gridBagConstraints_1.gridy = 1;
        gridBagConstraints_1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints_1.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(connectToMode1Label, gridBagConstraints_1);

        // The layout places only the mode 1 label and combos in contentPanel. The mode 2 combos
        // and both text fields are created here for the listeners and the registration entries.
        actionMode1ComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"VM", "LEXT", "REXT", "RG", "ANN", "AA", "QUEUE-RG", "NAMEDIR", "NOACTION"}));
        java.awt.GridBagConstraints gridBagConstraints_2 = new java.awt.GridBagConstraints();
        gridBagConstraints_2.gridx = 1;
        gridBagConstraints_2.gridy = 1;
        gridBagConstraints_2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints_2.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(actionMode1ComboBox, gridBagConstraints_2);

        actionInfoMode1ComboBox.setPreferredSize(new java.awt.Dimension(150, 20));
        java.awt.GridBagConstraints gridBagConstraints_3 = new java.awt.GridBagConstraints();
        gridBagConstraints_3.gridx = 2;
        gridBagConstraints_3.gridy = 1;
        gridBagConstraints_3.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints_3.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(actionInfoMode1ComboBox, gridBagConstraints_3);

        java.awt.GridBagConstraints gridBagConstraints_4 = new java.awt.GridBagConstraints();
        gridBagConstraints_4.gridx = 0;
        gridBagConstraints_4.gridy = 0;
        gridBagConstraints_4.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Weights of 1.0 with a NORTHWEST anchor keep contentPanel in the top left corner and give
        // the spare space to the area around it.
        gridBagConstraints_4.weightx = 1.0;
        gridBagConstraints_4.weighty = 1.0;
        add(contentPanel, gridBagConstraints_4);
    }// </editor-fold>//GEN-END:initComponents

    private void validateLabelsTonePlan() {
        String tonePlanVMString = getTonePlanVMString();
        validateBorderLabel(tonePlanVMString);
        validateDialRoutingLabel(tonePlanVMString);
    }

    /**
     * Asks the framework for the system's country code and looks up its country information. It
     * returns "9" unless that country's hunt group 9 value is 9, in which case it returns "0".
     */
    private String getTonePlanVMString() {
        GuiDataBunch datBunch = new GuiDataBunch();
        datBunch.addGuiDataEntry(new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "countryInfoCountryCode", null, null));
        datBunch = EvnoVel_2.getFwImplObj().retrieveData(datBunch);
        GuiDataEntry returnVal = datBunch.findMatchingGuiDataEntry(new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "countryInfoCountryCode", null, null));

        TSCountryInformation countryInfo;
        try {
            // A non-numeric value makes parseInt throw NumberFormatException. A null entry makes
            // this line throw NullPointerException. The catch below handles both.
            countryInfo = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(returnVal.getAttributeValue()));
        } catch (Exception e) {
            countryInfo = EvnoVel_2.getCountrySpecificInfo(1); // no usable country code, fall back to country 1
        }

        String tonePlanVMString = "0";
        // Example: a hunt group value of 9 keeps "0", while a value of 5 gives "9".
        if (countryInfo.getCountryHuntGroup9() != 9) {
            tonePlanVMString = "9";
        }
        return tonePlanVMString;
    }

    private void validateBorderLabel(String tonePlanVMString) {
        // get the panel's border
        TitledBorder thisBorder = (TitledBorder) getBorder();
        String borderText = thisBorder.getTitle();
        // replaceAll treats the pattern as a regex, but neither "%" nor the digits "0" and "9" are
        // special, so the text is replaced literally.
        borderText = borderText.replaceAll("%tonePlanVMNumber%", tonePlanVMString);
        thisBorder.setTitle(borderText);
    }

    private void validateDialRoutingLabel(String tonePlanVMString) {
        String labelText = dialRoutingLabel.getText();
        labelText = labelText.replaceAll("%tonePlanVMNumber%", tonePlanVMString);
        dialRoutingLabel.setText(labelText);
    }

    /**
     * Defaults to true when PlatformElementHelper has no instance for resId, so VOIPLOC is hidden
     * only when a helper reports no VoIP module.
     */
    private void validateForVoIPSupport() {
        boolean supportVoIP = true;
        PlatformElementHelper platformHelper = PlatformElementHelper.getInstance(resId);
        if (platformHelper != null) {
            supportVoIP = platformHelper.isHasVoipModule();
        }
        if (supportVoIP) {
            // Added to both boxes at the same position (index 9), which keeps the index alignment
            // that actionPerformed relies on.
            actionMode1ComboBox.addItem("VOIPLOC");
            actionMode2ComboBox.addItem("VOIPLOC");
        }
    }

    private void makeInternational() {
        LibraryHelper.makeInternational(actionMode1ComboBox, actionMode2ComboBox);
    }

    @Override
    protected void fillRegistrationTable() {

        // Binds each mode's text field to the controller with the matching ModeId and to the
        // ModeAction attribute. The same text field is also passed to that mode's
        // CallHandlingListener.
        this.addRegistrationEntry(
                new WidgetControllerInfo(
                        8, null,
                        new ControllerDefinition[]{
                            new ControllerDefinition("SystemDialRoutingCallHandlingModeId", "1", true, false, null),
                            new ControllerDefinition("SystemDialRoutingCallHandlingModeAction", false, false, null)
                        },
                        new WidgetInfo(actionMode1TextField)
                ));

        this.addRegistrationEntry(
                new WidgetControllerInfo(
                        8, null,
                        new ControllerDefinition[]{
                            new ControllerDefinition("SystemDialRoutingCallHandlingModeId", "2", true, false, null),
                            new ControllerDefinition("SystemDialRoutingCallHandlingModeAction", false, false, null)
                        },
                        new WidgetInfo(actionMode2TextField)
                ));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        // Copies the index, not the item. For example, choosing REXT (index 2) in mode 1 selects
        // index 2, which is also REXT, in mode 2.
        if (obj == actionMode1ComboBox) {
            // when the first one is changed, set the second up to it
            int ix = actionMode1ComboBox.getSelectedIndex();
            actionMode2ComboBox.setSelectedIndex(ix);
        } else if (obj == actionInfoMode1ComboBox && actionMode1ComboBox.getSelectedIndex() == actionMode2ComboBox.getSelectedIndex()) {
            // when the first one is changed, set the second up to it
            int ix = actionInfoMode1ComboBox.getSelectedIndex();
            // JComboBox.setSelectedIndex throws IllegalArgumentException for an index that mode
            // 2's info box does not have. An index of -1 clears its selection.
            actionInfoMode2ComboBox.setSelectedIndex(ix);
        }
    }
}
