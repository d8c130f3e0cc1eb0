package SytaLor.Actions.ActionSaveConfigToWelvoTor;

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
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal choice of the destination system among discovered systems; addLateSystem adds
 * systems discovered later (event 40001).
 * <p>
 * The systems offered are the discovered telephone systems (not files), by name and
 * address; OK closes with the selected one, Cancel or closing the window without one.
 */
@SuppressWarnings("serial")
public class ActionSaveConfigToWelvoTorPopUp extends BaseDialog {

    private final DefaultListModel<SystemItem> listModel = new DefaultListModel<SystemItem>();
    private final JList<SystemItem> systemList = new JList<SystemItem>(listModel);
    private JButton okButton;
    private Integer selectedSystem = null;
    private boolean ok = false;

    public ActionSaveConfigToWelvoTorPopUp(Frame owner) {
        super(owner);
        setTitle(properties.getValueFromKey("MenuItem_SaveToWelvoTor"));

        EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
        List<Integer> discovered = new ArrayList<Integer>();
        fw.getDiscoveredSystems(discovered);
        for (Integer systemId : discovered) {
            if (fw.isComm(systemId)) {
                listModel.addElement(new SystemItem(systemId));
            }
        }
        initComponents();
        if (!listModel.isEmpty()) {
            systemList.setSelectedIndex(0);
        }
        okButton.setEnabled(systemList.getSelectedIndex() >= 0);
        pack();
        centreDialogPosition();
    }

    private void initComponents() {
        JLabel textLabel = new JLabel(properties.getValueFromKey("SAVE_TO_TS_Select"));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(textLabel, gbc);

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

        okButton = new JButton(properties.getValueFromKey("Button_OK"));
        JButton cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(5, 10, 10, 10);
        getContentPane().add(buttonPanel, gbc);

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SystemItem item = systemList.getSelectedValue();
                if (item != null) {
                    selectedSystem = item.systemId;
                    ok = true;
                    dispose();
                }
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        systemList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                okButton.setEnabled(systemList.getSelectedIndex() >= 0);
            }
        });
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * @return the chosen system, or null when none was chosen
     */
    public Integer getSystemId() {
        return selectedSystem;
    }

    /**
     * @return true when the dialog was closed with OK
     */
    public boolean okPressed() {
        return ok;
    }

    /**
     * Adds a system discovered while the dialog is open (a telephone system not yet in
     * the list); may be called from any thread.
     * @param systemId the discovered system
     */
    public void addLateSystem(final Integer systemId) {
        if (systemId == null || !EvnoVel_2.getFwImplObj().isComm(systemId)) {
            return;
        }
        final SystemItem item = new SystemItem(systemId);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < listModel.size(); i++) {
                    if (listModel.get(i).systemId.equals(systemId)) {
                        return;
                    }
                }
                listModel.addElement(item);
                if (systemList.getSelectedIndex() < 0) {
                    systemList.setSelectedIndex(0);
                }
            }
        });
    }

    /**
     * One system of the list: its name, and its address when the name is not the address.
     */
    private static class SystemItem {
        private final Integer systemId;
        private final String text;

        SystemItem(Integer systemId) {
            this.systemId = systemId;
            EvnoVel_2 fw = EvnoVel_2.getFwImplObj();
            String name = fw.getSystemFriendlyName(systemId);
            TSProperties props = fw.getSystemProperties(systemId);
            Object info = (props == null) ? null : props.getProperty("CONNECTION_INFO");
            StringBuilder sb = new StringBuilder();
            sb.append((name == null || name.length() == 0) ? String.valueOf(systemId) : name);
            if (info != null && !info.toString().equals(name)) {
                sb.append(" (").append(info).append(")");
            }
            text = sb.toString();
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
