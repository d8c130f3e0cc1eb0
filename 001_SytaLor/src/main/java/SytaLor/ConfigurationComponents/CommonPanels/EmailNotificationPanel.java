package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Voicemail-tab BaseUIPanel for the mailbox e-mail notification settings of prefix vmPrefix
 * (localVM/remoteVM/generalVM); registers its widgets; isShutdownAllowed validates.
 * <p>
 * Attributes: vmPrefix + "EmailNotifEnabled" ("1"/"0", check box) and vmPrefix +
 * "EmailNotifAddress" (text field), in the context vmPrefix + "Id", vmPrefix + "BoxId".
 * The widgets are bound through the element's controllers, so the system id, services
 * and context are not kept. The page cannot be left while the notification is on and the
 * address is no e-mail address.
 */
public class EmailNotificationPanel extends BaseUIPanel {

    private JCheckBox emailEnabledCheckB;
    private JLabel addressLabel;
    private JTextField addressField;

    /** Enables the address with the check box. */
    private final ItemListener enabledListener = new ItemListener() {
        public void itemStateChanged(ItemEvent evt) {
            updateInfo();
        }
    };

    public EmailNotificationPanel(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context, String vmPrefix) {
        super(vmPrefix);
        initComponents();
        fillRegistrationTable();
        emailEnabledCheckB.addItemListener(enabledListener);
        updateInfo();
    }

    private void initComponents() {
        emailEnabledCheckB = new JCheckBox(properties.getValueFromKey("EmailNotification_Enable"));
        emailEnabledCheckB.setOpaque(false);
        addressLabel = new JLabel(properties.getValueFromKey("EMAIL_ADDRESS"));
        addressField = new JTextField(25);

        setOpaque(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(emailEnabledCheckB, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 25, 5, 5);
        add(addressLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(addressField, gridBagConstraints);
    }

    @Override
    protected void fillRegistrationTable() {
        ControllerDefinition[] defaultDefs = new ControllerDefinition[] {
            new ControllerDefinition(prefixString + "Id"),
            new ControllerDefinition(prefixString + "BoxId")};

        addRegistrationEntry(new WidgetControllerInfo(1, defaultDefs,
            new ControllerDefinition[] {new ControllerDefinition(prefixString + "EmailNotifEnabled", false, false, null)},
            new WidgetInfo(emailEnabledCheckB)));

        addRegistrationEntry(new WidgetControllerInfo(8, defaultDefs,
            new ControllerDefinition[] {new ControllerDefinition(prefixString + "EmailNotifAddress", false, false, null)},
            new WidgetInfo(addressField)));
    }

    private void updateInfo() {
        addressLabel.setEnabled(emailEnabledCheckB.isSelected());
        addressField.setEnabled(emailEnabledCheckB.isSelected());
    }

    /** @return false (after an error message) while the notification is on without a valid address */
    @Override
    public boolean isShutdownAllowed() {
        if (emailEnabledCheckB.isSelected() && !isEmailAddress(addressField.getText())) {
            new GenericErrorDialog("EmailNotification_InvalidAddress").setVisible(true);
            return false;
        }
        return super.isShutdownAllowed();
    }

    @Override
    public void shutdown() {
        emailEnabledCheckB.removeItemListener(enabledListener);
        super.shutdown();
    }

    /** name@domain with no blanks */
    private static boolean isEmailAddress(String text) {
        String address = text.trim();
        int at = address.indexOf('@');
        return at > 0 && at == address.lastIndexOf('@') && at < address.length() - 1
            && address.indexOf(' ') < 0;
    }
}
