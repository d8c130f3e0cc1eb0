package SytaLor.ConfigurationComponents.CommonPanels;

import ObvoLor.BaseUIPanel;

import ObteTo.BasicDataTypes.NameVal;
import ObteTo.UITypes.ControllerDefinition;
import ObteTo.UITypes.WidgetControllerInfo;
import ObteTo.UITypes.WidgetInfo;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Collection;

import javax.swing.JCheckBox;

/**
 * Voicemail-tab BaseUIPanel for the mailbox message-waiting lamp settings of prefix vmPrefix
 * (localVM/remoteVM/generalVM); registers its widgets; isShutdownAllowed validates.
 * <p>
 * Attribute: vmPrefix + "MessageLightEnabled" ("1"/"0", check box: the message waiting
 * light of the mailbox's extension shows new messages), in the context vmPrefix + "Id",
 * vmPrefix + "BoxId". A check box cannot hold a wrong value, so the page can always be left.
 */
public class MessageWaitingLightPanel extends BaseUIPanel {

    private JCheckBox lightEnabledCheckB;

    /**
     * The widgets are built before fillRegistrationTable because the registration entry holds the
     * check box itself; registered first, it would hold null.
     */
    public MessageWaitingLightPanel(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context, String vmPrefix) {
        super(vmPrefix);
        initComponents();
        fillRegistrationTable();
    }

    private void initComponents() {
        lightEnabledCheckB = new JCheckBox(properties.getValueFromKey("MessageWaitingLight_Enable"));
        lightEnabledCheckB.setOpaque(false);

        setOpaque(false);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // The only cell takes all spare width and height, so with the NORTHWEST anchor the check
        // box stays at the top left of a larger panel.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(lightEnabledCheckB, gridBagConstraints);
    }

    @Override
    protected void fillRegistrationTable() {
        // One entry binds the check box to vmPrefix + "MessageLightEnabled", located by the
        // mailbox's Id and BoxId.
        addRegistrationEntry(new WidgetControllerInfo(1,
            new ControllerDefinition[] {
                new ControllerDefinition(prefixString + "Id"),
                new ControllerDefinition(prefixString + "BoxId")},
            new ControllerDefinition[] {new ControllerDefinition(prefixString + "MessageLightEnabled", false, false, null)},
            new WidgetInfo(lightEnabledCheckB)));
    }
}
