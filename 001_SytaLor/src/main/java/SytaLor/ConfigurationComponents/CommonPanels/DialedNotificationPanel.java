package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseDialog;
import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Voicemail-tab BaseUIPanel for the mailbox dial-out notification (uses
 * VMNotifRemoteSettingPanel) settings of prefix vmPrefix (localVM/remoteVM/generalVM);
 * registers its widgets; isShutdownAllowed validates.
 * <p>
 * Attributes: vmPrefix + "DialedNotifEnabled" ("1"/"0", check box) and vmPrefix +
 * "DialedNotifNumber" (text field), in the context vmPrefix + "Id", vmPrefix + "BoxId".
 * "Settings..." opens VMNotifRemoteSettingPanel (what the answered notification connects
 * to, vmPrefix + "NotifSettingsAction") in an OK/Cancel dialog. The page cannot be left
 * while the notification is on without a number.
 */
public class DialedNotificationPanel extends BaseUIPanel {

    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;

    private JCheckBox dialedEnabledCheckB;
    private JLabel numberLabel;
    private JTextField numberField;
    private JButton settingsButton;

    /** Enables the number and the settings button with the check box. */
    private final ItemListener enabledListener = new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
            updateInfo();
        }
    };

    /** Opens the notification settings. */
    private final ActionListener settingsListener = new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            new NotifSettingsDialog(new VMNotifRemoteSettingPanel(resId, serviceIF, context, prefixString)).setVisible(true);
        }
    };

    public DialedNotificationPanel(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context, String vmPrefix) {
        super(vmPrefix);
        this.resId = systemId;
        this.serviceIF = services;
        this.context = context;
        initComponents();
        fillRegistrationTable();
        dialedEnabledCheckB.addItemListener(enabledListener);
        settingsButton.addActionListener(settingsListener);
        updateInfo();
    }

    private void initComponents() {
        dialedEnabledCheckB = new JCheckBox(properties.getValueFromKey("DialedNotification_Enable"));
        dialedEnabledCheckB.setOpaque(false);
        numberLabel = new JLabel(properties.getValueFromKey("DialedNotification_Number"));
        numberField = new JTextField(20);
        settingsButton = new JButton(properties.getValueFromKey("Button_Settings"));
        settingsButton.setOpaque(false);

        setOpaque(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(dialedEnabledCheckB, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 25, 5, 5);
        add(numberLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(numberField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(settingsButton, gridBagConstraints);
    }

    @Override
    protected void fillRegistrationTable() {
        ControllerDefinition[] defaultDefs = new ControllerDefinition[] {
            new ControllerDefinition(prefixString + "Id"),
            new ControllerDefinition(prefixString + "BoxId")};

        addRegistrationEntry(new WidgetControllerInfo(1, defaultDefs,
            new ControllerDefinition[] {new ControllerDefinition(prefixString + "DialedNotifEnabled", false, false, null)},
            new WidgetInfo(dialedEnabledCheckB)));

        addRegistrationEntry(new WidgetControllerInfo(8, defaultDefs,
            new ControllerDefinition[] {new ControllerDefinition(prefixString + "DialedNotifNumber", false, false, null)},
            new WidgetInfo(numberField)));
    }

    private void updateInfo() {
        boolean enabled = dialedEnabledCheckB.isSelected();
        numberLabel.setEnabled(enabled);
        numberField.setEnabled(enabled);
        settingsButton.setEnabled(enabled);
    }

    /** @return false (after an error message) while the notification is on without a number */
    @Override
    public boolean isShutdownAllowed() {
        if (dialedEnabledCheckB.isSelected() && numberField.getText().trim().length() == 0) {
            new GenericErrorDialog("DialedNotification_NoNumber").setVisible(true);
            return false;
        }
        return super.isShutdownAllowed();
    }

    @Override
    public void shutdown() {
        dialedEnabledCheckB.removeItemListener(enabledListener);
        settingsButton.removeActionListener(settingsListener);
        super.shutdown();
    }

    //--------------------------------------------------------------------------------------

    /** OK/Cancel host of the notification settings: OK writes them, Cancel writes nothing. */
    private class NotifSettingsDialog extends BaseDialog {

        NotifSettingsDialog(final VMNotifRemoteSettingPanel panel) {
            super();
            setTitle(properties.getValueFromKey("VoicemailPanel_DialedNotifSetting_title"));
            setResizable(false);

            JButton okButton = new JButton(properties.getValueFromKey("Button_OK"));
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    panel.applyUserChanges();
                    dispose();
                }
            });
            JButton cancelButton = new JButton(properties.getValueFromKey("Button_Cancel"));
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    panel.doCancelProcessing();
                    dispose();
                }
            });
            JPanel buttonPanel = new JPanel();
            buttonPanel.setOpaque(false);
            buttonPanel.add(okButton);
            buttonPanel.add(cancelButton);

            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            getContentPane().add(panel, gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            getContentPane().add(buttonPanel, gridBagConstraints);

            getRootPane().setDefaultButton(okButton);
            panel.placeInitialValues();
            pack();
            centreDialogPosition();
        }
    }
}
