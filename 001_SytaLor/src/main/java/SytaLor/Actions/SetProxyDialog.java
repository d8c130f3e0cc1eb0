/*
 * Asks the user to pick another unit for SystemIpConfigProxy. The constructor reads the system id
 * once, builds the layout, then fillUnits fills the combo box and the parallel unitKeys list from
 * the system's boxes. OK maps the selected combo index back to its key and passes a one-entry
 * GuiDataBunch to setData. Cancel and closing the window dispose without setting anything.
 */
package SytaLor.Actions;

import ObvoLor.BaseDialog;

import ObteTo.BasicDataTypes.GuiDataBunch;
import ObteTo.BasicDataTypes.GuiDataEntry;
import ObteTo.BasicDataTypes.NameVal;

import ValmeRa.TSAccessController.Implem.TSBox;
import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Proxy unit out of service: lets the user choose another unit (SystemIpConfigProxy); modal.
 * <p>
 * The units offered are the in-service units of the connected system; OK stores
 * "UNIT_&lt;n&gt;" as a pending change (sent with the next save).
 */
public class SetProxyDialog extends BaseDialog {

    /**
     * Read once in the constructor, so later changes to the connected system do not affect an open
     * dialog.
     */
    private final Integer systemId;
    /** SystemIpConfigProxy values, parallel to the combo items. */
    private final ArrayList<String> unitKeys = new ArrayList<String>();

    private JButton cancelButton;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JButton okButton;
    private JComboBox<String> unitCombo;
    private JLabel unitLabel;

    public SetProxyDialog() {
        super(EvnoVel_2.getFwImplObj().getApplicationFrame());
        systemId = EvnoVel_2.getFwImplObj().getSystemID();
        initComponents();
        // Must run after initComponents, because it fills unitCombo and enables or disables
        // okButton.
        fillUnits();

        centreDialogPosition();
        okButton.requestFocus();
    }

    private void fillUnits() {
        TSProperties props = EvnoVel_2.getFwImplObj().getSystemProperties(systemId);
        // With no system properties no units are added: the combo stays empty and OK is disabled.
        if (props != null) {
            for (TSBox box : props.getBoxes()) {
                // For a box id of 3 the key is "UNIT_3". The raw key is stored as the value, and
                // the combo shows its translated text.
                String key = "UNIT_" + box.getBoxID();
                unitKeys.add(key);
                unitCombo.addItem(properties.getValueFromKey(key));
            }
        }
        // OK stays usable only when there is at least one unit to choose.
        okButton.setEnabled(!unitKeys.isEmpty());
    }

    private void okButtonActionPerformed() {
        // getSelectedIndex gives -1 when nothing is selected. In that case no change is set, but
        // the dialog still closes.
        int index = unitCombo.getSelectedIndex();
        if (index >= 0) {
            GuiDataBunch bunch = new GuiDataBunch();
            // The index matches unitKeys because fillUnits adds each key and its combo item in the
            // same order. The entry has an empty context list.
            bunch.addGuiDataEntry(new GuiDataEntry(systemId, "SystemIpConfigProxy", unitKeys.get(index), new ArrayList<NameVal>()));
            EvnoVel_2.getFwImplObj().setData(bunch);
        }
        dispose();
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        unitLabel = new JLabel();
        unitCombo = new JComboBox<String>();
        okButton = new JButton();
        cancelButton = new JButton();

        DialogRows.setUpModal(this, WindowConstants.DISPOSE_ON_CLOSE,
                properties.getValueFromKey("IP_ProxyPanel_title"));
        DialogRows.setUpPanel(jPanel1, 400, 140);
        DialogRows.addMessageRow(jPanel1, jLabel1, "/ImageResources/icons/exclamation.png",
                properties.getValueFromKey("PROXY_OUT_OF_SERVICE_TEXT"), 3, 5);

        unitLabel.setText(properties.getValueFromKey("IP_ProxyUnit"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        jPanel1.add(unitLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 10);
        // The combo keeps its preferred width, left-aligned, instead of stretching across the row.
        jPanel1.add(unitCombo, gridBagConstraints);

        DialogRows.addLeadButton(jPanel1, okButton, properties.getValueFromKey("Button_OK"), 1, 2, 1.0,
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        okButtonActionPerformed();
                    }
                });

        DialogRows.addLastButton(jPanel1, cancelButton, properties.getValueFromKey("Button_Cancel"), 2, 2, 1.0,
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        dispose();
                    }
                });

        DialogRows.addPanelAndPack(this, jPanel1);
    }
}
