package SytaLor.Actions;

/**
 * No-argument FSM event (extends the implied UpdateFirmwareEvent).
 */
public class UpdateFirmwareDetailsPressed extends UpdateFirmwareEvent {

    /**
     * Every state handles it by showing or hiding the details.
     */
    public UpdateFirmwareDetailsPressed() {
    }
}
