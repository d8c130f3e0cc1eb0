/*
 * Shows the date/time dialog for one system, passing it the optional help keys before showing it.
 * When the action was built without a system, the framework's current system is used. actionDone
 * is called after the dialog closes, or straight away when no system is known.
 */
package SytaLor.Actions.ActionChangeDateTime;

import ObteTo.EventTypes.Event;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.Actions.BaseAction;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

/**
 * Opens ActionChangeDateTimePopUp(systemId) modal; the 4-argument form sets the date/time
 * and NTP help keys when not null.
 */
public class ActionChangeDateTime extends BaseAction {

    private Integer systemId;
    private String dateTimeHelpKey;
    private String ntpHelpKey;

    public ActionChangeDateTime(JMenuItem source, Integer systemId) {
        this(source, systemId, null, null);
    }

    public ActionChangeDateTime(JMenuItem source, Integer systemId, String dateTimeHelpKey, String ntpHelpKey) {
        super(source);
        this.systemId = systemId;
        this.dateTimeHelpKey = dateTimeHelpKey;
        this.ntpHelpKey = ntpHelpKey;
    }

    public void handleEvent(Event event) {
    }

    public void actionPerformed(ActionEvent e) {
        // The fallback is written into the field, so later runs of this same action object keep
        // that system even if the current system changes.
        if (systemId == null) {
            systemId = EvnoVel_2.getFwImplObj().getSystemID();
        }
        if (systemId != null) {
            ActionChangeDateTimePopUp dialog = new ActionChangeDateTimePopUp(systemId);
            // A null key is not passed on, so the dialog's setters are called only for keys that
            // were given.
            if (dateTimeHelpKey != null) {
                dialog.setDateTimeHelpLink(dateTimeHelpKey);
            }
            if (ntpHelpKey != null) {
                dialog.setNTPHelpLink(ntpHelpKey);
            }
            dialog.setVisible(true);
        }
        // Reached in every case, also when no system id could be found and nothing was shown.
        actionDone();
    }
}
