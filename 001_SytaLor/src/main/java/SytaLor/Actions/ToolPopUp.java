package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import ValmeRa.TSAccessController.Implem.TSBox;

import Utils.GUIUtils.HelpBorder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

//-----------------------------------------------------------------------------
/**
 * Dialog of the jobs whose dialog is not in the first commit (mailbox status, network
 * status, memory usage, mailbox password, terminal window, syslog output): one panel with a
 * help border, titled like the window, holding rows (a label and a component) and read-only
 * tables, and a row of buttons under it, each of which closes the dialog.
 * <p>
 * The action reads the values from the system (value, units), fills the dialog, shows it
 * with showDialog (modal) and then reads the button pressed.
 */
public class ToolPopUp extends BaseDialog {
    //-------------------------------------------------------------------------
    //Variables.
    private final JPanel contentPanel = new JPanel(new GridBagLayout());

    /** Grid row of the next row of the panel. */
    private int rows = 0;

    /** Index of the button pressed; -1 while none was (closing the window). */
    private int buttonPressed = -1;
    //-------------------------------------------------------------------------

    /**
     * @param titleKey Phoenix key of the title of the window and of the panel
     * @param helpKey  Phoenix key of the help page of the panel
     */
    public ToolPopUp(String titleKey, String helpKey) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        setTitle(properties.getValueFromKey(titleKey));
        setResizable(false);
        contentPanel.setOpaque(false);
        contentPanel.putClientProperty("HELP_FILE", properties.getValueFromKey(helpKey));
        // Uses getTitle(), so it must come after setTitle above.
        contentPanel.setBorder(new HelpBorder(contentPanel, getTitle()));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(contentPanel, gridBagConstraints);
    }
    //-------------------------------------------------------------------------

    /**
     * Adds a row to the panel: the text of labelKey and the component right of it, or the
     * component across the panel when labelKey is null.
     * @return the component
     */
    public <T extends JComponent> T addRow(String labelKey, T component) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Each call takes the next grid row. A label and its component share that row.
        gridBagConstraints.gridy = rows++;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        if (labelKey != null) {
            contentPanel.add(new JLabel(properties.getValueFromKey(labelKey)), gridBagConstraints);
            // A copy is changed for the component, so the label keeps column 0.
            gridBagConstraints = (GridBagConstraints) gridBagConstraints.clone();
            gridBagConstraints.gridx = 1;
        } else {
            // Without a label, the component spans both columns.
            gridBagConstraints.gridwidth = 2;
        }
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        contentPanel.add(component, gridBagConstraints);
        return component;
    }
    //-------------------------------------------------------------------------

    /**
     * Adds the text of titleKey and, under it, a read-only table: one column per header key,
     * one line per element of lines.
     */
    public void addTable(String titleKey, String[] headerKeys, List<String[]> lines) {
        String[] headers = new String[headerKeys.length];
        for (int i = 0; i < headers.length; i++) {
            headers[i] = properties.getValueFromKey(headerKeys[i]);
        }
        // Each String[] in lines becomes one table line. The header count sets the column count.
        JTable table = new JTable(new DefaultTableModel(lines.toArray(new Object[0][]), headers));
        // DefaultTableModel reports every column as Object, so with the Object editor removed no
        // cell can be edited.
        table.setDefaultEditor(Object.class, null);
        // Width is 150 px per column, and height is one row per line, at least one. Example: 3
        // headers, 4 lines and 16 px rows give 450 x 64. An empty table still keeps one row of
        // height.
        table.setPreferredScrollableViewportSize(
            new Dimension(150 * headers.length, table.getRowHeight() * Math.max(lines.size(), 1)));
        addRow(null, new JLabel(properties.getValueFromKey(titleKey)));
        addRow(null, new JScrollPane(table));
    }
    //-------------------------------------------------------------------------

    /**
     * Adds the buttons (Phoenix keys, from left to right) under the panel and shows the
     * dialog; returns when it is closed.
     * @return the index of the button pressed, -1 when the window was closed
     */
    public int showDialog(String... buttonKeys) {
        JPanel buttonsPanel = new JPanel(new GridBagLayout());
        buttonsPanel.setOpaque(false);
        for (int i = 0; i < buttonKeys.length; i++) {
            // A final copy of i, so each listener records its own button.
            final int index = i;
            ActionListener listener = new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // The index is recorded before dispose(), so showDialog can return it once the
                    // dialog closes.
                    buttonPressed = index;
                    dispose();
                }
            };
            if (i < buttonKeys.length - 1) {
                DialogRows.addLeadButton(buttonsPanel, new JButton(), properties.getValueFromKey(buttonKeys[i]), i, 0, 0, listener);
            } else {
                DialogRows.addLastButton(buttonsPanel, new JButton(), properties.getValueFromKey(buttonKeys[i]), i, 0, 0, listener);
            }
        }
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Row 1 puts the buttons under the content panel, which is in row 0.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        getContentPane().add(buttonsPanel, gridBagConstraints);
        pack();
        centreDialogPosition();
        // The dialog is modal, so this returns only after it closes. Closing the window leaves
        // buttonPressed at -1.
        setVisible(true);
        return buttonPressed;
    }
    //-------------------------------------------------------------------------

    /**
     * Reads an attribute of the system.
     * @param context name-value pairs of the context
     * @return the value, "" when the system gave none
     */
    public static String value(Integer systemId, String attribute, String... context) {
        // A null value makes the entry a request.
        GuiDataEntry request = new GuiDataEntry(systemId, attribute, null, context(context));
        GuiDataBunch bunch = new GuiDataBunch();
        bunch.addGuiDataEntry(request);
        GuiDataEntry answer = EvnoVel_2.getFwImplObj().retrieveData(bunch).findMatchingGuiDataEntry(request);
        // A missing answer and an answer without a value both give "".
        return (answer == null || answer.getAttributeValue() == null) ? "" : answer.getAttributeValue();
    }

    /** @return the context of the name-value pairs */
    public static List<NameVal> context(String... nameValues) {
        List<NameVal> context = new ArrayList<NameVal>();
        // Arguments are read as name, value pairs: context("a", "1", "b", "2") gives two NameVals.
        // An odd count throws ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < nameValues.length; i += 2) {
            context.add(new NameVal(nameValues[i], nameValues[i + 1]));
        }
        return context;
    }

    /** @return the ids of the system's units in service (from its system properties) */
    public static List<String> units(Integer systemId) {
        List<String> units = new ArrayList<String>();
        // Ids are listed in the order getBoxes returns them, as strings.
        for (TSBox box : EvnoVel_2.getFwImplObj().getSystemProperties(systemId).getBoxes()) {
            units.add(String.valueOf(box.getBoxID()));
        }
        return units;
    }
    //-------------------------------------------------------------------------
}
