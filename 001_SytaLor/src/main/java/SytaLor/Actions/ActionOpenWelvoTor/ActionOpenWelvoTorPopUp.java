/*
 * Lets the user connect to a system by host and port, and on success closes itself and starts
 * ActionOpenWelvoTor with the id the framework found. The constructor builds the widgets, makes OK
 * the default button, positions the dialog and shows it. OK, or Enter in either field, runs
 * okButtonActionPerformed. That method parses the port and calls explicitDiscovery, then either
 * disposes the dialog or fills errorLabel with a reason looked up by getErrorName in the
 * framework's list of invalid systems. Cancel and the window's close button only dispose the
 * dialog.
 */
package SytaLor.Actions.ActionOpenWelvoTor;

import ObvoLor.BaseDialog;

import SeldeTro.Implem.InvalidIpEntry;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Explicit connection dialog (IP/host + port 9393, or USB): shows itself in the constructor;
 * on OK runs EvnoVel_2.explicitDiscovery(host, port) and starts new
 * ActionOpenWelvoTor(systemId); shows InvalidIP_ErrMsg on failure.
 * <p>
 * Only the IP connection is offered: the framework has no explicit USB discovery. On a
 * failure the dialog stays open with the error under the fields.
 */
public class ActionOpenWelvoTorPopUp extends BaseDialog {

    private static Logger logger = Logger.getLogger(ActionOpenWelvoTorPopUp.class.getName());
    /**
     * Pre-filled into the port field, and used instead of any port text that does not parse as an
     * int.
     */
    private static final int DEFAULT_PORT = 9393;

    private JLabel addressLabel;
    private JTextField addressField;
    private JButton cancelButton;
    /**
     * Empty until a connection attempt fails.
     */
    private JLabel errorLabel;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JButton okButton;
    private JLabel portLabel;
    private JTextField portField;

    /**
     * initComponents must run first because it creates okButton and addressField, which the next
     * lines use; setVisible comes last so the dialog appears already sized and positioned.
     */
    public ActionOpenWelvoTorPopUp(Frame owner, boolean modal) {
        super(owner, modal);
        initComponents();

        // Makes Enter in the address or port field press OK.
        getRootPane().setDefaultButton(okButton);
        centreDialogPosition();
        addressField.requestFocus();
        setVisible(true);
    }

    private void okButtonActionPerformed() {
        String host = addressField.getText().trim();
        int port = DEFAULT_PORT;
        try {
            // Empty port text also fails here and falls back to DEFAULT_PORT.
            port = Integer.parseInt(portField.getText().trim());
        } catch (NumberFormatException e) {
            portField.setText(String.valueOf(DEFAULT_PORT));
        }
        // The port is checked before the host, so an invalid port is reset even when the host is
        // blank; a blank host makes no discovery call.
        if (host.length() == 0) {
            addressField.requestFocus();
            return;
        }
        // A null id, whether returned by explicitDiscovery or left because it threw, is the
        // failure case below.
        Integer systemId = null;
        try {
            systemId = EvnoVel_2.getFwImplObj().explicitDiscovery(host, port);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "explicitDiscovery " + host + ":" + port + " failed", e);
        }
        if (systemId == null) {
            // The reason in parentheses comes from getErrorName; pack is needed because
            // setResizable(false) stops the user from enlarging the dialog to show the new line.
            errorLabel.setText(properties.getValueFromKey("InvalidIP_ErrMsg") + host + " (" + getErrorName(host, port) + ")");
            pack();
            return;
        }
        // The dialog is disposed first, then ActionOpenWelvoTor is started with the discovered id.
        dispose();
        new ActionOpenWelvoTor(systemId);
    }

    /**
     * Scans the invalid-system list for an entry whose IP equals the host exactly and whose port
     * matches; if several match, the last one's error is used. A null list, no match or an
     * exception leaves error at 0, which gives the Unknown text.
     */
    private String getErrorName(String host, int port) {
        int error = 0;
        try {
            InvalidIpEntry[] invalid = EvnoVel_2.getFwImplObj().getInvalidSystems();
            if (invalid != null) {
                for (InvalidIpEntry entry : invalid) {
                    if (host.equals(entry.getIP()) && port == entry.getPort()) {
                        error = entry.getError();
                    }
                }
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, null, e);
        }
        // Only these three codes have their own text; for example 10060 reads key
        // "InvalidIP_ErrMsg_10060", while any other code reads "InvalidIP_ErrMsg_Unknown".
        if (error == 10054 || error == 10060 || error == 10061) {
            return properties.getValueFromKey("InvalidIP_ErrMsg_" + error);
        }
        return properties.getValueFromKey("InvalidIP_ErrMsg_Unknown");
    }

    /**
     * The grid has four rows: row 0 is the info text across four columns; row 1 holds the address
     * label, address field, port label and port field; row 2 is the error line; row 3 holds the
     * buttons.
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        addressLabel = new JLabel();
        addressField = new JTextField(20);
        portLabel = new JLabel();
        portField = new JTextField(String.valueOf(DEFAULT_PORT), 6);
        errorLabel = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();

        // Closing the window only disposes it, with no discovery, the same as Cancel.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(properties.getValueFromKey("CONNECT"));
        setResizable(false);

        jPanel1.setOpaque(false);
        jPanel1.setMinimumSize(new Dimension(420, 150));
        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/ImageResources/icons/info.png")));
        jLabel1.setText(properties.getValueFromKey("EXPLICIT_CONNECT_TEXT"));
        jLabel1.setIconTextGap(10);
        jLabel1.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        jPanel1.add(jLabel1, gridBagConstraints);

        addressLabel.setText(properties.getValueFromKey("EXPLICIT_CONNECT_ADDRESS"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        jPanel1.add(addressLabel, gridBagConstraints);

        addressField.setName("addressField");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // Only this column has weightx in row 1, so any extra width goes to the address field.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel1.add(addressField, gridBagConstraints);

        portLabel.setText(properties.getValueFromKey("PORT_HEADING"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(portLabel, gridBagConstraints);

        portField.setName("portField");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 0, 5, 10);
        jPanel1.add(portField, gridBagConstraints);

        errorLabel.setName("errorLabel");
        // An empty label has almost no height, so the row only shows once a failure sets its text
        // and pack runs.
        errorLabel.setForeground(Color.RED);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel1.add(errorLabel, gridBagConstraints);

        // The two buttons share their own panel so they sit together as one cell at the lower
        // right.
        JPanel buttonPanel = new JPanel(new GridBagLayout());
        buttonPanel.setOpaque(false);
        okButton.setName("okButton");
        okButton.setText(properties.getValueFromKey("CONNECT"));
        okButton.setOpaque(false);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        buttonPanel.add(okButton, gridBagConstraints);

        cancelButton.setText(properties.getValueFromKey("Button_Cancel"));
        cancelButton.setOpaque(false);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        buttonPanel.add(cancelButton, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
        // weighty 1.0 gives any extra height to this row, keeping the buttons at the bottom.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel1.add(buttonPanel, gridBagConstraints);

        GridBagConstraints contentConstraints = new GridBagConstraints();
        contentConstraints.fill = GridBagConstraints.BOTH;
        contentConstraints.weightx = 1.0;
        contentConstraints.weighty = 1.0;
        getContentPane().add(jPanel1, contentConstraints);

        // Sizes the dialog to its contents before the constructor positions it.
        pack();
    }
}
