package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.ActionProbeDefaults.ActionProbeDefaults;

import Utils.GUIUtils.HelpBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

//-----------------------------------------------------------------------------
/**
 * The plain dialog of the Options and troubleshooting menu items that hold one to three
 * system-wide settings (PA output, transfer preferences, call reminders, clock preferences,
 * internal calls, call back, regular analog extensions, fax detection), in the shape of
 * ActionOptionsVoIPPopUp: one titled panel with a help border, a row per setting, and
 * Use defaults / OK / Cancel. A setting is a choice among Phoenix keys (the value is the
 * key) or an on/off check box (1 / 0). OK sets the changed settings as pending changes of
 * the system or file being edited; File > Save saves them.
 */
public class SystemSettingsPopUp extends BaseDialog {

    /**
     * One setting of the dialog: its GUI attribute, its /db path (for its factory default),
     * the Phoenix key of its label and the Phoenix keys of its choices (none: a check box).
     */
    public static class Setting {
        final String attribute;
        final String path;
        final String labelKey;
        final List<String> choices;

        public Setting(String attribute, String path, String labelKey, String... choices) {
            this.attribute = attribute;
            this.path = path;
            this.labelKey = labelKey;
            // The list keeps the order given, and item i of the combo box is choice i.
            // displayContentData and shownValue depend on that match. No choices means a check
            // box.
            this.choices = Arrays.asList(choices);
        }
    }

    //-------------------------------------------------------------------------
    //Variables.
    private final Integer resId = EvnoVel_2.getFwImplObj().getSystemID();
    /**
     * This one empty context is used for every entry the dialog reads, looks up and sets.
     */
    private final List<NameVal> context = new ArrayList<NameVal>();
    private final Setting[] settings;
    /** The check box or combo box of each setting. */
    private final JComponent[] widgets;
    /** The value each widget showed once the settings were read. */
    private final String[] m_initialValues;
    private final JButton useDefaultsButton = new JButton();
    //-------------------------------------------------------------------------

    /**
     * @param titleKey Phoenix key of the window title
     * @param panelKey Phoenix key of the panel title
     * @param helpKey Phoenix key of the help page
     * @param settings the settings shown, top to bottom
     */
    public SystemSettingsPopUp(String titleKey, String panelKey, String helpKey, Setting... settings) {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        this.settings = settings;
        widgets = new JComponent[settings.length];
        m_initialValues = new String[settings.length];
        setTitle(properties.getValueFromKey(titleKey));
        setResizable(false);

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        for (int i = 0; i < settings.length; i++) {
            String label = properties.getValueFromKey(settings[i].labelKey);
            GridBagConstraints gridBagConstraints = cell(0, i, GridBagConstraints.WEST);
            if (settings[i].choices.isEmpty()) {
                widgets[i] = new JCheckBox(label);
                widgets[i].setOpaque(false);
                // The check box shows its own label, so it spans both columns and no separate
                // label cell is added.
                gridBagConstraints.gridwidth = 2;
            } else {
                panel.add(new JLabel(label), gridBagConstraints);
                JComboBox<String> box = new JComboBox<String>();
                for (String choice : settings[i].choices) {
                    box.addItem(properties.getValueFromKey(choice));
                }
                widgets[i] = box;
                // The combo box sits in column 1, on the same row as its label.
                gridBagConstraints = cell(1, i, GridBagConstraints.WEST);
            }
            gridBagConstraints.weightx = 1.0;
            panel.add(widgets[i], gridBagConstraints);
        }
        panel.putClientProperty("HELP_FILE", properties.getValueFromKey(helpKey));
        panel.setBorder(new HelpBorder(panel, properties.getValueFromKey(panelKey)));
        GridBagConstraints gridBagConstraints = cell(0, 0, GridBagConstraints.NORTHWEST);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(panel, gridBagConstraints);

        JPanel buttonsPanel = new JPanel(new GridBagLayout());
        buttonsPanel.setOpaque(false);
        addButton(buttonsPanel, useDefaultsButton, "Button_UserDefaults", 0, GridBagConstraints.WEST, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                useDefaults();
            }
        });
        addButton(buttonsPanel, new JButton(), "Button_OK", 1, GridBagConstraints.EAST, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                applyContentChanges();
                dispose();
            }
        });
        JButton cancelButton = addButton(buttonsPanel, new JButton(), "Button_Cancel", 2, GridBagConstraints.WEST, new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        gridBagConstraints = cell(0, 1, GridBagConstraints.NORTHWEST);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(buttonsPanel, gridBagConstraints);
        pack();

        // This must run after every widget exists, because it also records the initial values that
        // OK compares against.
        populateContent();
        centreDialogPosition();
        // Focus starts on Cancel, so pressing Enter at once changes nothing.
        cancelButton.requestFocus();
    }
    //-------------------------------------------------------------------------

    private static GridBagConstraints cell(int gridx, int gridy, int anchor) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = gridx;
        gridBagConstraints.gridy = gridy;
        gridBagConstraints.anchor = anchor;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        return gridBagConstraints;
    }

    private JButton addButton(JPanel buttonsPanel, JButton button, String textKey, int gridx, int anchor, ActionListener listener) {
        button.setText(properties.getValueFromKey(textKey));
        button.setOpaque(false);
        button.addActionListener(listener);
        GridBagConstraints gridBagConstraints = cell(gridx, 0, anchor);
        // Only the OK column takes the spare width. Use defaults stays left, while OK (anchored
        // east) and Cancel (anchored west) sit together on the right.
        gridBagConstraints.weightx = (gridx == 1) ? 1.0 : 0.0;
        buttonsPanel.add(button, gridBagConstraints);
        return button;
    }
    //-------------------------------------------------------------------------

    /** Shows the factory defaults of the settings (saved only on OK). */
    private void useDefaults() {
        // Disabled so that a second request cannot start while one runs. The finally block turns
        // it back on even when the request fails.
        useDefaultsButton.setEnabled(false);
        new SwingWorker<GuiDataBunch, Object>() {
            @Override
            protected GuiDataBunch doInBackground() throws Exception {
                // Defaults are asked for by each setting's /db path, off the event thread.
                DataBunch fields = new DataBunch();
                for (Setting setting : settings) {
                    fields.addDataEntry(new DataEntry(setting.path));
                }
                return ActionProbeDefaults.getDefaults(resId, fields);
            }

            @Override
            protected void done() {
                try {
                    // The defaults are only shown here; m_initialValues stays as first read. OK
                    // therefore sets each default that differs from the value the dialog opened
                    // with.
                    displayContentData(get());
                } catch (Exception e) {
                    Logger.getLogger(ActionProbeDefaults.class.getName()).log(Level.SEVERE, null, e);
                } finally {
                    useDefaultsButton.setEnabled(true);
                }
            }
        }.execute();
    }

    private void populateContent() {
        GuiDataBunch pullBunch = new GuiDataBunch();
        for (Setting setting : settings) {
            // A null value makes the entry a request for the current value.
            pullBunch.addGuiDataEntry(new GuiDataEntry(resId, setting.attribute, null, context));
        }
        displayContentData(EvnoVel_2.getFwImplObj().retrieveData(pullBunch));
        // This runs after the display step. A setting that came back without a value, or with a
        // key not among its choices, keeps the widget's starting state (unchecked, or the first
        // choice). That state becomes its initial value, so it is set only if the user changes it.
        for (int i = 0; i < settings.length; i++) {
            m_initialValues[i] = shownValue(i);
        }
    }

    /** Shows the values of the bunch; a setting without a value, or with a value not among its choices, is left as it is. */
    private void displayContentData(GuiDataBunch contentData) {
        for (int i = 0; i < settings.length; i++) {
            GuiDataEntry gde = contentData.findMatchingGuiDataEntry(new GuiDataEntry(resId, settings[i].attribute, null, context));
            // A missing entry and an entry without a value are both skipped.
            String val = (gde == null) ? null : gde.getAttributeValue();
            if (val == null) {
                continue;
            }
            // Only "1" checks the box; "0" or any other value unchecks it.
            if (widgets[i] instanceof JCheckBox) {
                ((JCheckBox) widgets[i]).setSelected("1".equals(val));
            } else if (settings[i].choices.contains(val)) {
                ((JComboBox<?>) widgets[i]).setSelectedIndex(settings[i].choices.indexOf(val));
            }
        }
    }

    /** Sets the settings whose shown value differs from the value shown at first. */
    private void applyContentChanges() {
        GuiDataBunch pushBunch = new GuiDataBunch();
        for (int i = 0; i < settings.length; i++) {
            String val = shownValue(i);
            // val is never null here: a check box gives "1" or "0", and a combo box gives one of
            // its choice keys.
            if (!val.equals(m_initialValues[i])) {
                pushBunch.addGuiDataEntry(new GuiDataEntry(resId, settings[i].attribute, val, context));
            }
        }
        // If nothing changed, setData is not called at all.
        if (pushBunch.size() > 0) {
            EvnoVel_2.getFwImplObj().setData(pushBunch);
        }
    }

    /** The value the widget of setting i shows: its choice key, or 1 / 0. */
    private String shownValue(int i) {
        if (widgets[i] instanceof JCheckBox) {
            return ((JCheckBox) widgets[i]).isSelected() ? "1" : "0";
        }
        // The combo index is the index into choices, because items were added in the same order.
        return settings[i].choices.get(((JComboBox<?>) widgets[i]).getSelectedIndex());
    }
}
