package SytaLor.Actions;

/**
 * No-argument FSM event (extends the implied UpdateFirmwareEvent).
 */
public class UpdateFirmwareCompleteClone extends UpdateFirmwareEvent {

    /**
     * Only the cloning state handles it: it completes the clone, then opens the reboot options.
     */
    public UpdateFirmwareCompleteClone() {
    }
}
