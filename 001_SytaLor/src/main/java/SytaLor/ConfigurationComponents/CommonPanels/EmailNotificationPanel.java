package SytaLor.ConfigurationComponents.CommonPanels;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.util.Collection;

/**
 * Voicemail-tab BaseUIPanel (NotificationPanel) for the mailbox e-mail notification
 * settings of prefix vmPrefix (localVM/remoteVM/generalVM); registers its widgets;
 * isShutdownAllowed validates.
 * <p>
 * Attributes: vmPrefix + "EmailNotifEnabled" ("1"/"0", check box) and vmPrefix +
 * "EmailNotifAddress" (text field), in the context vmPrefix + "Id", vmPrefix + "BoxId".
 * The widgets are bound through the element's controllers, so the system id, services
 * and context are not kept. The page cannot be left while the notification is on and the
 * address is no e-mail address.
 */
public class EmailNotificationPanel extends NotificationPanel {

    /**
     * systemId, services and context are not used here.
     */
    public EmailNotificationPanel(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context, String vmPrefix) {
        super(vmPrefix, "EmailNotifEnabled", "EmailNotification_Enable", "EmailNotifAddress", "EMAIL_ADDRESS", 25, null);
    }

    @Override
    protected String checkValue(String value) {
        // Returns the error key for an invalid address, null for a valid one.
        return isEmailAddress(value) ? null : "EmailNotification_InvalidAddress";
    }

    /** name@domain with no blanks */
    private static boolean isEmailAddress(String text) {
        // Example: " a@b " trims to "a@b" and passes; "@b", "a@", "a@b@c" and "a b@c" fail. No dot
        // is required in the domain.
        String address = text.trim();
        int at = address.indexOf('@');
        // at > 0 needs text before the @, the lastIndexOf test forbids a second @, and the last
        // test needs text after it.
        return at > 0 && at == address.lastIndexOf('@') && at < address.length() - 1
            && address.indexOf(' ') < 0;
    }
}
