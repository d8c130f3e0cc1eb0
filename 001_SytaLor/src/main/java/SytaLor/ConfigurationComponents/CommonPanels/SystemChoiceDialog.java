package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal choice of one system in a list (SelectSystemDialog, ActionSaveConfigToWelvoTorPopUp):
 * a text, the systems by name and address, the choose button and Cancel at the bottom right.
 * <p>
 * The first system is selected; the choose button (the default button) is enabled while one
 * is selected and closes the dialog with it; Cancel or closing the window closes it without
 * one. getChosenSystem() is read right after setVisible(true).
 */
public abstract class SystemChoiceDialog extends BaseDialog {

    /** The systems offered. */
    protected final DefaultListModel<SystemItem> listModel = new DefaultListModel<SystemItem>();
    /**
     * The list shows listModel directly, so items added to the model appear in the list.
     */
    protected final JList<SystemItem> systemList = new JList<SystemItem>(listModel);

    private final JButton chooseButton;
    /**
     * Set only by chooseSelected, so it stays null after Cancel or closing the window.
     */
    private Integer chosenSystem = null;

    /**
     * @param owner owner frame
     * @param titleKey Phoenix key of the title
     * @param textKey Phoenix key of the text above the list
     * @param chooseKey Phoenix key of the choose button
     * @param systems the systems offered, in order
     */
    protected SystemChoiceDialog(Frame owner, String titleKey, String textKey, String chooseKey, List<Integer> systems) {
        super(owner);
        setTitle(properties.getValueFromKey(titleKey));

        for (Integer systemId : systems) {
            listModel.addElement(new SystemItem(systemId));
        }

        JLabel textLabel = new JLabel(properties.getValueFromKey(textKey));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(textLabel, gbc);

        // With single selection, getSelectedValue returns the one chosen system.
        systemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        systemList.setVisibleRowCount(6);
        JScrollPane scrollPane = new JScrollPane(systemList);
        scrollPane.setPreferredSize(new Dimension(360, 120));
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = new Insets(5, 10, 5, 10);
        getContentPane().add(scrollPane, gbc);

        chooseButton = new JButton(properties.getValueFromKey(chooseKey));
        JButton cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(chooseButton);
        buttonPanel.add(cancelButton);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(5, 10, 10, 10);
        getContentPane().add(buttonPanel, gbc);

        chooseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chooseSelected();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        // Keeps the choose button enabled only while a row is selected.
        systemList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                chooseButton.setEnabled(systemList.getSelectedIndex() >= 0);
            }
        });

        // An empty list selects nothing, so the choose button stays disabled and the dialog can
        // only be cancelled.
        if (!listModel.isEmpty()) {
            systemList.setSelectedIndex(0);
        }
        // Needed for the empty list: no selection event fires there, so the listener alone would
        // leave the button enabled.
        chooseButton.setEnabled(systemList.getSelectedIndex() >= 0);
        // Enter chooses, but only while the button is enabled.
        getRootPane().setDefaultButton(chooseButton);

        pack();
        centreDialogPosition();
    }

    /**
     * @return the chosen system, or null when the dialog was closed without one
     */
    protected Integer getChosenSystem() {
        return chosenSystem;
    }

    /** Closes the dialog with the selected system; nothing when none is selected. */
    protected void chooseSelected() {
        SystemItem item = systemList.getSelectedValue();
        // Guards calls made with no row selected, which leave the dialog open and chosenSystem
        // unchanged.
        if (item != null) {
            chosenSystem = item.systemId;
            dispose();
        }
    }

    /**
     * One system of the list: its name, and its address when the name is not the address.
     */
    protected static class SystemItem {
        public final Integer systemId;
        private final String text;

        public SystemItem(Integer systemId) {
            this.systemId = systemId;
            EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
            String name = fw.getSystemFriendlyName(systemId);
            TSProperties props = fw.getSystemProperties(systemId);
            // A system without properties shows no address part.
            Object info = (props == null) ? null : props.getProperty("CONNECTION_INFO");
            StringBuilder sb = new StringBuilder();
            // Example: system 7 with no name and no CONNECTION_INFO shows as "7". A name equal to
            // its CONNECTION_INFO is shown once, without brackets.
            sb.append((name == null || name.length() == 0) ? String.valueOf(systemId) : name);
            if (info != null && !info.toString().equals(name)) {
                sb.append(" (").append(info).append(")");
            }
            // Built once here, so the JList's repeated toString calls do not query the framework
            // again.
            text = sb.toString();
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
