package SytaLor.Actions;

/**
 * State after the push/clone while the reboot is awaited; built with the previous state to
 * return to on error.
 * <p>
 * The firmware is in place; the user reboots from the reboot options or closes the dialog
 * with Cancel (the firmware then runs after the next reboot). The end of the reboot
 * completes the update; an error is handled as the previous state handles it.
 */
public class UpdateFirmwareWaitingRebootState extends UpdateFirmwareState {

    private final UpdateFirmwareState previous;

    public UpdateFirmwareWaitingRebootState(UpdateFirmwareState previous, UpdateFirmwareUI ui) {
        super(ui);
        this.previous = previous;
        // With a null previous state nothing is chained, and errors lead straight to a new error
        // state.
        if (previous != null) {
            previous.next(this);
        }
    }

    @Override
    public void entryAction() {
        ui.disableAutoRebootCheck();
    }

    public UpdateFirmwareState handleEvent(UpdateFirmwareEvent event) {
        if (event instanceof UpdateFirmwareRebootComplete) {
            return next(new UpdateFirmwareCompleteState(ui));
        } else if (event instanceof UpdateFirmwareError) {
            if (previous != null) {
                // The previous state decides how the error is handled; a null answer from it gives
                // null here too.
                UpdateFirmwareState state = previous.handleEvent(event);
                return (state == null) ? null : next(state);
            }
            return next(new UpdateFirmwareErrorState(ui));
        } else if (event instanceof UpdateFirmwareCancelPressed) {
            // Cancel closes the dialog but returns null, so this state stays until the reboot
            // completes.
            ui.closeUI();
        } else if (event instanceof UpdateFirmwareDetailsPressed) {
            toggleDetails();
        }
        return null;
    }
}
