package SytaLor.ConfigurationComponents.CommonPanels;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseUIPanel;

/**
 * Voicemail-tab BaseUIPanel for the mailbox message-waiting lamp settings of prefix vmPrefix
 * (localVM/remoteVM/generalVM); registers its widgets; isShutdownAllowed validates.
 */
public class MessageWaitingLightPanel extends BaseUIPanel {

    public MessageWaitingLightPanel(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context, String vmPrefix) {
        // NOT YET IMPLEMENTED
    }

    protected void fillRegistrationTable() {
        // NOT YET IMPLEMENTED
    }
}
