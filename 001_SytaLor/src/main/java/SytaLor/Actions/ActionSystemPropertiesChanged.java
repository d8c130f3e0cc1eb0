package SytaLor.Actions;

import ObteTo.EventTypes.Event;
import ObteTo.EventTypes.EventDataSystemPropertyChange;

import ValmeRa.TSAccessController.Implem.TSProperties;

import EvnoVel.Implem.EvnoVel_2;

import SytaLor.ConfigurationComponents.CommonPanels.GenericWarningDialog;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;

/**
 * Handles 40003 CONNECTION_STATE of the connected system: on a reconnect not announced as
 * explicit (setExplictReboot) warns the user and re-checks the firmware version unless
 * setIgnoreRebootCheck(true).
 * <p>
 * A reconnect is a CONNECTION_STATE "1" after a "0" of the system the console works on
 * (EvnoVel_2.getSystemID()). The announcement is used up by the reconnect it announces.
 * The warning and the firmware check run on a thread of their own: the event dispatcher is
 * never blocked by their dialogs.
 */
public class ActionSystemPropertiesChanged extends BaseAction {

    /**
     * Volatile: the setters run on other threads, and handleEvent reads the flags on the event
     * dispatcher thread.
     */
    private volatile boolean explicitReboot = false;
    private volatile boolean ignoreRebootCheck = false;
    /** Systems whose connection was lost and not yet recovered. */
    private final Set<Integer> lostSystems = Collections.synchronizedSet(new HashSet<Integer>());

    public ActionSystemPropertiesChanged(JComponent source) {
        super(source);
    }

    /**
     * @param explicit true announces the next reboot (no warning when it reconnects)
     */
    public void setExplictReboot(boolean explicit) {
        explicitReboot = explicit;
    }

    /**
     * @param ignore true skips the firmware check on reconnect (the connect job checks it)
     */
    public void setIgnoreRebootCheck(boolean ignore) {
        ignoreRebootCheck = ignore;
    }

    public void handleEvent(Event event) {
        if (event.getMessageName() != 40003 || !(event.getEventData() instanceof EventDataSystemPropertyChange)) {
            return;
        }
        final Integer systemId = event.getEventData().getResourceID();
        // Events of other systems are dropped, and so is every event while no system is selected.
        if (systemId == null || !systemId.equals(EvnoVel_2.getFwImplObj().getSystemID())) {
            return;
        }
        Object state = ((EventDataSystemPropertyChange) event.getEventData()).getPropertyByName("CONNECTION_STATE");
        // A repeated "0" leaves one entry, because this is a set.
        if ("0".equals(state)) {
            lostSystems.add(systemId);
            return;
        }
        // A "1" without an earlier "0", such as a first connect or a repeated "1", is no
        // reconnect. The remove uses up the loss, so each loss gives at most one warning.
        if (!"1".equals(state) || !lostSystems.remove(systemId)) {
            return;
        }
        // The announcement stays set until some reconnect arrives, even if no reboot follows.
        if (explicitReboot) {
            explicitReboot = false;
            return;
        }
        // Read now rather than when the thread starts, and never cleared here: it applies to every
        // reconnect until it is set back.
        final boolean checkFirmware = !ignoreRebootCheck;
        // Each reconnect gets its own thread, so two quick reconnects can show two warnings.
        new Thread("ActionSystemPropertiesChanged") {
            @Override
            public void run() {
                handleUnexpectedReconnect(systemId, checkFirmware);
            }
        }.start();
    }

    public void actionPerformed(ActionEvent e) {
    }

    private void handleUnexpectedReconnect(Integer systemId, boolean checkFirmware) {
        logger.warning("System " + systemId + " reconnected after a reboot that was not announced");
        new GenericWarningDialog("SYSTEM_REBOOTED_WARNING").setVisible(true);
        if (!checkFirmware) {
            return;
        }
        EvnoVel_2 fwImplPtr = EvnoVel_2.getFwImplObj();
        boolean update = false;
        // The downgrade is asked about only when no update is required. Button 0 of either dialog
        // starts the update.
        if (TSProperties.isFirmwareUpdateRequiredCheck(systemId)) {
            DetectedFirmwareUpdateRequiredPopUp dialog = new DetectedFirmwareUpdateRequiredPopUp(TSProperties.getFirmwareVersion(systemId));
            dialog.setVisible(true);
            update = dialog.getButtonPressed() == 0;
        } else if (TSProperties.isFirmwareDowngradeRequired(systemId)) {
            DetectedFirmwareDowngradeRequiredPopUp dialog = new DetectedFirmwareDowngradeRequiredPopUp(TSProperties.getFirmwareVersion(systemId));
            dialog.setVisible(true);
            update = dialog.getButtonPressed() == 0;
        }
        if (update) {
            new ActionUpdateFirmwarePopUp(fwImplPtr.getApplicationFrame(), systemId, fwImplPtr);
        }
    }
}
