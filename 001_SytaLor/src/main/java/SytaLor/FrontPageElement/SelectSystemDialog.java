package SytaLor.FrontPageElement;

import EvnoVel.Implem.EvnoVel_2;

import ObvoLor.BaseDialog;

import ValmeRa.TSAccessController.Implem.TSProperties;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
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

//-----------------------------------------------------------------------------
/**
 * Modal choice among several auto-discovered connected systems; isValidSelect(),
 * getSelectedSystem().
 * <p>
 * Lists the auto-discovered systems whose CONNECTION_STATE is "1" (the systems the front
 * page counts) by name and address; Select (or a double click) closes with a choice,
 * Cancel or closing the window without one.
 */
public class SelectSystemDialog extends BaseDialog {
    //-------------------------------------------------------------------------
    //Variables.
    private final DefaultListModel<SystemItem> listModel = new DefaultListModel<SystemItem>();
    private final JList<SystemItem> systemList = new JList<SystemItem>(listModel);
    private final JButton selectButton;
    private Integer selectedSystem = null;
    //-------------------------------------------------------------------------

    /**
     * Constructor: modal, owned by the application frame; shown by setVisible(true).
     */
    public SelectSystemDialog() {
        super();
        setTitle(properties.getValueFromKey("SelectSystem_Title"));

        for (Integer systemID : getConnectedAutodiscoveredSystems()) {
            listModel.addElement(new SystemItem(systemID));
        }

        JLabel textLabel = new JLabel(properties.getValueFromKey("SelectSystem_Text"));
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

        selectButton = new JButton(properties.getValueFromKey("Button_Select"));
        JButton cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(selectButton);
        buttonPanel.add(cancelButton);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(5, 10, 10, 10);
        getContentPane().add(buttonPanel, gbc);

        selectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectAndClose();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectedSystem = null;
                dispose();
            }
        });
        systemList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                selectButton.setEnabled(systemList.getSelectedIndex() >= 0);
            }
        });
        systemList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && systemList.getSelectedIndex() >= 0) {
                    selectAndClose();
                }
            }
        });

        if (!listModel.isEmpty()) {
            systemList.setSelectedIndex(0);
        }
        selectButton.setEnabled(systemList.getSelectedIndex() >= 0);
        getRootPane().setDefaultButton(selectButton);

        pack();
        centreDialogPosition();
    }
    //-------------------------------------------------------------------------

    /**
     * @return true when the dialog was closed with a system chosen.
     */
    public boolean isValidSelect() {
        return selectedSystem != null;
    }
    //-------------------------------------------------------------------------

    /**
     * @return the id of the chosen system, or null.
     */
    public Integer getSelectedSystem() {
        return selectedSystem;
    }
    //-------------------------------------------------------------------------

    private void selectAndClose() {
        SystemItem item = systemList.getSelectedValue();
        if (item != null) {
            selectedSystem = item.systemID;
            dispose();
        }
    }
    //-------------------------------------------------------------------------

    /**
     * @return the auto-discovered systems that are connected, as the front page counts them.
     */
    private static List<Integer> getConnectedAutodiscoveredSystems() {
        EvnoVel_2 framework = EvnoVel_2.getFwImplObj();
        List<Integer> discovered = new ArrayList<Integer>();
        framework.getDiscoveredSystems(discovered);
        List<Integer> connected = new ArrayList<Integer>();
        for (Integer systemID : discovered) {
            if (!"DISCMETH_AUTO".equals(framework.getSystemConnectionMethod(systemID))) {
                continue;
            }
            TSProperties props = framework.getSystemProperties(systemID);
            if (props != null && "1".equals(props.getProperty("CONNECTION_STATE"))) {
                connected.add(systemID);
            }
        }
        return connected;
    }
    //-------------------------------------------------------------------------

    /**
     * One system of the list: its name, and its address when the name is not the address.
     */
    private static class SystemItem {
        private final Integer systemID;
        private final String text;

        SystemItem(Integer systemID) {
            this.systemID = systemID;
            EvnoVel_2 framework = EvnoVel_2.getFwImplObj();
            String name = framework.getSystemFriendlyName(systemID);
            TSProperties props = framework.getSystemProperties(systemID);
            Object info = (props == null) ? null : props.getProperty("CONNECTION_INFO");
            StringBuilder sb = new StringBuilder();
            sb.append((name == null || name.length() == 0) ? String.valueOf(systemID) : name);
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
    //-------------------------------------------------------------------------
}
