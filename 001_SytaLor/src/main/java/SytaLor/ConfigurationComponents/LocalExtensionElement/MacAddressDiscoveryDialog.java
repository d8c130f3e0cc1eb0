/*
 * Shows a dialog that lets the user pick a MAC address for one local extension from the phones
 * discovered on a resource, write it back, or remove it from the discovered list. getData can
 * trigger a discovery command, then reads the discovered phone types and MACs through the services
 * interface and passes the matching MACs to updateDialogData. updateDialogData builds the
 * dialogData rows, and updateTable copies them into the table. Refresh re-arms the discovery
 * trigger and reloads, select writes the chosen MAC in a SwingWorker and closes, and remove
 * rewrites the discovered table without that MAC and reloads. Shared state is the resource id, the
 * extension context, the row array and the one-shot discovery flag.
 */
package SytaLor.ConfigurationComponents.LocalExtensionElement;

import ObvoLor.BaseDialog;
import ObvoLor.Controllers.HeaderRenderer;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import GenericElement.Interf.GenericElementServices_IF;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Acts as its own PhoenixLoadableDataPanel, handed to the panel controller in the constructor, and
 * as the selection listener of the MAC table, so row selection drives the enabled state of the
 * select and remove buttons.
 */
public class MacAddressDiscoveryDialog extends BaseDialog implements PhoenixLoadableDataPanel, ListSelectionListener {

    // Generic stuff
    private Integer resId;
    /**
     * Services interface used for every read, write and system command issued against the resource
     * resId.
     */
    private GenericElementServices_IF serviceIF;
    /**
     * Phone type of the extension being edited. Discovered phones count only when their type
     * matches it ignoring case, it sets the per-MAC identity limit, and it is a key for the title
     * text.
     */
    private String extType;
    /**
     * Name-value pairs that identify the extension being edited. They go with the phone-type read
     * and the MAC write, and they are used to work out this extension's display name.
     */
    private Collection<NameVal> context;
    private PhoenixLoadablePanelController panelController;
    /**
     * Rows built by updateDialogData. Each is a two-element array holding an upper-case MAC and
     * either the assigned extension's display name or the localized available text; null until the
     * first load.
     */
    private Object dialogData[][];
    /**
     * Starts true so the first load triggers discovery. getData clears it only after the command
     * is sent and the wait ends, so a failed command is retried on the next load; refresh sets it
     * true again.
     */
    private boolean sendDiscoverRTXOnLoad = true;

    /**
     * Creates the MAC address discovery dialog
     */
    public MacAddressDiscoveryDialog(Integer re, GenericElementServices_IF serIf, String extType, Collection<NameVal> context) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.resId = re;
        this.serviceIF = serIf;
        this.extType = extType;
        this.context = context;
        this.panelController = new PhoenixLoadablePanelController(this);
        dialogData = null;
        // Components must exist before the code below touches deleteButton, macTable and
        // entrySctollPanel.
        initComponents();

        // If the resource is a file, disable delete button
        if (EvnoVel_2.getFwImplObj().isFile(resId)) {
            deleteButton.setEnabled(false);
        }

        setTitle(properties.getValueFromKey("MAC_Assignment_Dialog") + properties.getValueFromKey(extType));
        // Replaces the model set in initComponents with one whose headers come from the localized
        // properties. Both columns hold strings and no cell is editable, so changes happen only
        // through the buttons.
        macTable.setModel(new DefaultTableModel(new Object[][]{}, new String[]{properties.getValueFromKey("MAC_ADDRESS"), properties.getValueFromKey("EXT_ASSIGNMENT")}) {

            Class[] types = new Class[]{
                String.class, String.class
            };
            boolean[] canEdit = new boolean[]{
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        entrySctollPanel.getViewport().setOpaque(false);
        panelController.loadPanel();
        centreDialogPosition();

        // Every column gets the same HeaderRenderer instance.
        int cols = macTable.getColumnCount();
        HeaderRenderer headerRenderer = new HeaderRenderer();
        for (int i = 0; i < cols; i++) {
            macTable.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
        }
        // Registers this dialog so that selecting a row enables the buttons; clearTable detaches
        // and reattaches this same listener around row removal.
        macTable.getSelectionModel().addListSelectionListener(this);
        cancelButton.requestFocus();
    }

    // <editor-fold desc="Retrieve Data">
    private void getData() {

        // Send DiscoverRTX command if needed
        GuiDataBunch dataBunch = new GuiDataBunch();
        // getData gathers the MACs of discovered phones whose type matches extType, upper-cased
        // and skipping null or empty values, and passes them on without touching the table. This
        // first read asks for this extension's phone type using its context, and only entry 0 of
        // the reply is used.
        dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtPhoneType", null, context));
        dataBunch = serviceIF.retrieveData(dataBunch);
        GuiDataEntry phoneTypeEntry = dataBunch.getEntryAt(0);

        // The discovery command is sent only when the flag is set and this extension's phone type
        // equals one specific type value; for any other type the discovered table is read as it
        // stands.
        if (sendDiscoverRTXOnLoad && phoneTypeEntry.getAttributeValue().equals("RTX-3080")) {

            dataBunch = new GuiDataBunch();
            dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "discoveredPhonesTriggerRTXDiscoveryCommand", null, null));

            try {
                serviceIF.executeSystemCommand(resId, dataBunch);

                // Wait before reading the discovered phones
                Thread.sleep(2000);

                sendDiscoverRTXOnLoad = false;

            } catch (Exception e) {
                // On failure the message is printed, the flag stays set and loading goes on with
                // whatever the table holds.
                System.err.println("Command Faild: " + "discoveredPhonesTriggerRTXDiscoveryCommand");
            }
        }

        // First retrieve all discovered phone-type
        dataBunch = new GuiDataBunch();
        // With no context the read returns the type of every discovered entry, each carrying its
        // own context that identifies its row.
        dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "discoveredPhonesEntryPhoneType", null, null));
        dataBunch = serviceIF.retrieveData(dataBunch);
        GuiDataEntry guiDataEntries[] = dataBunch.getEntries();

        // Build up discovered phones list
        Collection<String> discoveredPhones = new ArrayList<String>();
        for (GuiDataEntry f : guiDataEntries) {
            String att = f.getAttributeValue();
            // The comparison ignores case, and entries with a null type are skipped.
            if (att != null && att.equalsIgnoreCase(extType)) {

                // Now retrieve MAC from discovered table using the ID as context
                GuiDataBunch gb = new GuiDataBunch();
                GuiDataEntry gde = new GuiDataEntry(resId, "discoveredPhonesEntryMacAddress", null, f.getContextCollection());
                gb.addGuiDataEntry(gde);
                gb = serviceIF.retrieveData(gb);
                // The reply is searched for the entry that matches the request rather than taken
                // by position.
                gde = gb.findMatchingGuiDataEntry(gde);

                // Forget it if its empty
                if (gde.getAttributeValue() != null && !"".equals(gde.getAttributeValue())) {
                    // Upper-casing here and in updateDialogData makes the MAC comparisons
                    // case-insensitive, so aa:bb and AA:BB count as the same phone.
                    discoveredPhones.add(gde.getAttributeValue().toUpperCase());
                }
            }
        }

        // Build up assigned phones list
        updateDialogData(discoveredPhones);
    }

    /**
     * Produces one row for each use of a discovered MAC by another extension, then one available
     * row for each discovered MAC still under its identity limit. Example: if the limit for
     * extType is 2 and MAC X is set on one other extension, X gets a row with that extension's
     * name and, because its count 1 is below 2, also an available row. If X is set on two other
     * extensions, it gets only the two named rows.
     */
    private void updateDialogData(Collection<String> discoveredPhones) {
        Collection<Object> rows = new ArrayList<Object>();

        // Retrieve MAC addresses of all local extensions
        GuiDataBunch dataBunch2 = new GuiDataBunch();
        // No context is given, so this reads the MAC of every local extension on the resource,
        // each entry carrying that extension's context.
        dataBunch2.addGuiDataEntry(new GuiDataEntry(resId, "localExtMacAddress", null, null));
        GuiDataEntry entries[] = serviceIF.retrieveData(dataBunch2).getEntries();
        Collection<String> entryDetails = new ArrayList<String>();

        // Add any that are assigned
        String uiDN1 = LocalExtensionHelper.getUIDisplayName(resId, serviceIF, context);
        for (GuiDataEntry entry : entries) {

            // Only consider discovered MACs
            String att = entry.getAttributeValue() == null ? null : entry.getAttributeValue().toUpperCase();
            if (att != null && discoveredPhones.contains(att)) {

                // Work out display name
                String uiDN2 = LocalExtensionHelper.getUIDisplayName(resId, serviceIF, entry.getContextCollection());

                // Forget it if its the same
                if (!uiDN1.equals(uiDN2)) {
                    rows.add(new Object[]{att, uiDN2});
                    // entryDetails keeps one copy of the MAC per assignment to another extension,
                    // and getConfiguredCount counts those copies to measure use.
                    entryDetails.add(att);
                }
            }
        }

        // Add any which aren't assigned
        for (String h2 : discoveredPhones) {
            int count = getConfiguredCount(entryDetails, h2);
            if (count < LocalExtensionHelper.getNumberIdentitiesOfPhone(extType)) {
                rows.add(new Object[]{h2, properties.getValueFromKey("AVAILABLE")});
            }
        }

        // Store into the two dimensional array
        dialogData = rows.toArray(new Object[0][0]);
    }

    /**
     * Counts exact, case-sensitive matches of mac in lines. Both sides are already upper-case, and
     * an empty collection gives 0.
     */
    private int getConfiguredCount(Collection<String> lines, String mac) {
        int configuredCount = 0;
        for (String s : lines) {
            if (s.equals(mac)) {
                configuredCount++;
            }
        }
        return configuredCount;
    }

    /**
     * Rebuilds the table from dialogData, so getData must have run first; dialogData is null
     * before that.
     */
    private void updateTable() {
        clearTable();

        // Loop around and add the data
        for (Object[] obj : dialogData) {
            DefaultTableModel model = (DefaultTableModel) macTable.getModel();
            model.addRow(obj);
        }

        // Select first row
        if (dialogData.length > 0) {
            // Selecting row 0 fires valueChanged, which enables the select button and, unless the
            // resource is a file, the remove button.
            macTable.setRowSelectionInterval(0, 0);
        }
    }
    // </editor-fold>

    /**
     * Creates and lays out the components of the dialog.
     */
    private void initComponents() {
        // <editor-fold desc="Component Declaration">
        contentPanel = new JPanel();
        jLabel1 = new JLabel();
        entryPanel = new JPanel();
        dataPanel = new JPanel();
        entrySctollPanel = new JScrollPane();
        macTable = new JTable();
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        selectButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        // </editor-fold>
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Labels in this method come straight from the resource bundle; the constructor then
        // overrides the title and table headers with values from properties.
        ResourceBundle r = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(r.getString("MAC_Assignment_Dialog"));
        setResizable(false);
        // <editor-fold desc="Content Panel">
        contentPanel.setOpaque(false);
        // Fixed preferred size of the content panel, which pack uses when sizing the dialog;
        // resizing is turned off above.
        contentPanel.setPreferredSize(new Dimension(400, 302));
        contentPanel.setLayout(new GridBagLayout());

        jLabel1.setText(r.getString("MAC_Assignment_Dialog_Intro"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 5);
        // Content panel rows are the intro label at gridy 0, the table area at 1 and the button
        // bar at 2.
        contentPanel.add(jLabel1, gridBagConstraints);

        entryPanel.setOpaque(false);
        entryPanel.setLayout(new GridBagLayout());

        dataPanel.setOpaque(false);
        dataPanel.setLayout(new GridBagLayout());

        entrySctollPanel.setOpaque(false);

        // Enables column sorting, which is why the select and remove handlers convert the view row
        // to a model row before reading the MAC.
        macTable.setAutoCreateRowSorter(true);
        macTable.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "MAC ADDRESS", "EXTENSION"
                }) {

            Class[] types = new Class[]{
                String.class, String.class
            };
            boolean[] canEdit = new boolean[]{
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        entrySctollPanel.setViewportView(macTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        dataPanel.add(entrySctollPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        entryPanel.add(dataPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        contentPanel.add(entryPanel, gridBagConstraints);

        buttonPanel.setOpaque(false);
        buttonPanel.setLayout(new GridBagLayout());

        cancelButton.setText(r.getString("Button_Close"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(cancelButton, gridBagConstraints);

        selectButton.setText(r.getString("Button_Select"));
        // Select and remove start disabled and are enabled only by valueChanged once a row is
        // selected.
        selectButton.setEnabled(false);
        selectButton.setOpaque(false);
        selectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        buttonPanel.add(selectButton, gridBagConstraints);

        deleteButton.setText(r.getString("Button_Remove"));
        deleteButton.setEnabled(false);
        deleteButton.setOpaque(false);
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        buttonPanel.add(deleteButton, gridBagConstraints);

        refreshButton.setText(r.getString("Button_Refresh"));
        refreshButton.setOpaque(false);
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        // Refresh sits in column 0 and has the only horizontal weight in the bar, which pushes
        // remove, select and close (columns 1 to 3) to the right.
        buttonPanel.add(refreshButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(contentPanel, gridBagConstraints);

        pack();
        // </editor-fold>
    }

    // <editor-fold desc="Controller">
    private void refreshButtonActionPerformed(ActionEvent evt) {
        // Both buttons stay disabled until the reload selects a row again, and setting the flag
        // makes getData send the discovery command once more.
        selectButton.setEnabled(false);
        deleteButton.setEnabled(false);
        sendDiscoverRTXOnLoad = true;
        panelController.loadPanel();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        // Passes the cancel to the panel controller before the dialog is disposed.
        panelController.cancel();
        dispose();
    }

    /**
     * Writes the selected MAC as this extension's MAC address off the event thread and closes the
     * dialog on success.
     */
    private void selectButtonActionPerformed(ActionEvent evt) {

        // Don't proceed if nothing is selected
        if (macTable.getSelectedRow() == -1) {
            return;
        }
        // Both buttons are disabled while the write runs, so it cannot be started twice.
        selectButton.setEnabled(false);
        deleteButton.setEnabled(false);

        new SwingWorker<Object, Object>() {
            // The selection is read inside the worker. The view row is converted to a model row
            // because sorting may reorder rows, and column 0 holds the MAC.
            @Override
            protected Object doInBackground() throws Exception {

                // Get the selected MAC
                String mac = (String) macTable.getModel().getValueAt(macTable.convertRowIndexToModel(macTable.getSelectedRow()), 0);
                // The MAC goes to localExtMacAddress under this extension's context, the same
                // attribute updateDialogData reads for every extension.
                GuiDataBunch dataBunch = new GuiDataBunch();
                dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "localExtMacAddress", mac, context));

                // Now we need to write this back
                serviceIF.setData(dataBunch);
                return null;
            }

            @Override
            protected void done() {
                // get() rethrows any failure from doInBackground. On failure the dialog stays open
                // and the buttons are re-enabled, remove only when the resource is not a file.
                try {
                    get();
                    dispose();
                } catch (Exception e) {
                    e.printStackTrace();
                    selectButton.setEnabled(true);
                    deleteButton.setEnabled(!EvnoVel_2.getFwImplObj().isFile(resId));
                }
            }
        }.execute();
    }

    /**
     * Removes the selected MAC from the discovered table in a worker, then reloads.
     */
    private void deleteButtonActionPerformed(ActionEvent evt) {

        // Don't proceed if nothing is selected
        if (macTable.getSelectedRow() == -1) {
            return;
        }
        selectButton.setEnabled(false);
        deleteButton.setEnabled(false);

        new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() throws Exception {

                // Get selected phone
                String mac = (String) macTable.getModel().getValueAt(macTable.convertRowIndexToModel(macTable.getSelectedRow()), 0);
                // With null as type, the type test never excludes an entry, so only the MAC
                // decides what is dropped.
                removeMatchingPhones(mac, null);
                return null;
            }

            @Override
            protected void done() {
                // The reload runs whether or not the removal succeeded, since get() is not called
                // here.
                panelController.loadPanel();
            }
        }.execute();
    }

    /**
     * Rewrites the discovered table as a compacted list without the given MAC. It reads every
     * discovered MAC, keeps those that pass the tests below, renumbers them from 1 and blanks the
     * slot after the last. Example: entries 1 A, 2 B, 3 C with mac B become 1 A and 2 C, and slot
     * 3 is set to the default type with an empty MAC.
     */
    private void removeMatchingPhones(String mac, String type) {

        // Now iterate and remove this phone from discovered table
        GuiDataBunch dataBunch = new GuiDataBunch();
        dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "discoveredPhonesEntryMacAddress", null, null));
        dataBunch = serviceIF.retrieveData(dataBunch);
        List<GuiDataEntry[]> entries = new ArrayList<GuiDataEntry[]>();

        // Build list of the entries to keep
        for (GuiDataEntry gde : dataBunch.getEntries()) {
            // The scan stops at the first null or empty MAC and treats it as the end of the used
            // entries.
            if (gde.getAttributeValue() != null && !"".equals(gde.getAttributeValue())) {

                // Get phone type
                GuiDataBunch dataBunch2 = new GuiDataBunch();
                GuiDataEntry gde2 = new GuiDataEntry(resId, "discoveredPhonesEntryPhoneType", null, gde.getContextCollection());
                dataBunch2.addGuiDataEntry(gde2);
                // Each entry's type is read with that entry's own context, so MAC and type stay
                // paired when renumbered.
                gde2 = serviceIF.retrieveData(dataBunch2).findMatchingGuiDataEntry(gde2);

                // Add to the list if its not the ext we are removing
                if (!gde2.getAttributeValue().equals(type) && !gde.getAttributeValue().equalsIgnoreCase(mac)) {
                    entries.add(new GuiDataEntry[]{gde, gde2});
                }
            } else {
                break;
            }
        }

        // Now write new table contents
        dataBunch = new GuiDataBunch();
        // d is the 1-based entry id. After the loop it is one past the last kept entry, which the
        // blank-off below uses.
        Integer d = 1;
        while (d <= entries.size()) {
            for (GuiDataEntry gde : entries.get(d - 1)) {

                // Set the context of the row we are writing
                Collection<NameVal> contextCol = new ArrayList<NameVal>();
                // Each kept pair is written under its new id rather than its old context, which is
                // what closes the gaps.
                contextCol.add(new NameVal("discoveredPhonesEntryId", d.toString()));

                // Phone Type
                if ("discoveredPhonesEntryPhoneType".equals(gde.getAttributeName())) {
                    // Values are written through the set-command attributes rather than the read
                    // attributes, and all of them go out together in the single system command
                    // below.
                    dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "discoveredPhonesEntrySetPhoneTypeCommand", gde.getAttributeValue(), contextCol));

                    // Mac Address
                } else if ("discoveredPhonesEntryMacAddress".equals(gde.getAttributeName())) {
                    dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "discoveredPhonesEntrySetMacAddressCommand", gde.getAttributeValue(), contextCol));
                }
            }
            d++;
        }

        // Now just blank off the next entry
        Collection<NameVal> contextCol = new ArrayList<NameVal>();
        contextCol.add(new NameVal("discoveredPhonesEntryId", d.toString()));
        // Clearing the slot after the last kept entry removes the copy left behind by the shift
        // down; when nothing is kept, d is 1 and entry 1 is blanked.
        dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "discoveredPhonesEntrySetPhoneTypeCommand", "REGULARPHONE", contextCol));
        dataBunch.addGuiDataEntry(new GuiDataEntry(resId, "discoveredPhonesEntrySetMacAddressCommand", "", contextCol));

        // Now try to set the data
        try {
            // A failure is only printed, and the caller's reload then shows whatever the table
            // holds.
            serviceIF.executeSystemCommand(resId, dataBunch);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    // </editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Table Utility Methods">

    public void loadPanelData() {
        // Loads in two steps: getData issues the service reads and builds dialogData, then
        // updateTable copies the rows into the table model.
        getData();
        updateTable();
    }

    public void cancelLoading() {
    }

    /**
     * The selection listener is detached while rows are removed so the removals cannot enable the
     * buttons, then reattached for the next selection.
     */
    public void clearTable() {
        final ListSelectionModel lsm = macTable.getSelectionModel();
        lsm.removeListSelectionListener(this);
        final DefaultTableModel model = (DefaultTableModel) macTable.getModel();
        while (model.getRowCount() > 0) {
            model.removeRow(0);
        }
        lsm.addListSelectionListener(this);
    }

    public JPanel getMainPanel() {
        // Returns the panel holding the table area, which wraps dataPanel.
        return entryPanel;
    }

    public JPanel getDataPanel() {
        return dataPanel;
    }

    /**
     * Enables select on any selection change, even one that leaves no row selected, so the select
     * and remove handlers check for -1 themselves. Remove stays disabled for a file resource,
     * matching the constructor's check.
     */
    public void valueChanged(ListSelectionEvent lse) {
        selectButton.setEnabled(true);
        deleteButton.setEnabled(!EvnoVel_2.getFwImplObj().isFile(resId));
    }
    //</editor-fold>
    // UI components
    private JPanel buttonPanel;
    private JButton cancelButton;
    private JPanel contentPanel;
    private JPanel dataPanel;
    private JButton deleteButton;
    private JPanel entryPanel;
    private JScrollPane entrySctollPanel;
    /**
     * One constraints field is reused throughout initComponents, with a new instance assigned
     * before each component is added.
     */
    private GridBagConstraints gridBagConstraints;
    private JLabel jLabel1;
    private JTable macTable;
    private JButton refreshButton;
    private JButton selectButton;
}
