/*
 * Shows a dialog listing telephone lines, each with a three-step transmit gain selector, and
 * writes the chosen gains back when OK is pressed. Loading goes through populateContent, which
 * asks the framework which lines are connected, fetches each line's stored gain and distribution
 * number, and adds one table row with its own JComboBox. Three structures grow together in the
 * same order: the table rows, gainCombos and list, so row i, gainCombos.get(i) and list.get(i)
 * always describe the same line. The cell renderer and editor pick combos by row index, and
 * applyContentChanges reads the gains from list rather than from the table model. A static helper,
 * setColumnSizes, fits column widths to their header and cell contents.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;
import ObvoLor.Controllers.HeaderRenderer;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.TelephoneLinesElement.CalibrateLinesWarningPopUp;
import SytaLor.LibraryHelper;

import Utils.ContextUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Implements PhoenixLoadableDataPanel so a PhoenixLoadablePanelController can drive loading;
 * loadPanelData and clearTable below are the hooks that fill and empty the table.
 */
public class ActionTroubleshootingTelephoneLinesAudioPopUp extends BaseDialog implements PhoenixLoadableDataPanel {

    /**
     * One combo per table row, in row order; shared by reference with the column renderer and
     * editor, which index it by row.
     */
    ArrayList<JComboBox> gainCombos;
    /**
     * Pairs each row's line context with its combo so applyContentChanges can build one write per
     * line without touching the table model.
     */
    ArrayList<GainContainer> list;
    
    private JPanel buttonsPanel;
    private JButton cancelButton;
    private JPanel dataPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JTable levelsTable;
    private JPanel mainPanel;
    private JButton okButton;
    private JButton txLevelsCalibrateButton;
    private JPanel txLevelsPanel;
    private JButton useDefaultsButton;
    
    
    /**
     * Created in the constructor with this dialog as its data panel.
     */
    PhoenixLoadablePanelController control;

    public ActionTroubleshootingTelephoneLinesAudioPopUp() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        makeInternational();
        centreDialogPosition();
        // Calibration is only offered when the framework reports the current system as isComm.
        txLevelsCalibrateButton.setEnabled(EvnoVel_2.getFwImplObj().isComm(EvnoVel_2.getFwImplObj().getSystemID()));
        jScrollPane1.getViewport().setOpaque(false);

        // Both lists must exist before loading starts, because populateContent appends to them.
        gainCombos = new ArrayList<JComboBox>();
        list = new ArrayList<GainContainer>();
        
        dataPanel.putClientProperty("HELP_FILE", properties.getValueFromKey("Help_TRBLShoot_Audio"));
        // This dialog is given as the PhoenixLoadableDataPanel, whose loadPanelData override fills
        // the table through populateContent.
        control = new PhoenixLoadablePanelController(this);
        control.loadPanel();
        
        // The model always has four columns, so every header, including that of the combo column,
        // gets the shared HeaderRenderer.
        int numCols = levelsTable.getColumnCount();

        HeaderRenderer headerRend = new HeaderRenderer();
        for (int c = 0; c < numCols; c++) {
            levelsTable.getColumnModel().getColumn(c).setHeaderRenderer(headerRend);
        }

        // Unit and line cells are drawn with the header look; the other two columns keep their own
        // renderers.
        levelsTable.getColumnModel().getColumn(0).setCellRenderer(headerRend);
        levelsTable.getColumnModel().getColumn(1).setCellRenderer(headerRend);

        // Rows are not selectable
        levelsTable.setSelectionModel(new DefaultListSelectionModel() {

            // All three overrides do nothing, so neither clicks nor rows inserted by addRow can
            // create or shift a selection.
            @Override
            public void setSelectionInterval(int arg0, int arg1) {
            }

            @Override
            public void addSelectionInterval(int arg0, int arg1) {
            }

            @Override
            public void insertIndexInterval(int arg0, int arg1, boolean arg2) {
            }
        });

        cancelButton.requestFocus();
    }

    private void makeInternational() {
        LibraryHelper.makeInternational(levelsTable);
    }


    /**
     * Localized labels in fixed order LOUDER, DEF, QUIETER; GainContainer.getSelectedGain relies
     * on this order to map a selected index back to its key, and Use Defaults relies on index 1
     * being DEF.
     */
    private String[] getValuesGain() {
        return new String[]{
                    properties.getValueFromKey("LOUDER"),
                    properties.getValueFromKey("DEF"),
                    properties.getValueFromKey("QUIETER")};
    }

    /**
     * Builds the layout: the calibration panel holds two labels, the calibrate button and the
     * scrolling table, and sits above a row with Use Defaults on the left and OK and Cancel on the
     * right.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        txLevelsPanel = new JPanel();
        mainPanel = new JPanel();
        dataPanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txLevelsCalibrateButton = new JButton();
        jScrollPane1 = new JScrollPane();
        levelsTable = new JTable();
        buttonsPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        useDefaultsButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // This local bundle shadows the inherited properties object, so text in this method is
        // read with getString straight from the Phoenix bundle.
        ResourceBundle properties = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");
        setTitle(properties.getString("TRBL_TLA_DialogTitle"));
        setResizable(false);
        txLevelsPanel.setOpaque(false);
        txLevelsPanel.setLayout(new java.awt.GridBagLayout());

        mainPanel.setOpaque(false);
        mainPanel.setPreferredSize(new java.awt.Dimension(500, 300));
        mainPanel.setLayout(new java.awt.GridBagLayout());

        dataPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(properties.getString("TRBL_TLA_CALIBRATION")));
        dataPanel.setOpaque(false);
        dataPanel.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText(properties.getString("TRBL_TLA_Label1"));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        dataPanel.add(jLabel1, gridBagConstraints2);

        jLabel2.setText(properties.getString("TRBL_TLA_Label2"));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new java.awt.Insets(5, 5, 5, 5);
        dataPanel.add(jLabel2, gridBagConstraints3);

        txLevelsCalibrateButton.setText(properties.getString("TRBL_TLA_Button1"));
        txLevelsCalibrateButton.setOpaque(false);
        txLevelsCalibrateButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txLevelsCalibrateButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(5, 5, 5, 5);
        dataPanel.add(txLevelsCalibrateButton, gridBagConstraints4);

        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(800, 200));
        // Starts with no rows; rows are only added by populateContent.
        levelsTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                },
                new String[]{
                    "UNIT", "LINE", "PHONE_NUMBER", "TRANSMIT_LEVELS"
                }) {

            // Only the fourth column, the gain combo, is editable; the index passed in is always 0
            // to 3 because the model has exactly four columns.
            boolean[] canEdit = new boolean[]{
                false, false, false, true
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        levelsTable.setRowHeight(20);
        jScrollPane1.setViewportView(levelsTable);

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 4;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(5, 5, 5, 5);
        dataPanel.add(jScrollPane1, gridBagConstraints5);

        java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
        gridBagConstraints31.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints31.weightx = 1.0;
        gridBagConstraints31.weighty = 1.0;
        mainPanel.add(dataPanel, gridBagConstraints31);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        txLevelsPanel.add(mainPanel, gridBagConstraints1);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(txLevelsPanel, gridBagConstraints);

        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new java.awt.GridBagLayout());

        okButton.setText(properties.getString("Button_OK"));
        okButton.setOpaque(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel.add(okButton, gridBagConstraints7);

        cancelButton.setText(properties.getString("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 2;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints6.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel.add(cancelButton, gridBagConstraints6);

        useDefaultsButton.setText(properties.getString("Button_UserDefaults"));
        useDefaultsButton.setOpaque(false);
        useDefaultsButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                useDefaultsButton_ActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints8.insets = new java.awt.Insets(5, 5, 5, 5);
        buttonsPanel.add(useDefaultsButton, gridBagConstraints8);

        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(buttonsPanel, gridBagConstraints9);

        pack();
    }//GEN-END:initComponents

    /**
     * Closes without writing anything, so combo changes are dropped.
     */
    private void cancelButton_ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButton_ActionPerformed
        dispose();
    }//GEN-LAST:event_cancelButton_ActionPerformed

    /**
     * Writes the selected gains first; applyContentChanges also disposes the dialog.
     */
    private void okButton_ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButton_ActionPerformed
        applyContentChanges();

        dispose();
    }//GEN-LAST:event_okButton_ActionPerformed

    /**
     * Opens the warning pop-up; no table data is read or written here.
     */
    private void txLevelsCalibrateButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txLevelsCalibrateButtonActionPerformed

        CalibrateLinesWarningPopUp popUp = new CalibrateLinesWarningPopUp();
        popUp.setVisible(true);

    }//GEN-LAST:event_txLevelsCalibrateButtonActionPerformed

    /**
     * Resets every row's combo to its default entry; nothing is sent to the framework until OK is
     * pressed.
     */
    private void useDefaultsButton_ActionPerformed(ActionEvent evt) {

        // Disabled while the work runs and enabled again at the end, so repeated clicks cannot
        // overlap.
        useDefaultsButton.setEnabled(false);

        //Do a lookup on what country code is set to
        GuiDataBunch request = new GuiDataBunch();
        request.addGuiDataEntry(new GuiDataEntry(
                EvnoVel_2.getFwImplObj().getSystemID(),
                "countryInfoCountryCode",
                null, null));
        // Asks the framework for the country code of the current system and takes the matching
        // entry from the reply.
        GuiDataBunch replies = EvnoVel_2.getFwImplObj().retrieveData(request);
        GuiDataEntry val = replies.findMatchingGuiDataEntry(new GuiDataEntry(EvnoVel_2.getFwImplObj().getSystemID(), "countryInfoCountryCode", null, null));
        String cc = val.getAttributeValue();
        // If the code is not a number, parseInt throws and country 1 is used instead; for example
        // a reply of "44" looks up 44, while an empty or non-numeric reply falls back to 1.
        try {
            EvnoVel_2.getCountrySpecificInfo(Integer.parseInt(cc));
        } catch (Exception e) {
            EvnoVel_2.getCountrySpecificInfo(1);
        }


        // Index 1 is the DEF entry in the order built by getValuesGain.
        for (JComboBox gain : gainCombos) {
            gain.setSelectedIndex(1);
        }
        //temporary hack.  For some reason dialog is not updating itself
        levelsTable.setVisible(false);
        levelsTable.setVisible(true);

        useDefaultsButton.setEnabled(true);
    }

    /**
     * Fills the table: one request for PSTNBoxIsConnected returns one entry per line, each
     * carrying that line's context, and every qualifying line is queried again for its gain and
     * distribution number.
     */
    private void populateContent() {
        //Read system ID
        Integer id = EvnoVel_2.getFwImplObj().getSystemID();

        GuiDataBunch bunch = new GuiDataBunch();
        //Check if box is connected
        GuiDataEntry isOnLine = new GuiDataEntry(id, "PSTNBoxIsConnected", null, null);
        bunch.addGuiDataEntry(isOnLine);

        // The reply can hold several entries even though one was asked for; each is treated as a
        // separate line.
        GuiDataBunch returnBunch = EvnoVel_2.getFwImplObj().retrieveData(bunch);

        for (GuiDataEntry entry : returnBunch.getEntries()) {
            // A line is shown when it reports "1" for connected, or for every line when the system
            // is a file according to isFile.
            if (entry.getAttributeValue().equals("1") || EvnoVel_2.getFwImplObj().isFile(EvnoVel_2.getFwImplObj().getSystemID())) {
                // The follow-up queries use a copy of the line's context with PSTNBoxDistId set to
                // "1"; the stored GainContainer keeps the original, unextended context.
                ArrayList<NameVal> newContext = new ArrayList<NameVal>(entry.getContextCollection());
                newContext.add(new NameVal("PSTNBoxDistId", "1"));

                HashMap<String, String> contextHash = ContextUtils.getContextHash(entry.getContextCollection());

                String unitNumber = contextHash.get("PSTNBoxId");
                String lineNumber = contextHash.get("PSTNId");

                // Both stay null when the reply lacks the entry; a missing gain skips the row,
                // while a missing distribution number just leaves that cell empty.
                String gainValue = null;
                String distNumber = null;

                GuiDataBunch gdb = new GuiDataBunch();
                gdb.addGuiDataEntry(new GuiDataEntry(id, "PSTNBoxCalibrateGain", null, newContext));
                gdb.addGuiDataEntry(new GuiDataEntry(id, "PSTNBoxDistNumber", null, newContext));

                GuiDataBunch returnedBunch = EvnoVel_2.getFwImplObj().retrieveData(gdb);

                GuiDataEntry returnedEntry = returnedBunch.findMatchingGuiDataEntry(new GuiDataEntry(id, "PSTNBoxCalibrateGain", null, newContext));
                if (returnedEntry != null) {
                    gainValue = returnedEntry.getAttributeValue();
                }

                returnedEntry = returnedBunch.findMatchingGuiDataEntry(new GuiDataEntry(id, "PSTNBoxDistNumber", null, newContext));
                if (returnedEntry != null) {
                    distNumber = returnedEntry.getAttributeValue();
                }

                // Combo, list entry and table row are added together in this branch, which keeps
                // row i matched to gainCombos.get(i) and list.get(i).
                if (gainValue != null) {
                    JComboBox gain = new JComboBox(getValuesGain());
                    gain.setFocusable(false);
                    gainCombos.add(gain);
                    // The stored gain is a key such as DEF and is turned into its localized label;
                    // if that label is none of the three entries, the non-editable combo ignores
                    // it and keeps its first entry selected.
                    gain.setSelectedItem(properties.getValueFromKey(gainValue));
                    list.add(new GainContainer(entry.getContextCollection(), gain));

                    ((DefaultTableModel) levelsTable.getModel()).addRow(new Object[]{unitNumber, lineNumber, distNumber, gain});
                }
            }
        }

        // Renderer and editor are created after the rows exist and share the gainCombos list by
        // reference.
        TableColumn column = levelsTable.getColumnModel().getColumn(3);
        column.setCellEditor(new MyComboBoxEditor(gainCombos));
        column.setCellRenderer(new MyComboBoxRenderer(gainCombos));

        // Phone number and gain columns are passed as the columns with no maximum width, and flag
        // 0 selects the narrowing rule for the others.
        int[] tmpInt = {2, 3};
        setColumnSizes(levelsTable, tmpInt, 0);
    }

    /**
     * Builds one PSTNBoxCalibrateGain write per row, using the key from getSelectedGain and the
     * row's original context.
     */
    private void applyContentChanges() {
        //Read system ID
        Integer id = EvnoVel_2.getFwImplObj().getSystemID();

        GuiDataBunch bunch = new GuiDataBunch();

        for (GainContainer container : list) {
            bunch.addGuiDataEntry(new GuiDataEntry(id, "PSTNBoxCalibrateGain", container.getSelectedGain(), container.getContext()));
        }
        // An empty table sends nothing; the dialog still closes.
        if (bunch.size() > 0) {
            EvnoVel_2.getFwImplObj().setData(bunch);
        }

        dispose();
    }

    /**
     * Loading entry point for the controller; all work is done in populateContent.
     */
    @Override
    public void loadPanelData() {
        populateContent();
    }

    @Override
    public void cancelLoading() {
    }

    /**
     * Replaces both lists with new empty ones and removes rows one at a time from the top until
     * the model is empty.
     */
    @Override
    public void clearTable() {
        gainCombos = new ArrayList<JComboBox>();
        list = new ArrayList<GainContainer>();

        while (((DefaultTableModel) levelsTable.getModel()).getRowCount() > 0) {
            ((DefaultTableModel) levelsTable.getModel()).removeRow(0);
        }
    }

    @Override
    public Container getMainPanel() {
        return mainPanel;
    }

    @Override
    public JPanel getDataPanel() {
        return dataPanel;
    }

    /**
     * Sizes each column from the widths its header and cells prefer; columns listed in
     * noResizeCols get a minimum and preferred width but no maximum, while the rest are also
     * capped at their preferred width.
     */
    public static void setColumnSizes(JTable table, int[] noResizeCols, int headerWidthAdjustmentFlag) {

        final JTableHeader tableHeader = table.getTableHeader();
        TableCellRenderer defaultHeaderRenderer = null;
        if (tableHeader != null) {
            defaultHeaderRenderer = tableHeader.getDefaultRenderer();
        }

        final TableColumnModel columnModel = table.getColumnModel();
        final TableModel dataModel = table.getModel();
        // The margin is added to both computed widths so the gap between columns is counted in the
        // limits.
        final int columnMargin = columnModel.getColumnMargin();
        final int rowCount = dataModel.getRowCount();

        for (int col = columnModel.getColumnCount() - 1; col >= 0; col--) {
            final TableColumn tableColumn = columnModel.getColumn(col);
            final int columnModelIndex = tableColumn.getModelIndex();
            int headerWidth = -1;
            int cellWidth = -1;

            // A column's own header renderer wins over the table header default; with neither,
            // headerWidth stays -1.
            TableCellRenderer headerRenderer = tableColumn.getHeaderRenderer();
            if (headerRenderer == null) {
                headerRenderer = defaultHeaderRenderer;
            }

            if (headerRenderer != null) {
                final Component headerComp = headerRenderer.getTableCellRendererComponent(table, tableColumn.getHeaderValue(),
                        false, false, -1, col);
                headerWidth = headerComp.getPreferredSize().width;
            }

            // cellWidth is the widest preferred cell width in the column, or -1 when the table has
            // no rows; the view column is passed for the renderer and the model index for the
            // value.
            for (int row = rowCount - 1; row >= 0; row--) {
                final TableCellRenderer cellRenderer = table.getCellRenderer(row, col);
                final Component cellComp = cellRenderer.getTableCellRendererComponent(table, dataModel.getValueAt(row,
                        columnModelIndex), false, false, row, col);
                cellWidth = Math.max(cellWidth, cellComp.getPreferredSize().width);
            }

            // Linear scan, so duplicate entries in noResizeCols do no harm and an empty array
            // makes every column capped.
            boolean canIncrease = true;
            for (int fixCol : noResizeCols) {
                if (col == fixCol) {
                    canIncrease = false;
                    break;
                }
            }

            // newWidth starts as the content width and preferredWidth as the wider of header and
            // content.
            int newWidth = cellWidth;
            int preferredWidth = Math.max(headerWidth, cellWidth);

            // With no header renderer and no rows both widths become 4, and preferredWidth then
            // becomes 9 after the padding below.
            if (preferredWidth == -1) {
                preferredWidth = 4;
                newWidth = 4;
            }

            preferredWidth += 5;  //Make some padding

            // With a header but no rows, the minimum follows the padded header width, so the two
            // limits end equal.
            if (newWidth == -1) {
                newWidth = preferredWidth;
            }

            // Example with margin 1: cells 80 and header 120 give newWidth 81 and preferredWidth
            // 126.
            newWidth += columnMargin;
            preferredWidth += columnMargin;

            // Capped columns get min newWidth and max preferredWidth; flag 1 always prefers the
            // full width.
            if (canIncrease) {
                tableColumn.setMinWidth(newWidth);
                tableColumn.setMaxWidth(preferredWidth);
                if (headerWidthAdjustmentFlag == 1) {
                    tableColumn.setPreferredWidth(preferredWidth);
                } else {
                    // Continuing the example, diff is 45, over 30, so the preferred width becomes
                    // (int)(45 * 0.75) = 33, which Swing then raises to the minimum 81; with cells
                    // 100 and header 110 the diff is 15 and the preferred width is 116.
                    long diff = preferredWidth - newWidth;
                    if (diff <= 30) {
                        tableColumn.setPreferredWidth(preferredWidth);
                    } else if (diff > 30) {
                        tableColumn.setPreferredWidth((int) (diff * 0.75));
                    }
                }
            } else {
                // Columns in noResizeCols keep their default maximum, so they can grow past
                // preferredWidth.
                tableColumn.setMinWidth(newWidth);
                tableColumn.setPreferredWidth(preferredWidth);
            }
        }
    }
    
    /**
     * Holds one line's context and its combo; the gain is read from the combo only when asked, so
     * it reflects the latest selection.
     */
    private class GainContainer {

        private Collection<NameVal> context;
        private JComboBox gain;

        public GainContainer(Collection<NameVal> context, JComboBox gain) {
            this.context = context;
            this.gain = gain;
        }

        public Collection<NameVal> getContext() {
            return context;
        }

        /**
         * Maps the selected index back to a key in the order used by getValuesGain, for example
         * index 2 gives QUIETER; it expects a selection, since index -1 would raise
         * ArrayIndexOutOfBoundsException.
         */
        public String getSelectedGain() {
            String[] gainVal = new String[]{"LOUDER", "DEF", "QUIETER"};

            return new String(gainVal[gain.getSelectedIndex()]);
        }

        @Override
        public String toString() {
            return ("GAIN: " + getSelectedGain());
        }
    }

    /**
     * Draws the gain cell as the row's own combo, so the table always shows the combo's live
     * selection whatever the model value holds.
     */
    private class MyComboBoxRenderer implements TableCellRenderer {

        ArrayList<JComboBox> combos;

        public MyComboBoxRenderer(ArrayList<JComboBox> combos) {
            this.combos = combos;
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // Relies on row i matching gainCombos.get(i); a row beyond the list would raise
            // IndexOutOfBoundsException.
            JComboBox combo = combos.get(row);
            combo.setForeground(table.getForeground());
            combo.setBackground(table.getBackground());

            return combo;
        }
    }

    /**
     * Edits the gain cell with the row's own combo, so a choice made here is already in the combo
     * that getSelectedGain reads.
     */
    private class MyComboBoxEditor extends AbstractCellEditor
            implements TableCellEditor {

        ArrayList<JComboBox> combos;
        JComboBox currentBox;

        public MyComboBoxEditor(ArrayList<JComboBox> combos) {
            super();

            this.combos = combos;
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
            // The value passed in is whatever the model cell holds, first the combo object itself,
            // which the non-editable combo ignores, so its current selection stays.
            currentBox = combos.get(row);
            currentBox.setSelectedItem(value);
            return currentBox;
        }

        /**
         * Returns the label, which the table stores back into the model cell; only the combo is
         * read when saving.
         */
        public Object getCellEditorValue() {
            return currentBox.getSelectedItem();
        }
    }
}
