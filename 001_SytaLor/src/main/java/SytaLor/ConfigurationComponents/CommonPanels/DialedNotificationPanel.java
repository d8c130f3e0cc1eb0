package SytaLor.ConfigurationComponents.CommonPanels;

import ObteTo.BasicDataTypes.NameVal;

import GenericElement.Interf.GenericElementServices_IF;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

/**
 * Voicemail-tab BaseUIPanel (NotificationPanel) for the mailbox dial-out notification (uses
 * VMNotifRemoteSettingPanel) settings of prefix vmPrefix (localVM/remoteVM/generalVM);
 * registers its widgets; isShutdownAllowed validates.
 * <p>
 * Attributes: vmPrefix + "DialedNotifEnabled" ("1"/"0", check box) and vmPrefix +
 * "DialedNotifNumber" (text field), in the context vmPrefix + "Id", vmPrefix + "BoxId".
 * "Settings..." opens VMNotifRemoteSettingPanel (what the answered notification connects
 * to, vmPrefix + "NotifSettingsAction") in an OK/Cancel dialog (PanelHostDialog; OK writes,
 * Cancel writes nothing). The page cannot be left while the notification is on without a
 * number.
 */
public class DialedNotificationPanel extends NotificationPanel {

    /**
     * Kept only for the settings dialog, which is built anew on every click.
     */
    private Integer resId;
    private GenericElementServices_IF serviceIF;
    private Collection<NameVal> context;

    /** Opens the notification settings. */
    private final ActionListener settingsListener = new ActionListener() {
        // A new VMNotifRemoteSettingPanel is created on each click, so it reads the context as it
        // is when the dialog opens.
        public void actionPerformed(ActionEvent evt) {
            new PanelHostDialog("VoicemailPanel_DialedNotifSetting_title",
                    new VMNotifRemoteSettingPanel(resId, serviceIF, context, prefixString), null).setVisible(true);
        }
    };

    public DialedNotificationPanel(Integer systemId, GenericElementServices_IF services, Collection<NameVal> context, String vmPrefix) {
        // A settings button key is passed, so getSettingsButton() has a button to listen to;
        // EmailNotificationPanel passes null there.
        super(vmPrefix, "DialedNotifEnabled", "DialedNotification_Enable", "DialedNotifNumber", "DialedNotification_Number", 20, "Button_Settings");
        this.resId = systemId;
        this.serviceIF = services;
        this.context = context;
        getSettingsButton().addActionListener(settingsListener);
    }

    @Override
    protected String checkValue(String value) {
        // Only an empty or all-blank number is refused; any other text passes. The error key is
        // returned, null when valid.
        return (value.trim().length() == 0) ? "DialedNotification_NoNumber" : null;
    }

    @Override
    public void shutdown() {
        // The listener is taken off the button before the base shutdown, so the button no longer
        // calls into this panel.
        getSettingsButton().removeActionListener(settingsListener);
        super.shutdown();
    }
}
