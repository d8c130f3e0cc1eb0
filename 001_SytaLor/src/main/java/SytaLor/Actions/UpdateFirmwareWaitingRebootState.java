package SytaLor.Actions;

/**
 * State after the push/clone while the reboot is awaited; built with the previous state to
 * return to on error.
 */
public class UpdateFirmwareWaitingRebootState extends UpdateFirmwareState {

    public UpdateFirmwareWaitingRebootState(UpdateFirmwareState previous, UpdateFirmwareUI ui) {
        super(ui);
        // NOT YET IMPLEMENTED
    }

    public UpdateFirmwareState handleEvent(UpdateFirmwareEvent event) {
        // NOT YET IMPLEMENTED
        return null;
    }
}
