/*
 * Builds a Swing panel that shows the telephone services of one line element as checkboxes, plus a
 * line-reversal checkbox and settings button that appear only when the element's country supports
 * line reversal. Stored options reach the checkboxes through a hidden JList: its model gets
 * entries through the registrations made in fillRegistrationTable, and intervalAdded turns those
 * entries into checkbox states. User clicks go the other way: actionChange_actionPerformed
 * rebuilds the whole option list as one comma-separated string and writes it through serviceIF.
 * The constructor must build the widgets before the country lookup and must install the list model
 * before registration. shutdown detaches the listeners the constructor attached.
 */
package SytaLor.ConfigurationComponents.TelephoneLinesElement;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import com.welvotor.comm.api.TSCountryInformation;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataEvent;
import javax.swing.text.Position;

/**
 * Listens for item changes on the line-reversal checkbox and for data changes on the options list
 * model, and registers its widgets with the base panel in fillRegistrationTable.
 */
public class TelephoneServicesPanel extends BaseUIPanel implements ItemListener, javax.swing.event.ListDataListener
{


    /**
     * Resource id that keys every GuiDataEntry this panel reads or writes, including the country
     * code query.
     */
    private Integer                   resId;
    private GenericElementServices_IF serviceIF;
    /**
     * Passed unchanged to each stored entry and to the line-reversal dialog.
     */
    private Collection<NameVal>       uiContext;


    private JCheckBox                 activeCheckB;
    private JPanel                    contentPanel;
    private JCheckBox                 has3WayCheckB;
    private JCheckBox                 hasCallIDCheckB;
    private JCheckBox                 hasCallWaitCheckB;
    private JCheckBox                 hasHuntCheckB;
    private JCheckBox                 hasTransClearCheckB;

    private JCheckBox                 lineReversalCheckB;
    private JButton                   lineReversalSettingsButton;

    /**
     * Never added to any container, so it is not visible; its model is a data holder whose
     * additions and removals drive the service checkboxes.
     */
    private JList                     optionsList;
    private JPanel                    servicePanel;

    private JLabel                    servicesLabel;

    /**
     * Creates a new TelephoneServicesPanel object.
     *
     * @param resId     resource id of the telephone line
     * @param serviceIF element services used to read and store the data
     * @param uiContext UI context attached to stored entries
     */
    public TelephoneServicesPanel(Integer                    resId,
                                  GenericElementServices_IF  serviceIF,
                                  Collection<NameVal>        uiContext)
    {
        super();

        this.resId     = resId;
        this.serviceIF = serviceIF;
        this.uiContext = uiContext;

        // Must run first because doCountryCodeSettings and the calls below use widgets that only
        // exist after initComponents.
        initComponents();
        doCountryCodeSettings();

        // The model is set before fillRegistrationTable registers optionsList, so the registration
        // works against this DefaultListModel; shutdown casts the model back to this type.
        DefaultListModel listModel = new DefaultListModel();
        optionsList.setModel(listModel);

        this.fillRegistrationTable();

        lineReversalCheckB.addItemListener(this);

        // The listener is attached after registration, so only later changes to the model update
        // the checkboxes.
        listModel.addListDataListener(this);

        // The properties lookup is inherited; the help key is stored on contentPanel rather than
        // on the panel itself.
        contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TeleLine_PhoneSvcs"));

        // These delays are set on the shared ToolTipManager, so they apply to every tooltip in the
        // application, not only this panel's.
        javax.swing.ToolTipManager.sharedInstance().setInitialDelay(0);
        javax.swing.ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);

        hasCallWaitCheckB.setToolTipText(properties.getValueFromKey("ToolTip_CallWaiting"));
    }


    private void initComponents()
    {
        //// Fields ........................................................

        activeCheckB        = new JCheckBox();
        optionsList         = new JList();
        contentPanel        = new JPanel();
        servicesLabel       = new JLabel();
        servicePanel        = new JPanel();
        hasTransClearCheckB = new JCheckBox();
        has3WayCheckB       = new JCheckBox();
        hasHuntCheckB       = new JCheckBox();
        hasCallIDCheckB     = new JCheckBox();
        hasCallWaitCheckB   = new JCheckBox();
        lineReversalCheckB        = new JCheckBox();
        lineReversalSettingsButton
                            = new JButton();

        //// Init ..........................................................

        //// activeCheckB .........................................

        activeCheckB.setSelected(true);
        activeCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        activeCheckB.setEnabled(false);
        activeCheckB.setOpaque(false /* OPAQUE */);
        activeCheckB.addChangeListener
            (new javax.swing.event.ChangeListener()
                {
                    @Override
                    public void stateChanged(javax.swing.event.ChangeEvent event)
                    {
                        activeCheckB_stateChanged(event);
                    }

                });

        //// optionsList ..........................................

        optionsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        //// this .................................................

        setOpaque(false /* OPAQUE */);
        setLayout(new java.awt.GridBagLayout());

        // getString throws MissingResourceException for any key absent from this bundle, which
        // would abort panel construction.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

        //// contentPanel .........................................

        contentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(bundle.getString("PSTN_lineServices_title")));
        contentPanel.setOpaque(false /* OPAQUE */);
        contentPanel.setLayout(new java.awt.GridBagLayout());

        //// servicesLabel ........................................

        servicesLabel.setText(bundle.getString("PSTN_lineServices_label"));

        // A fresh constraints object is created for each widget. Row 0 of servicePanel holds
        // transfer, three-way and hunt, and row 1 holds caller ID, call waiting, line reversal and
        // its settings button.
        var cgs = new java.awt.GridBagConstraints();
        cgs.gridx   = 0;
        cgs.gridy   = 0;
        cgs.fill    = java.awt.GridBagConstraints.HORIZONTAL;
        cgs.anchor  = java.awt.GridBagConstraints.NORTHWEST;
        cgs.weightx = 1.0;
        cgs.insets  = new java.awt.Insets(0, 5, 5, 5);

        contentPanel.add(servicesLabel, cgs);

        //// servicePanel .........................................

        servicePanel.setOpaque(false /* OPAQUE */);
        servicePanel.setLayout(new java.awt.GridBagLayout());

        //// hasTransClearCheckB ..................................

        hasTransClearCheckB.setText(bundle.getString("PSTN_Transfer"));
        hasTransClearCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hasTransClearCheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        hasTransClearCheckB.setOpaque(false /* OPAQUE */);
        hasTransClearCheckB.setRequestFocusEnabled(false /* FOCUSABLE */);
        // All five service checkboxes share one handler, which always rewrites the complete option
        // string, not just the box that was clicked.
        hasTransClearCheckB.addActionListener
            (new java.awt.event.ActionListener()
                {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt)
                    {
                        actionChange_actionPerformed(evt);
                    }

                });

        cgs = new java.awt.GridBagConstraints();
        cgs.gridx   = 0;
        cgs.gridy   = 0;
        cgs.anchor  = java.awt.GridBagConstraints.NORTHWEST;
        cgs.weightx = 1.0;
        cgs.insets  = new java.awt.Insets(5, 5, 5, 5);

        servicePanel.add(hasTransClearCheckB, cgs);

        //// has3WayCheckB ........................................

        has3WayCheckB.setText(bundle.getString("PSTN_3Way"));
        has3WayCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        has3WayCheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        has3WayCheckB.setOpaque(false /* OPAQUE */);
        has3WayCheckB.setRequestFocusEnabled(false /* FOCUSABLE */);
        has3WayCheckB.addActionListener
            (new java.awt.event.ActionListener()
                {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt)
                    {
                        actionChange_actionPerformed(evt);
                    }

                });

        cgs = new java.awt.GridBagConstraints();
        cgs.gridx   = 1;
        cgs.gridy   = 0;
        cgs.anchor  = java.awt.GridBagConstraints.NORTHWEST;
        cgs.weightx = 1.0;
        cgs.insets  = new java.awt.Insets(5, 5, 5, 5);

        servicePanel.add(has3WayCheckB, cgs);

        //// hasHuntCheckB ........................................

        hasHuntCheckB.setText(bundle.getString("PSTN_Hunt"));
        hasHuntCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hasHuntCheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        hasHuntCheckB.setOpaque(false /* OPAQUE */);
        hasHuntCheckB.setRequestFocusEnabled(false /* FOCUSABLE */);
        hasHuntCheckB.addActionListener
            (new java.awt.event.ActionListener()
                {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt)
                    {
                        actionChange_actionPerformed(evt);
                    }

                });
        cgs = new java.awt.GridBagConstraints();
        cgs.gridx     = 2;
        cgs.gridy     = 0;
        // REMAINDER makes the hunt box the last cell of row 0, so caller ID starts a new row.
        cgs.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        cgs.anchor    = java.awt.GridBagConstraints.NORTHWEST;
        cgs.insets    = new java.awt.Insets(5, 5, 5, 5);

        servicePanel.add(hasHuntCheckB, cgs);

        //// hasCallIDCheckB ......................................

        hasCallIDCheckB.setText(bundle.getString("PSTN_CallerID"));
        hasCallIDCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hasCallIDCheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        hasCallIDCheckB.setOpaque(false /* OPAQUE */);
        hasCallIDCheckB.setRequestFocusEnabled(false /* FOCUSABLE */);
        hasCallIDCheckB.addActionListener
            (new java.awt.event.ActionListener()
                {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt)
                    {
                        actionChange_actionPerformed(evt);
                    }

                });

        cgs = new java.awt.GridBagConstraints();
        cgs.gridx   = 0;
        cgs.gridy   = 1;
        cgs.anchor  = java.awt.GridBagConstraints.NORTHWEST;
        cgs.insets  = new java.awt.Insets(5, 5, 5, 5);

        servicePanel.add(hasCallIDCheckB, cgs);

        //// hasCallWaitCheckB ....................................

        hasCallWaitCheckB.setText(bundle.getString("PSTN_CallWaiting"));
        hasCallWaitCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hasCallWaitCheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        hasCallWaitCheckB.setOpaque(false /* OPAQUE */);
        hasCallWaitCheckB.setRequestFocusEnabled(false /* FOCUSABLE */);
        hasCallWaitCheckB.addActionListener
            (new java.awt.event.ActionListener()
                {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt)
                    {
                        actionChange_actionPerformed(evt);
                    }

                });

        cgs = new java.awt.GridBagConstraints();
        cgs.gridx  = 1;
        cgs.gridy  = 1;
        cgs.anchor = java.awt.GridBagConstraints.NORTHWEST;
        cgs.weightx = 1.0;
        cgs.insets  = new java.awt.Insets(5, 5, 5, 5);

        servicePanel.add(hasCallWaitCheckB, cgs);

        //// LineReversal .............................................

        lineReversalCheckB.setSelected(true);
        lineReversalCheckB.setText(bundle.getString("PSTN_LineReversal"));
        lineReversalCheckB.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        lineReversalCheckB.setMargin(new java.awt.Insets(0, 0, 0, 0));
        lineReversalCheckB.setOpaque(false /* OPAQUE */);
        lineReversalCheckB.setRequestFocusEnabled(false /* FOCUSABLE */);

        cgs = new java.awt.GridBagConstraints();
        cgs.gridx  = 2;
        cgs.gridy  = 1;
        cgs.anchor = java.awt.GridBagConstraints.NORTHWEST;
        cgs.insets = new java.awt.Insets(5, 5, 5, 5);

        servicePanel.add(lineReversalCheckB, cgs);

        lineReversalSettingsButton.setText(bundle.getString("Button_ConfigureLineReversal"));
        lineReversalSettingsButton.setOpaque(false /* OPAQUE */);
        lineReversalSettingsButton.addActionListener
            (new java.awt.event.ActionListener()
                {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt)
                    {
                        lineReversalSettingsButtonActionPerformed(evt);
                    }
                });

        cgs = new java.awt.GridBagConstraints();
        cgs.gridx  = 3;
        cgs.gridy  = 1;
        cgs.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Smaller insets than the checkboxes, so the button lines up with its checkbox on the same
        // row.
        cgs.insets = new java.awt.Insets(0, 5, 0, 0);

        servicePanel.add(lineReversalSettingsButton, cgs);

        // Places the checkbox grid under the label in contentPanel; weighty lets this row take the
        // panel's spare vertical space.
        cgs = new java.awt.GridBagConstraints();
        cgs.gridx   = 0;
        cgs.gridy   = 1;
        cgs.anchor  = java.awt.GridBagConstraints.NORTHWEST;
        cgs.weighty = 1.0;
        cgs.insets  = new java.awt.Insets(5, 5, 1, 0);

        contentPanel.add(servicePanel, cgs);

        cgs = new java.awt.GridBagConstraints();
        cgs.gridx   = 0;
        cgs.gridy   = 0;
        cgs.fill    = java.awt.GridBagConstraints.HORIZONTAL;
        cgs.anchor  = java.awt.GridBagConstraints.NORTHWEST;
        cgs.weightx = 1.0;
        cgs.weighty = 1.0;

        add(contentPanel, cgs);
    }


    /**
     * Asks the service for the element's country code and shows or hides the line-reversal
     * controls accordingly. It has no other effect.
     */
    private void doCountryCodeSettings()
    {
        // Retrieve the country code of the element

        var gdb  = new GuiDataBunch();
        // A query entry with null value and context; the service fills in the attribute value.
        var gdiq = new GuiDataEntry(resId, "countryInfoCountryCode", null, null);

        gdb.addGuiDataEntry(gdiq);

        // The returned bunch replaces the query bunch, and the matching entry is then looked up in
        // it by comparison with the query entry.
        gdb = serviceIF.retrieveData(gdb);

        gdiq = gdb.findMatchingGuiDataEntry(gdiq);

        String  scc = gdiq.getAttributeValue();
        TSCountryInformation countryInfo;

        // Any parse failure, for example a null or non-numeric code, falls back to country code 1;
        // "44" parses to 44 and uses that country's information.
        try            { countryInfo = EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(scc)); }
        catch (Exception e)  { countryInfo = EvnoVel_2.getCountrySpecificInfo(1); }

        // Are we in a country that has LineReversal ?

        boolean lineReversalEnabled = (countryInfo.getCountryIsLineReversalActive());
        // Hiding the controls does not change the checkbox value stored through registration entry
        // #4.
        lineReversalCheckB        .setVisible(lineReversalEnabled);
        lineReversalSettingsButton.setVisible(lineReversalEnabled);
    }


    /**
     * Builds the stored value in a fixed order (3WAY, CID, CWAIT, HUNT, TRANSF) regardless of
     * click order, then sends it as a single PSTNBoxOptions entry.
     */
    private void actionChange_actionPerformed(ActionEvent event)
    {
        // New entry

        var gdib    = new GuiDataBunch();
        var options = new StringBuffer();

        // Each appended token ends in a comma, for example "3WAY,".
        if (has3WayCheckB.isSelected      ()) options.append("3WAY"   + ',');
        if (hasCallIDCheckB.isSelected    ()) options.append("CID"    + ',');
        if (hasCallWaitCheckB.isSelected  ()) options.append("CWAIT"  + ',');
        if (hasHuntCheckB.isSelected      ()) options.append("HUNT"   + ',');
        if (hasTransClearCheckB.isSelected()) options.append("TRANSF" + ',');

        // Drops the trailing comma. With three-way and hunt checked, the buffer "3WAY,HUNT,"
        // becomes "3WAY,HUNT"; with nothing checked, the value is the empty string.
        String optionsString = ((options.length() == 0) ?
                                ""  :
                                options.substring(0, options.length() - 1));
        var gde = new GuiDataEntry(resId, "PSTNBoxOptions", optionsString, uiContext);
        gdib.addGuiDataEntry(gde);

        serviceIF.setData(gdib);
    }


    /**
     * Fires on any change to the active box's button model and reapplies the same enabled state
     * each time. The line-reversal controls are left alone, so they follow only their own checkbox
     * and the country check.
     */
    private void activeCheckB_stateChanged(ChangeEvent event)
    {
        boolean uiEnabling = activeCheckB.isSelected();

        servicesLabel      .setEnabled(uiEnabling);
        has3WayCheckB      .setEnabled(uiEnabling);
        hasCallIDCheckB    .setEnabled(uiEnabling);
        hasCallWaitCheckB  .setEnabled(uiEnabling);
        hasHuntCheckB      .setEnabled(uiEnabling);
        hasTransClearCheckB.setEnabled(uiEnabling);
    }


    /**
     * A new dialog is created on every click and gets the same element id, service and context as
     * this panel.
     */
    private void lineReversalSettingsButtonActionPerformed(ActionEvent event)
    {
        // Show LineReversal settings
        new LineReversalDialog(resId, serviceIF, uiContext).setVisible(true);

    }


    /**
     * Registers three widgets with the base panel, each identified by the PSTNId and PSTNBoxId
     * controller pair: the active box, the hidden options list and the line-reversal box.
     */
    @Override
    protected void fillRegistrationTable()
    {
        // #1 Enable/Disable, State the feature state (isActive) ..................................

        ControllerDefinition[] uiID = new ControllerDefinition[] {
            new ControllerDefinition("PSTNId"),
            new ControllerDefinition("PSTNBoxId"),
        };

        // Binds the active checkbox to the PSTNBoxDistId and PSTNBoxDistActive entries.
        ControllerDefinition[] guiInfoEntries = new ControllerDefinition[] {
            new ControllerDefinition("PSTNBoxDistId",     "1", true, false, null),
            new ControllerDefinition("PSTNBoxDistActive", false,     false, null),
        };

        WidgetControllerInfo info1 = new WidgetControllerInfo(1,
                                                              uiID,
                                                              guiInfoEntries,
                                                              new WidgetInfo(activeCheckB));

        addRegistrationEntry(info1);

        // #3 Store the selections .................................................................

        uiID = new ControllerDefinition[] {
            new ControllerDefinition("PSTNId"),
            new ControllerDefinition("PSTNBoxId"),
        };

        // The options list is bound to the same PSTNBoxOptions key that
        // actionChange_actionPerformed writes, so stored and edited values share one key.
        guiInfoEntries = new ControllerDefinition[] {
            new ControllerDefinition("PSTNBoxOptions", false, false, null),
        };

        WidgetControllerInfo info3 = new WidgetControllerInfo(3,
                                                              uiID,
                                                              guiInfoEntries,
                                                              new WidgetInfo(optionsList));

        addRegistrationEntry(info3);

        // #4 Line reversal state ..................................................................

        uiID = new ControllerDefinition[] {
            new ControllerDefinition("PSTNId"),
            new ControllerDefinition("PSTNBoxId"),
        };

        guiInfoEntries = new ControllerDefinition[] {
            new ControllerDefinition("PSTNBoxReversalEnabled", false, false, null)
        };

        // Uses the same first argument, 1, as entry #1, binding the line-reversal checkbox to
        // PSTNBoxReversalEnabled.
        WidgetControllerInfo info4 = new WidgetControllerInfo(1,
                                                              uiID,
                                                              guiInfoEntries,
                                                              new WidgetInfo(lineReversalCheckB));

        addRegistrationEntry(info4);
    }


    // ListDataListener ...........................................................................................

    @Override
    public void intervalAdded(ListDataEvent e)
    {

        // getNextMatch does a case-insensitive prefix search over the elements' toString values,
        // so a box is checked when any list entry starts with its token, for example "CWAIT" for
        // call waiting. setSelected fires no ActionEvent, so these updates do not trigger another
        // setData call.
        has3WayCheckB.setSelected      (optionsList.getNextMatch("3WAY",   0, Position.Bias.Forward) >= 0);
        hasCallIDCheckB.setSelected    (optionsList.getNextMatch("CID",    0, Position.Bias.Forward) >= 0);
        hasCallWaitCheckB.setSelected  (optionsList.getNextMatch("CWAIT",  0, Position.Bias.Forward) >= 0);
        hasHuntCheckB.setSelected      (optionsList.getNextMatch("HUNT",   0, Position.Bias.Forward) >= 0);
        hasTransClearCheckB.setSelected(optionsList.getNextMatch("TRANSF", 0, Position.Bias.Forward) >= 0);
    }


    @Override
    public void intervalRemoved(ListDataEvent e)
    {
        // Any removal, whatever its range, unchecks every service box; entries added afterwards
        // check them again through intervalAdded.
        has3WayCheckB.setSelected      (false);
        hasCallIDCheckB.setSelected    (false);
        hasCallWaitCheckB.setSelected  (false);
        hasHuntCheckB.setSelected      (false);
        hasTransClearCheckB.setSelected(false);
    }


    /**
     * Replacing elements in place leaves the checkboxes as they were; only additions and removals
     * update them.
     */
    @Override
    public void contentsChanged(ListDataEvent e)
    {

    }


    @Override
    public void shutdown()
    {
        // The cast depends on the model installed in the constructor still being in place.
        DefaultListModel listModel = (DefaultListModel) optionsList.getModel();

        // Detaches both listeners the constructor attached before the base class shuts down.
        lineReversalCheckB.removeItemListener(this);

        listModel.removeListDataListener(this);

        super.shutdown();
    }


    //ItemListener ................................................................................................

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        // The source check keeps the button tied to the line-reversal box alone; when that box is
        // unchecked, the settings dialog cannot be opened.
        if (e.getSource() == lineReversalCheckB) {
            boolean uiEnabling = lineReversalCheckB.isSelected();
            lineReversalSettingsButton.setEnabled(uiEnabling);
        }
    }

}
