package SytaLor.Actions;

/**
 * The firmware is pushed; the units clone it. Entry starts watching the clone. When the
 * clone is complete the dialog completes it (it then waits for the reboot in
 * UpdateFirmwareWaitingRebootState, or reboots at once when auto-reboot is checked) and
 * opens the reboot options. Cancel aborts the update; an error ends in the error state.
 */
public class UpdateFirmwareCloningState extends UpdateFirmwareState {

    public UpdateFirmwareCloningState(UpdateFirmwareUI ui) {
        super(ui);
    }

    @Override
    public void entryAction() {
        // Watching starts on entry. Entering the error state stops it with stopClone().
        ui.startClone();
    }

    public UpdateFirmwareState handleEvent(UpdateFirmwareEvent event) {
        if (event instanceof UpdateFirmwareCompleteClone) {
            // completeClone() moves the dialog to UpdateFirmwareWaitingRebootState itself
            ui.completeClone();
            // The reboot options open during the same event, right after the clone is completed.
            ui.openRebootOptions();
        } else if (event instanceof UpdateFirmwareError) {
            // next() carries the details choice into the error state.
            return next(new UpdateFirmwareErrorState(ui));
        } else if (event instanceof UpdateFirmwareCancelPressed) {
            // Returns null, so the state stays cloning after notifyUserAbort().
            ui.notifyUserAbort();
        } else if (event instanceof UpdateFirmwareDetailsPressed) {
            toggleDetails();
        }
        return null;
    }
}
