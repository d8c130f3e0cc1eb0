package SytaLor.Actions;

/**
 * No-argument FSM event (extends the implied UpdateFirmwareEvent).
 */
public class UpdateFirmwareCompletePush extends UpdateFirmwareEvent {

    /**
     * Only the file-loading state handles it, moving on to the cloning state.
     */
    public UpdateFirmwareCompletePush() {
    }
}
