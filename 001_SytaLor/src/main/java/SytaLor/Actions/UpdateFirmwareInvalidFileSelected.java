package SytaLor.Actions;

/**
 * No-argument FSM event (extends the implied UpdateFirmwareEvent).
 */
public class UpdateFirmwareInvalidFileSelected extends UpdateFirmwareEvent {

    /**
     * Only the ready state handles it, going back to the no-file state.
     */
    public UpdateFirmwareInvalidFileSelected() {
    }
}
