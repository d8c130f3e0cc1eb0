/*
 * Builds a modal dialog that lists the ports forwarded for each service, with the packet type,
 * port, box IP address and protocol. The constructor lays out the widgets and then passes the
 * dialog, as a PhoenixLoadableDataPanel, to a PhoenixLoadablePanelController and calls loadPanel.
 * loadPanelData runs getServices, which queries the framework object three times: for services
 * with their port and transport, for each box's IP address, and for the proxy box. It then runs
 * loadTable, which turns that shared state into table rows. getServices must finish before
 * loadTable, because loadTable reads serviceList, ipMap and proxyBox as they stand.
 */
package SytaLor.ConfigurationComponents.IPConfigurationElement;

import ObvoLor.BaseDialog;
import ObvoLor.Controllers.HeaderRenderer;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UIPanels.PhoenixLoadableDataPanel;
import ObteTo.UIPanels.PhoenixLoadablePanelController;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.LibraryHelper;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class ManualPortForwardingDialog extends BaseDialog implements PhoenixLoadableDataPanel {
    /**
     * Services in the order they were returned, skipping any with an empty name; loadTable turns
     * each one into a row.
     */
    private ArrayList<PortTestEntry> serviceList;
    /**
     * The same entries keyed by service name, so a later duplicate name replaces the earlier one
     * here while serviceList keeps both.
     */
    private HashMap<String, PortTestEntry> map;
    /**
     * IP address of each box, keyed by the box id read from each entry's context.
     */
    private HashMap<String, String> ipMap;
    /**
     * Raw proxy setting; loadTable takes the box id after its first underscore.
     */
    private String proxyBox;

    public ManualPortForwardingDialog() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        initComponents();
        // Header renderers can only be set here, once initComponents has created the table and its
        // four columns.
        final int numColumns = jTable1.getColumnCount();
        final HeaderRenderer renderer = new HeaderRenderer();
        for (int i = 0; i < numColumns; i++) {
            jTable1.getColumnModel().getColumn(i).setHeaderRenderer(renderer);
        }
        // Making the viewport non-opaque lets the dialog background show behind the empty table
        // area.
        jScrollPane1.getViewport().setOpaque(false);
        serviceList = new ArrayList<PortTestEntry>();
        ipMap = new HashMap<String, String>();
        map = new HashMap<String, PortTestEntry>();
        makeInternational();
        final PhoenixLoadablePanelController loadablePanelController
                = new PhoenixLoadablePanelController(this);
        // Panels and maps must exist before this call, because loading the data fills them.
        loadablePanelController.loadPanel();
        centreDialogPosition();
    }

    private void initComponents() {
        mainPanel = new JPanel();
        contentPanel = new JPanel();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        closeButton = new JButton();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        final ResourceBundle mainResources = ResourceBundle.getBundle("TextResources.Internationalization.Phoenix");

        setTitle(mainResources.getString("Manual_Port_Forward_Title"));
        setModal(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        mainPanel.setOpaque(false);
        mainPanel.setPreferredSize(new Dimension(500, 300));
        mainPanel.setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createTitledBorder(mainResources.getString("Manual_Port_Forward_Border")));
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new GridBagLayout());

        jLabel1.setText(mainResources.getString("Manual_Port_Forward_Text"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(jLabel1, gridBagConstraints);

        jScrollPane1.setOpaque(false);

        // Starts with no rows and four columns, whose headers are key strings rather than display
        // text.
        jTable1.setModel(new DefaultTableModel(
                new Object[][]{


                },
                new String[]{
                        "PACKET_TYPE_HEADING", "PORT_HEADING", "TS_IP_HEADING", "PROTOCOL_HEADING"
                }
        ) {
            boolean[] canEdit = new boolean[]{
                    false, false, false, false
            };

            // Every entry in canEdit is false, so no cell can be edited; columnIndex must be 0 to
            // 3.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jScrollPane1.setViewportView(jTable1);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.weighty = 1.0D;
        gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(jScrollPane1, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.weighty = 1.0D;
        gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(contentPanel, gridBagConstraints2);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0D;
        getContentPane().add(mainPanel, gridBagConstraints3);

        closeButton.setText(mainResources.getString("Button_Close"));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // The close button sits in row 1 of the content pane, below mainPanel, pinned to the
        // right.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints4.weightx = 1.0D;
        gridBagConstraints4.weighty = 1.0D;
        gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints4);

        pack();
    }

    private void closeButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void getServices() {
        final Integer mySystemId = EvnoVel_2.getFwImplObj().getSystemID();
        final GuiDataBunch myBunch = new GuiDataBunch();
        // A null context asks for every service name; each returned entry carries the context that
        // names its service.
        final GuiDataEntry gde = new GuiDataEntry(mySystemId, "portTestEntryServiceName", null, null);
        myBunch.addGuiDataEntry(gde);
        final GuiDataBunch myReturnedBunch = EvnoVel_2.getFwImplObj().retrieveData(myBunch);
        for (GuiDataEntry entry : myReturnedBunch.getEntries()) {
            final GuiDataBunch subServiceBunch = new GuiDataBunch();
            // The service's own context collection is reused so the port and transport queries hit
            // that same service.
            final GuiDataEntry portNumberEntry =
                    new GuiDataEntry(mySystemId, "portTestEntryServicePort", null, entry.getContextCollection());
            final GuiDataEntry protocolTypeEntry =
                    new GuiDataEntry(mySystemId, "portTestEntryServiceTransport", null, entry.getContextCollection());
            subServiceBunch.addGuiDataEntry(portNumberEntry);
            subServiceBunch.addGuiDataEntry(protocolTypeEntry);
            final GuiDataBunch temp = EvnoVel_2.getFwImplObj().retrieveData(subServiceBunch);
            final String name = entry.getAttributeValue();
            // Values are matched back to the requesting entries rather than read by position in
            // the result.
            final String port = temp.findMatchingGuiDataEntry(portNumberEntry).getAttributeValue();
            final String proto = temp.findMatchingGuiDataEntry(protocolTypeEntry).getAttributeValue();
            // Services with an empty name are dropped, so they never reach the list, the map or
            // the table.
            if (name.length() > 0) {
                final PortTestEntry e = new PortTestEntry(name, port, proto);
                serviceList.add(e);
                map.put(name, e);
            }
        }

        final GuiDataBunch sysBunch = new GuiDataBunch();
        final GuiDataEntry ipEntry = new GuiDataEntry(mySystemId, "SystemIpConfigBoxIpAddress", null, null);
        sysBunch.addGuiDataEntry(ipEntry);
        final GuiDataBunch aBunch = EvnoVel_2.getFwImplObj().retrieveData(sysBunch);
        for (GuiDataEntry entry : aBunch.getEntries()) {
            // The context collection is copied into a list so indexOf can locate the box-id item.
            final ArrayList<NameVal> retrievedContextCollection = new ArrayList<NameVal>(entry.getContextCollection());
            final int x = retrievedContextCollection.indexOf(new NameVal("SystemIpConfigBoxId"));
            // Requires a box-id item in every entry; indexOf gives -1 otherwise and get then
            // throws.
            final String boxID = retrievedContextCollection.get(x).getValue();
            ipMap.put(boxID, entry.getAttributeValue());
        }

        final GuiDataBunch cBunch = new GuiDataBunch();
        final GuiDataEntry proxyBoxEntry = new GuiDataEntry(mySystemId, "SystemIpConfigProxy", null, null);
        cBunch.addGuiDataEntry(proxyBoxEntry);
        final GuiDataBunch returnedNewBunch = EvnoVel_2.getFwImplObj().retrieveData(cBunch);
        // Read last, so proxyBox is set only once the service and IP lookups have finished.
        proxyBox = returnedNewBunch.findMatchingGuiDataEntry(proxyBoxEntry).getAttributeValue();
    }

    private void makeInternational() {
        LibraryHelper.makeInternational(jTable1);
    }

    /**
     * Order matters: getServices fills the shared state before loadTable schedules rows from it.
     */
    public void loadPanelData() {
        getServices();
        loadTable();
    }

    /**
     * Left empty, so a load that has started cannot be stopped from here.
     */
    public void cancelLoading() {
    }

    /**
     * Left empty, so rows that loadTable has added stay in the model.
     */
    public void clearTable() {
    }

    /**
     * Returns the outer panel that holds contentPanel.
     */
    public Container getMainPanel() {
        return mainPanel;
    }

    /**
     * Returns the titled panel with the label and the table.
     */
    public JPanel getDataPanel() {
        return contentPanel;
    }

    private void loadTable() {
        // Table model changes are queued on the Swing event thread, and run after getServices has
        // returned.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (Iterator it = serviceList.iterator(); it.hasNext();) {
                    final PortTestEntry entry = (PortTestEntry) it.next();
                    // A name such as "Web[2]" splits into "Web" and "2]", while a plain "Web"
                    // gives a single part.
                    final String[] s = entry.getName().split("\\[");
                    final String name;
                    // Uses the translation of the base name if one exists, and the raw base name
                    // otherwise.
                    if (properties.getValueFromKey(s[0]) == null)
                        name = s[0];
                    else
                        name = properties.getValueFromKey(s[0]);
                    // Names without a "[box]" suffix belong to the proxy box
                    String aIP;
                    if (s.length == 1) {
                        // proxyBox must contain an underscore: "box_3" gives v[1] = "3", and that
                        // id is looked up in ipMap.
                        final String[] v = proxyBox.split("_");
                        aIP = ipMap.get(v[1]);
                    } else {
                        // For "2]", splitting on "]" leaves "2", the box id used as the ipMap key;
                        // an unknown id leaves aIP null.
                        final String[] x = s[1].split("\\]");
                        aIP = ipMap.get(x[0]);
                    }
                    ((DefaultTableModel) jTable1.getModel()).addRow(new Object[]{name, entry.getPort(), aIP, entry.getTransport()});
                }
            }
        });
    }

    /**
     * Holds one service's name, port and transport as the strings that were retrieved; its fields
     * are set only in the constructor.
     */
    public class PortTestEntry {
        private String name;
        private String port;
        private String transport;

        public PortTestEntry(String name, String port, String transport) {
            this.name = name;
            this.port = port;
            this.transport = transport;
        }

        public String getName() {
            return name;
        }

        public String getPort() {
            return port;
        }

        public String getTransport() {
            return transport;
        }

        public String toString() {
            // Translates the full stored name, including any bracketed box suffix, then appends
            // port and transport, e.g. "<text> [80:tcp]".
            return properties.getValueFromKey(name) + " [" + port + ":" + transport + "]";
        }

        public String toString2() {
            // Same translation as toString, without the port and transport.
            return properties.getValueFromKey(name);
        }
    }


    // Variables declaration - do not modify
    private JButton closeButton;
    /**
     * Titled inner panel, returned by getDataPanel.
     */
    private JPanel contentPanel;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    /**
     * Outer panel with a preferred size of 500 by 300, returned by getMainPanel.
     */
    private JPanel mainPanel;
    // End of variables declaration
}
