package SytaLor.Actions;

/**
 * No-argument FSM event (extends the implied UpdateFirmwareEvent).
 */
public class UpdateFirmwareError extends UpdateFirmwareEvent {

    /**
     * The file-loading and cloning states move to the error state on it.
     */
    public UpdateFirmwareError() {
    }
}
