package SytaLor.ConfigurationComponents.CommonPanels;

import java.util.Collection;
import GenericElement.Interf.GenericElementServices_IF;
import ObteTo.BasicDataTypes.NameVal;
import ObvoLor.BaseUIPanel;

/**
 * Voicemail-tab BaseUIPanel for the mailbox dial-out notification (uses
 * VMNotifRemoteSettingPanel) settings of prefix vmPrefix (localVM/remoteVM/generalVM);
 * registers its widgets; isShutdownAllowed validates.
 */
public class DialedNotificationPanel extends BaseUIPanel {

    public DialedNotificationPanel(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context, String vmPrefix) {
        // NOT YET IMPLEMENTED
    }

    protected void fillRegistrationTable() {
        // NOT YET IMPLEMENTED
    }
}
